/*
 * Reads the answer into one Data bean.
 */
package librarys.http.response;

import librarys.entity.CodeMessage;

public class CsReplyCountsResponse extends BaseResponse<CsReplyCountsResponse.Data> {
    public static class Data extends CodeMessage {
        /**
         * Stays 0 when the answer has no count key.
         */
        private int count;

        public int getCount() {
            return count;
        }
    }
}
