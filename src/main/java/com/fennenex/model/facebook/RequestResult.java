/*
 * Serializable pair of a request id and its recipients. The list is stored and returned as the
 * same reference that was passed in.
 */
package com.fennenex.model.facebook;

import java.io.Serializable;
import java.util.List;

public class RequestResult implements Serializable{
	/**
	 * Fixed so that serialized instances stay readable while the class shape is unchanged.
	 */
	private static final long serialVersionUID = 7167751358860157106L;
	private String requestId;
	private List<String> recipients;
	
	public RequestResult(String requestId, List<String> recipients){
		this.requestId = requestId;
		this.recipients = recipients;
	}

	public String getRequestId() {
		return requestId;
	}

	public List<String> getRecipients() {
		return recipients;
	}
}
