/*
 * Reads the answer into one Data bean whose mDetails list comes from the "mDetails" array.
 */
package librarys.http.response;

import java.util.ArrayList;

import librarys.entity.CodeMessage;
import librarys.entity.cs.ReplyDetail;

public class CsReplyDetailResponse extends BaseResponse<CsReplyDetailResponse.Data> {
    public static class Data extends CodeMessage {
        /**
         * Null if the key is missing.
         */
        private ArrayList<ReplyDetail> mDetails;

        public ArrayList<ReplyDetail> getmDetails() {
            return mDetails;
        }
    }
}
