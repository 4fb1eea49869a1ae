/*
 * Only stores seven knock-egg values in final fields; the URL comes from the inherited
 * buildAddress, which passes this object to BaseRequest.fields, after setHost has given the host.
 */
package librarys.http.web;

/**
 * The knock-egg page of the member.
 */
public class KnockEggAddress extends BaseAddress {
    private final String accountName, uid, fromType, language, sign, timestamp, packageVersion;

    public KnockEggAddress(String accountName, String uid, String fromType, String language, String sign,
            String timestamp, String packageVersion) {
        this.accountName = accountName;
        this.uid = uid;
        this.fromType = fromType;
        this.language = language;
        this.sign = sign;
        this.timestamp = timestamp;
        this.packageVersion = packageVersion;
    }
}
