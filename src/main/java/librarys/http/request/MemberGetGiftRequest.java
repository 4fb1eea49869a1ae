/*
 * Carries the eleven parameters of a member get-gift call; BaseRequest.fields posts each under its
 * field name.
 */
package librarys.http.request;

import android.content.Context;

public class MemberGetGiftRequest extends BaseRequest {
    /**
     * Compared with MemberRequest it adds goodsType and task, but it extends BaseRequest directly,
     * so it repeats the common fields rather than inheriting them.
     */
    private String uid, platform, sign, timestamp, gameCode, fromType, packageVersion, goodsType, task, language,
            platformType;

    public MemberGetGiftRequest(Context context, String uid, String platform, String sign, String timestamp,
            String gameCode, String fromType, String packageVersion, String goodsType, String task, String language,
            String platformType) {
        this.uid = uid;
        this.platform = platform;
        this.sign = sign;
        this.timestamp = timestamp;
        this.gameCode = gameCode;
        this.fromType = fromType;
        this.packageVersion = packageVersion;
        this.goodsType = goodsType;
        this.task = task;
        this.language = language;
        this.platformType = platformType;
    }
}
