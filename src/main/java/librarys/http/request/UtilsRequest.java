/*
 * Carries the seven parameters of a choice list call; BaseRequest.fields posts each under its
 * field name, with no sign.
 */
package librarys.http.request;

import android.content.Context;

/**
 * The choice lists named in types ("area,profession,gameType").
 */
public class UtilsRequest extends BaseRequest {
    private String fromType, platform, language, types, platformType, packageVersion, gameCode;

    public UtilsRequest(Context context, String fromType, String platform, String language, String types,
            String platformType, String packageVersion, String gameCode) {
        this.fromType = fromType;
        this.platform = platform;
        this.language = language;
        // types is sent as one comma-joined text, so asking for two lists sends "area,profession".
        this.types = types;
        this.platformType = platformType;
        this.packageVersion = packageVersion;
        this.gameCode = gameCode;
    }
}
