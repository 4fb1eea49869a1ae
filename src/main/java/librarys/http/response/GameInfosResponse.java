/*
 * Response type whose data is a list of ItemInfo entries.
 */
package librarys.http.response;

import java.util.ArrayList;

import librarys.entity.person.ItemInfo;

public class GameInfosResponse extends BaseResponse<ArrayList<ItemInfo>> {
}
