/*
 * Response type whose data is a list of Game entries.
 */
package librarys.http.response;

import java.util.ArrayList;

import librarys.entity.game.Game;

public class GameResponse extends BaseResponse<ArrayList<Game>> {
}
