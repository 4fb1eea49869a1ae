/*
 * Response type whose data is a list of Gift entries, typed like GiftOwnedResponse.
 */
package librarys.http.response;

import java.util.ArrayList;

import librarys.entity.person.Gift;

public class GiftResponse extends BaseResponse<ArrayList<Gift>> {
}
