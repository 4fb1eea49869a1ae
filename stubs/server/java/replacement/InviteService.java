package replacement;

import static replacement.ReplacementServer.md5;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Efun Facebook invite server (fb.efun.example, spare fbspare.efun.example): POST
 * {@code /<api>.shtml}. Keeps in memory the bindings of game accounts to Facebook ids, friend lists, invites and their
 * counts, claimed tier and invite rewards, and gifts between friends; a game's app key, tier rewards and players come
 * from invite/<gameCode>.json. Each request is checked against its signature as the client computes it. Code "1000"
 * is success.
 */
public final class InviteService implements ReplacementServer.Service {
    /** Game account (userid) to its Facebook id. */
    public static final Map<String, String> BINDINGS = new ConcurrentHashMap<>();
    /** Game account to its friends' Facebook ids. */
    public static final Map<String, Set<String>> FRIENDS = new ConcurrentHashMap<>();
    /** "activityCode userid" to the Facebook ids it invited, in order. */
    public static final Map<String, Set<String>> INVITED = new ConcurrentHashMap<>();
    /** "activityCode userid rewardCode" (tier) or "activityCode userid fbid" (invite reward) to its gift code. */
    public static final Map<String, String> CLAIMS = new ConcurrentHashMap<>();
    /** "activityCode sender receiver" to the gift's code; CLAIMED_GIFTS once the receiver took it. */
    public static final Map<String, String> GIFTS = new ConcurrentHashMap<>();
    public static final Set<String> CLAIMED_GIFTS = ConcurrentHashMap.newKeySet();
    private static final AtomicInteger SERIALS = new AtomicInteger(100000);
    /** The parameters each call signs, after the app key. */
    private static final Map<String, List<String>> SIGNED = Map.of(
            "invite_banding", List.of("userid", "thirdid", "timestamp"),
            "rank_savaEstablishFriends", List.of("timestamp", "userid", "friendids", "gameCode"),
            "rank_billboard", List.of("timestamp", "userid", "gameCode", "activityCode"),
            "invite_writeFbfriends", List.of("timestamp", "userid"),
            "invite_findAllGiftsAndfriends", List.of("timestamp", "activityCode", "userid"),
            "rank_givingPresents", List.of("timestamp", "inviteUserId", "gameCode", "activityCode"),
            "invite_receivedGiftPackage", List.of("timestamp", "gameCode", "serverCode", "activityCode"),
            "invite_inviteSucceed", List.of("userid", "inviteid", "friendid", "gameCode", "timestamp"),
            "rank_receiveReward", List.of("timestamp", "activityCode", "gameCode", "serverCode", "inviteUserId"));

    @Override
    public String[] hosts() {
        return new String[] {"fb.efun.example", "fbspare.efun.example"};
    }

    @Override
    public synchronized void handle(ReplacementServer.Call call) throws IOException {
        String api = call.path().replaceAll("^/|\\.shtml$", "");
        Map<String, String> p = call.params();
        String game = p.getOrDefault("gameCode", "");
        String file = "invite/" + game + ".json";
        try {
            if (!SIGNED.containsKey(api)) {
                call.respond(404, "no invite call " + api);
            } else if (!game.matches("\\w+") || !Files.isRegularFile(ReplacementServer.data(file))) {
                call.respondJson(answer("1002", "Unknown game").toString());
            } else {
                call.respondJson(answer(api, p, new JSONObject(ReplacementServer.readData(file))).toString());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject answer(String api, Map<String, String> p, JSONObject data) throws JSONException {
        StringBuilder signed = new StringBuilder(data.getString("appKey"));
        for (String name : SIGNED.get(api)) {
            signed.append(p.getOrDefault(name, ""));
        }
        if (!md5(signed.toString()).equals(p.get("signature"))) {
            return answer("1001", "Bad signature");
        }
        String me = p.getOrDefault("userid", "");
        String activity = p.getOrDefault("activityCode", "");
        switch (api) {
            case "invite_banding":
                String bound = BINDINGS.putIfAbsent(me, p.getOrDefault("thirdid", ""));
                return bound == null ? answer("1000", "Facebook account bound")
                        : bound.equals(p.get("thirdid")) ? answer("1006", "Facebook account already bound")
                        : answer("1007", "This game account is bound to another Facebook account");
            case "rank_savaEstablishFriends":
                FRIENDS.put(me, new LinkedHashSet<>(split(p.get("friendids"))));
                return answer("1000", "Friends saved");
            case "invite_writeFbfriends":
                return invite(data, activity + " " + me, split(p.get("friendfbids")));
            case "invite_findAllGiftsAndfriends":
                return rewards(data, activity, me);
            case "invite_receivedGiftPackage":
                return claimTier(data, activity, me, p.get("rewardCode"));
            case "invite_inviteSucceed":
                return claimInvite(data, activity, me, p.get("friendid"));
            case "rank_billboard":
                return board(data, p.get("gameCode"), activity, me);
            case "rank_givingPresents":
                return give(data, activity, p.get("inviteUserId"), p.get("friendUserId"));
            default:
                return receive(activity + " " + p.get("friendUserId") + " " + p.get("inviteUserId"));
        }
    }

    private static JSONObject invite(JSONObject data, String key, List<String> fbids) throws JSONException {
        if (fbids.isEmpty()) {
            return answer("1003", "No friends to record");
        }
        Set<String> invited = INVITED.computeIfAbsent(key, k -> new LinkedHashSet<>());
        List<String> repeated = new ArrayList<>();
        for (String fbid : fbids) {
            if (!invited.add(fbid)) {
                repeated.add(fbid);
            }
        }
        return answer("1000", "Invites recorded").put("invitedCount", invited.size())
                .put("cycleTimes", String.valueOf(cycles(data, invited.size()))).put("repeatFbids", String.join(",", repeated));
    }

    /** The invite count, the invite rewards (invited friends now in the game) and the tier rewards. */
    private static JSONObject rewards(JSONObject data, String activity, String me) throws JSONException {
        Set<String> invited = invited(activity, me);
        Set<String> inGame = new HashSet<>();
        for (JSONObject player : players(data)) {
            inGame.add(player.optString("fbid"));
        }
        JSONArray joined = new JSONArray();
        for (String fbid : invited) {
            String claim = CLAIMS.get(activity + " " + me + " " + fbid);
            if (inGame.contains(fbid)) {
                joined.put(new JSONObject().put("friendfbid", fbid).put("serial", claim == null ? "" : claim)
                        .put("status", claim == null ? "1" : "2"));
            }
        }
        JSONArray gifts = new JSONArray();
        for (int i = 0; i < data.getJSONArray("tiers").length(); i++) {
            JSONObject tier = new JSONObject(data.getJSONArray("tiers").getJSONObject(i).toString());
            gifts.put(tier.put("received", CLAIMS.containsKey(activity + " " + me + " " + tier.get("rewardCode")) ? "T" : "F"));
        }
        return answer("1000", "ok").put("cycleTimes", cycles(data, invited.size())).put("invitedCount", invited.size())
                .put("invitedFbids", String.join(",", invited)).put("data", joined).put("gifts", gifts);
    }

    private static JSONObject claimTier(JSONObject data, String activity, String me, String code) throws JSONException {
        JSONArray tiers = data.getJSONArray("tiers");
        for (int i = 0; i < tiers.length(); i++) {
            JSONObject tier = tiers.getJSONObject(i);
            if (tier.getString("rewardCode").equals(code)) {
                return invited(activity, me).size() < tier.getInt("rewardConCount")
                        ? answer("1003", tier.getString("rewardCondition"))
                        : claim(activity + " " + me + " " + code, "Reward claimed: " + tier.getString("rewardContent"));
            }
        }
        return answer("1003", "Unknown reward");
    }

    /** A reward for an invited friend who joined the game. */
    private static JSONObject claimInvite(JSONObject data, String activity, String me, String fbid) throws JSONException {
        for (JSONObject player : players(data)) {
            if (player.optString("fbid").equals(fbid) && invited(activity, me).contains(fbid)) {
                return claim(activity + " " + me + " " + fbid, "Invite reward claimed");
            }
        }
        return answer("1003", "This friend has not joined on your invite");
    }

    private static JSONObject claim(String key, String message) throws JSONException {
        if (CLAIMS.containsKey(key)) {
            return answer("1003", "Reward already claimed");
        }
        CLAIMS.put(key, serial(key));
        return answer("1000", message).put("serial", CLAIMS.get(key));
    }

    /** Me and my friends in the game; drawStatus 3/2 for a gift a friend sent me (taken or not), presenterStatus 2
     * for a friend I sent one, serial the code of the friend's gift. */
    private static JSONObject board(JSONObject data, String game, String activity, String me) throws JSONException {
        Set<String> friends = FRIENDS.getOrDefault(me, Collections.emptySet());
        JSONArray rows = new JSONArray();
        for (JSONObject player : players(data)) {
            String id = player.getString("userid");
            if (id.equals(me) || friends.contains(player.optString("fbid"))) {
                String received = activity + " " + id + " " + me;
                rows.put(new JSONObject(player.toString()).put("gameCode", game)
                        .put("drawStatus", !GIFTS.containsKey(received) ? 0 : CLAIMED_GIFTS.contains(received) ? 2 : 3)
                        .put("serial", GIFTS.getOrDefault(received, ""))
                        .put("presenterStatus", GIFTS.containsKey(activity + " " + me + " " + id) ? 2 : 0));
            }
        }
        return answer("1000", "ok").put("allData", rows);
    }

    private static JSONObject give(JSONObject data, String activity, String from, String to) throws JSONException {
        String key = activity + " " + from + " " + to;
        boolean player = false;
        for (JSONObject p : players(data)) {
            player |= p.getString("userid").equals(to);
        }
        if (!player || to.equals(from)) {
            return answer("1003", "No such friend in the game");
        } else if (GIFTS.containsKey(key)) {
            return answer("1003", "You already sent this friend a gift");
        }
        GIFTS.put(key, serial(key));
        return answer("1000", "Gift sent");
    }

    private static JSONObject receive(String key) throws JSONException {
        if (!GIFTS.containsKey(key) || !CLAIMED_GIFTS.add(key)) {
            return answer("1003", "No gift to claim");
        }
        return answer("1000", "Gift claimed");
    }

    /** The players of the data file, and each bound account not in it. */
    private static List<JSONObject> players(JSONObject data) throws JSONException {
        List<JSONObject> players = new ArrayList<>();
        Set<String> listed = new HashSet<>();
        for (int i = 0; i < data.getJSONArray("players").length(); i++) {
            players.add(data.getJSONArray("players").getJSONObject(i));
            listed.add(players.get(i).getString("userid"));
        }
        for (Map.Entry<String, String> binding : BINDINGS.entrySet()) {
            if (!listed.contains(binding.getKey())) {
                players.add(new JSONObject().put("userid", binding.getKey()).put("fbid", binding.getValue()));
            }
        }
        return players;
    }

    private static Set<String> invited(String activity, String me) {
        return INVITED.getOrDefault(activity + " " + me, Collections.emptySet());
    }

    /** Runs through all the tiers: invites over the highest tier's count. */
    private static int cycles(JSONObject data, int invited) throws JSONException {
        JSONArray tiers = data.getJSONArray("tiers");
        return invited / tiers.getJSONObject(tiers.length() - 1).getInt("rewardConCount");
    }

    private static List<String> split(String list) {
        return list == null || list.isEmpty() ? Collections.emptyList() : Arrays.asList(list.split(","));
    }

    private static String serial(String key) {
        return md5(key).substring(0, 4).toUpperCase() + "-" + SERIALS.incrementAndGet();
    }

    private static JSONObject answer(String code, String message) throws JSONException {
        return new JSONObject().put("code", code).put("message", message);
    }
}
