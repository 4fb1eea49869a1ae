package replacement;

import static replacement.PlatformService.catalogue;
import static replacement.PlatformService.fail;
import static replacement.PlatformService.ok;
import static replacement.PlatformService.page;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The platform's games, news, gift packs (with the serials given out) and system notices (with each member's
 * progress); see {@link PlatformService}.
 */
final class PlatformCatalogue {
    /** Gifts owned per uid, newest first; how many of each kind were given; notice states per uid and game. */
    static final Map<String, List<JSONObject>> OWNED = new HashMap<>();
    static final Map<String, Integer> GIVEN = new HashMap<>();
    static final Map<String, String> NOTICE_STATES = new HashMap<>();
    private static int serials;

    private PlatformCatalogue() {
    }

    static JSONObject games(Map<String, String> p) throws IOException, JSONException {
        return page(catalogue().getJSONArray("games"), p, 1);
    }

    static JSONObject gameDetail(Map<String, String> p) throws IOException, JSONException {
        JSONObject game = game(p.get("gameCode"));
        return game == null ? fail("1004", "No such game")
                : ok("").put("biggroup", game.get("biggroup")).put("smallgroup", game.get("smallgroup"))
                .put("description", game.get("description"));
    }

    /** The news rows (each section's title, then its items) paged from 1, and the banners. */
    static JSONObject summary(Map<String, String> p) throws IOException, JSONException {
        JSONObject summary = catalogue().getJSONObject("summary");
        JSONArray rows = new JSONArray(), sections = summary.getJSONArray("sections");
        for (int i = 0; i < sections.length(); i++) {
            rows.put(new JSONObject().put("isTitle", true).put("title", sections.getJSONObject(i).get("title")));
            JSONArray items = sections.getJSONObject(i).getJSONArray("items");
            for (int j = 0; j < items.length(); j++) {
                rows.put(items.get(j));
            }
        }
        return page(rows, p, 1).put("banners", summary.get("banners"));
    }

    /** The game's gift packs paged from 1, each with what is left and whether the member has it. */
    static JSONObject gifts(String uid, Map<String, String> p) throws IOException, JSONException {
        JSONArray gifts = new JSONArray(), all = catalogue().getJSONArray("gifts");
        for (int i = 0; i < all.length(); i++) {
            JSONObject gift = all.getJSONObject(i);
            if (gift.getString("gameCode").equals(p.get("gameCode"))) {
                gifts.put(new JSONObject(gift.toString()).put("remain", remain(gift))
                        .put("userHasGot", owned(uid, gift.getString("goodsType")) ? 1 : 0));
            }
        }
        return page(gifts, p, 1);
    }

    /** A serial of the gift pack, one a member, while some are left. */
    static JSONObject getGift(String uid, Map<String, String> p) throws IOException, JSONException {
        JSONArray all = catalogue().getJSONArray("gifts");
        for (int i = 0; i < all.length(); i++) {
            JSONObject gift = all.getJSONObject(i);
            if (!gift.getString("goodsType").equals(p.get("goodsType"))
                    || !gift.getString("gameCode").equals(p.get("gameCode"))) {
                continue;
            } else if (owned(uid, p.get("goodsType"))) {
                return fail("1005", "Already received");
            } else if (remain(gift) <= 0) {
                return fail("1006", "All given out");
            }
            return ok("").put("serial", own(uid, p.get("gameCode"), gift));
        }
        return fail("1004", "No such gift");
    }

    /** The member's gifts (of the goodsType, or all for ""), newest first, paged from 0. */
    static JSONObject ownedGifts(String uid, Map<String, String> p) throws JSONException {
        JSONArray gifts = new JSONArray();
        for (JSONObject gift : OWNED.getOrDefault(uid, List.of())) {
            if (PlatformService.empty(p.get("goodsType")) || gift.getString("goodsType").equals(p.get("goodsType"))) {
                gifts.put(gift);
            }
        }
        return page(gifts, p, 0);
    }

    /** Gives the member a new serial of the gift and keeps it in his owned gifts. */
    static String own(String uid, String gameCode, JSONObject gift) throws JSONException {
        String type = gift.getString("goodsType");
        String serial = String.format(Locale.ROOT, "%s-%06d", type.toUpperCase(Locale.ROOT), ++serials);
        OWNED.computeIfAbsent(uid, k -> new ArrayList<>()).add(0, new JSONObject().put("goodsType", type)
                .put("gameCode", gameCode).put("name", gift.get("name")).put("content", gift.get("content"))
                .put("serial", serial));
        GIVEN.merge(type, 1, Integer::sum);
        return serial;
    }

    /** The notices, each with its game and the member's state: "0" to download, "1" reward ready, "2" rewarded. */
    static JSONObject notices(String uid) throws IOException, JSONException {
        JSONArray beans = new JSONArray(), notices = catalogue().getJSONArray("notices");
        for (int i = 0; i < notices.length(); i++) {
            JSONObject notice = notices.getJSONObject(i);
            String target = notice.getString("gameCode");
            beans.put(new JSONObject().put("currentState", NOTICE_STATES.getOrDefault(uid + "/" + target, "0"))
                    .put("gameBean", game(target)).put("context", notice.get("context"))
                    .put("endTime", notice.get("endTime")).put("arrayOfTask", notice.get("arrayOfTask")));
        }
        return ok("").put("actExtensionBeans", beans);
    }

    /** Records the member's download of a notice's game, which readies its reward; gives the referrer to add. */
    static JSONObject noticeDownload(String uid, Map<String, String> p) throws IOException, JSONException {
        String key = uid + "/" + p.get("targetGameCode");
        if (notice(p.get("targetGameCode")) == null) {
            return fail("1004", "No such notice");
        }
        NOTICE_STATES.putIfAbsent(key, "1");
        return ok("").put("params", "%26utm_campaign%3D" + p.get("gameCode") + "%26utm_content%3D" + uid);
    }

    /** The notice's medals, once its game was downloaded. */
    static JSONObject noticeGift(JSONObject member, Map<String, String> p) throws IOException, JSONException {
        JSONObject notice = notice(p.get("targetGameCode"));
        String key = member.getString("uid") + "/" + p.get("targetGameCode");
        if (notice == null) {
            return fail("1004", "No such notice");
        } else if (!"1".equals(NOTICE_STATES.get(key))) {
            return fail("1005", "0".equals(NOTICE_STATES.getOrDefault(key, "0")) ? "Task not done" : "Already received");
        }
        NOTICE_STATES.put(key, "2");
        int gold = notice.getInt("goldValue");
        member.put("goldValue", member.getInt("goldValue") + gold);
        return ok("").put("goldValue", gold);
    }

    private static JSONObject game(String gameCode) throws IOException, JSONException {
        return find(catalogue().getJSONArray("games"), gameCode);
    }

    private static JSONObject notice(String gameCode) throws IOException, JSONException {
        return find(catalogue().getJSONArray("notices"), gameCode);
    }

    private static JSONObject find(JSONArray items, String gameCode) throws JSONException {
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getString("gameCode").equals(gameCode)) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    private static int remain(JSONObject gift) throws JSONException {
        return gift.getInt("total") - GIVEN.getOrDefault(gift.getString("goodsType"), 0);
    }

    private static boolean owned(String uid, String goodsType) throws JSONException {
        for (JSONObject gift : OWNED.getOrDefault(uid, List.of())) {
            if (gift.getString("goodsType").equals(goodsType)) {
                return true;
            }
        }
        return false;
    }
}
