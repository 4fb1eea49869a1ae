/*
 * Carries the nine parameters of a reply detail call, with the question picked by tgppid;
 * BaseRequest.fields posts each under its field name.
 */
package librarys.http.request;

import android.content.Context;

public class CsReplyDetailRequest extends BaseRequest {
    /**
     * Field names double as the posted keys, so renaming one changes the key sent.
     */
    private String tgppid, uid, gameCode, packageVersion, sign, timestamp, language, platformType, platform;

    public CsReplyDetailRequest(Context context, String tgppid, String uid, String gameCode, String packageVersion,
            String sign, String timestamp, String language, String platformType, String platform) {
        this.tgppid = tgppid;
        this.uid = uid;
        this.gameCode = gameCode;
        this.packageVersion = packageVersion;
        this.sign = sign;
        this.timestamp = timestamp;
        this.language = language;
        this.platformType = platformType;
        this.platform = platform;
    }
}
