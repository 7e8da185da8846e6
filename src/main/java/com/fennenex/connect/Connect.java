package com.fennenex.connect;

import com.fennenex.data.Config;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Lazily created singleton that wraps one OkHttpClient; getInstance does no locking of its own.
 */
public class Connect {

	private static Connect INSTANCE;
	private long lastConnectionTime = 0;
	private long lastRequestTimestamp;
	private OkHttpClient client;
	
	private Connect(){
		lastRequestTimestamp = System.currentTimeMillis();
		client = new OkHttpClient();
	}

	public static Connect getInstance(){
		if(null == INSTANCE)
			INSTANCE = new Connect();
		
		return INSTANCE;
	}
	
	/**
	 * @param url
	 * @param args
	 * @return Return the server response parsed in a String.
	 * @throws IOException 
	 */
	public String execute(String url, Map<String, String> args) throws IOException {
		// The body is built before the URL so that tlast reflects the gap up to this request.
		RequestBody requestBody = getRequestBody(args);
		url = getUrl(url);
		
		Request request = new Request.Builder()
			.url(url)
			.post(requestBody)
			.addHeader("User-Agent", "FromTheBench Android Client")
			.addHeader("Content-Type", "application/x-www-form-urlencoded")
		    .addHeader("Connection", "close")
		    .addHeader("METHOD", "POST")
			.build();

        Response response = client.newCall(request).execute();
		
		// The body is read fully into a String here, and an error status does not throw.
		String responseBody = response.body().string();

		// The timestamp is stamped only after a body has been read, so a failed call leaves tlast
		// still growing.
		synchronized(Connect.this)
		{
			lastRequestTimestamp = System.currentTimeMillis();
		}
		
		return responseBody;
	}

	/**
	 * This method decorate the given url with Config.url_services (if it starts with a capital letter) or Config.gameURL, or if the given url is a full url (starts with "http" or "www") do nothing
	 * @param url		the given url
	 * @return			the decorated url
	 */
	private String getUrl(String url)
	{
		if(url == null || url.length() == 0)
			return "";

		// Check if we use raw url (starting with http), service url (starting with capital letter) or game url (the rest)
		if (!url.startsWith("http") && !url.startsWith("www"))
		{
			// A name starting with an upper-case letter goes to url_services, and any other name
			// goes to gameURL.
			url = ((url != null && url.length() > 0 && Character.isUpperCase(url.charAt(0))) ? Config.url_services : Config.gameURL) + url;
		}
		
		return url;
	}

	/**
	 * Build the requet body with the args given
	 * @param args the map contains the key and value of each request parameter
	 * @return returns the request body
	 */
	private RequestBody getRequestBody(Map<String, String> args){
		FormBody.Builder formBody = new FormBody.Builder();
		if(null != args)
		for(String key : args.keySet())
			if(key != null && args.get(key) != null)
			formBody.add(key, args.get(key));
		
		// The ticket is sent only when it is non-empty, while deviceuid is always added.
		if(Config.ticket != null && Config.ticket.length() > 0)
			formBody.add("ticket", Config.ticket);
		
		formBody.add("deviceuid", Config.deviceuid);

		formBody.add("tlast", getSecondEllapsed() + "");
		
		return formBody.build();
	}

	private synchronized int getSecondEllapsed(){
		// Whole seconds since the last completed request, truncated toward zero.
		return (int) ((System.currentTimeMillis() - lastRequestTimestamp) / 1000);
	}

	public synchronized long getLastConnectionTime() {
		return lastConnectionTime;
	}

	public synchronized void setLastConnectionTime(long lastConnectionTime) {
		this.lastConnectionTime = lastConnectionTime;
	}

}
