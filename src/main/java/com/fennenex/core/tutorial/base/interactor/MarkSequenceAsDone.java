package com.fennenex.core.tutorial.base.interactor;

import com.fennenex.executor.Interactor;

/**
 * {@link Interactor} that tells the server a tutorial sequence is finished, so its reward is given.
 */
public interface MarkSequenceAsDone extends Interactor {
	/**
	 * Runs on the main thread, and only when the server reply is not an error.
	 */
	interface Callback extends Interactor.Callback {
		void onSequenceMarkedAsDone();
	}

	/**
	 * @param sequenceType the sequence id, SequenceType.getValue()
	 */
	void execute(int sequenceType, Callback callback);
}
