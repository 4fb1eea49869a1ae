/*
 * Carries the nine parameters of a notices and tasks call; BaseRequest.fields posts each under its
 * field name.
 */
package librarys.http.request;

import android.content.Context;

public class NoticesTasksRequest extends BaseRequest {
    /**
     * sign and timestamp are taken as given; this class neither computes nor checks them.
     */
    private String uid, device, platform, platformType, gameCode, packageVersion, language, sign, timestamp;

    public NoticesTasksRequest(Context context, String uid, String device, String platform, String platformType,
            String gameCode, String packageVersion, String language, String sign, String timestamp) {
        this.uid = uid;
        this.device = device;
        this.platform = platform;
        this.platformType = platformType;
        this.gameCode = gameCode;
        this.packageVersion = packageVersion;
        this.language = language;
        this.sign = sign;
        this.timestamp = timestamp;
    }
}
