package com.talnora.core.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs commands one after another, in the order given, on a worker thread (as Android's AsyncTask does), and hands
 * each to its callback on the UI thread, also when it failed.
 */
public class EfunCommandExecute {
    private static final EfunCommandExecute INSTANCE = new EfunCommandExecute();
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(command -> {
        Thread worker = new Thread(command, "efun-command");
        worker.setDaemon(true);
        return worker;
    });

    public static EfunCommandExecute getInstance() {
        return INSTANCE;
    }

    public void asynExecute(Context context, final EfunCommand command) {
        final ProgressDialog dialog = command.isShowProgress() ? ProgressDialog.show(context, null, "Loading...") : null;
        WORKER.execute(() -> {
            try {
                command.execute();
            } catch (Exception e) {
                EfunLogUtil.logE(command.getClass().getSimpleName() + " failed: " + e);
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (command.getCallback() != null) {
                    command.getCallback().cmdCallBack(command);
                }
            });
        });
    }
}
