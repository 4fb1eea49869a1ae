/*
 * Carries the six parameters of a screenshot upload; BaseRequest.fields posts each under its field
 * name.
 */
package librarys.http.request;

import android.content.Context;

/**
 * Uploads a screenshot; img is the JPEG picture in Base64.
 */
public class PicShotSubmitRequest extends BaseRequest {
    private String uid, sign, timestamp, gameCode, platform, img;

    public PicShotSubmitRequest(Context context, String uid, String sign, String timestamp, String gameCode,
            String platform, String img) {
        this.uid = uid;
        this.sign = sign;
        this.timestamp = timestamp;
        this.gameCode = gameCode;
        this.platform = platform;
        // img is stored as given, so the caller encodes the picture before building the request.
        this.img = img;
    }
}
