/*
 * Reads the answer into one Data bean, so isHasNoData stays false even with no questions.
 */
package librarys.http.response;

import java.util.ArrayList;

import librarys.entity.CodeMessage;
import librarys.entity.cs.ReplyQuestion;

public class CsReplyResponse extends BaseResponse<CsReplyResponse.Data> {
    public static class Data extends CodeMessage {
        /**
         * Filled from the "mReplyQuestions" array; null if the key is missing.
         */
        private ArrayList<ReplyQuestion> mReplyQuestions;
        private int total;

        public ArrayList<ReplyQuestion> getmReplyQuestions() {
            return mReplyQuestions;
        }

        public int getTotal() {
            return total;
        }
    }
}
