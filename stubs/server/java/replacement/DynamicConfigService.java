package replacement;

import java.io.IOException;
import java.nio.file.Files;

/**
 * Stand-in for the Efun dynamic-config host and its spare: {@code GET /<gameCode>/<name>.json} answers the game's
 * config file {@code core/<gameCode>/<name>.json} (URL set, invite config), 404 for an unknown game or file.
 */
public final class DynamicConfigService implements ReplacementServer.Service {

    @Override
    public String[] hosts() {
        return new String[] {"sdk.download.example", "sdksea.downloadsea.example"};
    }

    @Override
    public void handle(ReplacementServer.Call call) throws IOException {
        String name = "core" + call.path();
        if (!call.path().matches("/\\w+/\\w+\\.json") || !Files.isRegularFile(ReplacementServer.data(name))) {
            call.respond(404, "no config " + call.path());
            return;
        }
        call.respondJson(ReplacementServer.readData(name));
    }
}
