package com.talnora.core.task;

import com.talnora.core.task.command.abstracts.EfunCommand;

/**
 * Told, on the UI thread, that a command has run.
 */
public interface EfunCommandCallBack {
    void cmdCallBack(EfunCommand command);
}
