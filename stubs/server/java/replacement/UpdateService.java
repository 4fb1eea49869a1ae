package replacement;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.StringJoiner;
import java.util.TreeMap;
import java.util.zip.DeflaterOutputStream;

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
            Path file = ReplacementServer.data(call.path().substring(1));
            if (Files.isRegularFile(file)) {
                call.respond(200, Files.readAllBytes(file), "application/vnd.android.package-archive");
            } else {
                call.respond(404, "no package " + call.path());
            }
            return;
        }
        String json = signed(call.rawQuery()) ? ReplacementServer.readData("update/release.json")
                : "{\"status\":\"fail\",\"info\":\"bad sign\"}";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(body)) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        call.respond(200, body.toByteArray(), "application/octet-stream");
    }

    /** True when sign is the client's: the first 8 hex of md5 over the other pairs, sorted by key, as "k:v|k:v". */
    private static boolean signed(String query) {
        if (!query.startsWith(CHECK)) {
            return false;
        }
        Map<String, String> params = new TreeMap<>();
        for (String pair : query.substring(CHECK.length()).split("&")) {
            int eq = pair.indexOf('=');
            params.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
        }
        String sign = params.remove("sign");
        StringJoiner signed = new StringJoiner("|");
        params.forEach((key, value) -> signed.add(key + ":" + value));
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(signed.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, md5)).substring(0, 8).equals(sign);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
