/*
 * Response type whose data is one UtilsResult, adding nothing.
 */
package librarys.http.response;

import librarys.entity.person.UtilsResult;

public class UtilsResponse extends BaseResponse<UtilsResult> {
}
