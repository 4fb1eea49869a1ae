/*
 * Sends the member profile call with MemberRequest's nine fields, reached by BaseRequest.fields
 * because MemberRequest is not abstract.
 */
package librarys.http.request;

import android.content.Context;

/**
 * The member's profile; the parameters of {@link MemberRequest}.
 */
public class MemberDetailRequest extends MemberRequest {

    /**
     * Adds no fields of its own, so the posted parameters are MemberRequest's nine.
     */
    public MemberDetailRequest(Context context, String uid, String platform, String sign, String timestamp,
            String gameCode, String fromType, String packageVersion, String language, String platformType) {
        super(context, uid, platform, sign, timestamp, gameCode, fromType, packageVersion, language, platformType);
    }
}
