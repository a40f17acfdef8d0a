// Stand-in for Play Core's task (the store's in-app review needs the Play Store app, which this
// machine lacks): an already completed result or failure, handed to listeners as they are added.
package com.google.android.play.core.tasks;

public class Task<T> {
	private final T result;
	private final Exception exception;

	public Task(T result, Exception exception) {
		this.result = result;
		this.exception = exception;
	}

	public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
		listener.onComplete(this);
		return this;
	}

	public boolean isSuccessful() {
		return exception == null;
	}

	public T getResult() {
		if (exception != null) {
			throw new IllegalStateException(exception);
		}
		return result;
	}

	public interface OnCompleteListener<T> {
		void onComplete(Task<T> task);
	}
}
