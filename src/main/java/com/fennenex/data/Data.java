/*
 * Wraps a JSON object or array in a cursor that chained calls move forward one step at a time,
 * each step replacing the single held value. Navigation steps never leave it null: a missing key
 * or the wrong container yields an empty object or array. Scalar steps give the library's fallback
 * or the given default. get and the to-methods then cast the held value, so the chain must end on
 * the type the caller converts to. Every call changes this same instance, so an earlier level
 * cannot be revisited.
 */
package com.fennenex.data;

import org.json.JSONArray;
import org.json.JSONObject;

public class Data
{
	/**
	 * Holds whatever the last step produced: a JSONObject, a JSONArray or a boxed scalar.
	 */
	private Object obj = null;
	
	private Data(JSONArray json)
	{
		// A null input becomes an empty container, so the first step always has something to read.
		obj = json == null ? new JSONArray() : json;
	}
	
	private Data(JSONObject json)
	{
		obj = json == null ? new JSONObject() : json;
	}
	
	public static Data getInstance(JSONObject json)
	{
		return new Data(json);
	}
	
	public static Data getInstance(JSONArray json)
	{
		return new Data(json);
	}
	
	/**
	 * If the held value is not an object, or the key is absent, the chain continues from an empty
	 * JSONObject. For example, getInstance((JSONObject)
	 * null).getJSONObject("a").getJSONObject("b") ends on {}.
	 */
	public Data getJSONObject(String key)
	{
		if(obj instanceof JSONObject)
			obj = ((JSONObject)obj).optJSONObject(key);
		else
			obj = new JSONObject();
		
		if(obj == null)
			obj = new JSONObject();
		
		return this;
	}
	
	public Data getJSONObject(int index)
	{
		if(obj instanceof JSONArray)
			obj = ((JSONArray)obj).optJSONObject(index);
		else
			obj = new JSONObject();
		
		if(obj == null)
			obj = new JSONObject();
		
		return this;
	}
	
	public Data getJSONArray(String key)
	{
		if(obj instanceof JSONObject)
			obj = ((JSONObject)obj).optJSONArray(key);
		else
			obj = new JSONArray();
		
		if(obj == null)
			obj = new JSONArray();
		
		return this;
	}
	
	public Data getJSONArray(int index)
	{
		if(obj instanceof JSONArray)
			obj = ((JSONArray)obj).optJSONArray(index);
		else
			obj = new JSONArray();
		
		if(obj == null)
			obj = new JSONArray();
		
		return this;
	}
	
	/**
	 * Reads only when the held value is a JSONObject, giving optInt's 0 for a missing key. Any
	 * other held value, such as a JSONArray, passes through unchanged.
	 */
	public Data getInt(String key)
	{
		if(obj instanceof JSONObject)
			obj = ((JSONObject)obj).optInt(key);
		
		if(obj == null)
			obj = 0;
		
		return this;
	}
	
	public Data getInt(int index)
	{
		if(obj instanceof JSONArray)
			obj = ((JSONArray)obj).optInt(index);
		
		if(obj == null)
			obj = 0;
		
		return this;
	}
	
	public Data getInt(String key, int defaultInt)
	{
		if(obj instanceof JSONObject)
			obj = ((JSONObject)obj).optInt(key, defaultInt);
		
		if(obj == null)
			obj = defaultInt;
		
		return this;
	}
	
	public Data getInt(int index, int defaultInt)
	{
		if(obj instanceof JSONArray)
			obj = ((JSONArray)obj).optInt(index, defaultInt);
		
		if(obj == null)
			obj = defaultInt;
		
		return this;
	}
	
	public Data getString(String key)
	{
		if(obj instanceof JSONObject)
			obj = ((JSONObject)obj).optString(key);
		
		if(obj == null)
			obj = "";
		
		return this;
	}
	
	public Data getString(int index)
	{
		if(obj instanceof JSONArray)
			obj = ((JSONArray)obj).optString(index);
		
		if(obj == null)
			obj = "";
		
		return this;
	}
	
	public Data getString(String key, String defaultString)
	{
		if(obj instanceof JSONObject)
			obj = ((JSONObject)obj).optString(key, defaultString);
		
		if(obj == null)
			obj = defaultString != null ? defaultString : "";
		
		return this;
	}
	
	public Data getString(int index, String defaultString)
	{
		if(obj instanceof JSONArray)
			obj = ((JSONArray)obj).optString(index, defaultString);
		
		if(obj == null)
			obj = defaultString != null ? defaultString : "";
		
		return this;
	}
	
	public Data getLong(String key)
	{
		if(obj instanceof JSONObject)
			obj = ((JSONObject)obj).optLong(key);
		
		if(obj == null)
			obj = (long) 0;
		
		return this;
	}
	
	public Data getLong(int index)
	{
		if(obj instanceof JSONArray)
			obj = ((JSONArray)obj).optLong(index);
		
		if(obj == null)
			obj = (long) 0;
		
		return this;
	}
	
	public Data getLong(String key, long defaultLong)
	{
		if(obj instanceof JSONObject)
			obj = ((JSONObject)obj).optLong(key, defaultLong);
		
		if(obj == null)
			obj = defaultLong;
		
		return this;
	}
	
	public Data getLong(int index, long defaultLong)
	{
		if(obj instanceof JSONArray)
			obj = ((JSONArray)obj).optLong(index, defaultLong);
		
		if(obj == null)
			obj = defaultLong;
		
		return this;
	}
	
	public Data getDouble(String key)
	{
		if(obj instanceof JSONObject)
			obj = ((JSONObject)obj).optDouble(key);
		
		if(obj == null)
			obj = 0;
		
		return this;
	}
	
	public Data getDouble(int index)
	{
		if(obj instanceof JSONArray)
			obj = ((JSONArray)obj).optDouble(index);
		
		if(obj == null)
			obj = 0;
		
		return this;
	}
	
	public Data getDouble(String key, double defaultDouble)
	{
		if(obj instanceof JSONObject)
			obj = ((JSONObject)obj).optDouble(key, defaultDouble);
		
		if(obj == null)
			obj = defaultDouble;
		
		return this;
	}
	
	public Data getDouble(int index, double defaultDouble)
	{
		if(obj instanceof JSONArray)
			obj = ((JSONArray)obj).optDouble(index, defaultDouble);
		
		if(obj == null)
			obj = defaultDouble;
		
		return this;
	}
	
	/**
	 * Objects only have the key-and-default form. Arrays also have an index-only form, which falls
	 * back to false.
	 */
	public Data getBoolean(String key, boolean defaultValue)
	{
		if(obj instanceof JSONObject)
			obj = ((JSONObject)obj).optBoolean(key, defaultValue);
		
		if(obj == null)
			obj = defaultValue;
		
		return this;
	}
	
	public Data getBoolean(int index)
	{
		if(obj instanceof JSONArray)
			obj = ((JSONArray)obj).optBoolean(index);
		
		if(obj == null)
			obj = false;
		
		return this;
	}
	
	public Data getBoolean(int index, boolean defaultValue)
	{
		if(obj instanceof JSONArray)
			obj = ((JSONArray)obj).optBoolean(index, defaultValue);
		
		if(obj == null)
			obj = defaultValue;
		
		return this;
	}
	
	/**
	 * Checks the key on the current object only, and is false once the chain has moved to an array
	 * or a scalar.
	 */
	public boolean has(String key)
	{
		if(obj instanceof JSONObject)
			 return ((JSONObject) obj).has(key);
		return false;
	}
	
	/**
	 * Casts without converting, so asking for a type the held value is not throws a
	 * ClassCastException.
	 */
	public <T> T get(Class<T> type)
	{
		return type.cast(obj);
	}
	
	/**
	 * Unboxes an Integer and so fits only after getInt. The Long and Double produced by getLong
	 * and getDouble do not cast to Integer.
	 */
	public int toInt()
	{
		return (Integer)obj;
	}
	
	public JSONObject toJSONObject()
	{
		return (JSONObject) obj;
	}
	
	public JSONArray toJSONArray()
	{
		return (JSONArray) obj;
	}
	
	/**
	 * Overrides Object.toString with a cast, so it works only after a getString step. On a
	 * container the cast fails rather than printing the JSON.
	 */
	public String toString()
	{
		return (String) obj;
	}
	
	public long toLong()
	{
		return  (Long) obj;
	}
	
	public double toDouble()
	{
		return (Double) obj;
	}
	
	public boolean toBoolean()
	{
		return (Boolean) obj;
	}
}
