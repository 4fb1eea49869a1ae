/*
 * Carries the eleven parameters of an activity extension gift call; the class has no getters, so
 * BaseRequest.fields reads them by reflection and posts each under its field name.
 */
package librarys.http.request;

import android.content.Context;

public class ActivityExtensionGiftRequest extends BaseRequest {
    /**
     * A null argument stays null in the posted map rather than becoming the text "null".
     */
    private String uid, device, platform, gameCode, targetGameCode, serverCode, roleId, sign, timestamp,
            packageVersion, language;

    public ActivityExtensionGiftRequest(Context context, String uid, String device, String platform, String gameCode,
            String targetGameCode, String serverCode, String roleId, String sign, String timestamp,
            String packageVersion, String language) {
        this.uid = uid;
        this.device = device;
        this.platform = platform;
        this.gameCode = gameCode;
        this.targetGameCode = targetGameCode;
        this.serverCode = serverCode;
        this.roleId = roleId;
        this.sign = sign;
        this.timestamp = timestamp;
        this.packageVersion = packageVersion;
        this.language = language;
    }
}
