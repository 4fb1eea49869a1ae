/*
 * Carries the five parameters of the game detail call, chosen by gameCode; BaseRequest.fields
 * posts them under the field names.
 */
package librarys.http.request;

import android.content.Context;

public class GameDetailRequest extends BaseRequest {
    /**
     * No sign or timestamp is sent with this call.
     */
    private String gameCode, platform, platformType, packageVersion, language;

    public GameDetailRequest(Context context, String gameCode, String platform, String platformType,
            String packageVersion, String language) {
        this.gameCode = gameCode;
        this.platform = platform;
        this.platformType = platformType;
        this.packageVersion = packageVersion;
        this.language = language;
    }
}
