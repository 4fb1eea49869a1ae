/*
 * Carries the thirteen parameters of the floating call, set once by the constructor and sent by
 * BaseRequest.fields under the field names.
 */
package librarys.http.request;

import android.content.Context;

public class FloatingRequest extends BaseRequest {
    /**
     * plateFormOnline and efunLevel are posted under these exact spellings, and isNew and netFlag
     * are text, not booleans, so the caller formats them.
     */
    private String gameCode, flag, versionCode, plateFormOnline, payFrom, efunLevel, netFlag, isNew, uid,
            packageVersion, language, sign, timestamp;

    public FloatingRequest(Context context, String gameCode, String flag, String versionCode, String plateFormOnline,
            String payFrom, String efunLevel, String netFlag, String isNew, String uid, String packageVersion,
            String language, String sign, String timestamp) {
        this.gameCode = gameCode;
        this.flag = flag;
        this.versionCode = versionCode;
        this.plateFormOnline = plateFormOnline;
        this.payFrom = payFrom;
        this.efunLevel = efunLevel;
        this.netFlag = netFlag;
        this.isNew = isNew;
        this.uid = uid;
        this.packageVersion = packageVersion;
        this.language = language;
        this.sign = sign;
        this.timestamp = timestamp;
    }
}
