package librarys.support.callback;

import librarys.http.request.BaseRequest;
import librarys.http.response.BaseResponse;

/**
 * What became of a request: one call per response, by its efun code.
 */
public interface ExecuteResult {
    void onSuccess(int requestType, BaseResponse<?> baseResponse);

    void onFailure(int requestType, BaseRequest baseRequest);

    void onTimeout(int requestType, BaseRequest baseRequest);

    void onNoData(int requestType, BaseRequest baseRequest);

    void unConnected(int requestType, BaseRequest baseRequest);
}
