/*
 * Carries the thirteen parameters of a page of the member's gifts; BaseRequest.fields posts each
 * under its field name.
 */
package librarys.http.request;

import android.content.Context;

/**
 * The member's gifts, paged from 0; goodsType "" lists every kind.
 */
public class GiftOwnedRequest extends BaseRequest {
    private String uid, sign, timestamp, pageIndex, pageSize, accountName, device, platform, gameCode,
            packageVersion, language, goodsType, platformType;

    public GiftOwnedRequest(Context context, String uid, String sign, String timestamp, String pageIndex,
            String pageSize, String accountName, String device, String platform, String gameCode,
            String packageVersion, String language, String goodsType, String platformType) {
        this.uid = uid;
        this.sign = sign;
        this.timestamp = timestamp;
        // Paging here starts at "0", unlike GiftRequest and GameRequest, which start at "1";
        // pageSize "10" with pageIndex "1" asks for the second ten.
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.accountName = accountName;
        this.device = device;
        this.platform = platform;
        this.gameCode = gameCode;
        this.packageVersion = packageVersion;
        this.language = language;
        // An empty goodsType is posted as "", not dropped.
        this.goodsType = goodsType;
        this.platformType = platformType;
    }
}
