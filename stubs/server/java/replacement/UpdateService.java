package replacement;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.TreeMap;

/**
 * Stand-in for the update host stat.gamestats.example (com.veltevio.IAutoGetUpdateInfo): answers the signed version
 * check "?V1/c/k=v&...&sign=" with the app's release, update/<appid>.json (a failure for an app with none),
 * zlib-deflated, and serves the packages under /update/.
 */
final class UpdateService implements ReplacementServer.Service {

    private static final String CHECK = "V1/c/";

    @Override
    public String[] hosts() {
        return new String[] {"stat.gamestats.example"};
    }

    @Override
    public void handle(ReplacementServer.Call call) throws IOException {
        if (call.path().startsWith("/update/")) {
            byte[] apk = ReplacementServer.dataBytes(call.path().substring(1));
            call.respondOrNotFound(apk, "application/vnd.android.package-archive");
            return;
        }
        String query = call.rawQuery();
        TreeMap<String, String> pairs = ReplacementServer.rawPairs(query.startsWith(CHECK) ? query.substring(CHECK.length()) : "");
        String json = fail("bad sign");
        if (ReplacementServer.pairsSigned(pairs)) {
            byte[] release = ReplacementServer.dataBytes("update/" + pairs.get("appid") + ".json");
            json = release == null ? fail("no release for this app") : new String(release, StandardCharsets.UTF_8);
        }
        call.respond(200, ReplacementServer.deflate(json), "application/octet-stream");
    }

    private static String fail(String info) {
        return "{\"status\":\"fail\",\"info\":\"" + info + "\"}";
    }
}
