/*
 * Signs in as soon as it is created and shows no screen of its own, then hands the outcome back to
 * the caller through setResult and finishes at once.
 */
package com.talnora.os.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.googleplus.GooglePlusUtils;

/** Google sign-in: answers GooglePlusUtils.MESSAGE_GOOGLEPLUSE_SUCCESSED with the user's id in extra "id". */
public class GooglePlusLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String id = GooglePlusUtils.signIn(this);
        // A null id from signIn selects the failure code; the "id" extra is attached in both
        // cases, so on failure it holds null.
        setResult(id == null ? GooglePlusUtils.ERROR_GOOGLEPLUSE_SIGNIN_FAILED : GooglePlusUtils.MESSAGE_GOOGLEPLUSE_SUCCESSED,
                new Intent().putExtra("id", id));
        finish();
    }
}
