package com.fennenex.data;

/**
 * Session state of the live leagues; reset on logout starts it afresh.
 */
public class LigasDirecto {

	private static LigasDirecto instance;

	private LigasDirecto() {
	}

	public static synchronized LigasDirecto getInstance() {
		if (instance == null)
			instance = new LigasDirecto();
		return instance;
	}

	/**
	 * Drops the shared instance, so the next getInstance call builds a new one.
	 */
	public synchronized void reset() {
		instance = null;
	}
}
