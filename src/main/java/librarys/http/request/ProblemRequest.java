/*
 * Carries the ten parameters of a page of common questions of one type; BaseRequest.fields posts
 * each under its field name.
 */
package librarys.http.request;

import android.content.Context;

/**
 * Common questions of a type, paged from 0.
 */
public class ProblemRequest extends BaseRequest {
    private String type, platform, fromType, pageIndex, pageSize, device, platformType, gameCode, packageVersion,
            language;

    public ProblemRequest(Context context, String type, String platform, String fromType, String pageIndex,
            String pageSize, String device, String platformType, String gameCode, String packageVersion,
            String language) {
        this.type = type;
        this.platform = platform;
        this.fromType = fromType;
        // Pages start at "0" here, so the first page is pageIndex "0"; no sign or timestamp is
        // sent.
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.device = device;
        this.platformType = platformType;
        this.gameCode = gameCode;
        this.packageVersion = packageVersion;
        this.language = language;
    }
}
