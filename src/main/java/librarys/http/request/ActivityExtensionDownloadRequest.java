/*
 * Carries the eight parameters of an activity extension download call, set once in the constructor
 * and read back by reflection in BaseRequest.fields, as the class has no getters.
 */
package librarys.http.request;

import android.content.Context;

public class ActivityExtensionDownloadRequest extends BaseRequest {
    /**
     * Each field name is the posted parameter name, so renaming one changes what is sent.
     */
    private String targetGameCode, uid, platformType, gameCode, sign, timestamp, packageVersion, language;

    public ActivityExtensionDownloadRequest(Context context, String targetGameCode, String uid, String platformType,
            String gameCode, String sign, String timestamp, String packageVersion, String language) {
        this.targetGameCode = targetGameCode;
        this.uid = uid;
        this.platformType = platformType;
        this.gameCode = gameCode;
        this.sign = sign;
        this.timestamp = timestamp;
        this.packageVersion = packageVersion;
        this.language = language;
    }
}
