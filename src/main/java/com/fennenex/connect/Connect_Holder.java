/*
 * Immutable request description: a URL, a POST string, a mode, a flag and optional error and
 * success Runnables. ConnectToServerAsyncTaskMaster reads these to send the request and to choose
 * which Runnable to run afterwards.
 */
package com.fennenex.connect;

import com.fennenex.data.Config;

/**
 * CLASE USADA para facilitar la información necesaria para usar el conjunto de clases
 * relacionadas con el envio de datos al servidor.
 */
@SuppressWarnings("unused")
public class Connect_Holder
{
	private String url = "";
	private String post = "";
	/**
	 * ConnectToServerAsyncTaskMaster skips building its POST body when bit 0x20 is set.
	 */
	private int flag = 0;
	private int mode;
	private Runnable run_if_error;
	private Runnable run_if_ok;
	
	public Connect_Holder(String url, String post)
	{
		// A URL starting with an uppercase letter gets Config.url_services prepended, and any
		// other URL, including null, is kept as given.
		if (url != null && url.length() > 0 && Character.isUpperCase(url.charAt(0)))
			this.url = Config.url_services + url;
		else
			this.url = url;
		
		this.post = post;
	}

	public Connect_Holder(String url, String post, int mode)
	{
		this(url, post);
		this.mode = mode;
	}

	public Connect_Holder(String url, String post, int mode, Runnable run_if_error)
	{
		this(url, post, mode);
		this.run_if_error = run_if_error;
	}

	public Connect_Holder(String url, String post, int mode, Runnable run_if_error, Runnable run_if_ok)
	{
		this(url, post, mode, run_if_error);
		this.run_if_ok = run_if_ok;
	}

	public Connect_Holder(String url, String post, int mode, Runnable run_if_error, Runnable run_if_ok, int flag)
	{
		// Chains to the four-argument constructor, then sets the success Runnable and the flag
		// itself.
		this(url, post, mode, run_if_error);
		this.run_if_ok = run_if_ok;
		this.flag = flag;
	}

	public String getURL() { return url; }
	/**
	 * Maps a null post to "", whereas getUrlWithPost would print "null".
	 */
	public String getPOST() { return post == null? "" : post; }
	public int getMode() { return mode; }
	public Runnable getRunIfError() { return run_if_error; }
	public Runnable getRunIfOk() { return run_if_ok; }
	public int getFlag() { return flag;}
	
	public String getUrlWithPost()
	{
		return url + "?" + post;
	}
}
