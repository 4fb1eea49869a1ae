/*
 * Carries the ten parameters of a page of the game's gift packs, sent by BaseRequest.fields under
 * the field names.
 */
package librarys.http.request;

import android.content.Context;

/**
 * The game's gift packs, paged from 1.
 */
public class GiftRequest extends BaseRequest {
    private String platform, pageIndex, pageSize, uid, sign, timestamp, gameCode, packageVersion, language,
            platformType;

    public GiftRequest(Context context, String platform, String pageIndex, String pageSize, String uid, String sign,
            String timestamp, String gameCode, String packageVersion, String language, String platformType) {
        this.platform = platform;
        // Pages start at "1" here, while GiftOwnedRequest starts at "0", so page one is pageIndex
        // "1".
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.uid = uid;
        this.sign = sign;
        this.timestamp = timestamp;
        this.gameCode = gameCode;
        this.packageVersion = packageVersion;
        this.language = language;
        this.platformType = platformType;
    }
}
