/*
 * Response type whose data is a CodeMessage that also carries a list of FloatItemBean buttons; the
 * getter returns that stored list itself, not a copy.
 */
package librarys.http.response;

import com.dalsafen.game.window.bean.FloatItemBean;

import java.util.ArrayList;

import librarys.entity.CodeMessage;

public class FloatingResponse extends BaseResponse<FloatingResponse.Data> {
    public static class Data extends CodeMessage {
        private ArrayList<FloatItemBean> buttons;

        public ArrayList<FloatItemBean> getButtons() {
            return buttons;
        }
    }
}
