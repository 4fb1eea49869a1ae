/*
 * Shows or hides a caller-supplied layout by switching its visibility, and exposes the child found
 * under the resource name loading_progress.
 */
package com.talnora.invite.widget.view.progress;

import android.content.Context;
import android.view.View;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;

public class LoadingView {
    private View loadingView;
    public View progressView;
    
    public LoadingView(Context _context,View view) {
        this.loadingView=view;
        this.progressView=loadingView.findViewById(EfunResourceUtil.findViewIdByName(_context, "loading_progress"));
    }
    
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }
    
    public void hideLoading() {
        EfunLogUtil.logI("LoadingView", "[LoadingView hide]");
        // GONE rather than INVISIBLE, so the hidden layout takes up no space.
        loadingView.setVisibility(View.GONE);
     }
}
