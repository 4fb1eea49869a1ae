package replacement;

import java.io.IOException;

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
        if (call.path().equals("/gamePackage_findloginWays.shtml") && gameCode.matches("\\w+")) {
            byte[] config = ReplacementServer.dataBytes("pay/" + gameCode + ".json");
            call.respondOrNotFound(config, "application/json; charset=utf-8");
        } else if (call.path().matches("/plug/[\\w.-]+")) {
            byte[] plug = ReplacementServer.dataBytes("pay" + call.path());
            call.respondOrNotFound(plug, "application/vnd.android.package-archive");
        } else {
            call.respond(404, "nothing at " + call.path());
        }
    }
}
