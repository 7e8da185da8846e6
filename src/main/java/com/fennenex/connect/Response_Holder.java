/*
 * Pairs an integer status with a JSON response object; both are set once in the constructor and
 * only read afterwards.
 */
package com.fennenex.connect;

import org.json.JSONObject;

public class Response_Holder 
{
	private int status;
	private JSONObject response; 
	
	public Response_Holder(int status, JSONObject response)
	{
		this.status = status;
		this.response = response;
	}

	public int getStatus() {
		return status;
	}

	public JSONObject getResponse() {
		return response;
	}
	

}
