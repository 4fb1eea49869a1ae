/*
 * Response type whose data is one Member, adding nothing.
 */
package librarys.http.response;

import librarys.entity.member.Member;

public class MemberResponse extends BaseResponse<Member> {
}
