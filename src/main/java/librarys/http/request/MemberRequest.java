/*
 * Holds the nine member parameters that MemberDetailRequest and CsReplyCountsRequest post
 * unchanged through BaseRequest.fields.
 */
package librarys.http.request;

import android.content.Context;

public class MemberRequest extends BaseRequest {
    /**
     * The class is concrete, so BaseRequest.fields walks into these fields from a subclass; making
     * it abstract would drop them from every subclass's map.
     */
    private String uid, platform, sign, timestamp, gameCode, fromType, packageVersion, language, platformType;

    public MemberRequest(Context context, String uid, String platform, String sign, String timestamp,
            String gameCode, String fromType, String packageVersion, String language, String platformType) {
        this.uid = uid;
        this.platform = platform;
        this.sign = sign;
        this.timestamp = timestamp;
        this.gameCode = gameCode;
        this.fromType = fromType;
        this.packageVersion = packageVersion;
        this.language = language;
        this.platformType = platformType;
    }
}
