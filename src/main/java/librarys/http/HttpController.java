package librarys.http;

import android.content.Context;

import librarys.utils.StatusObserver;

/**
 * Executes a page's requests together; each response is handed to the page's observer on the UI thread.
 */
public class HttpController {
    private final StatusObserver observer;

    public HttpController(Context context, StatusObserver observer) {
        this.observer = observer;
    }

    public void executeAll(RequestProxy[] proxies) {
        for (RequestProxy proxy : proxies) {
            proxy.execute(commend -> {
                ResponseProxy response = commend.getResponse();
                if (response != null) {
                    response.addObserver(observer);
                    response.notifyResult();
                }
            });
        }
    }
}
