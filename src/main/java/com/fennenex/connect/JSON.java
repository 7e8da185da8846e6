package com.fennenex.connect;

import com.fennenex.compat.Compatibility;
import com.fennenex.tools.Functions;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * CLASE USADA para la realización de conexiones contra el servidor para la descarga
 * de datos en formato JSON.
 */
public class JSON
{
	// Debug
	private static final String TAG = "#JSON#";
	
	// Saved vars
	public static String lastResponse = "";

	/**
	 * Parsea el JSON recibido del servidor.
	 * @param result	Resultado recibido del servidor
	 * @return	El JSON parseado o {@code null} en caso de error
	 */
	public static JSONObject parse(String result)
	{
		JSONObject json = null;
		
		if (result == null)
			return null;
		
		try
		{
			// An empty response is parsed as an empty object, and invalid text gives null.
			json = new JSONObject(result.equals("")? "{}" : result);
		}
		catch (Exception e)
		{
            Functions.myLog("json_parse", result);
            if (Compatibility.debuggable) e.printStackTrace();
        }
		
		return json;
	}

    /**
     * Conecta al servidor y recibe un JSON desde el mismo y lo parsea.
     * @param url	La url de la cual hay que descargar el JSON deseado
     * @return	El JSON parseado o {@code null} en caso de error
     */
    public static JSONObject connect(String url)
    {
        return connect(url, null);
    }

	/**
	 * Conecta al servidor y recibe un JSON desde el mismo y lo parsea.
	 * @param url	La url de la cual hay que descargar el JSON deseado
	 * @param post	Los datos en formato post
	 * @return	El JSON parseado o {@code null} en caso de error
	 */
	public static JSONObject connect(String url, String post)
	{
		Functions.myLog(TAG, "URL:"+url+" POST:"+ (post == null ? null : URLDecoder.decode(post)));
		Functions.myLog("POST_DEBUG", post);
		JSONObject json = null;
		
		try
		{
			byte[] data = NetUtils.doConnect(url, post);
			
			// Returns null with no body, so lastResponse keeps the previous value.
			if (data == null)
                return null;

			String result = new String(data).intern();
			
			json = parse(result);
			// Recorded even when parsing failed, so callers can report the raw text.
			lastResponse = result;
			// A parse failure makes json null here, and the resulting exception is caught below
			// with null still returned.
			Functions.myLog(TAG, json.toString(4));
		}
		catch (OutOfMemoryError oome)
		{
			if (Compatibility.debuggable) oome.printStackTrace();
            // After running out of memory, null is returned once a collection has been requested.
            System.gc();
			json = null;
		}
		catch (Exception e)
		{
			if (Compatibility.debuggable) e.printStackTrace();
		}
		
		return json;
	}
}
