/*
 * Builds a notice card inside a vertical container. The card is centred and fixed in width, and
 * from top to bottom it holds a title bar with a close button, the game name, a content row, the
 * reward time, a row of two buttons, and a checkbox row. The content row has the game icon, a
 * scrollable description and a gift button. All sizes and spacing come from width and indeWidth,
 * which are computed once from the screen in init. Callers fill and wire the views through the
 * getters; the reward text is set through setRewardTime.
 */
package com.tortetec.app.support.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.LabelledImageView;

import librarys.utils.Screen;

/**
 * 通知界面
 */
public class NoticesContainer extends LinearLayout {
    /**
     * backIV is a LabelledImageView that carries the "epd_notice_close" label.
     */
    private ImageView backIV;// 关闭按钮
    private TextView gameName, gameContent, rewardTime;// 游戏名称，简介，领取时间
    private ImageView gameIcon, giftIcon;// 游戏icon，大礼包icon

    private TextView changeTV, haveALookTV;// 换一个，去看看
    private CheckBox changeIcon; // 今日不再显示
    /**
     * indeWidth drives padding and margins, while width drives view sizes.
     */
    private int indeWidth;// 间距计算基准
    private int width;

    public NoticesContainer(Context context) {
        super(context);
        init();

    }

    public NoticesContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        LinearLayout mLinearLayout = new LinearLayout(getContext());
        // 屏幕宽高
        int[] screensSize = Screen.getAvailableScreen(getContext());
        // In portrait, width = indeWidth = 4/5 of the screen width. For example, 1080 * 4 / 5 =
        // 864. The multiply comes before the divide so integer division loses less.
        if (Screen.isPortrait(getContext())) {
            width = screensSize[0] * 4 / 5;
            indeWidth = width;
        } else {
            // In landscape, the card takes 2/3 of the screen width, but spacing is based on 4/5 of
            // the other side. For example, at 1920x1080, width is 1280 and indeWidth is 864, so
            // the spacing matches the portrait example.
            width = screensSize[0] * 2 / 3;
            indeWidth = screensSize[1] * 4 / 5;
        }

        mLinearLayout.setOrientation(VERTICAL);
        // The panel has a fixed width and a height that wraps its rows. CENTER_HORIZONTAL centres
        // it inside this container, and its own CENTER gravity centres the narrower rows.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                width, LayoutParams.WRAP_CONTENT);
        mLinearLayout.setGravity(Gravity.CENTER);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        mLinearLayout.setBackgroundResource(EfunResourceUtil
                .findDrawableIdByName(getContext(),
                        "epd_rectangle_corners_blue_and_white_bg"));
        // With indeWidth 864, the padding is 28 on each side.
        mLinearLayout.setPadding(indeWidth / 30, indeWidth / 30, indeWidth / 30,
                indeWidth / 30);
        this.addView(mLinearLayout, params);

        LinearLayout titleLayout = new LinearLayout(getContext());
        // The title bar height is width / 12, which gives 72 at width 864.
        LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, width / 12);
        titleLayout.setOrientation(HORIZONTAL);
        mLinearLayout.addView(titleLayout, titleParam);

        // 分割
        View view = new View(getContext());
        // This spacer has zero width and weight 1, so it takes all the leftover width and pushes
        // the close button to the right end.
        LinearLayout.LayoutParams vparam = new LinearLayout.LayoutParams(0,
                LayoutParams.WRAP_CONTENT, 1f);
        titleLayout.addView(view, vparam);

        backIV = new LabelledImageView(getContext(), EfunResourceUtil.findStringByName(getContext(), "epd_notice_close"));
        // The close button is a square of width / 13, which gives 66 at width 864.
        LinearLayout.LayoutParams paramsBackIV = new LinearLayout.LayoutParams(
                width / 13, width / 13);
        backIV.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(
                getContext(), "epd_notices_close_btn_selector"));
        titleLayout.addView(backIV, paramsBackIV);

        gameName = new TextView(getContext());
        LinearLayout.LayoutParams gameNameParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        gameNameParams.setMargins(0, indeWidth / 100, 0, 0);
        gameName.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(getContext(),
                "epd_text_393939")));
        // Fake bold draws a bolder stroke through the paint, without needing a bold typeface.
        gameName.getPaint().setFakeBoldText(true);
        gameName.setGravity(Gravity.CENTER_HORIZONTAL);
        mLinearLayout.addView(gameName, gameNameParams);

        LinearLayout mGameContentLayout = new LinearLayout(getContext());
        // The row height is width / 5, the same as both icons, so the row fits them exactly. That
        // is 172 at width 864.
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, width / 5);
        contentLayoutParams.setMargins(0, indeWidth / 60, 0, 0);
        mGameContentLayout.setOrientation(HORIZONTAL);
        mLinearLayout.addView(mGameContentLayout, contentLayoutParams);

        gameIcon = new ImageView(getContext());
        LinearLayout.LayoutParams gameIconParams = new LinearLayout.LayoutParams(
                width / 5, width / 5);
        gameIconParams.gravity = Gravity.CENTER_VERTICAL;
        gameIconParams.setMargins(indeWidth / 35, 0, indeWidth / 40, 0);
        mGameContentLayout.addView(gameIcon, gameIconParams);

        ScrollView centScrollView = new ScrollView(getContext());
        // The fixed height and weight 1 make the scroll view fill the space between the two icons.
        // A long description then scrolls inside it instead of making the row taller.
        LinearLayout.LayoutParams scrollViewParams = new LinearLayout.LayoutParams(
                0, width / 5, 1f);
        scrollViewParams.gravity = Gravity.CENTER_VERTICAL;
        // Both scrollbars are hidden, so the only visible sign of scrolling is the text moving.
        centScrollView.setHorizontalScrollBarEnabled(false);
        centScrollView.setVerticalScrollBarEnabled(false);
        mGameContentLayout.addView(centScrollView, scrollViewParams);

        gameContent = new TextView(getContext());
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        gameContent.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(
                getContext(), "epd_text_393939")));
        centScrollView
                .addView(gameContent, contentParams);

        // The gift button is a LabelledImageView with the "epd_gift_get_now" label, and its image
        // comes from a selector background.
        giftIcon = new LabelledImageView(getContext(), EfunResourceUtil.findStringByName(getContext(), "epd_gift_get_now"));
        LinearLayout.LayoutParams giftIconParams = new LinearLayout.LayoutParams(
                width / 5, width / 5);
        giftIconParams.gravity = Gravity.CENTER_VERTICAL;
        // These margins mirror gameIconParams, so the content row has the same spacing on both
        // sides.
        giftIconParams.setMargins(indeWidth / 40, 0, indeWidth / 35, 0);
        giftIcon.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(
                getContext(), "epd_notices_gift_btn_selector"));
        mGameContentLayout.addView(giftIcon, giftIconParams);

        rewardTime = new TextView(getContext());
        LinearLayout.LayoutParams rewardTimeParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rewardTimeParams.setMargins(0, indeWidth / 60, 0, 0);
        rewardTime.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(
                getContext(), "epd_text_393939")));
        rewardTime.setGravity(Gravity.CENTER_HORIZONTAL);
        mLinearLayout.addView(rewardTime, rewardTimeParams);

        LinearLayout mButtonLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The button row wraps its content; the panel's CENTER gravity places it in the middle.
        buttonLayoutParams.setMargins(0, indeWidth / 60, 0, 0);
        mButtonLayout.setOrientation(HORIZONTAL);
        mLinearLayout.addView(mButtonLayout, buttonLayoutParams);

        changeTV = new TextView(getContext());
        LinearLayout.LayoutParams changeParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        changeTV.setTextColor(Color.WHITE);
        // A resource id is passed here, so the TextView looks up the string itself, unlike the
        // close and gift labels, which are looked up as strings.
        changeTV.setText(EfunResourceUtil.findStringIdByName(getContext(),
                "epd_notice_change_one"));
        changeTV.setGravity(Gravity.CENTER);
        // The button padding uses width rather than indeWidth, so in landscape the buttons grow
        // with the wider card.
        changeTV.setPadding(width / 30, width / 30, width / 30, width / 30);
        changeTV.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(
                getContext(), "epd_notices_btn_bg_selector"));
        mButtonLayout.addView(changeTV, changeParams);

        haveALookTV = new TextView(getContext());
        LinearLayout.LayoutParams haveParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Only the second button has a left margin, which puts a gap between the two buttons.
        haveParams.setMargins(indeWidth / 18, 0, 0, 0);
        haveALookTV.setTextColor(Color.WHITE);
        haveALookTV.setText(EfunResourceUtil.findStringIdByName(getContext(),
                "epd_notice_go_to_look"));
        haveALookTV.setGravity(Gravity.CENTER);
        haveALookTV.setPadding(width / 30, width / 30, width / 30, width / 30);
        haveALookTV.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(
                getContext(), "epd_notices_btn_bg_selector"));
        mButtonLayout.addView(haveALookTV, haveParams);

        LinearLayout mNotVisiLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams notVisiLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Equal top and bottom margins keep the checkbox row off the card's bottom padding.
        notVisiLayoutParams.setMargins(0, indeWidth / 80, 0, indeWidth / 80);
        mNotVisiLayout.setOrientation(HORIZONTAL);
        mLinearLayout.addView(mNotVisiLayout, notVisiLayoutParams);

        changeIcon = new CheckBox(getContext());
        LinearLayout.LayoutParams changeIconParams = new LinearLayout.LayoutParams(
                width / 13, width / 13);
        changeIconParams.gravity = Gravity.CENTER_VERTICAL;
        changeIconParams.setMargins(0, 0, indeWidth / 20, 0);
        // A transparent button drawable hides the stock check mark. The background selector alone
        // then shows the checked state, at a size of width / 13.
        changeIcon.setButtonDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        changeIcon.setBackgroundResource(EfunResourceUtil
                .findDrawableIdByName(getContext(),
                        "epd_notices_selected_btn_selector"));
        mNotVisiLayout.addView(changeIcon, changeIconParams);

        TextView notVisiTV = new TextView(getContext());
        LinearLayout.LayoutParams notVisiParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        notVisiTV.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(
                getContext(), "epd_text_393939")));
        notVisiTV
                .setText(EfunResourceUtil.findStringIdByName(getContext(),
                        "epd_notice_text_not_show_today"));
        notVisiParams.gravity = Gravity.CENTER_VERTICAL;
        mNotVisiLayout.addView(notVisiTV, notVisiParams);
    }

    /**
     * The getters hand out the views built in init; the card sets no images, content text or click
     * handling itself.
     */
    public ImageView getBackIV() {
        return backIV;
    }

    public ImageView getGameIcon() {
        return gameIcon;
    }

    public ImageView getGiftIcon() {
        return giftIcon;
    }

    public TextView getGameName() {
        return gameName;
    }

    public TextView getGameContent() {
        return gameContent;
    }

    /**
     * The text is a looked-up prefix followed by time. Java string concatenation turns a null time
     * into the text "null".
     */
    public void setRewardTime(String time) {
        rewardTime.setText(EfunResourceUtil.findStringByName(getContext(),
                "epd_notice_reviewed_stop")
                + time);
    }

    public TextView getChangeTV() {
        return changeTV;
    }

    public TextView getHaveALookTV() {
        return haveALookTV;
    }

    /**
     * The checkbox's checked state belongs to the caller; the card only draws it.
     */
    public CheckBox getChangeIcon() {
        return changeIcon;
    }

}
