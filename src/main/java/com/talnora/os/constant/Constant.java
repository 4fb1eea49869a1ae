package com.talnora.os.constant;

/** Colours and sizes of the SDK's screens. */
public class Constant {

    public static class ViewColor {
        public static final String COLORS_BACKGROUND = "#f0f0f0";
        public static final String COLORS_COMMON_BUTTON = "#ff7f00";
        public static final String COLORS_INVITE_BACKGROUND = "#3b5998";
    }

    /**
     * Heights as parts of the screen's height, widths as parts of its width, *_ITEM_WIDTH and LOGO_WIDTH as ratios to
     * the height; by index: phone portrait, phone landscape, tablet portrait, tablet landscape.
     */
    public static class ViewSize {
        public static final double[] TITLE_HEIGHT = {0.07, 0.12, 0.06, 0.09};
        public static final double[] TITLE_BACK_HEIGHT = {0.05, 0.08, 0.04, 0.06};
        public static final double[] INPUT_ITEM_HEIGHT = {0.07, 0.12, 0.06, 0.08};
        public static final double[] INPUT_ITEM_WIDTH = {1.9, 3.5, 2.2, 4.0};
        public static final double[] LOGO_HEIGHT = {0.15, 0.25, 0.12, 0.2};
        public static final double[] LOGO_WIDTH = {2.0, 2.0, 2.0, 2.0};
        public static final double[] INVITE_ICON_HEIGHT = {0.08, 0.12, 0.06, 0.09};
        public static final double[] INVITE_GIF_HEIGHT = {0.3, 0.5, 0.25, 0.4};
        public static final double[] INVITE_GIF_WIDTH = {0.9, 0.45, 0.8, 0.4};
        public static final double[] INVITE_BUTTON_HEIGHT = {0.07, 0.12, 0.06, 0.08};
        public static final double[] INVITE_FRIENDS_HEIGHT = {0.5, 0.6, 0.5, 0.6};
    }
}
