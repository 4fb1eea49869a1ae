/*
 * Keeps customer service's state in static collections: each uid's questions, most recently
 * changed first, and the uploaded pictures, which image finds again by taking a path's digits as a
 * 1-based index ("/upload/3.jpg" gives the third picture; no digits or an out-of-range number
 * gives null). ask puts a new question at the front of the member's list. reply and answer append
 * to a question's details through add, which also moves that question back to the front. answer
 * and image lock on PlatformService.class; the other methods here take no lock of their own.
 */
package replacement;

import static replacement.PlatformService.empty;
import static replacement.PlatformService.fail;
import static replacement.PlatformService.now;
import static replacement.PlatformService.ok;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The platform's customer service: common questions by type, the members' questions with their conversations
 * (newest changed first; replyStatus "0" open, "1" answered, "9" closed; hasNew "1" an unread answer) and uploaded
 * screenshots; see {@link PlatformService}. {@link #answer} is customer service answering.
 */
public final class PlatformCs {
    private static final String[] LISTED = {"tgppid", "questionTitle", "theQuestions", "img", "replyStatus",
            "lastModifiedTime", "hasNew"};
    static final Map<String, List<JSONObject>> QUESTIONS = new HashMap<>();
    static final List<byte[]> IMAGES = new ArrayList<>();
    private static int questions;

    private PlatformCs() {
    }

    /** Common questions of the type, paged from 0. */
    static JSONObject problems(Map<String, String> p) throws IOException, JSONException {
        JSONArray problems = PlatformService.catalogue().getJSONObject("faq").optJSONArray(p.get("type"));
        return PlatformService.page(problems == null ? new JSONArray() : problems, p, 0);
    }

    static JSONObject ask(String uid, Map<String, String> p) throws JSONException {
        if (empty(p.get("questionTitle")) || empty(p.get("theQuestions"))) {
            return fail("1003", "Title and question are needed");
        }
        JSONObject question = new JSONObject().put("tgppid", String.valueOf(++questions)).put("replyStatus", "0")
                .put("hasNew", "0").put("lastModifiedTime", now()).put("details", new JSONArray());
        for (String key : new String[] {"questionType", "questionTitle", "theQuestions", "img", "email", "serverCode",
                "roleId"}) {
            question.put(key, p.get(key));
        }
        QUESTIONS.computeIfAbsent(uid, k -> new ArrayList<>()).add(0, question);
        return ok("Submitted");
    }

    /** Keeps the Base64 picture; answers the address that serves it. */
    static JSONObject upload(Map<String, String> p) throws JSONException {
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(p.get("img"));
        } catch (IllegalArgumentException e) {
            return fail("1003", "Not a picture");
        }
        IMAGES.add(image);
        return ok("").put("url", "http://" + PlatformService.IMG + "/upload/" + IMAGES.size() + ".jpg");
    }

    static byte[] image(String path) {
        String number = path.replaceAll("\\D", "");
        int index = number.isEmpty() ? 0 : Integer.parseInt(number);
        synchronized (PlatformService.class) {
            return index < 1 || index > IMAGES.size() ? null : IMAGES.get(index - 1);
        }
    }

    /** The member's questions from startIndex to endIndex (both included), and how many there are. */
    static JSONObject replyList(String uid, Map<String, String> p) throws JSONException {
        List<JSONObject> all = QUESTIONS.getOrDefault(uid, List.of());
        JSONArray list = new JSONArray();
        int end = Math.min(Integer.parseInt(p.get("endIndex")), all.size() - 1);
        for (int i = Integer.parseInt(p.get("startIndex")); i <= end; i++) {
            list.put(new JSONObject(all.get(i), LISTED));
        }
        return ok("").put("total", all.size()).put("mReplyQuestions", list);
    }

    /** The conversation after the question; its answers are read now. */
    static JSONObject detail(String uid, Map<String, String> p) throws JSONException {
        JSONObject question = question(uid, p.get("tgppid"));
        return question == null ? fail("1004", "No such question")
                : ok("").put("mDetails", question.put("hasNew", "0").get("details"));
    }

    /** The member's reply, unless the question is closed. */
    static JSONObject reply(String uid, Map<String, String> p) throws JSONException {
        JSONObject question = question(uid, p.get("tgppid"));
        if (question == null) {
            return fail("1004", "No such question");
        } else if (question.getString("replyStatus").equals("9") || empty(p.get("content"))) {
            return fail("1005", "The question is closed or the reply empty");
        }
        add(uid, question, "player", p.get("content"), p.get("img"));
        return ok("Sent");
    }

    /** Deletes the member's questions whose ids (joined by ",") are given. */
    static JSONObject delete(String uid, Map<String, String> p) throws JSONException {
        List<String> ids = List.of(p.get("tgppid").split(","));
        for (Iterator<JSONObject> i = QUESTIONS.getOrDefault(uid, new ArrayList<>()).iterator(); i.hasNext(); ) {
            if (ids.contains(i.next().getString("tgppid"))) {
                i.remove();
            }
        }
        return ok("Deleted");
    }

    /** How many of the member's questions have an unread answer. */
    static JSONObject counts(String uid) throws JSONException {
        int count = 0;
        for (JSONObject question : QUESTIONS.getOrDefault(uid, List.of())) {
            count += question.getString("hasNew").equals("1") ? 1 : 0;
        }
        return ok("").put("count", count);
    }

    /** Customer service answers the question (and may close it); the member sees it as new. */
    public static void answer(String tgppid, String content, boolean close) throws JSONException {
        synchronized (PlatformService.class) {
            for (Map.Entry<String, List<JSONObject>> questions : QUESTIONS.entrySet()) {
                JSONObject question = question(questions.getKey(), tgppid);
                if (question != null) {
                    question.put("hasNew", "1").put("replyStatus", close ? "9" : "1");
                    add(questions.getKey(), question, "cs", content, "");
                }
            }
        }
    }

    private static void add(String uid, JSONObject question, String role, String content, String img) throws JSONException {
        question.getJSONArray("details").put(new JSONObject().put("replyRole", role).put("replyTime", now())
                .put("content", content).put("img", img == null ? "" : img));
        question.put("lastModifiedTime", now());
        List<JSONObject> list = QUESTIONS.get(uid);
        list.remove(question);
        list.add(0, question);
    }

    private static JSONObject question(String uid, String tgppid) throws JSONException {
        for (JSONObject question : QUESTIONS.getOrDefault(uid, List.of())) {
            if (question.getString("tgppid").equals(tgppid)) {
                return question;
            }
        }
        return null;
    }
}
