/*
 * Carries the sixteen parameters of a reply question call, which names its question by tgppid;
 * BaseRequest.fields sends each under its field name, a null as null.
 */
package librarys.http.request;

import android.content.Context;

public class CsReplyQuestionRequest extends BaseRequest {
    /**
     * All fields are strings, even status and replyRole, so the caller passes them already as
     * text.
     */
    private String tgppid, username, content, replyRole, status, fromType, icon, img, uid, packageVersion, gameCode,
            sign, timestamp, language, platform, platformType;

    public CsReplyQuestionRequest(Context context, String tgppid, String username, String content, String replyRole,
            String status, String fromType, String icon, String img, String uid, String packageVersion,
            String gameCode, String sign, String timestamp, String language, String platform, String platformType) {
        this.tgppid = tgppid;
        this.username = username;
        this.content = content;
        this.replyRole = replyRole;
        this.status = status;
        this.fromType = fromType;
        this.icon = icon;
        // img is sent as given; the class does not format or join it.
        this.img = img;
        this.uid = uid;
        this.packageVersion = packageVersion;
        this.gameCode = gameCode;
        this.sign = sign;
        this.timestamp = timestamp;
        this.language = language;
        this.platform = platform;
        this.platformType = platformType;
    }
}
