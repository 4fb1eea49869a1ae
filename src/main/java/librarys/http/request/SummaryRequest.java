/*
 * Carries the seven parameters of a news page; BaseRequest.fields posts each under its field name,
 * without any sign or timestamp.
 */
package librarys.http.request;

import android.content.Context;

/**
 * The news list, paged from 1, with the banners.
 */
public class SummaryRequest extends BaseRequest {
    private String gameCode, platform, pageIndex, pageSize, language, packageVersion, platformType;

    public SummaryRequest(Context context, String gameCode, String platform, String pageIndex, String pageSize,
            String language, String packageVersion, String platformType) {
        this.gameCode = gameCode;
        this.platform = platform;
        // Pages start at "1", so the first news page is pageIndex "1".
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.language = language;
        this.packageVersion = packageVersion;
        this.platformType = platformType;
    }
}
