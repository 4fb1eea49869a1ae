/* Stand-in for Efun's Facebook profile-picture view (Facebook is outside this repository): a blank image view. */
package com.facebook.efun;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class EfunProfilePictureView extends ImageView {

    public EfunProfilePictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProfileId(String profileId) {
        setContentDescription(profileId);
    }
}
