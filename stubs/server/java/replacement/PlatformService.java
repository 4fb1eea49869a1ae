package replacement;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Efun member platform that librarys.http.dao.RequestImpl calls: the platform host, its game,
 * image and statistics hosts and its CDN (pfcdn, files under data/platform/cdn). Members, profiles, questions,
 * gifts and notices are kept in memory per uid; the catalogue comes from data/platform/catalogue.json.
 * A call for a member must carry the sign that his member_info call gave. Answers carry "code" ("1000" done,
 * float_control "1") and "message"; lists are paged by the request's pageIndex and pageSize.
 * Member calls here; customer service in {@link PlatformCs}, games, gifts, news and notices in {@link PlatformCatalogue}.
 */
public final class PlatformService implements ReplacementServer.Service {
    static final String PLATFORM = "pf.efun.example", GAME = "pfgame.efun.example", IMG = "pfimg.efun.example",
            FB = "pffb.efun.example", CDN = "pfcdn.efun.example";
    /** Members by uid (their record as member_info answers it, without the level figures). */
    public static final Map<String, JSONObject> MEMBERS = new HashMap<>();
    public static final Map<String, JSONObject> PROFILES = new HashMap<>();
    static final Set<String> REWARDED = new HashSet<>();
    private static JSONObject catalogue;

    @Override
    public String[] hosts() {
        return new String[] {PLATFORM, GAME, IMG, FB, CDN};
    }

    @Override
    public void handle(ReplacementServer.Call call) throws IOException {
        String path = call.path();
        if (call.host().equals(CDN)) {
            call.respondOrNotFound(ReplacementServer.dataBytes("platform/cdn" + path), "text/plain; charset=utf-8");
            return;
        } else if (call.host().equals(IMG) && path.startsWith("/upload/")) {
            call.respondOrNotFound(PlatformCs.image(path), "image/jpeg");
            return;
        }
        String method = path.substring(1);
        JSONObject answer = null;
        try {
            if (call.host().equals(hostOf(method))) {
                synchronized (PlatformService.class) {
                    answer = answer(method, call.params());
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        if (answer == null) {
            call.respond(404, "no platform call " + call.host() + path);
        } else {
            call.respondJson(answer.toString());
        }
    }

    private static String hostOf(String method) {
        switch (method) {
            case "float_control.shtml":
                return GAME;
            case "upload_img.shtml":
                return IMG;
            case "notice_down_statis.shtml":
                return FB;
            default:
                return PLATFORM;
        }
    }

    private static JSONObject answer(String method, Map<String, String> p) throws IOException, JSONException {
        switch (method) {
            case "float_control.shtml": return floatControl(p);
            case "member_info.shtml": return memberInfo(p);
            case "utils.shtml": return utils(p);
            case "game_list.shtml": return PlatformCatalogue.games(p);
            case "game_detail.shtml": return PlatformCatalogue.gameDetail(p);
            case "summary.shtml": return PlatformCatalogue.summary(p);
            case "problem_list.shtml": return PlatformCs.problems(p);
            default:
        }
        JSONObject member = MEMBERS.get(p.get("uid"));
        if (member == null || !member.getString("sign").equals(p.get("sign"))) {
            return fail("1002", "Please sign in again");
        }
        String uid = p.get("uid");
        switch (method) {
            case "member_detail.shtml": return ok("").put("memberInfo", profile(uid));
            case "member_update.shtml": return memberUpdate(uid, p);
            case "member_get_gift.shtml": return memberGetGift(uid, p);
            case "member_get_reward.shtml": return memberGetReward(member, p);
            case "gift_list.shtml": return PlatformCatalogue.gifts(uid, p);
            case "gift_get_gift.shtml": return PlatformCatalogue.getGift(uid, p);
            case "gift_owned_list.shtml": return PlatformCatalogue.ownedGifts(uid, p);
            case "platform_notices.shtml": return PlatformCatalogue.notices(uid);
            case "notice_down_statis.shtml": return PlatformCatalogue.noticeDownload(uid, p);
            case "notice_get_gift.shtml": return PlatformCatalogue.noticeGift(member, p);
            case "cs_ask.shtml": return PlatformCs.ask(uid, p);
            case "upload_img.shtml": return PlatformCs.upload(p);
            case "cs_reply_list.shtml": return PlatformCs.replyList(uid, p);
            case "cs_reply_detail.shtml": return PlatformCs.detail(uid, p);
            case "cs_reply_question.shtml": return PlatformCs.reply(uid, p);
            case "cs_reply_delete.shtml": return PlatformCs.delete(uid, p);
            case "cs_reply_check_counts.shtml": return PlatformCs.counts(uid);
            default: return null;
        }
    }

    /** The menu buttons of a game that has the platform; "0" for a game that has none. */
    private static JSONObject floatControl(Map<String, String> p) throws IOException, JSONException {
        JSONArray buttons = catalogue().getJSONObject("float").optJSONArray(p.get("gameCode"));
        if (buttons == null || empty(p.get("uid"))) {
            return new JSONObject().put("code", "0").put("message", "No platform for " + p.get("gameCode"));
        }
        return new JSONObject().put("code", "1").put("message", "ok").put("buttons", buttons);
    }

    /** The member for the uid, signed in with the sign (and timestamp) given; his level from his experience. */
    private static JSONObject memberInfo(Map<String, String> p) throws IOException, JSONException {
        String uid = p.get("uid");
        if (empty(uid) || empty(p.get("sign"))) {
            return fail("1001", "Not signed in");
        }
        JSONObject member = MEMBERS.get(uid);
        if (member == null) {
            member = new JSONObject().put("uid", uid).put("username", "player_" + uid).put("accountName", "player_" + uid)
                    .put("icon", "http://" + IMG + "/pic/icon_default.png").put("experienceValue", 0).put("goldValue", 0);
            MEMBERS.put(uid, member);
        }
        member.put("sign", p.get("sign")).put("timestamp", p.get("timestamp")).put("gameCode", p.get("gameCode"));
        JSONObject answer = new JSONObject(member.toString()).put("code", "1000").put("message", "");
        JSONArray levels = catalogue().getJSONArray("levels");
        int exp = member.getInt("experienceValue"), level = 0;
        while (level < levels.length() && levels.getInt(level) <= exp) {
            level++;
        }
        return answer.put("memberLevel", level).put("currentExp", exp)
                .put("levelupExp", levels.getInt(Math.min(level, levels.length() - 1)));
    }

    /** The choice lists named in "types" (area, profession, gameType) that the catalogue has. */
    private static JSONObject utils(Map<String, String> p) throws IOException, JSONException {
        JSONObject answer = ok("");
        Map<String, String> names = Map.of("area", "areaArray", "profession", "occupationArray",
                "gameType", "favouriteGameArray");
        for (String type : p.get("types").split(",")) {
            if (names.containsKey(type)) {
                answer.put(names.get(type), catalogue().getJSONObject("utils").optJSONArray(type));
            }
        }
        return answer;
    }

    static JSONObject profile(String uid) throws JSONException {
        JSONObject profile = PROFILES.get(uid);
        if (profile == null) {
            profile = new JSONObject().put("id", "").put("getAward", false).put("finished", false);
            for (String key : new String[] {"email", "wechat", "line", "phone", "sex", "birthday", "favoriteGames",
                    "address", "area", "profession"}) {
                profile.put(key, "");
            }
            PROFILES.put(uid, profile);
        }
        return profile;
    }

    /** Saves the profile; it is finished with an area, a profession, a birthday and one to three favourite games. */
    private static JSONObject memberUpdate(String uid, Map<String, String> p) throws JSONException {
        String birthday = p.get("birthday");
        long birth;
        try {
            birth = new SimpleDateFormat("yyyy-M-d").parse(birthday).getTime();
        } catch (ParseException e) {
            return fail("1003", "Birthday is not a date");
        }
        if (!p.get("sex").matches("[01]") || !p.get("email").matches("|[^@\\s]+@[^@\\s]+")) {
            return fail("1003", "Sex or email is wrong");
        }
        JSONObject profile = profile(uid).put("id", uid).put("birthday", String.valueOf(birth));
        for (String key : new String[] {"email", "wechat", "line", "phone", "sex", "favoriteGames", "address", "area",
                "profession"}) {
            profile.put(key, p.get(key));
        }
        int games = p.get("favoriteGames").isEmpty() ? 0 : p.get("favoriteGames").split(",").length;
        profile.put("finished", !p.get("area").isEmpty() && !p.get("profession").isEmpty() && games >= 1 && games <= 3);
        return ok("Saved").put("memberInfo", profile);
    }

    /** The gift of a finished profile (task compInfo), once. */
    private static JSONObject memberGetGift(String uid, Map<String, String> p) throws IOException, JSONException {
        JSONObject profile = profile(uid);
        if (!"compInfo".equals(p.get("task")) || !profile.getBoolean("finished")) {
            return fail("1003", "Finish your profile first");
        } else if (profile.getBoolean("getAward")) {
            return fail("1005", "Already received");
        }
        profile.put("getAward", true);
        JSONObject gift = catalogue().getJSONObject("rewardGift");
        return ok("").put("serial", PlatformCatalogue.own(uid, p.get("gameCode"), gift));
    }

    /** The medal points of a finished profile (task compInfo), once. */
    private static JSONObject memberGetReward(JSONObject member, Map<String, String> p) throws IOException, JSONException {
        String uid = member.getString("uid");
        if (!"compInfo".equals(p.get("task")) || !profile(uid).getBoolean("finished")) {
            return fail("1003", "Finish your profile first");
        } else if (!REWARDED.add(uid)) {
            return fail("1005", "Already received");
        }
        int points = catalogue().getInt("rewardPoints");
        member.put("goldValue", member.getInt("goldValue") + points);
        return ok("").put("result", new JSONObject().put("points", points));
    }

    public static synchronized JSONObject catalogue() throws IOException, JSONException {
        if (catalogue == null) {
            catalogue = new JSONObject(ReplacementServer.readData("platform/catalogue.json"));
        }
        return catalogue;
    }

    /**
     * The page of the items that the request's pageIndex (counted from base) and pageSize name, with the page's
     * number counted from 1 as "pageIndex" and the number of pages as "totalPage".
     */
    static JSONObject page(JSONArray items, Map<String, String> p, int base) throws JSONException {
        int size = Integer.parseInt(p.get("pageSize")), index = Integer.parseInt(p.get("pageIndex")) - base;
        JSONArray list = new JSONArray();
        for (int i = Math.max(0, index * size); i < items.length() && i < (index + 1) * size; i++) {
            list.put(items.get(i));
        }
        return ok("").put("pageIndex", index + 1).put("totalPage", (items.length() + size - 1) / size).put("list", list);
    }

    static JSONObject ok(String message) throws JSONException {
        return new JSONObject().put("code", "1000").put("message", message);
    }

    static JSONObject fail(String code, String message) throws JSONException {
        return new JSONObject().put("code", code).put("message", message);
    }

    static boolean empty(String text) {
        return text == null || text.isEmpty();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
