package librarys.http;

import java.util.Observable;

import librarys.http.response.BaseResponse;

/**
 * A parsed response, observed by the page that asked for it.
 */
public class ResponseProxy extends Observable {
    private final BaseResponse<?> baseResponseBean;

    public ResponseProxy(BaseResponse<?> baseResponseBean) {
        this.baseResponseBean = baseResponseBean;
    }

    public BaseResponse<?> getBaseResponseBean() {
        return baseResponseBean;
    }

    void notifyResult() {
        setChanged();
        notifyObservers();
    }
}
