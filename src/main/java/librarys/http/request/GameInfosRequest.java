package librarys.http.request;

import android.content.Context;

/**
 * The servers of a game.
 */
public class GameInfosRequest extends BaseRequest {
    private String gameCode, platform, language, packageVersion, platformType;

    public GameInfosRequest(Context context, String gameCode, String platform, String language,
            String packageVersion, String platformType) {
        this.gameCode = gameCode;
        this.platform = platform;
        this.language = language;
        this.packageVersion = packageVersion;
        this.platformType = platformType;
    }
}
