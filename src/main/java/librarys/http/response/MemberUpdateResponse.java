package librarys.http.response;

public class MemberUpdateResponse extends BaseResponse<MemberDetailResponse.Data> {
    public MemberUpdateResponse() {
        super(MemberDetailResponse.Data.class, false);
    }
}
