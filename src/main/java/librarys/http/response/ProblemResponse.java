/*
 * Response type whose data is a list of Problem entries.
 */
package librarys.http.response;

import java.util.ArrayList;

import librarys.entity.cs.Problem;

public class ProblemResponse extends BaseResponse<ArrayList<Problem>> {
}
