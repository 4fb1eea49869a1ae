package com.talnora.invite.task;

import android.content.Context;

import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;

/**
 * Runs an invite command off the UI thread; its callback gets it back on the UI thread, also when it failed.
 */
public class TaskExcuter {
	private Context context;
	private EfunCommand command;

	public TaskExcuter(Context context, EfunCommand command) {
		this.context = context;
		this.command = command;
	}

	public void asyncExcute() {
		EfunCommandExecute.getInstance().asynExecute(context, command);
	}
}
