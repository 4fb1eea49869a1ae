/*
 * Carries the nine parameters of a member get-reward call; BaseRequest.fields posts each under its
 * field name.
 */
package librarys.http.request;

import android.content.Context;

public class MemberGetRewardRequest extends BaseRequest {
    /**
     * Against MemberRequest it drops fromType and adds task, and it extends BaseRequest directly.
     */
    private String uid, platform, sign, timestamp, gameCode, packageVersion, task, language, platformType;

    public MemberGetRewardRequest(Context context, String uid, String platform, String sign, String timestamp,
            String gameCode, String packageVersion, String task, String language, String platformType) {
        this.uid = uid;
        this.platform = platform;
        this.sign = sign;
        this.timestamp = timestamp;
        this.gameCode = gameCode;
        this.packageVersion = packageVersion;
        this.task = task;
        this.language = language;
        this.platformType = platformType;
    }
}
