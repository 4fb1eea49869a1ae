package com.talnora.os.control;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** Asks before a guest sign-in whether to bind the guest account to an Efun account first. */
public class UIApiClient {

    public interface OnHasBindListener {
        void onContinue();

        void goBind();
    }

    /** Shows the question (message, or the default text when empty); confirm binds, cancel goes on signing in. */
    public static void bindResult(Context context, String message, final OnHasBindListener listener) {
        Controls controls = Controls.instance();
        if (message == null || message.isEmpty()) {
            message = controls.createString(context, "toast_bind_account");
        }
        new AlertDialog.Builder(context).setMessage(message).setCancelable(false)
                .setPositiveButton(controls.createString(context, "button_confirm"),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                listener.goBind();
                            }
                        })
                .setNegativeButton(controls.createString(context, "button_cancel"),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                listener.onContinue();
                            }
                        }).show();
    }
}
