package com.talnora.invite.widget.fragment.base;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.talnora.invite.activity.InviteActivity;

/**
 * A tab of the invite centre: knows the screen's orientation and height as the activity measured them.
 */
public class BaseFragment extends Fragment {
	protected int mOrientation;
	protected int mHeight;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mOrientation = ((InviteActivity) activity).getmOrientation();
		mHeight = ((InviteActivity) activity).getmHeight();
	}
}
