package librarys.http.response;

public class MemberGetGiftResponse extends BaseResponse<GetGiftSerialResponse.Data> {
    public MemberGetGiftResponse() {
        super(GetGiftSerialResponse.Data.class, false);
    }
}
