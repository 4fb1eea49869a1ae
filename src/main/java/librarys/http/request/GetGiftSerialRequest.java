/*
 * Carries the ten parameters of a gift serial call for one goodsType; BaseRequest.fields posts
 * each under its field name, keeping a null as null.
 */
package librarys.http.request;

import android.content.Context;

public class GetGiftSerialRequest extends BaseRequest {
    /**
     * sign and timestamp are sent as the caller gives them; this class computes neither.
     */
    private String uid, platform, goodsType, gameCode, platformType, fromType, packageVersion, sign, timestamp,
            language;

    public GetGiftSerialRequest(Context context, String uid, String platform, String goodsType, String gameCode,
            String platformType, String fromType, String packageVersion, String sign, String timestamp,
            String language) {
        this.uid = uid;
        this.platform = platform;
        this.goodsType = goodsType;
        this.gameCode = gameCode;
        this.platformType = platformType;
        this.fromType = fromType;
        this.packageVersion = packageVersion;
        this.sign = sign;
        this.timestamp = timestamp;
        this.language = language;
    }
}
