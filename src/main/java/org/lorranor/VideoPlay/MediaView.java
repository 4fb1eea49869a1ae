package org.lorranor.VideoPlay;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/** The intro video's view (layout media_play); the native game is told when the video is over. */
public class MediaView extends VideoView {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** In libgame: the intro video has finished. */
    public static native void videoPlayFinish();
}
