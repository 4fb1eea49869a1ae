/*
 * Response type whose data is one GetRewardResult, adding nothing.
 */
package librarys.http.response;

import librarys.entity.person.GetRewardResult;

public class MemberGetRewardResponse extends BaseResponse<GetRewardResult> {
}
