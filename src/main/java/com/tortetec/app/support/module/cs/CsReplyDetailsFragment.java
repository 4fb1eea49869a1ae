package com.tortetec.app.support.module.cs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.tortetec.app.support.constant.PlatformConfig;
import com.tortetec.app.support.fragment.OptionalDoorFragment;
import com.tortetec.app.support.utils.CommonUtil;
import com.tortetec.app.support.utils.Transfer;
import com.tortetec.app.support.widget.gadget.button.ArrowButton;
import com.tortetec.app.support.widget.material.MaterialEditText;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import librarys.entity.cs.ReplyDetail;
import librarys.entity.cs.ReplyQuestion;
import librarys.http.request.BaseRequest;
import librarys.http.request.CsReplyDetailRequest;
import librarys.http.request.CsReplyQuestionRequest;
import librarys.http.response.BaseResponse;
import librarys.http.response.CsReplyDetailResponse;
import librarys.http.response.CsReplyQuestionResponse;
import librarys.utils.Screen;
import librarys.utils.TextToolUtils;
import librarys.utils.TimeFormat;
import librarys.utils.ToastUtils;

/**
 * 我的问题 -> 某个问题的对话明细
 */
public class CsReplyDetailsFragment extends OptionalDoorFragment {

    /**
     * 返回按钮
     */
    private ArrowButton backArrow;
    /**
     * 客服标题
     */
    private TextView csTitle;
    /**
     * 客服问题描述
     */
    private TextView csDescription;
    /**
     * 截屏图片
     */
    private ImageView shotScreenImg;
    /**
     * CS客服回复明细
     */
    private ArrayList<ReplyDetail> replyDetails;
    /**
     * 客服回答产出信息
     */
    private LinearLayout replyContent;
    /**
     * 玩家点击提交的提问内容
     */
    private String mPlayerContent;
    /**
     * 玩家反馈的问题图片
     */
    private String mPlayerImg;
    /**
     * 回复内容输入框
     */
    private MaterialEditText mPlayerContentEt;
    /**
     * 提交新回复按钮
     */
    private TextView mSubmitBtn;
    /**
     * 提交新回复按钮(竖屏模式)
     */
    private TextView mSubmitBtnCopy;
    /**
     * ReplyQuestion 实体类
     */
    private ReplyQuestion mReplyQuestion;
    /**
     * 身体部分
     */
    private FrameLayout mBody;

    @Override
    protected void create(View view, Bundle arguments) {
        // needDoorViews() returns mBody, so it is assigned ahead of super.create and is set from
        // then on.
        mBody = (FrameLayout) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "body"));

        super.create(view, arguments);

        initView(view, arguments);
        requestData(createReplyDetailRequest());
    }

    private void initView(View view, Bundle arguments) {
        backArrow = (ArrowButton) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "back"));
        csTitle = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "title_text"));
        csDescription = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "description"));
        shotScreenImg = (ImageView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "shot_img"));
        replyContent = (LinearLayout) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "container"));
        mPlayerContentEt = (MaterialEditText) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "question_description"));
        mSubmitBtn = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "submit"));
        mSubmitBtnCopy = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "submit_copy"));
        // The arguments must carry a ReplyQuestion under "KEY_BEAN". A missing bundle, key or
        // reply status makes the lines below throw NullPointerException.
        mReplyQuestion = (ReplyQuestion) arguments.getSerializable("KEY_BEAN");
        // Only one submit button stays visible: the copy in portrait, the main one in landscape.
        // Both end in the same click handler.
        if (Screen.isPortrait(getActivity())) {
            mSubmitBtn.setVisibility(View.GONE);
        } else {
            mSubmitBtnCopy.setVisibility(View.GONE);
        }
        //初始化数据
        csTitle.setText(mReplyQuestion.getQuestionTitle());
        if (!TextUtils.isEmpty(mReplyQuestion.getTheQuestions())) {
            csDescription.setText(mReplyQuestion.getTheQuestions());
        }
        //显示提问图片
        if (!TextUtils.isEmpty(mReplyQuestion.getImg())) {
            // The same drawable is shown for an empty URI, a failed load and while loading. The
            // image is cached in memory and on disk.
            ImageLoader.getInstance().displayImage(mReplyQuestion.getImg(), shotScreenImg, new DisplayImageOptions.Builder().showImageForEmptyUri(EfunResourceUtil.findDrawableIdByName(getActivity(), "epd_game_bg")).showImageOnFail(EfunResourceUtil.findDrawableIdByName(getActivity(), "epd_game_bg")).showImageOnLoading(EfunResourceUtil.findDrawableIdByName(getActivity(), "epd_game_bg")).cacheInMemory(true).cacheOnDisk(true).build());
        }
        //关闭可提交的按钮
        if (mReplyQuestion.getReplyStatus().equals("9")) {
            mPlayerContentEt.setVisibility(View.GONE);
            mSubmitBtn.setVisibility(View.GONE);
            mSubmitBtnCopy.setVisibility(View.GONE);
        }
        addListeners();
    }

    private void addListeners() {
        backArrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Transfer.finishFragment(getActivity());
            }
        });
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                mPlayerContent = mPlayerContentEt.getText().toString();
                // A reply is sent only if it is non-empty and passes isStringLimited with bounds 0
                // and 1500. Otherwise the user gets a toast and no request is made.
                if (TextUtils.isEmpty(mPlayerContent)) {
                    ToastUtils.toast(getActivity(), EfunResourceUtil.findStringByName(getActivity(), "epd_cs_empty_advice"));
                } else if (!TextToolUtils.isStringLimited(mPlayerContent, 0, 1500)) {
                    ToastUtils.toast(getActivity(), EfunResourceUtil.findStringByName(getActivity(), "epd_cs_limited_advice"));
                } else {
                    requestDataWithDoor(createPlayerReplyRequest());
                }
            }
        });

        //竖屏模式，点击提交按钮
        mSubmitBtnCopy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // performClick runs the main button's handler, so portrait mode goes through the
                // same validation and request.
                mSubmitBtn.performClick();
            }
        });
    }

    @Override
    public void onSuccess(int type, BaseResponse response) {
        super.onSuccess(type, response);
        //请求CS某个对话问题明细
        if (type == 53) {
            CsReplyDetailResponse mResponse = (CsReplyDetailResponse) response;
            if (mResponse.getData().getCode().equals("1000")) {
                replyDetails = mResponse.getData().getmDetails();
                //创建CS和玩家对话
                createCsAndPlayerDialog(replyDetails);
            }
        }
        //玩家点击提交问题请求回调
        else if (type == 54) {
            CsReplyQuestionResponse mResponse = (CsReplyQuestionResponse) response;
            if (mResponse.getData().getCode().equals("1000")) {
                // On success, the sent text is appended locally instead of reloading the
                // conversation. It shows the player's role label and the current time as HH:mm,
                // for example 14:05.
                View contentView = LayoutInflater.from(getActivity()).inflate(EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_cs_reply_details_player_item"), null);
                TextView title = (TextView) contentView.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "item_category"));
                TextView content = (TextView) contentView.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "item_content"));
                TextView time = (TextView) contentView.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "item_time"));
                title.setText(EfunResourceUtil.findStringIdByName(getActivity(), "epd_role_self"));
                content.setText(mPlayerContent);
                time.setText(TimeFormat.long2Date(System.currentTimeMillis(), "HH:mm"));
                replyContent.addView(contentView);
                ToastUtils.toast(getActivity(), EfunResourceUtil.findStringByName(getActivity(), "epd_cs_submit_success"));
                // These are cleared only after the row is built, because the row reads
                // mPlayerContent.
                mPlayerContent = "";
                mPlayerImg = "";
                mPlayerContentEt.setText("");
            }
        }
    }

    /**
     * 新建CS和玩家对话(刚进页面时候加载)
     */
    private void createCsAndPlayerDialog(ArrayList<ReplyDetail> replyDetails) {
        View convertView;
        for (int i = 0; i < replyDetails.size(); i++) {
            String replyRole = replyDetails.get(i).getReplyRole();
            String replyTime = replyDetails.get(i).getReplyTime();
            String mReplyContent = replyDetails.get(i).getContent();
            replyDetails.get(i).getImg();
            // The layout follows the role, "cs" or "player". An empty or other role keeps layoutId
            // at 0.
            int layoutId = 0;
            if (!TextUtils.isEmpty(replyRole)) {
                if (replyRole.equals("cs")) {
                    layoutId = EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_cs_reply_details_cs_item");
                } else if (replyRole.equals("player")) {
                    layoutId = EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_cs_reply_details_player_item");
                }
            }
            convertView = LayoutInflater.from(getActivity()).inflate(layoutId, null);
            TextView mCategory = (TextView) convertView.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "item_category"));
            TextView mTime = (TextView) convertView.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "item_time"));
            TextView mContent = (TextView) convertView.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "item_content"));
            if (!TextUtils.isEmpty(replyRole)) {
                if (replyRole.equals("cs")) {
                    mCategory.setText(EfunResourceUtil.findStringIdByName(getActivity(), "epd_role_cs"));
                } else if (replyRole.equals("player")) {
                    mCategory.setText(EfunResourceUtil.findStringIdByName(getActivity(), "epd_role_self"));
                }
            }
            if (!TextUtils.isEmpty(replyTime)) {
                String time = replyTime;
                // The time is reformatted from "yyyy-MM-dd HH:mm:ss" to "yyyy-MM-dd HH:mm",
                // dropping the seconds. If parsing throws, the raw text is shown unchanged.
                try {
                    time = TimeFormat.long2Date(TimeFormat.string2Long(replyTime, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm");
                } catch (Exception e) {
                }
                mTime.setText(time);
            }
            if (!TextUtils.isEmpty(mReplyContent)) {
                mContent.setText(mReplyContent);
            }
            // Rows are appended in list order, so the server's order is the order on screen.
            replyContent.addView(convertView);
        }
    }

    @Override
    protected int LayoutId() {
        return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fragment_cs_reply_detail");
    }

    /**
     * 对方回复内容明细 -> 详情
     *
     * @return CsReplyDetailRequest
     */
    private CsReplyDetailRequest createReplyDetailRequest() {
        CsReplyDetailRequest mRequest = new CsReplyDetailRequest(getActivity(), mReplyQuestion.getTgppid(), getMember().getUid(), getMember().getGameCode(), PlatformConfig.Version.PACKAGE_VERSION, getMember().getSign(), getMember().getTimestamp(), getParam("KEY_STRING_LANGUAGE"), "android", CommonUtil.addPrefixStringByName(getActivity(), "epd_platform", getParam("area")));
        mRequest.setReqType(53);
        return mRequest;
    }

    /**
     * 玩家提问描述内容
     *
     * @return CsReplyQuestionRequest
     */
    private CsReplyQuestionRequest createPlayerReplyRequest() {
        CsReplyQuestionRequest mRequest = new CsReplyQuestionRequest(getActivity(), mReplyQuestion.getTgppid(), getMember().getUsername(), mPlayerContent, "player", "check", "app", getMember().getIcon(), mPlayerImg, getMember().getUid(), PlatformConfig.Version.PACKAGE_VERSION, getMember().getGameCode(), getMember().getSign(), getMember().getTimestamp(), getParam("KEY_STRING_LANGUAGE"), CommonUtil.addPrefixStringByName(getActivity(), "epd_platform", getParam("area")), "android");
        mRequest.setReqType(54);
        return mRequest;
    }

    @Override
    public ViewGroup[] needDoorViews() {
        return new ViewGroup[]{mBody};
    }

    /**
     * Request 53, the conversation load, is listed here, and request 54, the reply submit, is
     * listed in controllRequest(). These numbers must match the setReqType values in the builders.
     */
    @Override
    public int[] needDoorTaskId() {
        return new int[]{53};
    }

    @Override
    public void onTimeout(int taskId, BaseRequest request) {
        super.onTimeout(taskId, request);
    }

    @Override
    public void onFailure(int taskId, BaseRequest request) {
        super.onFailure(taskId, request);
    }

    @Override
    public int[] controllRequest() {
        return new int[]{54};
    }
}
