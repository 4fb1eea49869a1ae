/*
 * Parses a JSON response into a flat map of UI strings and a list of sku values. parse builds
 * fresh collections, reads a fixed set of keys from the nested sdk object through one private
 * setter per key, then collects the sku field of each object in the skus array. The getters return
 * the collections of the last parse and are null before any parse call.
 */
package com.talnora.os.bean;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**语言json 解析bean
 * 主要用于获取远程服务器上面的配置信息
 */
public class LanguageBean {
    //所有配置信息
    private HashMap<String, String> valueMaps;
    //支付信息有用到的商品sku
    private ArrayList<String> skusList; 

    /**
     * Every setter follows one pattern: the JSON key and the map key are the same string, and
     * optString yields "" for a missing key, so a response that omits button_facebook still leaves
     * button_facebook mapped to "".
     */
    private void setButton_facebook(JSONObject jsonObject) {
        valueMaps.put("button_facebook", jsonObject.optString("button_facebook"));
    }
    /**
     * Keys are stored verbatim, so callers must look them up with exactly these strings.
     */
    private void setButton_mac(JSONObject jsonObject) {
        valueMaps.put("button_mac", jsonObject.optString("button_mac"));
    }
    private void setButton_for_more_account(JSONObject jsonObject) {
        valueMaps.put("button_for_more_account", jsonObject.optString("button_for_more_account"));
    }
    private void setButton_login_btn(JSONObject jsonObject) {
        valueMaps.put("button_login_btn", jsonObject.optString("button_login_btn"));
    }
    /**
     * button_register_text_1 and button_register_text_2 are independent entries; neither falls
     * back to the other when empty.
     */
    private void setButton_register_text_1(JSONObject jsonObject) {
        valueMaps.put("button_register_text_1", jsonObject.optString("button_register_text_1"));
    }
    private void setButton_register_text_2(JSONObject jsonObject) {
        valueMaps.put("button_register_text_2", jsonObject.optString("button_register_text_2"));
    }
    /**
     * Each put overwrites any earlier value under the same key, but parse starts from a new map,
     * so nothing carries over from a previous response.
     */
    private void setButton_register_btn(JSONObject jsonObject) {
        valueMaps.put("button_register_btn", jsonObject.optString("button_register_btn"));
    }
    private void setButton_reset_pwd_btn(JSONObject jsonObject) {
        valueMaps.put("button_reset_pwd_btn", jsonObject.optString("button_reset_pwd_btn"));
    }
    private void setButton_retrieve_pwd_btn(JSONObject jsonObject) {
        valueMaps.put("button_retrieve_pwd_btn", jsonObject.optString("button_retrieve_pwd_btn"));
    }
    private void setButton_bind_account_btn(JSONObject jsonObject) {
        valueMaps.put("button_bind_account_btn", jsonObject.optString("button_bind_account_btn"));
    }
    private void setButton_bind_mac_btn(JSONObject jsonObject) {
        valueMaps.put("button_bind_mac_btn", jsonObject.optString("button_bind_mac_btn"));
    }
    private void setButton_bind_fb_btn(JSONObject jsonObject) {
        valueMaps.put("button_bind_fb_btn", jsonObject.optString("button_bind_fb_btn"));
    }
    /**
     * Title keys; like the button keys they are read from the sdk object, never from the top level
     * of the response.
     */
    private void setTitle_login(JSONObject jsonObject) {
        valueMaps.put("title_login", jsonObject.optString("title_login"));
    }
    private void setTitle_register(JSONObject jsonObject) {
        valueMaps.put("title_register", jsonObject.optString("title_register"));
    }
    private void setTitle_reset_pwd(JSONObject jsonObject) {
        valueMaps.put("title_reset_pwd", jsonObject.optString("title_reset_pwd"));
    }
    private void setTitle_retrieve_pwd(JSONObject jsonObject) {
        valueMaps.put("title_retrieve_pwd", jsonObject.optString("title_retrieve_pwd"));
    }
    private void setTitle_bind_account(JSONObject jsonObject) {
        valueMaps.put("title_bind_account", jsonObject.optString("title_bind_account"));
    }  
    /**
     * Hint keys, copied as is; no trimming or validation happens here, so an empty or blank value
     * reaches the map unchanged.
     */
    private void setHint_account(JSONObject jsonObject) {
        valueMaps.put("hint_account", jsonObject.optString("hint_account"));
    }
    private void setHint_password(JSONObject jsonObject) {
        valueMaps.put("hint_password", jsonObject.optString("hint_password"));
    }
    private void setHint_old_password(JSONObject jsonObject) {
        valueMaps.put("hint_old_password", jsonObject.optString("hint_old_password"));
    }
    private void setHint_cnew_password(JSONObject jsonObject) {
        valueMaps.put("hint_cnew_password", jsonObject.optString("hint_cnew_password"));
    }
    /**
     * To rename a key, change both string literals together; changing only the JSON one would
     * leave the map key set to "" for every response.
     */
    private void setHint_confirn_password(JSONObject jsonObject) {
        valueMaps.put("hint_confirn_password", jsonObject.optString("hint_confirn_password"));
    }
    private void setHint_email(JSONObject jsonObject) {
        valueMaps.put("hint_email", jsonObject.optString("hint_email"));
    }
    private void setHint_forget_email(JSONObject jsonObject) {
        valueMaps.put("hint_forget_email", jsonObject.optString("hint_forget_email"));
    }
    private void setHint_email_address(JSONObject jsonObject) {
        valueMaps.put("hint_email_address", jsonObject.optString("hint_email_address"));
    }
    private void setHint_new_password(JSONObject jsonObject) {
        valueMaps.put("hint_new_password", jsonObject.optString("hint_new_password"));
    }
    private void setHint_confirm_new_password(JSONObject jsonObject) {
        valueMaps.put("hint_confirm_new_password", jsonObject.optString("hint_confirm_new_password"));
    }  
    private void setProgress_msg(JSONObject jsonObject) {
        valueMaps.put("progress_msg", jsonObject.optString("progress_msg"));
    }
    private void setNotify_internet_time_out(JSONObject jsonObject) {
        valueMaps.put("notify_internet_time_out", jsonObject.optString("notify_internet_time_out"));
    }  
    /**
     * Keys with the toast_ prefix share the same map as every other group; the grouping exists
     * only in the method order, not in the stored data.
     */
    private void setToast_empty_account(JSONObject jsonObject) {
        valueMaps.put("toast_empty_account", jsonObject.optString("toast_empty_account"));
    }
    private void setToast_empty_password(JSONObject jsonObject) {
        valueMaps.put("toast_empty_password", jsonObject.optString("toast_empty_password"));
    }
    private void setToast_empty_confirm_password(JSONObject jsonObject) {
        valueMaps.put("toast_empty_confirm_password", jsonObject.optString("toast_empty_confirm_password"));
    }
    private void setToast_empty_old_password(JSONObject jsonObject) {
        valueMaps.put("toast_empty_old_password", jsonObject.optString("toast_empty_old_password"));
    }
    private void setToast_empty_new_password(JSONObject jsonObject) {
        valueMaps.put("toast_empty_new_password", jsonObject.optString("toast_empty_new_password"));
    }
    private void setToast_empty_confirm_new_password(JSONObject jsonObject) {
        valueMaps.put("toast_empty_confirm_new_password", jsonObject.optString("toast_empty_confirm_new_password"));
    }
    private void setToast_empty_email(JSONObject jsonObject) {
        valueMaps.put("toast_empty_email", jsonObject.optString("toast_empty_email"));
    }
    private void setToast_frond_behind_password_different(JSONObject jsonObject) {
        valueMaps.put("toast_frond_behind_password_different", jsonObject.optString("toast_frond_behind_password_different"));
    }
    private void setToast_login_format_error(JSONObject jsonObject) {
        valueMaps.put("toast_login_format_error", jsonObject.optString("toast_login_format_error"));
    }
    private void setToast_email_match(JSONObject jsonObject) {
        valueMaps.put("toast_email_match", jsonObject.optString("toast_email_match"));
    } 
    private void setToast_bind_facebook_user_other_account(JSONObject jsonObject) {
        valueMaps.put("toast_bind_facebook_user_other_account", jsonObject.optString("toast_bind_facebook_user_other_account"));
    }
    private void setToast_bind_facebook_user_this_account_title(JSONObject jsonObject) {
        valueMaps.put("toast_bind_facebook_user_this_account_title", jsonObject.optString("toast_bind_facebook_user_this_account_title"));
    }   
    /**
     * The efunGoogle keys use camel case unlike the others; they go into the same map and are
     * looked up by these exact strings.
     */
    private void setEfunGoogleServerError(JSONObject jsonObject) {
        valueMaps.put("efunGoogleServerError", jsonObject.optString("efunGoogleServerError"));
    }
    private void setEfunGoogleBuyFailError(JSONObject jsonObject) {
        valueMaps.put("efunGoogleBuyFailError", jsonObject.optString("efunGoogleBuyFailError"));
    }
    private void setEfunGoogleStoreError(JSONObject jsonObject) {
        valueMaps.put("efunGoogleStoreError", jsonObject.optString("efunGoogleStoreError"));
    }
    private void setEfunGooglePlaySelectNothing(JSONObject jsonObject) {
        valueMaps.put("efunGooglePlaySelectNothing", jsonObject.optString("efunGooglePlaySelectNothing"));
    }                 
    //邀请设置信息
    private void setEfun_invite_message(JSONObject jsonObject) {
        valueMaps.put("efun_invite_message", jsonObject.optString("efun_invite_message"));
    }
    /**
     * Stored under the plain key facebook, separate from button_facebook; the two entries do not
     * share a value.
     */
    private void setFacebook(JSONObject jsonObject) {
        valueMaps.put("facebook", jsonObject.optString("facebook"));
    }
    private void setEfun_invite_fans(JSONObject jsonObject) {
        valueMaps.put("efun_invite_fans", jsonObject.optString("efun_invite_fans"));
    }
    private void setEfun_invite_prize(JSONObject jsonObject) {
        valueMaps.put("efun_invite_prize", jsonObject.optString("efun_invite_prize"));
    }
    private void setEfun_invite_prize_1(JSONObject jsonObject) {
        valueMaps.put("efun_invite_prize_1", jsonObject.optString("efun_invite_prize_1"));
    }
    private void setEfun_invite_check(JSONObject jsonObject) {
        valueMaps.put("efun_invite_check", jsonObject.optString("efun_invite_check"));
    }
    private void setEfun_invite_friendlist(JSONObject jsonObject) {
        valueMaps.put("efun_invite_friendlist", jsonObject.optString("efun_invite_friendlist"));
    }
    /**
     * Stored as text like every other entry; optString turns a numeric JSON value into its decimal
     * string, so a caller that needs a number must parse it back.
     */
    private void setEfun_invited_count(JSONObject jsonObject) {
        valueMaps.put("efun_invited_count", jsonObject.optString("efun_invited_count"));
    }
    private void setEfun_invite_send_request(JSONObject jsonObject) {
        valueMaps.put("efun_invite_send_request", jsonObject.optString("efun_invite_send_request"));
    }
    private void setEfun_invite_condition(JSONObject jsonObject) {
        valueMaps.put("efun_invite_condition", jsonObject.optString("efun_invite_condition"));
    }
    private void setEfun_invite_reward(JSONObject jsonObject) {
        valueMaps.put("efun_invite_reward", jsonObject.optString("efun_invite_reward"));
    }
    private void setEfun_invite_title(JSONObject jsonObject) {
        valueMaps.put("efun_invite_title", jsonObject.optString("efun_invite_title"));
    }
    private void setEfun_over50_notic(JSONObject jsonObject) {
        valueMaps.put("efun_over50_notic", jsonObject.optString("efun_over50_notic"));
    }
    /**
     * The two cycletimes keys are separate entries; each gets its own value, or "" when absent.
     */
    private void setEfun_over_cycletimes_notic1(JSONObject jsonObject) {
        valueMaps.put("efun_over_cycletimes_notic1", jsonObject.optString("efun_over_cycletimes_notic1"));
    }
    private void setEfun_over_cycletimes_notic2(JSONObject jsonObject) {
        valueMaps.put("efun_over_cycletimes_notic2", jsonObject.optString("efun_over_cycletimes_notic2"));
    }
    private void setEfun_fb_canceled(JSONObject jsonObject) {
        valueMaps.put("efun_fb_canceled", jsonObject.optString("efun_fb_canceled"));
    }
    private void setEfun_fb_error(JSONObject jsonObject) {
        valueMaps.put("efun_fb_error", jsonObject.optString("efun_fb_error"));
    }
    private void setEfun_repeat_notic(JSONObject jsonObject) {
        valueMaps.put("efun_repeat_notic", jsonObject.optString("efun_repeat_notic"));
    }
    private void setEfun_nofriend_notic(JSONObject jsonObject) {
        valueMaps.put("efun_nofriend_notic", jsonObject.optString("efun_nofriend_notic"));
    }
    private void setEfun_invite_fail(JSONObject jsonObject) {
        valueMaps.put("efun_invite_fail", jsonObject.optString("efun_invite_fail"));
    }
    /**
     * The key keeps its uppercase FB; HashMap lookups are case-sensitive, so efun_fb_login_fail
     * would not find this entry.
     */
    private void setEfun_FB_login_fail(JSONObject jsonObject) {
        valueMaps.put("efun_FB_login_fail", jsonObject.optString("efun_FB_login_fail"));
    }
    private void setEfun_loading_friendlist(JSONObject jsonObject) {
        valueMaps.put("efun_loading_friendlist", jsonObject.optString("efun_loading_friendlist"));
    }
    private void setEfun_not_select_notic(JSONObject jsonObject) {
        valueMaps.put("efun_not_select_notic", jsonObject.optString("efun_not_select_notic"));
    }
    private void setEfun_invite_success(JSONObject jsonObject) {
        valueMaps.put("efun_invite_success", jsonObject.optString("efun_invite_success"));
    }
    private void setEfun_reward_success(JSONObject jsonObject) {
        valueMaps.put("efun_reward_success", jsonObject.optString("efun_reward_success"));
    }
    private void setEfun_reward_fail(JSONObject jsonObject) {
        valueMaps.put("efun_reward_fail", jsonObject.optString("efun_reward_fail"));
    }
    /**
     * Last setter in the fixed set; a key added to the response has no effect until it gets a
     * setter here and a call in parse.
     */
    private void setEfun_reward_condition_not_reach(JSONObject jsonObject) {
        valueMaps.put("efun_reward_condition_not_reach", jsonObject.optString("efun_reward_condition_not_reach"));
    }
    //邀请设置信息end
    public HashMap<String, String> getValueMaps() {
        // Returns the map built by the last parse itself, so changes made through it are visible
        // to later callers; null before parse runs.
        return valueMaps;
    }


    /**
     * Same instance that parse filled, in array order; empty when the response had no skus array,
     * null before parse.
     */
    public ArrayList<String> getSkusList() {
        return skusList;
    }

    /**
     * Leaves both collections null; parse must be called before the getters return anything.
     */
    public LanguageBean() {
        super();
    }

    /**
     * Returns this, so a caller can write new LanguageBean().parse(text). Throws JSONException
     * when the text is not a JSON object or a skus element is not an object. Example:
     * {"sdk":{"title_login":"Sign in"},"skus":[{"sku":"a"},{}]} gives title_login mapped to "Sign
     * in", every other fixed key mapped to "", and skusList ["a", ""].
     */
    public LanguageBean parse(String response) throws JSONException {
        // Fresh collections are assigned before the text is parsed, so a call that throws still
        // leaves the earlier results replaced by these collections, empty or partly filled.
        valueMaps = new HashMap<String, String>();
        skusList = new ArrayList<String>();
        JSONObject base = new JSONObject(response);
        // optJSONObject gives null when sdk is missing or not an object, and the setters call
        // optString on it directly, so a usable response must carry an sdk object.
        JSONObject sdkjson=base.optJSONObject("sdk");
        setButton_facebook(sdkjson);
        setButton_mac(sdkjson);
        setButton_for_more_account(sdkjson);
        setButton_login_btn(sdkjson);
        setButton_register_text_1(sdkjson);
        setButton_register_text_2(sdkjson);
        setButton_register_btn(sdkjson);
        setButton_reset_pwd_btn(sdkjson);
        setButton_retrieve_pwd_btn(sdkjson);
        setButton_bind_account_btn(sdkjson);
        setButton_bind_mac_btn(sdkjson);
        setButton_bind_fb_btn(sdkjson);
        setTitle_login(sdkjson);
        setTitle_register(sdkjson);
        setTitle_reset_pwd(sdkjson);
        setTitle_retrieve_pwd(sdkjson);
        setTitle_bind_account(sdkjson);
        setHint_account(sdkjson);
        setHint_password(sdkjson);
        setHint_old_password(sdkjson);
        setHint_cnew_password(sdkjson);
        setHint_confirn_password(sdkjson);
        setHint_email(sdkjson);
        setHint_forget_email(sdkjson);
        setHint_email_address(sdkjson);
        setHint_new_password(sdkjson);
        setHint_confirm_new_password(sdkjson);
        setProgress_msg(sdkjson);
        setNotify_internet_time_out(sdkjson);
        setToast_empty_account(sdkjson);
        setToast_empty_password(sdkjson);
        setToast_empty_confirm_password(sdkjson);
        setToast_empty_old_password(sdkjson);
        setToast_empty_new_password(sdkjson);
        setToast_empty_confirm_new_password(sdkjson);
        setToast_empty_email(sdkjson);
        setToast_frond_behind_password_different(sdkjson);
        setToast_login_format_error(sdkjson);
        setToast_email_match(sdkjson);
        setToast_bind_facebook_user_other_account(sdkjson);
        setToast_bind_facebook_user_this_account_title(sdkjson);
        setEfunGoogleServerError(sdkjson);
        setEfunGoogleBuyFailError(sdkjson);
        setEfunGoogleStoreError(sdkjson);
        setEfunGooglePlaySelectNothing(sdkjson);
        //邀请内容
        setEfun_invite_message(sdkjson);
        setFacebook(sdkjson);
        setEfun_invite_fans(sdkjson);
        setEfun_invite_prize(sdkjson);
        setEfun_invite_prize_1(sdkjson);
        setEfun_invite_check(sdkjson);
        setEfun_invite_friendlist(sdkjson);
        setEfun_invited_count(sdkjson);
        setEfun_invite_send_request(sdkjson);
        setEfun_invite_condition(sdkjson);
        setEfun_invite_reward(sdkjson);
        setEfun_invite_title(sdkjson);
        setEfun_over50_notic(sdkjson);
        setEfun_over_cycletimes_notic1(sdkjson);
        setEfun_over_cycletimes_notic2(sdkjson);
        setEfun_fb_canceled(sdkjson);
        setEfun_fb_error(sdkjson);
        setEfun_repeat_notic(sdkjson);
        setEfun_nofriend_notic(sdkjson);
        setEfun_invite_fail(sdkjson);
        setEfun_FB_login_fail(sdkjson);
        setEfun_loading_friendlist(sdkjson);
        setEfun_not_select_notic(sdkjson);
        setEfun_invite_success(sdkjson);
        setEfun_reward_success(sdkjson);
        setEfun_reward_fail(sdkjson);
        setEfun_reward_condition_not_reach(sdkjson);
        //结束 邀请内容
        JSONArray skusarray=base.optJSONArray("skus");
        // The null check in the condition makes a missing or non-array skus value, for which
        // optJSONArray returns null, yield an empty list instead of failing.
        for(int i=0;skusarray!=null&&i<skusarray.length();i++){
        	// getJSONObject throws JSONException if an element is not an object, which ends parse
        	// with skusList holding only the earlier elements.
        	JSONObject jobj=skusarray.getJSONObject(i);
        	// An object without sku adds "" rather than being skipped, so on success the list has
        	// one entry per array element.
        	skusList.add(jobj.optString("sku"));
        }
        return this;
    }
}
