/*
 * Carries the ten parameters that delete customer service questions, posted under the field names
 * by BaseRequest.fields.
 */
package librarys.http.request;

import android.content.Context;

/**
 * Deletes the member's questions; tgppid holds one id or several joined by ",".
 */
public class CsReplyDeleteRequest extends BaseRequest {
    /**
     * reqType is not posted, since BaseRequest.fields stops at the abstract base.
     */
    private String fromType, packageVersion, uid, platform, sign, timestamp, gameCode, tgppid, language, platformType;

    public CsReplyDeleteRequest(Context context, String fromType, String packageVersion, String uid, String platform,
            String sign, String timestamp, String gameCode, String tgppid, String language, String platformType) {
        this.fromType = fromType;
        this.packageVersion = packageVersion;
        this.uid = uid;
        this.platform = platform;
        this.sign = sign;
        this.timestamp = timestamp;
        this.gameCode = gameCode;
        // tgppid is stored as given, so the caller joins several ids with commas.
        this.tgppid = tgppid;
        this.language = language;
        this.platformType = platformType;
    }
}
