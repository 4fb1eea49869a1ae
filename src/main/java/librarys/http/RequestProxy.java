package librarys.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import librarys.http.dao.Request;
import librarys.http.request.BaseRequest;
import librarys.http.response.BaseResponse;
import librarys.http.task.Commend;
import librarys.http.task.CommendCallBack;

/**
 * Runs its request on a worker thread and hands the response to the callback on the UI thread.
 * The proxy can be given another request and executed again.
 */
public class RequestProxy {
    private final Context context;
    private BaseRequest requestBean;

    public RequestProxy(Context context) {
        this.context = context;
    }

    public RequestProxy setRequestBean(BaseRequest requestBean) {
        this.requestBean = requestBean;
        return this;
    }

    public void execute(final CommendCallBack callBack) {
        final BaseRequest request = requestBean;
        new Thread(() -> {
            BaseResponse<?> response = Request.execute(context, request);
            Commend commend = new Commend(response == null ? null : new ResponseProxy(response));
            new Handler(Looper.getMainLooper()).post(() -> callBack.cmdCallBack(commend));
        }).start();
    }
}
