/*
 * Response type whose data is a CodeMessage carrying one MemberInfo; MemberUpdateResponse parses
 * into this same Data type.
 */
package librarys.http.response;

import librarys.entity.CodeMessage;
import librarys.entity.person.MemberInfo;

public class MemberDetailResponse extends BaseResponse<MemberDetailResponse.Data> {
    public static class Data extends CodeMessage {
        private MemberInfo memberInfo;

        public MemberInfo getMemberInfo() {
            return memberInfo;
        }
    }
}
