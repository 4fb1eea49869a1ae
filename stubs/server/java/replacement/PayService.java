package replacement;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for the wallet plug-in config of the Efun game server: {@code GET /gamePackage_findloginWays.shtml?gameCode=}
 * answers the game's {@code pay/<gameCode>.json} (404 for an unknown game); {@code /plug/<file>} serves the plug-in
 * packages of {@code pay/plug/}.
 */
final class PayService implements ReplacementServer.Service {

    @Override
    public String[] hosts() {
        return new String[] {"game.efun.example"};
    }

    @Override
    public void handle(ReplacementServer.Call call) throws IOException {
        String gameCode = String.valueOf(call.params().get("gameCode"));
        Path config = ReplacementServer.data("pay/" + gameCode + ".json");
        Path plug = ReplacementServer.data("pay" + call.path());
        if (call.path().equals("/gamePackage_findloginWays.shtml") && gameCode.matches("\\w+")
                && Files.isRegularFile(config)) {
            call.respondJson(new String(Files.readAllBytes(config), StandardCharsets.UTF_8));
        } else if (call.path().matches("/plug/[\\w.-]+") && Files.isRegularFile(plug)) {
            call.respond(200, Files.readAllBytes(plug), "application/vnd.android.package-archive");
        } else {
            call.respond(404, "nothing at " + call.path());
        }
    }
}
