/*
 * Reuses MemberDetailResponse.Data, so its result is one MemberInfo.
 */
package librarys.http.response;

public class MemberUpdateResponse extends BaseResponse<MemberDetailResponse.Data> {
}
