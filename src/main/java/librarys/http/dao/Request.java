/*
 * Maps a request's numeric type to one of the platform calls and returns the parsed answer, or
 * null. RequestProxy calls execute on a worker thread, so every call made here runs off the UI
 * thread. The codes group by their leading digit: 1 is summary, 2 is games, 3 is problems, 4 is
 * gifts, 5 is customer service, 6 is member, 7 is utility lists and 9 is platform control, notices
 * and config.
 */
package librarys.http.dao;

import android.content.Context;

import librarys.http.request.BaseRequest;
import librarys.http.response.BaseResponse;

/**
 * The platform's remote calls, one a request type.
 */
public interface Request {

    /** Makes the call that the request's type names; null when the call can't be made (no CDN). */
    static BaseResponse<?> execute(Context context, BaseRequest request) {
        // A new RequestImpl is made on each call with the given context. A null request throws on
        // the getReqType call below.
        Request calls = new RequestImpl(context);
        switch (request.getReqType()) {
            case 1: return calls.summary(request);
            case 2: return calls.gameList(request);
            case 21: return calls.gameDetail(request);
            case 3: return calls.problemList(request);
            case 4: return calls.giftList(request);
            case 41: return calls.giftOwnedList(request);
            case 42: return calls.giftGetGift(request);
            case 51: return calls.csReplyList(request);
            case 52: return calls.CsAsk(request);
            case 53: return calls.CsReplyDetail(request);
            case 54: return calls.CsReplyQuestion(request);
            // Codes 55 and 58 both reach CsReplyDeleteQs with the request unchanged, so anything
            // that tells them apart has to be in the request itself.
            case 55:
            case 58: return calls.CsReplyDeleteQs(request);
            case 56: return calls.CsReplyCheckCounts(request);
            case 57: return calls.submitPic(request);
            case 6: return calls.member(request);
            case 61: return calls.memberDetail(request);
            case 62: return calls.memberUpdate(request);
            case 63: return calls.memberGetGift(request);
            case 64: return calls.memberGetReward(request);
            case 7: return calls.utilsList(request);
            case 9: return calls.floatControl(request);
            case 91: return calls.platformNotice(request);
            case 92: return calls.actExtensionDownload(request);
            case 93: return calls.actNoticesGetGift(request);
            case 94: return calls.getPlatformConfigInfosOfText(request);
            // Example: code 8 or 10 lands here. In RequestProxy the exception leaves the worker
            // thread, so no callback is posted for it.
            default: throw new IllegalArgumentException("no request type " + request.getReqType());
        }
    }

    BaseResponse<?> summary(BaseRequest request);

    BaseResponse<?> gameList(BaseRequest request);

    BaseResponse<?> gameDetail(BaseRequest request);

    BaseResponse<?> problemList(BaseRequest request);

    BaseResponse<?> giftList(BaseRequest request);

    BaseResponse<?> giftOwnedList(BaseRequest request);

    BaseResponse<?> csReplyList(BaseRequest request);

    BaseResponse<?> member(BaseRequest request);

    BaseResponse<?> submitPic(BaseRequest request);

    BaseResponse<?> gameInfos(BaseRequest request);

    BaseResponse<?> CsAsk(BaseRequest request);

    BaseResponse<?> CsReplyDetail(BaseRequest request);

    BaseResponse<?> CsReplyQuestion(BaseRequest request);

    BaseResponse<?> giftGetGift(BaseRequest request);

    BaseResponse<?> memberDetail(BaseRequest request);

    BaseResponse<?> memberUpdate(BaseRequest request);

    BaseResponse<?> memberGetGift(BaseRequest request);

    BaseResponse<?> CsReplyDeleteQs(BaseRequest request);

    BaseResponse<?> utilsList(BaseRequest request);

    BaseResponse<?> floatControl(BaseRequest request);

    BaseResponse<?> CsReplyCheckCounts(BaseRequest request);

    BaseResponse<?> platformNotice(BaseRequest request);

    BaseResponse<?> memberGetReward(BaseRequest request);

    BaseResponse<?> actExtensionDownload(BaseRequest request);

    BaseResponse<?> actNoticesGetGift(BaseRequest request);

    BaseResponse<?> getPlatformConfigInfosOfText(BaseRequest request);
}
