package com.fennenex.data;

/**
 * Message and status code of a reply that asked for a newer version of the app.
 */
public class OutdatedData {
	private String message;
	/**
	 * The status code as the reply sent it.
	 */
	private int type;

	public OutdatedData(String message, int type) {
		this.message = message;
		this.type = type;
	}

	public String getMessage() {
		return message;
	}

	public int getType() {
		return type;
	}
}
