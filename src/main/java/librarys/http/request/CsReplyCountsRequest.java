package librarys.http.request;

import android.content.Context;

/**
 * How many of the member's questions have an unread answer; the parameters of {@link MemberRequest}.
 */
public class CsReplyCountsRequest extends MemberRequest {

    public CsReplyCountsRequest(Context context, String fromType, String packageVersion, String uid, String platform,
            String sign, String timestamp, String gameCode, String language, String platformType) {
        super(context, uid, platform, sign, timestamp, gameCode, fromType, packageVersion, language, platformType);
    }
}
