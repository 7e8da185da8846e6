package com.fennenex.core.tutorial.base.interactor;

import com.fennenex.executor.Interactor;

/**
 * {@link Interactor} that tells the server the user skipped a tutorial sequence.
 */
public interface SkipSequence extends Interactor {
	/**
	 * Runs on the main thread once the server reply carries no error.
	 */
	interface Callback extends Interactor.Callback {
		void onSequenceSkipped();
	}

	/**
	 * @param sequenceType the sequence id, SequenceType.getValue()
	 */
	void execute(int sequenceType, Callback callback);
}
