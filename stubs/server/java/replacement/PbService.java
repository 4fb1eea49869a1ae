package replacement;

import static java.nio.charset.StandardCharsets.UTF_8;
import static replacement.ReplacementServer.md5;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.InflaterInputStream;

/**
 * Stand-in for the PB SDK's servers: statistics and pay tracking (stat.sdk.example), feedback (stat.vendor.example)
 * and redeem codes (excode.vendor.example, codes from data/pb/codes). Checks signs the way the SDK computes them.
 */
public final class PbService implements ReplacementServer.Service {
    /** Accepted statistics calls, their parameters decoded. */
    public static final List<Map<String, String>> STATS = new CopyOnWriteArrayList<>();
    /** Accepted pay records (fields without the sign): prepared ones by their order id, and confirms. */
    public static final Map<String, String[]> PREPARED = new ConcurrentHashMap<>();
    public static final List<String[]> CONFIRMED = new CopyOnWriteArrayList<>();
    /** Feedback records, the message field decoded. */
    public static final List<String[]> FEEDBACK = new CopyOnWriteArrayList<>();
    /** Set by a test: the next redeem answer has its coins changed after signing, as a forged answer would. */
    public static volatile boolean forgeNext;
    private static final AtomicInteger ORDERS = new AtomicInteger(1000);
    private static final Set<String> USED = ConcurrentHashMap.newKeySet();
    /** When each device last gave feedback: once in every 3 minutes, as the SDK tells its players. */
    private static final Map<String, Long> LAST_FEEDBACK = new ConcurrentHashMap<>();
    private static Map<String, String> codes;

    @Override
    public String[] hosts() {
        return new String[] {"stat.sdk.example", "stat.vendor.example", "excode.vendor.example"};
    }

    @Override
    public void handle(ReplacementServer.Call call) throws IOException {
        String query = call.rawQuery();
        if (query.startsWith("A2/v2/")) {
            call.respondJson(stat(ReplacementServer.rawPairs(query.substring(6))));
        } else if (query.startsWith("p1/put/") || query.startsWith("p1/doput")) {
            answer(call, pay(call.body(), query.startsWith("p1/put/")));
        } else if (query.startsWith("s1/feedback")) {
            String[] fields = inflate(call.body()).split(",", -1);
            fields[7] = new String(Base64.getDecoder().decode(fields[7]), UTF_8);
            Long last = LAST_FEEDBACK.get(fields[2]);
            if (last != null && System.currentTimeMillis() - last < 180000) {
                answer(call, "{\"status\":\"too frequent\"}");
            } else {
                LAST_FEEDBACK.put(fields[2], System.currentTimeMillis());
                FEEDBACK.add(fields);
                answer(call, "{\"status\":\"ok\"}");
            }
        } else if (query.startsWith("exchangecode/codeVerifi/")) {
            call.respondJson(redeem(ReplacementServer.rawPairs(query.substring(24))));
        } else {
            call.respond(404, "no PB call " + query);
        }
    }

    /** op install, update, session or v2update: md5 of the sorted "key:value|..." pairs as sent, first 8 chars. */
    private static String stat(TreeMap<String, String> params) {
        if (!ReplacementServer.pairsSigned(params)) {
            return "{\"status\":\"sign error\"}";
        }
        params.replaceAll((key, value) -> URLDecoder.decode(value, UTF_8));
        STATS.add(params);
        return "{\"status\":\"ok\"}";
    }

    /** Deflated records joined by ";", each signed md5(md5(record) + "_" + md5(appid)), first 8 chars. */
    private static String pay(byte[] body, boolean prepare) throws IOException {
        String[] records = inflate(body).split(";");
        for (String record : records) {
            int comma = record.lastIndexOf(',');
            String appId = record.substring(0, record.indexOf(','));
            if (!md5(md5(record.substring(0, comma)) + "_" + md5(appId)).substring(0, 8).equals(record.substring(comma + 1))) {
                return "{\"status\":\"sign error\"}";
            }
        }
        String result = "{\"status\":\"ok\"}";
        for (String record : records) {
            String[] fields = record.substring(0, record.lastIndexOf(',')).split(",", -1);
            if (prepare) {
                int orderId = ORDERS.incrementAndGet();
                PREPARED.put(String.valueOf(orderId), fields);
                result = "{\"status\":\"ok\",\"data\":" + orderId + "}";
            } else {
                CONFIRMED.add(fields);
            }
        }
        return result;
    }

    /** Request signed over "code,timestamp,canal,appid,uid,status"; coins signed over "coins,timestamp". */
    private static synchronized String redeem(Map<String, String> params) throws IOException {
        if (codes == null) {
            codes = new TreeMap<>();
            for (String line : ReplacementServer.readData("pb/codes").split("\n")) {
                String[] pair = line.trim().split(" +");
                if (pair.length == 2 && !line.startsWith("#")) {
                    codes.put(pair[0], pair[1]);
                }
            }
        }
        String code = params.get("code");
        String timestamp = params.get("timestamp");
        String status = params.get("status");
        String signed = String.join(",", code, timestamp, params.get("canal"), params.get("appid"), params.get("uid"), status);
        if (!String.valueOf(hash(signed)).equals(params.get("sign"))) {
            return "{\"status\":\"sign error\",\"info\":\"Bad request sign\"}";
        } else if (!codes.containsKey(code)) {
            return "{\"status\":\"invalid\",\"info\":\"The code is invalid\"}";
        } else if (USED.contains(code)) {
            return "{\"status\":\"code used\",\"info\":\"The code has been used\"}";
        } else if (status.equals("used")) {
            USED.add(code);
            return "{\"status\":\"ok\"}";
        }
        String coins = codes.get(code);
        long sign = hash(coins + "," + timestamp);
        if (forgeNext) {
            forgeNext = false;
            coins += "0";
        }
        return "{\"status\":\"ok\",\"info\":\"" + coins + "\",\"sign\":\"" + sign + "\"}";
    }

    /** The 28-bit string hash of the redeem protocol, from the last char to the first. */
    private static long hash(String text) {
        long hash = 0;
        for (int i = text.length() - 1; i >= 0; i--) {
            long c = text.charAt(i);
            hash = ((hash << 6) & 0xFFFFFFFL) + c + (c << 14);
            if ((hash & 0xFE00000L) != 0) {
                hash ^= (hash & 0xFE00000L) >> 21;
            }
        }
        return text.isEmpty() ? 1 : hash;
    }

    private static String inflate(byte[] body) throws IOException {
        return new String(new InflaterInputStream(new ByteArrayInputStream(body)).readAllBytes(), UTF_8);
    }

    /** Pay and feedback answers go back deflated; the SDK inflates them. */
    private static void answer(ReplacementServer.Call call, String json) throws IOException {
        call.respond(200, ReplacementServer.deflate(json), "application/octet-stream");
    }
}
