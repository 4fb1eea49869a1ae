/*
 * Response type whose data is a CodeMessage carrying a list of ActExtensionBean entries; the
 * getter hands back that stored list itself rather than a copy.
 */
package librarys.http.response;

import java.util.ArrayList;

import librarys.entity.CodeMessage;
import librarys.entity.notices.ActExtensionBean;

public class NoticesTasksResponse extends BaseResponse<NoticesTasksResponse.Data> {
    public static class Data extends CodeMessage {
        private ArrayList<ActExtensionBean> actExtensionBeans;

        public ArrayList<ActExtensionBean> getActExtensionBeans() {
            return actExtensionBeans;
        }
    }
}
