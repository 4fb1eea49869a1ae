package librarys.support.callback;

import com.dalsafen.game.window.bean.FloatItemBean;

import java.util.ArrayList;

import librarys.entity.member.Member;
import librarys.http.web.StoreAddress;

/**
 * The platform start's result: the member, the store address and the floating-menu buttons.
 */
public interface OnCompleteListener1 {
    /**
     * Reports success together with the member, store address and menu buttons, in one call.
     */
    void obeyed(boolean success, Member member, StoreAddress storeAddress, ArrayList<FloatItemBean> buttons);
}
