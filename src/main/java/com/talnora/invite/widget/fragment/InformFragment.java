/*
 * Shows one informational text. onCreateView stores the argument values and inflates the layout,
 * then onActivityCreated calls initData. initData finds the text view in that layout and fills it
 * with a localized string from FBControls. The order matters, because initData reads the view
 * field that onCreateView sets.
 */
package com.talnora.invite.widget.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.invite.utils.FBControls;
import com.talnora.invite.widget.fragment.base.BaseFragment;

public class InformFragment extends BaseFragment {

	private static String TAG = "InformFragment";
	private String uid;
	private String appid;
	private String gamecode;
	private View view;
	private TextView textView;
	private boolean isLoaded = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EfunLogUtil.logI(TAG, "[InformFragment onCreate]");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		EfunLogUtil.logI(TAG, "[InformFragment onCreateView]");
		// getArguments() must be non-null here or these reads throw NullPointerException.
		uid = getArguments().getString("uid");
		appid = getArguments().getString("appid");
		gamecode = getArguments().getString("gamecode");
		// The layout is found by resource name at runtime, and a new view is inflated on every
		// call.
		view = inflater.inflate(EfunResourceUtil.findLayoutIdByName(getActivity(), "efun_layout_inform_fragment"), container, false); 
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();	
	}

	private void initData() {
		// If the inflated layout lacks this id, findViewById returns null and the setText below
		// throws.
		textView = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "com_talnora_invite_friendlist_fragment_serverid"));
		textView.setText(FBControls.instance().createString(getActivity(), "efun_invite_inform"));
	}
}
