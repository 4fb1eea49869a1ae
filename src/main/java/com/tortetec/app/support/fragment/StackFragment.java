/*
 * Acts as the root of the screen stack: on first creation it reads "KEY_TO_FRAGMENT" from the
 * "KEY_COLLECTION" map in its arguments, defaulting to "game", and adds the matching start screen
 * to its child slot with that key as tag. FragmentContainerManager pushes later screens into this
 * child manager and calls goBack to pop them. mStackLevel is saved with instance state, restored
 * from it, and lowered by goBack but never below 1.
 */
package com.tortetec.app.support.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnora.core.tools.EfunResourceUtil;
import com.tortetec.app.support.module.cs.CsFragment;
import com.tortetec.app.support.module.game.GameFragment;
import com.tortetec.app.support.module.person.PersonFragment;
import com.tortetec.app.support.module.stored.StoredFragment;
import com.tortetec.app.support.module.summary.SummaryFragment;

import java.util.HashMap;

public class StackFragment extends Fragment{

    int mStackLevel = 1;
    String from = "game";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // After a restore the framework recreates the child fragments, so the start screen is
        // added only on a fresh start.
        if (savedInstanceState == null) {
        	if (getArguments()!=null) {
        		HashMap<String, String> map = (HashMap<String, String>) getArguments().getSerializable("KEY_COLLECTION");
        		if (map!=null) {
        			from = map.get("KEY_TO_FRAGMENT");
				}
        		
			}
        	
        	Fragment newFragment=null;
        	if (from.equals("summary")) {
        		newFragment = new SummaryFragment();
			}else if (from.equals("game")) {
				
				newFragment = new GameFragment();
			}else if (from.equals("cs")) {
				newFragment = new CsFragment();
			}else if (from.equals("pay")) {
				newFragment = new StoredFragment();
			}else if (from.equals("u_info")) {
				newFragment = new PersonFragment();
			} 
        	
            // The start screen receives the same arguments, so it can read the launch map as well.
            if (getArguments()!=null) {
            	newFragment.setArguments(getArguments());
			}
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            // Tagging with the key lets the host's onBackPressed find the start screen by that
            // name.
            ft.add(EfunResourceUtil.findViewIdByName(getActivity(),"child_fragment"), newFragment, from).commit();
        } else {
            mStackLevel = savedInstanceState.getInt("level");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(EfunResourceUtil.findLayoutIdByName(getActivity(),"epd_fragment_stack"), container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("level", mStackLevel);
    }

    /**
     * popBackStack runs asynchronously, so the pop takes effect after this returns; the counter
     * drops whether or not an entry was popped, and stays at 1 at most.
     */
    public void goBack() {
        getChildFragmentManager().popBackStack();
        if (mStackLevel>1) {
        	mStackLevel--;
		}
        
    }

}
