/*
 * Response type whose data is a list of Gift entries, typed like GiftResponse.
 */
package librarys.http.response;

import java.util.ArrayList;

import librarys.entity.person.Gift;

public class GiftOwnedResponse extends BaseResponse<ArrayList<Gift>> {
}
