/*
 * Carries the seven parameters of a games catalogue page, posted by BaseRequest.fields under the
 * field names.
 */
package librarys.http.request;

import android.content.Context;

/**
 * The games catalogue, paged from 1.
 */
public class GameRequest extends BaseRequest {
    /**
     * pageIndex and pageSize are text; the first page is "1", not "0", and no sign is sent.
     */
    private String pageIndex, pageSize, platform, gameCode, packageVersion, language, platformType;

    public GameRequest(Context context, String pageIndex, String pageSize, String platform, String gameCode,
            String packageVersion, String language, String platformType) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.platform = platform;
        this.gameCode = gameCode;
        this.packageVersion = packageVersion;
        this.language = language;
        this.platformType = platformType;
    }
}
