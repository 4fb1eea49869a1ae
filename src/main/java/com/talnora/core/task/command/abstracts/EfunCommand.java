package com.talnora.core.task.command.abstracts;

import com.talnora.core.task.EfunCommandCallBack;

/**
 * A piece of work that EfunCommandExecute runs off the UI thread, with a progress dialog unless it is turned off.
 */
public abstract class EfunCommand {
    private EfunCommandCallBack callback;
    private boolean showProgress = true;

    public abstract void execute() throws Exception;

    public abstract String getResponse();

    public EfunCommandCallBack getCallback() {
        return callback;
    }

    public void setCallback(EfunCommandCallBack callback) {
        this.callback = callback;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }
}
