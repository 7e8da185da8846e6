package com.fennenex.tools;

/**
 * Thrown when the input of Base64.decode is not valid Base64.
 */
public class Base64DecoderException extends Exception {
	/**
	 * Fixed so that serialized instances stay compatible.
	 */
	private static final long serialVersionUID = 6244018262025946339L;

	public Base64DecoderException(String message) {
		super(message);
	}
}
