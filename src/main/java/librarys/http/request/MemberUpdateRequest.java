/*
 * Carries the twenty-one parameters of a profile save; BaseRequest.fields posts each under its
 * field name, and a null field stays null rather than being dropped.
 */
package librarys.http.request;

import android.content.Context;

/**
 * Saves the profile; birthday is "yyyy-M-d".
 */
public class MemberUpdateRequest extends BaseRequest {
    /**
     * Each profile value is text, so the caller formats it first; line and wechat are sent under
     * these exact names.
     */
    private String uid, platform, sign, timestamp, gameCode, fromType, packageVersion, id, sex, birthday, realName,
            phone, email, address, area, line, wechat, profession, language, platformType, favoriteGames;

    public MemberUpdateRequest(Context context, String uid, String platform, String sign, String timestamp,
            String gameCode, String fromType, String packageVersion, String id, String sex, String birthday,
            String realName, String phone, String email, String address, String area, String line, String wechat,
            String profession, String language, String platformType, String favoriteGames) {
        this.uid = uid;
        this.platform = platform;
        this.sign = sign;
        this.timestamp = timestamp;
        this.gameCode = gameCode;
        this.fromType = fromType;
        this.packageVersion = packageVersion;
        this.id = id;
        this.sex = sex;
        // birthday is stored as given, so the caller formats it; month and day carry no leading
        // zero, as the pattern has single M and d.
        this.birthday = birthday;
        this.realName = realName;
        this.phone = phone;
        this.email = email;
        this.address = address;
        this.area = area;
        this.line = line;
        this.wechat = wechat;
        this.profession = profession;
        this.language = language;
        this.platformType = platformType;
        this.favoriteGames = favoriteGames;
    }
}
