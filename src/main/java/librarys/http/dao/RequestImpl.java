/*
 * Maps each platform API call to one HTTP round trip. The constructor resolves four base URLs
 * through SaveInstance, using keys that DESCoder decodes from named string resources. It also
 * resolves an optional CDN URL chosen by the "area" platform parameter. Each request method
 * decodes its own method path from a string resource, has the BaseRequest build POST parameters
 * for a given request class, posts to one base URL and hands the raw reply to a new response
 * object to parse. The mMethod field is shared state that each call rewrites before use.
 * getPlatformConfigInfosOfText differs: it issues a GET to the CDN URL, skips the ".shtml" check,
 * passes true to the parser and yields null when the CDN URL, method or prefix is empty.
 */
package librarys.http.dao;

import android.content.Context;
import android.util.Log;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.http.HttpRequest;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;

import java.util.Map;

import librarys.http.request.ActivityExtensionDownloadRequest;
import librarys.http.request.ActivityExtensionGiftRequest;
import librarys.http.request.BaseRequest;
import librarys.http.request.CsAskRequest;
import librarys.http.request.CsReplyCountsRequest;
import librarys.http.request.CsReplyDeleteRequest;
import librarys.http.request.CsReplyDetailRequest;
import librarys.http.request.CsReplyListRequest;
import librarys.http.request.CsReplyQuestionRequest;
import librarys.http.request.FloatingRequest;
import librarys.http.request.GameDetailRequest;
import librarys.http.request.GameInfosRequest;
import librarys.http.request.GameRequest;
import librarys.http.request.GetGiftSerialRequest;
import librarys.http.request.GiftOwnedRequest;
import librarys.http.request.GiftRequest;
import librarys.http.request.MemberDetailRequest;
import librarys.http.request.MemberGetGiftRequest;
import librarys.http.request.MemberGetRewardRequest;
import librarys.http.request.MemberRequest;
import librarys.http.request.MemberUpdateRequest;
import librarys.http.request.NoticesTasksRequest;
import librarys.http.request.PicShotSubmitRequest;
import librarys.http.request.ProblemRequest;
import librarys.http.request.SummaryRequest;
import librarys.http.request.UtilsRequest;
import librarys.http.response.ActivityExtensionDownloadResponse;
import librarys.http.response.ActivityExtensionGiftResponse;
import librarys.http.response.BaseResponse;
import librarys.http.response.CsAskResponse;
import librarys.http.response.CsReplyCountsResponse;
import librarys.http.response.CsReplyDeleteResponse;
import librarys.http.response.CsReplyDetailResponse;
import librarys.http.response.CsReplyQuestionResponse;
import librarys.http.response.CsReplyResponse;
import librarys.http.response.FloatingResponse;
import librarys.http.response.GameDetailResponse;
import librarys.http.response.GameInfosResponse;
import librarys.http.response.GameResponse;
import librarys.http.response.GetGiftSerialResponse;
import librarys.http.response.GiftOwnedResponse;
import librarys.http.response.GiftResponse;
import librarys.http.response.MemberDetailResponse;
import librarys.http.response.MemberGetGiftResponse;
import librarys.http.response.MemberGetRewardResponse;
import librarys.http.response.MemberResponse;
import librarys.http.response.MemberUpdateResponse;
import librarys.http.response.NoticesTasksResponse;
import librarys.http.response.PicShotSubmitResponse;
import librarys.http.response.PlatformConfigInfosResponse;
import librarys.http.response.ProblemResponse;
import librarys.http.response.SummaryResponse;
import librarys.http.response.UtilsResponse;
import librarys.security.DESCoder;
import librarys.utils.SaveInstance;

/**
 * Package-private implementation of Request, so code outside this package can only name it through
 * the interface. Every request method runs its network call on the calling thread and returns only
 * after the reply is parsed.
 */
class RequestImpl implements Request {
	/**
	 * mUrl serves most calls. mGameUrl serves gameInfos and floatControl, mImgUpLoadUrl serves
	 * submitPic and mFbUrl serves actExtensionDownload. mCDNUrl is used only by
	 * getPlatformConfigInfosOfText and stays null when prefix is empty. A method path is appended
	 * to a base URL with no separator, so each base must already end where the path begins.
	 */
	private String mUrl, mGameUrl, mImgUpLoadUrl, mFbUrl,mCDNUrl;
	/**
	 * Decoded method path of the call in progress. Each request method overwrites it and reads it
	 * back within the same call, so its value between calls is whatever the last call left.
	 */
	private String mMethod;
	/**
	 * Assigned at the end of the constructor and then used by every request method, both for
	 * resource lookups and for the response objects.
	 */
	private Context mContext;
	/**
	 * Field initializers run before the constructor body, so this is already read from the
	 * platform parameter map when the first constructor line logs it. A prefix value p selects the
	 * resource names "p_epd_path_cdn" and "p_epd_path_platform_type". A missing "area" entry
	 * leaves it null.
	 */
	private String prefix = SaveInstance.get().getPlatParamMaps().get("area");

	/**
	 * @param context
	 *            上下文
	 */
	public RequestImpl(Context context) {
		// Logs under Log.e even though this is not an error, so the prefix shows in error-level
		// output on every construction.
		Log.e("efun", "prefix:"+prefix);
		// Each base URL is found in two steps. The named string resource is decoded by DESCoder
		// into a key, then SaveInstance maps that key to a URL for this context. The constructor
		// parameter is used here because mContext is not set yet.
		mUrl = SaveInstance.get().getPlatUrlByKey(
				context,
				DESCoder.deCode(context,
						EfunResourceUtil.findStringIdByName(context,
								"epd_key_platform")));

		// Same two-step lookup; this URL is the target for gameInfos and floatControl.
		mGameUrl = SaveInstance.get().getPlatUrlByKey(
				context,
				DESCoder.deCode(context,
						EfunResourceUtil.findStringIdByName(context,
								"epd_key_game")));

		// Same two-step lookup; only submitPic posts to this URL.
		mImgUpLoadUrl = SaveInstance.get().getPlatUrlByKey(
				context,
				DESCoder.deCode(context,
						EfunResourceUtil.findStringIdByName(context,
								"epd_key_img_upload")));

		// Same two-step lookup; only actExtensionDownload posts to this URL.
		mFbUrl = SaveInstance.get().getPlatUrlByKey(
				context,
				DESCoder.deCode(context,
						EfunResourceUtil.findStringIdByName(context,
								"epd_key_fb")));


		// The CDN resource name depends on the prefix, so without one mCDNUrl stays null. Unlike
		// the four URLs above, the decoded string is used directly as the URL, with no
		// SaveInstance lookup.
		if(!EfunStringUtil.isEmpty(prefix))
		{
			mCDNUrl = DESCoder.deCode(context,
					EfunResourceUtil.findStringIdByName(context,
							prefix+"_epd_path_cdn"));
		}




		//取得上下文并保存

		mContext = context;
	}

	/**
	 * Rejects any decoded method path that does not end in ".shtml" by throwing
	 * IllegalAccessError. That is an Error, not an Exception, so a catch of Exception in a caller
	 * will not intercept it. A null path fails earlier, with a NullPointerException from endsWith.
	 */
	private void checkMethod(String method) {
		if (!method.endsWith(".shtml"))
			throw new IllegalAccessError("Method Illeagel");
	}

	@Override
	public BaseResponse<?> summary(BaseRequest request) {
		// Steps shared by the request methods below, in this order: decode the method path from
		// its resource, check its suffix, build POST params for the named request class, post,
		// then parse. The check comes before any network traffic, so a bad path never reaches the
		// server.
		mMethod = DESCoder.deCode(
				mContext,
				EfunResourceUtil.findStringIdByName(mContext,
						"epd_method_summary"));
		checkMethod(mMethod);

		// The class passed here tells the BaseRequest which request type to build parameters for.
		// Each method pairs it with its own response type.
		Map<String, String> maps = request
				.buildPostParamsAfter6(SummaryRequest.class);
		// Plain concatenation: a base B and a path M post to "BM". The reply string is passed to
		// the parser unchecked.
		String response = HttpRequest.post(mUrl + mMethod, maps);

		// Context is attached before pares. Every method here keeps that order and passes false as
		// the third argument; only the GET-based config call passes true.
		SummaryResponse res = new SummaryResponse();
		res.setContext(mContext);
		res.pares(request, response, false);

		return res;
	}

	@Override
	public BaseResponse<?> gameList(BaseRequest request) {
		// Same sequence as summary against mUrl, with GameRequest parameters parsed into a
		// GameResponse.
		mMethod = DESCoder.deCode(mContext, EfunResourceUtil
						.findStringIdByName(mContext,
								"epd_method_game_list"));
		checkMethod(mMethod);

		Map<String, String> maps = request
				.buildPostParamsAfter6(GameRequest.class);
		String response = HttpRequest.post(mUrl + mMethod, maps);

		GameResponse res = new GameResponse();
		res.setContext(mContext);
		res.pares(request, response, false);

		return res;
	}

	@Override
	public BaseResponse<?> gameDetail(BaseRequest request) {
		// Same sequence against mUrl; GameDetailRequest parameters and a GameDetailResponse.
		mMethod = DESCoder.deCode(mContext, EfunResourceUtil
						.findStringIdByName(mContext,
								"epd_method_game_detail"));
		checkMethod(mMethod);

		Map<String, String> maps = request
				.buildPostParamsAfter6(GameDetailRequest.class);
		String response = HttpRequest.post(mUrl + mMethod, maps);

		GameDetailResponse res = new GameDetailResponse();
		res.setContext(mContext);
		res.pares(request, response, false);

		return res;
	}

	@Override
	public BaseResponse<?> problemList(BaseRequest request) {
		// Same sequence against mUrl for ProblemRequest and ProblemResponse.
		mMethod = DESCoder.deCode(mContext, EfunResourceUtil
						.findStringIdByName(mContext,
								"epd_method_problem_list"));
		checkMethod(mMethod);

		Map<String, String> maps = request
				.buildPostParamsAfter6(ProblemRequest.class);
		String response = HttpRequest.post(mUrl + mMethod, maps);

		ProblemResponse res = new ProblemResponse();
		res.setContext(mContext);
		res.pares(request, response, false);

		return res;
	}

	@Override
	public BaseResponse<?> giftList(BaseRequest request) {
		// Same sequence against mUrl for GiftRequest and GiftResponse.
		mMethod = DESCoder.deCode(
				mContext,
				EfunResourceUtil.findStringIdByName(mContext,
						"epd_method_gift_list"));
		checkMethod(mMethod);

		Map<String, String> maps = request
				.buildPostParamsAfter6(GiftRequest.class);
		String response = HttpRequest.post(mUrl + mMethod, maps);

		GiftResponse res = new GiftResponse();
		res.setContext(mContext);
		res.pares(request, response, false);

		return res;
	}

	@Override
	public BaseResponse<?> giftOwnedList(BaseRequest request) {
		// Same sequence against mUrl for GiftOwnedRequest and GiftOwnedResponse.
		mMethod = DESCoder
				.deCode(mContext, EfunResourceUtil
						.findStringIdByName(mContext,
								"epd_method_gift_owned_list"));
		checkMethod(mMethod);

		Map<String, String> maps = request
				.buildPostParamsAfter6(GiftOwnedRequest.class);
		String response = HttpRequest.post(mUrl + mMethod, maps);

		GiftOwnedResponse res = new GiftOwnedResponse();
		res.setContext(mContext);
		res.pares(request, response, false);

		return res;
	}

	@Override
	public BaseResponse<?> csReplyList(BaseRequest request) {
		// Parameters are built for CsReplyListRequest, but the reply is parsed by CsReplyResponse.
		// The two names differ here, unlike the other methods.
		mMethod = DESCoder.deCode(mContext, EfunResourceUtil
						.findStringIdByName(mContext,
								"epd_method_cs_reply_list"));
		checkMethod(mMethod);

		Map<String, String> maps = request
				.buildPostParamsAfter6(CsReplyListRequest.class);
		String response = HttpRequest.post(mUrl + mMethod, maps);

		CsReplyResponse res = new CsReplyResponse();
		res.setContext(mContext);
		res.pares(request, response, false);

		return res;
	}

	@Override
	public BaseResponse<?> member(BaseRequest request) {
		// Same sequence against mUrl for MemberRequest and MemberResponse.
		mMethod = DESCoder.deCode(
				mContext,
				EfunResourceUtil.findStringIdByName(mContext,
						"epd_method_member_info"));
		checkMethod(mMethod);

		Map<String, String> maps = request
				.buildPostParamsAfter6(MemberRequest.class);
		String response = HttpRequest.post(mUrl + mMethod, maps);

		MemberResponse res = new MemberResponse();
		res.setContext(mContext);
		res.pares(request, response, false);

		return res;
	}

	@Override
	public BaseResponse<?> submitPic(BaseRequest request) {
		mMethod = DESCoder.deCode(
				mContext,
				EfunResourceUtil.findStringIdByName(mContext,
						"epd_method_upload_img"));
		checkMethod(mMethod);

		Map<String, String> maps = request
				.buildPostParamsAfter6(PicShotSubmitRequest.class);
		// Posts to mImgUpLoadUrl, not mUrl, so this call follows whatever URL the
		// "epd_key_img_upload" key resolves to.
		String response = HttpRequest.post(mImgUpLoadUrl + mMethod, maps);

		PicShotSubmitResponse res = new PicShotSubmitResponse();
		res.setContext(mContext);
		res.pares(request, response, false);

		return res;
	}

	@Override
	public BaseResponse<?> gameInfos(BaseRequest request) {
		mMethod = DESCoder.deCode(mContext, EfunResourceUtil
				.findStringIdByName(mContext,  "epd_method_find_game_info"));
		checkMethod(mMethod);

		Map<String, String> maps = request.buildPostParamsAfter6(GameInfosRequest.class);
		// Posts to mGameUrl; floatControl is the only other method using that base.
		String response = HttpRequest.post(mGameUrl + mMethod, maps);

		GameInfosResponse res = new GameInfosResponse();
		res.setContext(mContext);
		res.pares(request, response, false);

		return res;
	}

	@Override
	public BaseResponse<?> CsAsk(BaseRequest request) {
		// Same sequence against mUrl for CsAskRequest and CsAskResponse.
		mMethod = DESCoder.deCode(mContext,  EfunResourceUtil
				.findStringIdByName(mContext,  "epd_method_cs_ask"));
		checkMethod(mMethod);

		Map<String, String> maps = request.buildPostParamsAfter6(CsAskRequest.class);
		String response = HttpRequest.post(mUrl + mMethod, maps);

		CsAskResponse res = new CsAskResponse();
		res.setContext(mContext);
		res.pares(request, response, false);

		return res;
	}

	@Override
	public BaseResponse<?> CsReplyDetail(BaseRequest request) {
		// Same sequence against mUrl for CsReplyDetailRequest and CsReplyDetailResponse.
		mMethod = DESCoder.deCode(mContext,  EfunResourceUtil
				.findStringIdByName(mContext,  "epd_method_cs_reply_detail"));
		checkMethod(mMethod);

		Map<String, String> maps = request.buildPostParamsAfter6(CsReplyDetailRequest.class);
		String response = HttpRequest.post(mUrl + mMethod, maps);

		CsReplyDetailResponse res = new CsReplyDetailResponse();
		res.setContext(mContext);
		res.pares(request, response, false);

		return res;
	}

	@Override
	public BaseResponse<?> CsReplyQuestion(BaseRequest request) {
		// Same sequence against mUrl for CsReplyQuestionRequest and CsReplyQuestionResponse.
		mMethod = DESCoder.deCode(mContext,  EfunResourceUtil
				.findStringIdByName(mContext,  "epd_method_cs_reply_question"));
		checkMethod(mMethod);

		Map<String, String> maps = request.buildPostParamsAfter6(CsReplyQuestionRequest.class);
		String response = HttpRequest.post(mUrl + mMethod, maps);

		CsReplyQuestionResponse res = new CsReplyQuestionResponse();
		res.setContext(mContext);
		res.pares(request, response, false);

		return res;
	}

	@Override
	public BaseResponse<?> giftGetGift(BaseRequest request) {
		mMethod = DESCoder.deCode(mContext,  EfunResourceUtil
				.findStringIdByName(mContext,  "epd_method_gift_get_gift"));
		checkMethod(mMethod);

		// Parameters come from GetGiftSerialRequest, and the reply is parsed by
		// GetGiftSerialResponse.
		Map<String, String> maps = request.buildPostParamsAfter6(GetGiftSerialRequest.class);
		String response = HttpRequest.post(mUrl + mMethod, maps);

		GetGiftSerialResponse res = new GetGiftSerialResponse();
		res.setContext(mContext);
		res.pares(request, response, false);

		return res;
	}

	@Override
	public BaseResponse<?> memberDetail(BaseRequest request) {
		// Same sequence against mUrl for MemberDetailRequest and MemberDetailResponse.
		mMethod = DESCoder.deCode(mContext,  EfunResourceUtil
				.findStringIdByName(mContext,  "epd_method_member_detail"));
		checkMethod(mMethod);

		Map<String, String> maps = request.buildPostParamsAfter6(MemberDetailRequest.class);
		String response = HttpRequest.post(mUrl + mMethod, maps);

		MemberDetailResponse res = new MemberDetailResponse();
		res.setContext(mContext);
		res.pares(request, response, false);

		return res;
	}

	@Override
	public BaseResponse<?> memberUpdate(BaseRequest request) {
		// Same sequence against mUrl for MemberUpdateRequest and MemberUpdateResponse.
		mMethod = DESCoder.deCode(mContext,  EfunResourceUtil
				.findStringIdByName(mContext,  "epd_method_member_update"));
		checkMethod(mMethod);

		Map<String, String> maps = request.buildPostParamsAfter6(MemberUpdateRequest.class);
		String response = HttpRequest.post(mUrl + mMethod, maps);

		MemberUpdateResponse res = new MemberUpdateResponse();
		res.setContext(mContext);
		res.pares(request, response, false);

		return res;
	}

	@Override
	public BaseResponse<?> memberGetGift(BaseRequest request) {
		// Same sequence against mUrl for MemberGetGiftRequest and MemberGetGiftResponse.
		mMethod = DESCoder.deCode(mContext,  EfunResourceUtil
				.findStringIdByName(mContext,  "epd_method_member_get_gift"));
		checkMethod(mMethod);

		Map<String, String> maps = request.buildPostParamsAfter6(MemberGetGiftRequest.class);
		String response = HttpRequest.post(mUrl + mMethod, maps);

		MemberGetGiftResponse res = new MemberGetGiftResponse();
		res.setContext(mContext);
		res.pares(request, response, false);

		return res;
	}

	@Override
	public BaseResponse<?> CsReplyDeleteQs(BaseRequest request) {
		// Same sequence against mUrl for CsReplyDeleteRequest and CsReplyDeleteResponse.
		mMethod = DESCoder.deCode(mContext, EfunResourceUtil
				.findStringIdByName(mContext,  "epd_method_cs_reply_delete"));
		checkMethod(mMethod);

		Map<String, String> maps = request.buildPostParamsAfter6(CsReplyDeleteRequest.class);
		String response = HttpRequest.post(mUrl + mMethod, maps);

		CsReplyDeleteResponse res = new CsReplyDeleteResponse();
		res.setContext(mContext);
		res.pares(request, response, false);

		return res;
	}

	@Override
	public BaseResponse<?> utilsList(BaseRequest request) {
		// Same sequence against mUrl for UtilsRequest and UtilsResponse.
		mMethod = DESCoder.deCode(mContext, EfunResourceUtil
				.findStringIdByName(mContext,  "epd_method_utils"));
		checkMethod(mMethod);

		Map<String, String> maps = request.buildPostParamsAfter6(UtilsRequest.class);
		String response = HttpRequest.post(mUrl + mMethod, maps);

		UtilsResponse res = new UtilsResponse();
		res.setContext(mContext);
		res.pares(request, response, false);

		return res;
	}

	@Override
	public BaseResponse<?> floatControl(BaseRequest request) {
		mMethod = DESCoder.deCode(mContext, EfunResourceUtil
				.findStringIdByName(mContext,  "epd_method_float_control"));
		checkMethod(mMethod);

		Map<String, String> maps = request.buildPostParamsAfter6(FloatingRequest.class);
		// Posts to mGameUrl rather than mUrl.
		String response = HttpRequest.post(mGameUrl + mMethod, maps);

		// The raw reply is stored in "common.db" under "INPAY" before parsing. The stored copy is
		// therefore written even if the parse step throws, and each call replaces whatever the
		// previous call stored under that name.
		EfunDatabase.saveSimpleInfo(mContext, "common.db",
				"INPAY", response);

		FloatingResponse res = new FloatingResponse();
		res.setContext(mContext);
		res.pares(request, response, false);

		return res;

	}

	@Override
	public BaseResponse<?> CsReplyCheckCounts(BaseRequest request) {
		// Same sequence against mUrl for CsReplyCountsRequest and CsReplyCountsResponse.
		mMethod = DESCoder.deCode(mContext, EfunResourceUtil
				.findStringIdByName(mContext,  "epd_method_cs_reply_check_counts"));
		checkMethod(mMethod);

		Map<String, String> maps = request.buildPostParamsAfter6(CsReplyCountsRequest.class);
		String response = HttpRequest.post(mUrl + mMethod, maps);

		CsReplyCountsResponse res = new CsReplyCountsResponse();
		res.setContext(mContext);
		res.pares(request, response, false);

		return res;
	}

	@Override
	public BaseResponse<?> platformNotice(BaseRequest request) {
		// Parameters are built for NoticesTasksRequest and parsed by NoticesTasksResponse, posting
		// to mUrl.
		mMethod = DESCoder.deCode(mContext, EfunResourceUtil
				.findStringIdByName(mContext,  "epd_method_platform_notices"));
		checkMethod(mMethod);

		Map<String, String> maps = request.buildPostParamsAfter6(NoticesTasksRequest.class);
		String response = HttpRequest.post(mUrl + mMethod, maps);

		NoticesTasksResponse res = new NoticesTasksResponse();
		res.setContext(mContext);
		res.pares(request, response, false);

		return res;
	}

	@Override
	public BaseResponse<?> memberGetReward(BaseRequest request) {
		// Same sequence against mUrl for MemberGetRewardRequest and MemberGetRewardResponse.
		mMethod = DESCoder.deCode(mContext, EfunResourceUtil
				.findStringIdByName(mContext,  "epd_method_member_get_reward"));
		checkMethod(mMethod);

		Map<String, String> maps = request.buildPostParamsAfter6(MemberGetRewardRequest.class);
		String response = HttpRequest.post(mUrl + mMethod, maps);

		MemberGetRewardResponse res = new MemberGetRewardResponse();
		res.setContext(mContext);
		res.pares(request, response, false);

		return res;
	}

	@Override
	public BaseResponse<?> actExtensionDownload(BaseRequest request) {
		mMethod = DESCoder.deCode(mContext, EfunResourceUtil
				.findStringIdByName(mContext,  "epd_method_notice_down_statis"));
		checkMethod(mMethod);

		Map<String, String> maps = request.buildPostParamsAfter6(ActivityExtensionDownloadRequest.class);
		// Posts to mFbUrl; this is the only method using that base.
		String response = HttpRequest.post(mFbUrl + mMethod, maps);

		ActivityExtensionDownloadResponse res = new ActivityExtensionDownloadResponse();
		res.setContext(mContext);
		res.pares(request, response, false);

		return res;
	}

	@Override
	public BaseResponse<?> actNoticesGetGift(BaseRequest request) {
		// Same sequence against mUrl, using the ActivityExtensionGift request and response pair.
		mMethod = DESCoder.deCode(mContext, EfunResourceUtil
				.findStringIdByName(mContext,  "epd_method_notice_get_gift"));
		checkMethod(mMethod);

		Map<String, String> maps = request.buildPostParamsAfter6(ActivityExtensionGiftRequest.class);
		String response = HttpRequest.post(mUrl + mMethod, maps);

		ActivityExtensionGiftResponse res = new ActivityExtensionGiftResponse();
		res.setContext(mContext);
		res.pares(request, response, false);

		return res;
	}

	@Override
	public BaseResponse<?> getPlatformConfigInfosOfText(BaseRequest request) {
		// Set only inside the guarded block, so any empty input leaves the method returning this
		// initial null.
		PlatformConfigInfosResponse res = null;
		// Unlike every other request method, this path is never passed to checkMethod, so it may
		// have any suffix. It is still decoded even when the guard below then skips the request.
		mMethod = DESCoder.deCode(mContext, EfunResourceUtil
				.findStringIdByName(mContext,  "epd_method_text_platform_config_infos"));

		// 缺少CDN地址、方法或区域前缀时返回null
		if(!EfunStringUtil.isEmpty(mCDNUrl) && !EfunStringUtil.isEmpty(mMethod)&&!EfunStringUtil.isEmpty(prefix)){
			// Reached only when mCDNUrl, mMethod and prefix are all non-empty. Because mCDNUrl is
			// set only when prefix was non-empty at construction, an empty prefix alone rules this
			// block out.
			Log.e("efun", "prefix:"+prefix);

			// Read with findStringByName as a plain resource string, not decoded through DESCoder
			// like the other resource values.
			String platformType = EfunResourceUtil.findStringByName(mContext, prefix+"_epd_path_platform_type");

			// A GET with no parameters; the request object only reaches the parser. With a CDN URL
			// C, platform type T and method M, the address is "Cpfconfig/TM", so C must end with a
			// separator and M must begin with one if the server expects them.
			String response = HttpRequest.get(mCDNUrl+ "pfconfig/" +platformType+ mMethod);
			Log.e("efun", "platformUrl:"+mCDNUrl+ "pfconfig/" +platformType+ mMethod);

			// The only response built from a GET, and the only one parsed with true as the third
			// argument.
			res = new PlatformConfigInfosResponse();
			res.setContext(mContext);
			res.pares(request, response, true);
		}
		// Callers must handle null, which this method returns whenever the guard above is not met.
		return res;
	}
}
