/*
 * Carries the fifteen parameters of a new customer service question, posted by BaseRequest.fields
 * under the field names.
 */
package librarys.http.request;

import android.content.Context;

/**
 * A new question; img is the uploaded screenshots' addresses joined by ",".
 */
public class CsAskRequest extends BaseRequest {
    /**
     * BaseRequest.fields maps these by name, so theQuestions and the other field names are the
     * exact keys sent; a field renamed here is sent under the new name.
     */
    private String uid, sign, timestamp, gameCode, serverCode, roleId, questionType, questionTitle, theQuestions,
            email, img, platform, language, packageVersion, platformType;

    public CsAskRequest(Context context, String uid, String sign, String timestamp, String gameCode,
            String serverCode, String roleId, String questionType, String questionTitle, String theQuestions,
            String email, String img, String platform, String language, String packageVersion, String platformType) {
        this.uid = uid;
        this.sign = sign;
        this.timestamp = timestamp;
        this.gameCode = gameCode;
        this.serverCode = serverCode;
        this.roleId = roleId;
        this.questionType = questionType;
        this.questionTitle = questionTitle;
        this.theQuestions = theQuestions;
        this.email = email;
        // img is posted as given, so joining the screenshot addresses is left to the caller.
        this.img = img;
        this.platform = platform;
        this.language = language;
        this.packageVersion = packageVersion;
        this.platformType = platformType;
    }
}
