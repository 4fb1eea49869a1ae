package com.tortetec.app.support.module.cs;

import android.os.Bundle;
import android.view.View;

import com.talnora.core.tools.EfunResourceUtil;
import com.tortetec.app.support.fragment.CoerciveDoorFragment;
import com.tortetec.app.support.utils.Transfer;

/**
 * Asking customer service a question (tag "cs_ask"); the activity results 711-718 and 724 come to it.
 */
public class CsAskFragment extends CoerciveDoorFragment {

    @Override
    protected int LayoutId() {
        return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fragment_cs_ask");
    }

    @Override
    protected void create(View view, Bundle bundle) {
        view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Transfer.finishFragment(getActivity());
            }
        });
    }

    @Override
    public boolean loadImmediately() {
        return false;
    }

    @Override
    public boolean autoControlDoor() {
        return false;
    }
}
