/* Stand-in for Google Play services' sign-in button (not on Maven Central): a plain button. */
package com.google.android.gms.common;

import android.content.Context;
import android.widget.Button;

public class SignInButton extends Button {
    public static final int SIZE_WIDE = 1;

    public SignInButton(Context context) {
        super(context);
        setText("Sign in with Google");
    }

    public void setSize(int size) {
    }
}
