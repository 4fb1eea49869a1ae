/*
 * Only stores eighteen store-page values, including a sign and time computed by the caller, in
 * final fields; the URL comes from the inherited buildAddress, which passes this object to
 * BaseRequest.fields, after setHost has given the host.
 */
package librarys.http.web;

/**
 * The store (top-up) page of the role, signed with the store key.
 */
public class StoreAddress extends BaseAddress {
    private final String gameCode, serverCode, efunLevel, roleId, creditId, uid, userName, fromType, payFrom, payType,
            time, sign, remark, language, simOperator, phoneNumber, phoneModel, version;

    /**
     * Parameters follow the field declaration order; with eighteen String parameters, swapped
     * arguments still compile, so callers must match positions exactly.
     */
    public StoreAddress(String gameCode, String serverCode, String efunLevel, String roleId, String creditId,
            String uid, String userName, String fromType, String payFrom, String payType, String time, String sign,
            String remark, String language, String simOperator, String phoneNumber, String phoneModel,
            String version) {
        this.gameCode = gameCode;
        this.serverCode = serverCode;
        this.efunLevel = efunLevel;
        this.roleId = roleId;
        this.creditId = creditId;
        this.uid = uid;
        this.userName = userName;
        this.fromType = fromType;
        this.payFrom = payFrom;
        this.payType = payType;
        this.time = time;
        this.sign = sign;
        this.remark = remark;
        this.language = language;
        this.simOperator = simOperator;
        this.phoneNumber = phoneNumber;
        this.phoneModel = phoneModel;
        this.version = version;
    }
}
