/*
 * Response type whose data is a list of ConfigInfoBean entries.
 */
package librarys.http.response;

import java.util.ArrayList;

import librarys.entity.ConfigInfoBean;

public class PlatformConfigInfosResponse extends BaseResponse<ArrayList<ConfigInfoBean>> {
}
