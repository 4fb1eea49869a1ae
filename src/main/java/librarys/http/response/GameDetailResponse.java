/*
 * Response type whose data is a single GameDetail, adding nothing.
 */
package librarys.http.response;

import librarys.entity.game.GameDetail;

public class GameDetailResponse extends BaseResponse<GameDetail> {
}
