/*
 * Carries the parameters of a paged list of the member's customer service questions, posted by
 * BaseRequest.fields under the field names.
 */
package librarys.http.request;

import android.content.Context;

/**
 * The member's questions from startIndex to endIndex (both included, newest first).
 */
public class CsReplyListRequest extends BaseRequest {
    private String fromType, platformType, packageVersion;
    /**
     * The two int bounds are posted as decimal text, so startIndex 0 and endIndex 9 send "0" and
     * "9", ten questions as both ends are included.
     */
    private int startIndex, endIndex;
    private String uid, platform, sign, timestamp, gameCode, language;

    public CsReplyListRequest(Context context, String fromType, String platformType, String packageVersion,
            int startIndex, int endIndex, String uid, String platform, String sign, String timestamp,
            String gameCode, String language) {
        this.fromType = fromType;
        this.platformType = platformType;
        this.packageVersion = packageVersion;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.uid = uid;
        this.platform = platform;
        this.sign = sign;
        this.timestamp = timestamp;
        this.gameCode = gameCode;
        this.language = language;
    }
}
