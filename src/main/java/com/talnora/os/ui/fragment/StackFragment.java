/*
 * Builds a frame with a fixed view id and returns it as the fragment's view. On a fresh start it
 * adds the logo screen for the platform's sign-in type into that frame through the child fragment
 * manager. Later screens are expected to be pushed onto the child back stack, and goBack pops the
 * most recent one.
 */
package com.talnora.os.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnora.os.control.Controls;
import com.talnora.os.ui.fragment.logo.GoogleLogoFragment;
import com.talnora.os.ui.fragment.logo.NormalLogoFragment;
import com.talnora.os.ui.fragment.logo.TwitterLogoFragment;
import com.talnora.os.ui.view.ChildContent;

/** Holds the sign-in screens as a stack; the first is the logo screen of the sign-in type, under tag "LOGO". */
public class StackFragment extends Fragment {
    private ChildContent childContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The id is a constant, so the frame has the same id after recreation and the child
        // fragment manager can put restored fragments back into it.
        childContent = new ChildContent(getActivity(), 789457);
        // After recreation the child fragment manager restores the logo itself, so adding it again
        // would put a second logo on top.
        if (savedInstanceState == null) {
            int type = Controls.instance().getPlatformLoginType();
            // Type 1 selects Google, type 2 selects Twitter, and any other value, including 0,
            // selects the normal logo.
            Fragment logo = type == 1 ? new GoogleLogoFragment() : type == 2 ? new TwitterLogoFragment() : new NormalLogoFragment();
            getChildFragmentManager().beginTransaction().add(childContent.getLayoutId(), logo, "LOGO").commit();
        }
        return childContent;
    }

    public ChildContent getChildFragment() {
        return childContent;
    }

    public void goBack() {
        // The logo is added without addToBackStack, so it is never popped; with nothing else on
        // the stack this call does nothing.
        getChildFragmentManager().popBackStack();
    }
}
