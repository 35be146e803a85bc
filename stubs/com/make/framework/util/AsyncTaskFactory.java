/*
 * Stand-in for the maker's framework task runner (it can't be had): each task runs on one
 * background thread, in the order added, and its callback then runs on the main thread.
 */
package com.make.framework.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncTaskFactory {
	public interface Task {
		void doInBackground();
	}

	public interface Callback {
		void onComplete();
	}

	private static final ExecutorService worker = Executors.newSingleThreadExecutor();

	public static AsyncTaskFactory getNewInstance() {
		return new AsyncTaskFactory();
	}

	public void addSyncTask(final Task task, final Callback callback) {
		worker.execute(() -> {
			task.doInBackground();
			new Handler(Looper.getMainLooper()).post(callback::onComplete);
		});
	}
}
