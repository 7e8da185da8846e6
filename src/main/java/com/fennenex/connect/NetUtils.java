/*
 * Fetches a URL over HTTP, optionally posting form-encoded data, and returns the response body as
 * bytes, gunzipping it when the body is gzip-compressed. The two shorter overloads both end in the
 * four-argument method, with the attempt number starting at 1. That method retries itself
 * recursively on status 449 or -1 and after any exception, and returns null once the attempt
 * number reaches MAX_INTENTOS. Paths without an "http" prefix are resolved against Config.gameURL.
 * Any other non-200 status returns null.
 */
package com.fennenex.connect;

import com.fennenex.compat.Compatibility;
import com.fennenex.data.Config;
import com.fennenex.tools.Functions;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.GZIPInputStream;

public class NetUtils
{
	
	private static final String TAG = "#NETUTILS#";
	/**
	 * Attempt ceiling: starting from 1, attempts 1 and 2 make requests and the call numbered 3
	 * returns null at once, so at most two requests are made per doConnect.
	 */
	private static final int MAX_INTENTOS = 3;
	
	public static byte[] doConnect(String url, String post)
	{	
		return doConnect(url, post, 1); 
	}
	
	public static byte[] doConnect(String url, String post, int intento)
	{
		return doConnect(url, post, intento, true);
	}
	
    public static byte[] doConnect(String url, String post, int intento, boolean hayWifi)
    {
      int offset = 0;

      byte[] bufferSalida = null;

      // This guard is what ends the recursive retries below.
      if (intento >= MAX_INTENTOS)
      {
    	  return null;
      }
      
      Functions.myLog("zzz", "Intentos: "+intento+" de "+MAX_INTENTOS);
      
      // The system property affects every later connection in the process, not only this one.
      System.setProperty("http.keepAlive", "false");
      // One 16 KB scratch buffer is reused for the raw read, the gunzip read and draining the
      // error stream.
      byte[] bufferGuardado = new byte[16*1024];
      
      URLConnection con = null;
      // establish connection
      try
      {
        // The rewritten absolute URL is also what the recursive retries receive.
        if(!url.startsWith("http"))
        	url = Config.gameURL+url;
        	
        con = (new URL(url)).openConnection();
        
        con.setRequestProperty("User-Agent","FromTheBench Android Client");
        con.setRequestProperty("Connection","close");
        con.setConnectTimeout(30000);	// 30 seconds timeout
        con.setReadTimeout(30000);	// 30 seconds timeout
        
        
        // setDoOutput(true) is what makes HttpURLConnection send a POST, and the body has to be
        // written before the response code is requested.
        if (post != null && post.length() > 0) {
	        con.setDoOutput(true);
	        con.setRequestProperty("METHOD", "POST");
	        con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
	        OutputStreamWriter wr = new OutputStreamWriter(con.getOutputStream());
	        wr.write(post);
	        wr.flush();
	        wr.close();
        }
        
        con.connect();
        con.getContentLength();
        
        Functions.myLog(TAG, "responseCode: " + ((HttpURLConnection)con).getResponseCode());
        switch(((HttpURLConnection)con).getResponseCode())
        {
        	case HttpURLConnection.HTTP_OK:
        	{
                ByteArrayOutputStream bufferTmp = new ByteArrayOutputStream(8192);
                
                DataInputStream in = new DataInputStream(con.getInputStream());
                
                // read returns -1 at end of stream, which ends the loop; each chunk is appended so
                // the full body accumulates in bufferTmp.
                while(((offset = in.read(bufferGuardado, 0, bufferGuardado.length)) > 0))
                {
                	bufferTmp.write(bufferGuardado, 0, offset);
                }
                bufferSalida = bufferTmp.toByteArray();
                in.close();
                bufferTmp.close();
                
                /** Descomprimir mensaje de vuelta */
                DataInputStream gzin = null;
				// The GZIPInputStream constructor reads the gzip header and throws if it is
				// missing, which is how a plain body is detected; calling toByteArray after close
				// still works on a ByteArrayOutputStream.
				try {
					gzin = new DataInputStream(new GZIPInputStream(new ByteArrayInputStream(bufferTmp.toByteArray())));
				} 
				catch (Exception e) {
					// Not gzip-compressed: return the raw response
					in.close();
		        	bufferTmp.close();
					Functions.myLog("#NETUTILS#", bufferSalida.toString());
	                return bufferSalida;
				}
                
                // If decompression fails partway, the exception is swallowed and bufferSalida
                // still holds the raw bytes assigned above.
                try {
	                bufferTmp = new ByteArrayOutputStream(0);
	                while((offset = gzin.read(bufferGuardado, 0, bufferGuardado.length)) > 0)
	                {
	                	bufferTmp.write(bufferGuardado, 0, offset);
	                }
	                bufferSalida = bufferTmp.toByteArray();
				}
                catch(Exception ex)
                {
                	
                }
                gzin.close();
	        	bufferTmp.close();
		        
                Functions.myLog(TAG, bufferSalida.toString());
                return bufferSalida;
        	}
        	// getResponseCode gives -1 when the reply is not valid HTTP; both cases retry with the
        	// next attempt number.
        	case 449:
        	case -1:
			{
				return doConnect(url, post, intento + 1);
			}
        	// bufferSalida is still null here, so every other status yields null.
        	default:
        	{
        		return bufferSalida;
        	}
        }
      }
      catch(Exception ex)
      {
    	  if(Compatibility.debuggable)
    		  ex.printStackTrace();    	  
    	  
    	  try
    	  {
    		  // The error body is read only so it can be logged; any exception while reading it,
    		  // including a missing stream, is swallowed.
    		  InputStream in = ((HttpURLConnection)con).getErrorStream();
    		  offset = 0;

              while((offset = in.read(bufferGuardado)) > 0)
              {
            	  Functions.myLog(offset+"");
              }
              in.close();
              
              Functions.myLog(TAG, "Error: "+bufferGuardado.toString());
    	  }
    	  catch(Exception e2)
    	  {
    	  }
    	  finally {
    		  // Because this is in finally, every exception on the main path leads to another
    		  // attempt, and that attempt's result becomes the return value.
    		  bufferSalida = doConnect(url, post, intento + 1, false);
    	  }
      }
	  return bufferSalida;
    }
	
	
}
