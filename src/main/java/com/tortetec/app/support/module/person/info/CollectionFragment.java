/*
 * Shows and edits a member's profile (sex, area, occupation, birthday, favourite games, email) and
 * drives a reward flow around it. create wires the views and listeners, then starts a chain of
 * requests. The options request (type 7) fills the area, occupation and game lists, and only after
 * it succeeds is the detail request (type 61) sent, so that stored keys can be turned into labels.
 * onSuccess dispatches on the request type and keeps three things in step: the field strings, an
 * MD5 snapshot of them, and the view/edit flag collectionStatus. Saving sends an update (type 62)
 * only when the fields' digest differs from the snapshot, and a successful update may also request
 * points (type 64); the receive button requests a gift (type 63).
 */
package com.tortetec.app.support.module.person.info;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.tortetec.app.entrance.PlatformManager;
import com.tortetec.app.support.constant.PlatformConfig;
import com.tortetec.app.support.fragment.OptionalDoorFragment;
import com.tortetec.app.support.utils.CommonUtil;
import com.tortetec.app.support.utils.DialogUtil;
import com.tortetec.app.support.utils.Transfer;
import com.tortetec.app.support.widget.gadget.button.ArrowButton;
import com.tortetec.app.support.widget.material.MaterialEditText;
import com.tortetec.app.support.widget.material.MaterialRadioButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Pattern;

import librarys.entity.member.Member;
import librarys.entity.person.GetRewardResult;
import librarys.entity.person.ItemInfo;
import librarys.entity.person.MemberInfo;
import librarys.entity.person.UtilsResult;
import librarys.http.request.MemberDetailRequest;
import librarys.http.request.MemberGetGiftRequest;
import librarys.http.request.MemberGetRewardRequest;
import librarys.http.request.MemberUpdateRequest;
import librarys.http.request.UtilsRequest;
import librarys.http.response.BaseResponse;
import librarys.http.response.MemberDetailResponse;
import librarys.http.response.MemberGetGiftResponse;
import librarys.http.response.MemberGetRewardResponse;
import librarys.http.response.MemberUpdateResponse;
import librarys.http.response.UtilsResponse;
import librarys.utils.Screen;
import librarys.utils.TimeFormat;
import librarys.utils.ToastUtils;
import librarys.utils.TrackingUtils;

public class CollectionFragment extends OptionalDoorFragment {

    /**
     * Profile from the latest detail or update response; it is null until the detail response
     * arrives, and the save, birthday and status code all read it.
     */
    private MemberInfo memberInfo;
    //信息库微信
    private String weChatStr = "";
    //信息库line
    private String lineStr = "";
    //信息库电话
    private String phoneStr = "";
    //信息库性别
    private String sexStr = "";
    //信息库地区
    private String areaStr = "";
    //信息库地址
    private String addressStr = "";
    //信息库职业
    private String occupationStr = "";
    //信息库Eamil
    private String emailStr = "";
    //信息库生日
    private String birthStr = "";
    //信息库喜欢的游戏
    private String favouriteGameStr = "";
    //信息收集是否可编辑
    private boolean collectionStatus;
    //email控件是否已锁定
    private boolean emailETChangeStatus = false;
    private boolean verifyStatus;
    //信息摘要md5
    private String collectionMD5;
    /**
     * Sex codes exchanged with the server; sexStr starts at SEX_BOY in create, and the radio
     * listener only ever writes one of these two.
     */
    private static final String SEX_BOY = "1";
    private static final String SEX_GIRL = "0";
    /**
     * Option lists from the type-7 response. Each ItemInfo has a key, which is stored and sent,
     * and a value, which is shown. A list stays null if the response omits it, and then its picker
     * does nothing on click.
     */
    private ArrayList<ItemInfo> areaArray;
    private ArrayList<ItemInfo> occupationArray;
    private ArrayList<ItemInfo> favouriteGameArray;
    //保存后是否可领取奖励
    private boolean canGetReward = false;
    /**
     * Each picker row pairs a clickable layout with a TextView showing the chosen label, while the
     * matching *Str field holds the key that is actually sent.
     */
    private TextView areaText, occupationText, birthTV, favouriteGameText, modifyCollection, receive;
    private ArrowButton areaArrow, occupationArrow, birthArrow, favouriteGameArrow;
    private MaterialRadioButton boyRadio, girlRadio;
    private RadioGroup sexRadio;
    private LinearLayout areaLayout, occupationLayout, birthdayLayout, favouriteGameLayout;
    private String[] areaParams;
    private String[] occupationParams;
    private String[] favoutiteGameParams;
    private MaterialEditText emailEidt;
    /**
     * Held in fields so the selection callbacks can dismiss the same dialog that opened them.
     */
    private Dialog areaDialog, occupationDialog, favoutiteGameDialog;
    /**
     * Shared by the birthday click handler and the date callback: it is set to a start date before
     * the picker opens, then to the picked date when the user confirms.
     */
    private Calendar calendar = Calendar.getInstance();
    private FrameLayout container;

    /**
     * Returns the container layout, which create assigns before calling super.create.
     */
    @Override
    public ViewGroup[] needDoorViews() {
        return new ViewGroup[]{container};
    }

    @Override
    public int[] needDoorTaskId() {
        // 61 is the same type that createDetailRequest sets on the detail request.
        return new int[]{61};
    }

    @Override
    protected int LayoutId() {
        // Layout resolved by name at runtime through EfunResourceUtil, as are all view, string and
        // colour ids in this class.
        return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fragment_person_info");
    }


    @Override
    protected void create(final View root, Bundle arguments) {
        // Looked up before super.create, so needDoorViews already returns this layout during and
        // after that call.
        container = (FrameLayout) root.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "container"));
        super.create(root, arguments);
        root.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Transfer.finishFragment(getActivity());
            }
        });
        receive = (TextView) root.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "receive"));
        sexRadio = (RadioGroup) root.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "redio_sex"));
        boyRadio = (MaterialRadioButton) root.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "radio_button_1"));
        girlRadio = (MaterialRadioButton) root.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "radio_button_2"));
        areaLayout = (LinearLayout) root.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "area_layout"));
        occupationLayout = (LinearLayout) root.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "occupation_layout"));
        areaText = (TextView) root.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "area"));
        occupationText = (TextView) root.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "occupation"));
        birthdayLayout = (LinearLayout) root.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "birthday_layout"));
        favouriteGameLayout = (LinearLayout) root.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "like_game_layout"));
        birthTV = (TextView) birthdayLayout.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "birthday"));
        favouriteGameText = (TextView) root.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "like_game"));
        areaArrow = (ArrowButton) root.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "arrow_area"));
        occupationArrow = (ArrowButton) root.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "arrow_occupation"));
        birthArrow = (ArrowButton) root.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "arrow_birthday"));
        favouriteGameArrow = (ArrowButton) root.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "arrow_like_game"));
        // The four arrow buttons get the same text size and the same colour, with 180 passed as
        // the second style argument.
        areaArrow.setTextSize(Screen.countTextSize(getActivity(), 3f));
        areaArrow.setArrowStyle(getResources().getColor(EfunResourceUtil.findColorIdByName(getActivity(), "epd_blue_darker_light")), 180);
        occupationArrow.setTextSize(Screen.countTextSize(getActivity(), 3f));
        occupationArrow.setArrowStyle(getResources().getColor(EfunResourceUtil.findColorIdByName(getActivity(), "epd_blue_darker_light")), 180);
        birthArrow.setTextSize(Screen.countTextSize(getActivity(), 3f));
        birthArrow.setArrowStyle(getResources().getColor(EfunResourceUtil.findColorIdByName(getActivity(), "epd_blue_darker_light")), 180);
        favouriteGameArrow.setTextSize(Screen.countTextSize(getActivity(), 3f));
        favouriteGameArrow.setArrowStyle(getResources().getColor(EfunResourceUtil.findColorIdByName(getActivity(), "epd_blue_darker_light")), 180);
        modifyCollection = (TextView) root.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "save"));
        emailEidt = (MaterialEditText) root.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "email"));
        // The save button doubles as an edit toggle. In view mode (collectionStatus true) a tap
        // only unlocks the inputs and relabels the button as save. In edit mode a tap validates
        // the form and saves it.
        modifyCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (collectionStatus) {
                    TrackingUtils.track("个人中心", "编辑", getMember().getGameCode());
                    collectionStatus = false;
                    modifyCollection.setText(EfunResourceUtil.findStringIdByName(getActivity(), "epd_save"));
                    setCollectionButtonEnable(true);
                    return;
                }
                // Area, occupation, birthday and favourite games are required and are checked in
                // this order; the first empty one shows its toast and stops the save.
                if (TextUtils.isEmpty(areaStr)) {
                    ToastUtils.toast(getActivity(), EfunResourceUtil.findStringByName(getActivity(), "epd_collect_empty_area"));
                    return;
                }
                if (TextUtils.isEmpty(occupationStr)) {
                    ToastUtils.toast(getActivity(), EfunResourceUtil.findStringByName(getActivity(), "epd_collect_empty_occupation"));
                    return;
                }
                if (TextUtils.isEmpty(birthStr)) {
                    ToastUtils.toast(getActivity(), EfunResourceUtil.findStringByName(getActivity(), "epd_collect_toast_empty_birth"));
                    return;
                }
                if (TextUtils.isEmpty(favouriteGameStr)) {
                    ToastUtils.toast(getActivity(), EfunResourceUtil.findStringByName(getActivity(), "epd_collect_error_like_game"));
                    return;
                }
                // Email is read from the input at save time, unlike the other fields, which the
                // pickers set. Its format is checked only when it is non-empty and differs from
                // the email on file, so a blank or unchanged email passes.
                emailStr = emailEidt.getText().toString().trim();
                if (!EfunStringUtil.isEmpty(emailStr) && !emailStr.equals(memberInfo.getEmail())) {
                    if (!EfunStringUtil.email(emailStr)) {
                        ToastUtils.toast(getActivity(), EfunResourceUtil.findStringByName(getActivity(), "epd_cs_error_email"));
                        return;
                    }
                }
                // Digest of all ten fields joined without separators, built the same way as the
                // snapshot taken after the detail and update responses. Matching digests mean
                // nothing changed, so the form goes back to view mode with a toast instead of
                // sending a request.
                String compareMD5 = EfunStringUtil.toMd5(weChatStr + lineStr + phoneStr + sexStr + areaStr + addressStr + occupationStr + birthStr + favouriteGameStr + emailStr, false);
                if (compareMD5.equals(collectionMD5)) {
                    modifyCollection.setText(EfunResourceUtil.findStringIdByName(getActivity(), "epd_modify"));
                    collectionStatus = true;
                    setCollectionButtonEnable(false);
                    ToastUtils.toast(getActivity(), EfunResourceUtil.findStringByName(getActivity(), "epd_notification_modify_nothing"));
                } else {
                    TrackingUtils.track("个人中心", "保存", getMember().getGameCode());
                    // collectionStatus stays false here; the type-62 response switches it through
                    // changeButtonStatus.
                    requestDataWithDoor(createUpdateRequest());
                }
            }
        });
        // Default before any response arrives; the detail handler also falls back to SEX_BOY when
        // the server value is empty.
        sexStr = SEX_BOY;
        sexRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the second radio button counts as SEX_BOY.
                if (checkedId == EfunResourceUtil.findViewIdByName(getActivity(), "radio_button_2")) {
                    sexStr = SEX_GIRL;
                } else {
                    sexStr = SEX_BOY;
                }
            }
        });
        areaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Labels are rebuilt from areaArray on each click, so a list position indexes
                // areaArray and areaParams alike. A selection stores the item's key in areaStr and
                // shows its value.
                if (areaArray != null) {
                    areaParams = new String[areaArray.size()];
                    for (int i = 0; i < areaArray.size(); i++) {
                        areaParams[i] = areaArray.get(i).getValue();
                    }
                    areaDialog = DialogUtil.paramListDialog(areaParams, getActivity(), EfunResourceUtil.findColorIdByName(getActivity(), "epd_blue_darker_1"), EfunResourceUtil.findColorIdByName(getActivity(), "epd_blue_darker_low"), -1, new DialogUtil.OnDialogSelect() {
                        @Override
                        public void onSelect(int position) {
                            areaDialog.dismiss();
                            areaStr = areaArray.get(position).getKey();
                            areaText.setText(areaParams[position]);
                        }
                    });
                }
            }
        });
        occupationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the area picker, applied to occupations.
                if (occupationArray != null) {
                    occupationParams = new String[occupationArray.size()];
                    for (int i = 0; i < occupationArray.size(); i++) {
                        occupationParams[i] = occupationArray.get(i).getValue();
                    }
                    occupationDialog = DialogUtil.paramListDialog(occupationParams, getActivity(), EfunResourceUtil.findColorIdByName(getActivity(), "epd_blue_darker_1"), EfunResourceUtil.findColorIdByName(getActivity(), "epd_blue_darker_low"), -1, new DialogUtil.OnDialogSelect() {
                        @Override
                        public void onSelect(int position) {
                            occupationDialog.dismiss();
                            occupationStr = occupationArray.get(position).getKey();
                            occupationText.setText(occupationParams[position]);
                        }
                    });
                }
            }
        });
        favouriteGameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (favouriteGameArray != null) {
                    favoutiteGameParams = new String[favouriteGameArray.size()];
                    for (int i = 0; i < favouriteGameArray.size(); i++) {
                        favoutiteGameParams[i] = favouriteGameArray.get(i).getValue();
                    }
                    // The multi-check dialog opens with the keys split from favouriteGameStr
                    // pre-checked; transString gives null for an empty string.
                    favoutiteGameDialog = DialogUtil.paramListMultiCheckDialog(getActivity(),
                            favouriteGameArray, transString(favouriteGameStr),
                            new DialogUtil.OnMultiDialogSelect() {
                                @Override
                                public void onSelect(ArrayList<String> keysList) {
                                    // Zero or more than three selections show the error toast and
                                    // leave the dialog open; only one to three selections are
                                    // accepted.
                                    if (keysList.size() == 0) {
                                        ToastUtils.toast(getActivity(), EfunResourceUtil.findStringByName(getActivity(), "epd_collect_error_like_game"));
                                    } else if (keysList.size() > 3) {
                                        ToastUtils.toast(getActivity(), EfunResourceUtil.findStringByName(getActivity(), "epd_collect_error_like_game"));
                                    } else {
                                        favoutiteGameDialog.dismiss();
                                        // Keys and labels are joined with commas in the order of
                                        // keysList. For example, keys ["2","5"] with values "RPG"
                                        // and "Card" give favouriteGameStr "2,5" and the label
                                        // "RPG,Card". A key with no matching item is added to the
                                        // keys but adds no label.
                                        String keys = "";
                                        String gameTypes = "";
                                        for (int i = 0; i < keysList.size(); i++) {
                                            if (keys.equals("")) {
                                                keys = keysList.get(i);
                                            } else {
                                                keys += "," + keysList.get(i);
                                            }
                                            for (int j = 0; j < favouriteGameArray.size(); j++) {
                                                if (keysList.get(i).equals(favouriteGameArray.get(j).getKey())) {
                                                    if (gameTypes.equals("")) {
                                                        gameTypes = favouriteGameArray.get(j).getValue();
                                                    } else {
                                                        gameTypes += "," + favouriteGameArray.get(j).getValue();
                                                    }
                                                }
                                            }
                                        }
                                        favouriteGameStr = keys;
                                        favouriteGameText.setText(gameTypes);
                                    }
                                }
                            });
                }
            }
        });
        birthdayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picker start date. If nothing has been picked yet and the server has a birthday,
                // the millisecond value is parsed, formatted as yyyy-MM-dd and kept in birthStr.
                // Otherwise an earlier pick is used. With neither, it starts at 1 January 1970,
                // since Calendar month 0 is January.
                String birthStrs = memberInfo.getBirthday();
                if (birthStrs != null && (!"".equals(birthStrs)) && !"null".equals(birthStrs) && birthStr.equals("")) {
                    birthStr = TimeFormat.long2Date(Long.parseLong(birthStrs), "yyyy-MM-dd");
                    calendar = TimeFormat.getCalendarByInintData(birthStr);
                } else if (!birthStr.equals("")) {
                    calendar = TimeFormat.getCalendarByInintData(birthStr);
                } else {
                    calendar.set(1970, 0, 1);
                }
                DatePickerDialog datePicker = new DatePickerDialog(getActivity(), EfunResourceUtil.findStyleIdByName(getActivity(), "dateDialog"), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker's monthOfYear is zero-based, as Calendar's is, so it passes
                        // straight through. birthStr keeps the yyyy-MM-dd form that the update
                        // request sends.
                        calendar.set(year, monthOfYear, dayOfMonth);
                        birthStr = TimeFormat.long2Date(calendar.getTimeInMillis(), "yyyy-MM-dd");
                        birthTV.setText(birthStr);
                        Log.i("efun", "birthday:" + birthStr);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePicker.show();
            }
        });
        receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends a gift request; the button is shown only in the not-yet-awarded,
                // finished state set by changeButtonStatus.
                TrackingUtils.track("个人中心", "领取", getMember().getGameCode());
                requestDataWithDoor(createGetGiftRequest());
            }
        });
        // Starts the load chain with the options request; the detail request is sent only from the
        // type-7 success branch.
        requestData(createUtils());
    }

    /**
     * Splits on commas and returns null, not an empty array, for "". Pattern.split drops trailing
     * empty strings, so "3,5" gives ["3","5"] and "," gives an empty array. str must not be null.
     */
    private String[] transString(String str) {
        String[] ss = null;
        if (!str.equals("")) {
            String pattern = ",";
            Pattern pat = Pattern.compile(pattern);
            ss = pat.split(str);
        }
        return ss;
    }

    @Override
    public int[] controllRequest() {
        // 62 is the type set on the update request by createUpdateRequest.
        return new int[]{62};
    }

    @Override
    public void onSuccess(int requestType, BaseResponse<?> response) {
        super.onSuccess(requestType, response);
        // Each branch casts the response to the class that matches its request type; a code of
        // "1000" counts as success in every branch.
        if (requestType == 61) {
            MemberDetailResponse responses = (MemberDetailResponse) response;
            if (responses.getData().getCode().equals("1000")) {
                memberInfo = responses.getData().getMemberInfo();
                if (memberInfo != null) {
                    changeButtonStatus(false);
                    // Server values that are empty or the text "null" are skipped, so the field
                    // keeps its previous value. WeChat, line, phone and address have no inputs
                    // here; they are kept only to be resent on update and included in the digest.
                    if (!TextUtils.isEmpty(memberInfo.getWechat()) && !memberInfo.getWechat().equals("null")) {
                        weChatStr = memberInfo.getWechat();
                    }
                    if (!TextUtils.isEmpty(memberInfo.getLine()) && !memberInfo.getLine().equals("null")) {
                        lineStr = memberInfo.getLine();
                    }
                    if (!TextUtils.isEmpty(memberInfo.getPhone()) && !memberInfo.getPhone().equals("null")) {
                        phoneStr = memberInfo.getPhone();
                    }
                    // "1" or "0" checks the matching radio, whose listener writes the same code
                    // back into sexStr. Any other non-empty value stays in sexStr, and this code
                    // checks neither radio.
                    if (!TextUtils.isEmpty(memberInfo.getSex()) && !memberInfo.getSex().equals("null")) {
                        sexStr = memberInfo.getSex();
                        if (sexStr.equals(SEX_BOY)) {
                            sexRadio.check(EfunResourceUtil.findViewIdByName(getActivity(), "radio_button_1"));
                        } else if (sexStr.equals(SEX_GIRL)) {
                            sexRadio.check(EfunResourceUtil.findViewIdByName(getActivity(), "radio_button_2"));
                        }
                    } else {
                        sexStr = SEX_BOY;
                        sexRadio.check(EfunResourceUtil.findViewIdByName(getActivity(), "radio_button_1"));
                    }
                    // The birthday arrives as a millisecond timestamp string and is shown as
                    // yyyy-MM-dd. canGetReward is true when no birthday is on file, and the
                    // favourite-games check below can also set it to true.
                    if (!TextUtils.isEmpty(memberInfo.getBirthday()) && !memberInfo.getBirthday().equals("null")) {
                        String birthStrs = memberInfo.getBirthday();
                        birthStr = TimeFormat.long2Date(Long.parseLong(birthStrs), "yyyy-MM-dd");
                        birthTV.setText(birthStr);
                        canGetReward = false;
                    } else {
                        //生日为null时可获得奖励
                        canGetReward = true;
                    }
                    // Worked cases: "2,5" gives two keys, so labels are shown and canGetReward
                    // keeps the birthday result. "," splits to zero keys and "1,2,3,4" to four
                    // keys, and both set canGetReward to true. An empty or "null" value skips this
                    // block.
                    if (!TextUtils.isEmpty(memberInfo.getFavoriteGames()) && !memberInfo.getFavoriteGames().equals(("null"))) {
                        favouriteGameStr = memberInfo.getFavoriteGames();
                        String keys[] = transString(favouriteGameStr);
                        if (keys != null) {
                            if (keys.length == 0) {
                                EfunLogUtil.logI("favouriteGame number is zero!");
                                //喜欢游戏为空时可获得奖励
                                canGetReward = true;
                            } else if (keys.length <= 3) {
                                String gameTypes = "";
                                for (int i = 0; i < keys.length; i++) {
                                    // When favouriteGameArray is null the lookup is skipped, and
                                    // the label is set to an empty string.
                                    for (int j = 0; favouriteGameArray != null && j < favouriteGameArray.size(); j++) {
                                        if (keys[i].equals(favouriteGameArray.get(j).getKey())) {
                                            if (gameTypes.equals("")) {
                                                gameTypes = favouriteGameArray.get(j).getValue();
                                            } else {
                                                gameTypes += "," + favouriteGameArray.get(j).getValue();
                                            }
                                        }
                                    }
                                }
                                favouriteGameText.setText(gameTypes);
                                //喜欢游戏不为空且不超过3个时是否可获得奖励由生日决定
                            } else {
                                EfunLogUtil.logI("favouriteGame number is over three!");
                                //喜欢游戏超过三个时可获得奖励
                                canGetReward = true;
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(memberInfo.getAddress()) && !memberInfo.getAddress().equals("null")) {
                        addressStr = memberInfo.getAddress();
                    }
                    // The stored area key is matched against areaArray to show its label; the
                    // first match wins, and no match leaves the text as it was. Occupation below
                    // follows the same steps.
                    if (!TextUtils.isEmpty(memberInfo.getArea()) && !memberInfo.getArea().equals("null")) {
                        areaStr = memberInfo.getArea();
                        for (int i = 0; areaArray != null && i < areaArray.size(); i++) {
                            if (areaArray.get(i).getKey().equals(areaStr)) {
                                areaText.setText(areaArray.get(i).getValue());
                                break;
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(memberInfo.getProfession()) && !memberInfo.getProfession().equals("null")) {
                        occupationStr = memberInfo.getProfession();
                        for (int i = 0; occupationArray != null && i < occupationArray.size(); i++) {
                            if (occupationArray.get(i).getKey().equals(occupationStr)) {
                                occupationText.setText(occupationArray.get(i).getValue());
                                break;
                            }
                        }
                    }
                    // A non-empty email on file disables the email input. Setting
                    // emailETChangeStatus makes setCollectionButtonEnable leave it disabled, even
                    // in edit mode.
                    if (!TextUtils.isEmpty(memberInfo.getEmail()) && !memberInfo.getEmail().equals("null")) {
                        emailStr = memberInfo.getEmail();
                        emailEidt.setText(emailStr);
                        //用户单独如果未填写email不需要锁定单个控件，如果填写则需锁定
                        emailEidt.setEnabled(false);
                        emailETChangeStatus = true;
                    }
                    // Snapshot taken after every field has been filled; the save handler compares
                    // against it to detect changes.
                    collectionMD5 = EfunStringUtil.toMd5(weChatStr + lineStr + phoneStr + sexStr + areaStr + addressStr + occupationStr + birthStr + favouriteGameStr + emailStr, false);
                }
            }
        } else if (requestType == 62) {
            MemberUpdateResponse responses = (MemberUpdateResponse) response;
            if (responses.getData().getCode().equals("1000")) {
                // memberInfo is replaced, but the field strings are not reloaded from it, so the
                // new snapshot covers exactly what the user just saved.
                memberInfo = responses.getData().getMemberInfo();
                changeButtonStatus(false);
                collectionMD5 = EfunStringUtil.toMd5(weChatStr + lineStr + phoneStr + sexStr + areaStr + addressStr + occupationStr + birthStr + favouriteGameStr + emailStr, false);
                // The reward is requested at most once per true canGetReward, since the flag is
                // cleared right after sending; later saves in the same screen ask no more.
                if (canGetReward) {
                    requestData(createGetRewardRequest());
                    canGetReward = false;
                }
                if (!TextUtils.isEmpty(memberInfo.getEmail()) && !memberInfo.getEmail().equals("null")) {
                    //用户单独如果未填写email不需要锁定单个控件，如果填写则需锁定
                    emailEidt.setEnabled(false);
                    emailETChangeStatus = true;
                }
            }
            // The server message is shown whether or not the code was "1000".
            ToastUtils.toast(getActivity(), responses.getData().getMessage());
        } else if (requestType == 63) {
            //领取奖励
            MemberGetGiftResponse responses = (MemberGetGiftResponse) response;
            // On success, award and finished are marked locally. changeButtonStatus(true) then
            // skips the local gift-status check, hides receive and shows the button with the
            // modify label.
            if (responses.getData().getCode().equals("1000")) {
                memberInfo.setGetAward(true);
                memberInfo.setFinished(true);
                changeButtonStatus(true);
                ToastUtils.toast(getActivity(), EfunResourceUtil.findStringByName(getActivity(), "epd_serial") + ":" + responses.getData().getSerial());
                ToastUtils.toast(getActivity(), EfunResourceUtil.findStringByName(getActivity(), "epd_notification_scan_gifts"));
            } else {
                ToastUtils.toast(getActivity(), responses.getData().getMessage());
            }
        } else if (requestType == 7) {
            // Options response. Each list is replaced only when present, so a missing list keeps
            // its earlier value. The detail request is sent only on success; on failure the load
            // stops with the server message.
            UtilsResponse responses = (UtilsResponse) response;
            UtilsResult utilsResult = responses.getData();
            if (utilsResult.getCode().equals("1000")) {
                if (utilsResult.getAreaArray() != null) {
                    areaArray = utilsResult.getAreaArray();
                }
                if (utilsResult.getOccupationArray() != null) {
                    occupationArray = utilsResult.getOccupationArray();
                }
                if (utilsResult.getFavouriteGameArray() != null) {
                    favouriteGameArray = utilsResult.getFavouriteGameArray();
                }
                requestData(createDetailRequest());
            } else {
                ToastUtils.toast(getActivity(), utilsResult.getMessage());
            }
        } else if (requestType == 64) {
            // Points are added to the cached member's gold value, and the member is stored back
            // through PlatformManager; for example, gold 100 plus 20 points gives 120. A failure
            // is only logged.
            MemberGetRewardResponse responses = (MemberGetRewardResponse) response;
            GetRewardResult getRewardResult = responses.getData();
            if (getRewardResult.getCode().equals("1000")) {
                ToastUtils.toast(getActivity(), " + " + getRewardResult.getResult().getPoints() + " " + EfunResourceUtil.findStringByName(getActivity(), "epd_toast_medal"));
                Member mMember = getMember();
                mMember.setGoldValue(mMember.getGoldValue() + getRewardResult.getResult().getPoints());
                PlatformManager.getInstance().setMember(mMember);
            } else {
                Log.e("efun", "GET_REWARD:" + getRewardResult.getMessage());
            }
        }
    }

    /**
     * Sets the button state from memberInfo's award and finished flags. When getGift is false and
     * CommonUtil.checkMemberGiftStatue is false, award is first marked true locally. Awarded and
     * finished gives view mode with modify. Awarded but unfinished gives edit mode with save. Not
     * awarded but finished gives view mode with only receive visible. Neither gives edit mode with
     * save.
     */
    private void changeButtonStatus(boolean getGift) {
        if (!getGift && !CommonUtil.checkMemberGiftStatue(getActivity())) {
            //记录是否领取过奖励的本地状态
            memberInfo.setGetAward(true);
        }
        if (memberInfo.isGetAward()) {
            //已经获取过奖励
            if (memberInfo.isFinished()) {
                collectionStatus = true;
                modifyCollection.setText(EfunResourceUtil.findStringIdByName(getActivity(), "epd_modify"));
            } else {
                //已获取过奖励，但没有完全填写
                modifyCollection.setText(EfunResourceUtil.findStringIdByName(getActivity(), "epd_save"));
                collectionStatus = false;
            }
            receive.setVisibility(View.GONE);
            modifyCollection.setVisibility(View.VISIBLE);
        } else {
            if (memberInfo.isFinished()) {
                //没有获取过奖励，但信息完整，显示领取
                collectionStatus = true;
                modifyCollection.setText(EfunResourceUtil.findStringIdByName(getActivity(), "epd_receive"));
                receive.setVisibility(View.VISIBLE);
                modifyCollection.setVisibility(View.GONE);
            } else {
                //没有奖励，但没有完全填写
                modifyCollection.setText(EfunResourceUtil.findStringIdByName(getActivity(), "epd_save"));
                collectionStatus = false;
                receive.setVisibility(View.GONE);
                modifyCollection.setVisibility(View.VISIBLE);
            }
        }
        // Inputs are enabled only in edit mode, that is, when collectionStatus is false.
        setCollectionButtonEnable(!collectionStatus);
    }

    private void setCollectionButtonEnable(boolean status) {
        // Once the email is locked it stays disabled; the other inputs follow status.
        if (!emailETChangeStatus) {
            emailEidt.setEnabled(status);
        }
        boyRadio.setEnabled(status);
        girlRadio.setEnabled(status);
        areaLayout.setEnabled(status);
        occupationLayout.setEnabled(status);
        birthdayLayout.setEnabled(status);
        favouriteGameLayout.setEnabled(status);
    }

    private MemberDetailRequest createDetailRequest() {
        // Platform string is the "area" parameter with the epd_platform prefix added; the same
        // string, member uid, sign, timestamp and game code go into every member request here.
        MemberDetailRequest request = new MemberDetailRequest(getActivity(), getMember().getUid(), CommonUtil.addPrefixStringByName(getActivity(), "epd_platform", getParam("area")),
                getMember().getSign(), getMember().getTimestamp(), getMember().getGameCode(),
                "app", PlatformConfig.Version.PACKAGE_VERSION,
                getParam("KEY_STRING_LANGUAGE"), "android");
        request.setReqType(61);
        return request;
    }

    private MemberUpdateRequest createUpdateRequest() {
        String id = memberInfo.getId();
        // An empty or "null" profile id is sent as "".
        if (EfunStringUtil.isEmpty(memberInfo.getId()) || memberInfo.getId().equals("null")) {
            id = "";
        }
        // Sends every field string, including those with no input on this screen, so values from
        // the detail response are kept on the server.
        MemberUpdateRequest request = new MemberUpdateRequest(getActivity(), getMember().getUid(), CommonUtil.addPrefixStringByName(getActivity(), "epd_platform", getParam("area")),
                getMember().getSign(), getMember().getTimestamp(), getMember().getGameCode(),
                "app", PlatformConfig.Version.PACKAGE_VERSION, id, sexStr, birthStr, "", phoneStr, emailStr,
                addressStr, areaStr, lineStr, weChatStr, occupationStr, getParam("KEY_STRING_LANGUAGE"), "android", favouriteGameStr);
        request.setReqType(62);
        return request;
    }

    private UtilsRequest createUtils() {
        // Asks for the three option lists (area, profession, gameType) in one call for the current
        // game code and language.
        UtilsRequest request = new UtilsRequest(getActivity(), "app", CommonUtil.addPrefixStringByName(getActivity(), "epd_platform", getParam("area")),
                getParam("KEY_STRING_LANGUAGE"), "area,profession,gameType", "android", PlatformConfig.Version.PACKAGE_VERSION, getMember().getGameCode());
        request.setReqType(7);
        return request;
    }

    private MemberGetGiftRequest createGetGiftRequest() {
        // Gift request type 63 with the "reward_gift" and "compInfo" arguments; its response is
        // handled in the 63 branch of onSuccess.
        MemberGetGiftRequest request = new MemberGetGiftRequest(getActivity(), getMember().getUid(), CommonUtil.addPrefixStringByName(getActivity(), "epd_platform", getParam("area")),
                getMember().getSign(), getMember().getTimestamp(), getMember().getGameCode(),
                "app", PlatformConfig.Version.PACKAGE_VERSION, "reward_gift", "compInfo", getParam("KEY_STRING_LANGUAGE"), "android");
        request.setReqType(63);
        return request;
    }

    private MemberGetRewardRequest createGetRewardRequest() {
        // Reward request type 64 with "compInfo"; it is sent only from the update success branch
        // while canGetReward is true.
        MemberGetRewardRequest request = new MemberGetRewardRequest(getActivity(), getMember().getUid(), CommonUtil.addPrefixStringByName(getActivity(), "epd_platform", getParam("area")),
                getMember().getSign(), getMember().getTimestamp(), getMember().getGameCode(), PlatformConfig.Version.PACKAGE_VERSION, "compInfo",
                getParam("KEY_STRING_LANGUAGE"), "android");
        request.setReqType(64);
        return request;
    }

}
