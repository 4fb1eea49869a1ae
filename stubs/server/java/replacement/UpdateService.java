package replacement;

import java.io.IOException;

/**
 * Stand-in for the update host stat.gamestats.example (com.veltevio.IAutoGetUpdateInfo): answers the signed version
 * check "?V1/c/k=v&...&sign=" with update/release.json, zlib-deflated, and serves the packages under /update/.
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
        boolean signed = query.startsWith(CHECK)
                && ReplacementServer.pairsSigned(ReplacementServer.rawPairs(query.substring(CHECK.length())));
        String json = signed ? ReplacementServer.readData("update/release.json") : "{\"status\":\"fail\",\"info\":\"bad sign\"}";
        call.respond(200, ReplacementServer.deflate(json), "application/octet-stream");
    }
}
