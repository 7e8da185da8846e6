/*
 * Wraps a JSON object or array and walks into it through chained calls, each of which replaces the
 * single held value with the child it reads and returns the same instance, ending with a to...
 * cast that unboxes the result. Missing keys and type mismatches become an empty object or array,
 * or the lookup's default, so a chain keeps going instead of failing midway; a wrong final type
 * surfaces only as a ClassCastException in the to... step.
 */
package com.fennenex.lib.data;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("UnusedReturnValue")
public class Data {

    /**
     * The current position of the chain; after the constructors it is a JSONObject or JSONArray,
     * later it may be a boxed Integer, Long, Double, Boolean or String.
     */
    private Object obj = null;

    /**
     * Each call returns a new wrapper, and because steps mutate that wrapper a chain must start
     * from its own getInstance call rather than reuse an earlier Data.
     */
    public static Data getInstance(JSONObject json) {
        return new Data(json);
    }

    public static Data getInstance(JSONArray json) {
        return new Data(json);
    }

    private Data(JSONArray json) {
        // A null array starts the chain from an empty array, so no step ever sees null as its
        // starting value.
        this.obj = json == null ? new JSONArray() : json;
    }

    private Data(JSONObject json) {
        this.obj = json == null ? new JSONObject() : json;
    }

    // STEP
    public Data getJSONObject(String key) {
        // For example {"user":{"level":3}} through getJSONObject("user") then getInt("level")
        // gives 3; if "user" is absent, optJSONObject returns null, which is replaced by an empty
        // object, and getInt then yields 0.
        if (obj instanceof JSONObject) obj = ((JSONObject) obj).optJSONObject(key);
        else obj = new JSONObject();
        if (obj == null) obj = new JSONObject();
        return this;
    }

    public Data getJSONObject(int index) {
        if (obj instanceof JSONArray) obj = ((JSONArray) obj).optJSONObject(index);
        else obj = new JSONObject();
        if (obj == null) obj = new JSONObject();
        return this;
    }

    public Data getJSONArray(String key) {
        if (obj instanceof JSONObject) obj = ((JSONObject) obj).optJSONArray(key);
        else obj = new JSONArray();
        if (obj == null) obj = new JSONArray();
        return this;
    }

    public Data getJSONArray(int index) {
        if (obj instanceof JSONArray) obj = ((JSONArray) obj).optJSONArray(index);
        else obj = new JSONArray();
        if (obj == null) obj = new JSONArray();
        return this;
    }

    public Data getInt(String key) {
        // A value that is not a JSONObject is left as it is, so an int step after a primitive step
        // keeps the earlier value rather than resetting it.
        if (obj instanceof JSONObject) obj = ((JSONObject) obj).optInt(key);
        if (obj == null) obj = 0;
        return this;
    }

    public Data getInt(int index) {
        if (obj instanceof JSONArray) obj = ((JSONArray) obj).optInt(index);
        if (obj == null) obj = 0;
        return this;
    }

    public Data getInt(String key, int defaultValue) {
        if (obj instanceof JSONObject) obj = ((JSONObject) obj).optInt(key, defaultValue);
        if (obj == null) obj = defaultValue;
        return this;
    }

    public Data getInt(int index, int defaultValue) {
        if (obj instanceof JSONArray) obj = ((JSONArray) obj).optInt(index, defaultValue);
        if (obj == null) obj = defaultValue;
        return this;
    }

    public Data getString(String key) {
        if (obj instanceof JSONObject) obj = ((JSONObject) obj).optString(key);
        if (obj == null) obj = "";
        return this;
    }

    public Data getString(int index) {
        if (obj instanceof JSONArray) obj = ((JSONArray) obj).optString(index);
        if (obj == null) obj = "";
        return this;
    }

    public Data getString(String key, String defaultValue) {
        if (obj instanceof JSONObject) obj = ((JSONObject) obj).optString(key, defaultValue);
        if (obj == null) obj = defaultValue != null ? defaultValue : "";
        return this;
    }

    public Data getString(int index, String defaultValue) {
        if (obj instanceof JSONArray) obj = ((JSONArray) obj).optString(index, defaultValue);
        if (obj == null) obj = defaultValue != null ? defaultValue : "";
        return this;
    }

    // TO

    public <T> T get(Class<T> tClass) {
        // Class.cast throws ClassCastException when the held value is not of tClass, for instance
        // asking for String after an int step.
        return tClass.cast(obj);
    }

    public int toInt() {
        return (int) obj;
    }

    public JSONObject toJSONObject() {
        return (JSONObject) obj;
    }

    public JSONArray toJSONArray() {
        return (JSONArray) obj;
    }

    @Override
    public String toString() {
        return (String) obj;
    }

    public long toLong() {
        // Casting Object to long needs a boxed Long, so an Integer held from getInt throws here
        // rather than widening.
        return (long) obj;
    }

    public double toDouble() {
        return (double) obj;
    }

    public boolean toBoolean() {
        return (boolean) obj;
    }

    public Data getLong(String key) {
        if (obj instanceof JSONObject) obj = ((JSONObject) obj).optLong(key);
        if (obj == null) obj = 0L;
        return this;
    }

    public Data getLong(int index) {
        if (obj instanceof JSONArray) obj = ((JSONArray) obj).optLong(index);
        if (obj == null) obj = 0L;
        return this;
    }

    public Data getLong(String key, long defaultValue) {
        if (obj instanceof JSONObject) obj = ((JSONObject) obj).optLong(key, defaultValue);
        if (obj == null) obj = defaultValue;
        return this;
    }

    public Data getLong(int index, long defaultValue) {
        if (obj instanceof JSONArray) obj = ((JSONArray) obj).optLong(index, defaultValue);
        if (obj == null) obj = defaultValue;
        return this;
    }

    public Data getDouble(String key) {
        if (obj instanceof JSONObject) obj = ((JSONObject) obj).optDouble(key);
        if (obj == null) obj = 0;
        return this;
    }

    public Data getDouble(int index) {
        if (obj instanceof JSONArray) obj = ((JSONArray) obj).optDouble(index);
        if (obj == null) obj = 0;
        return this;
    }

    public Data getDouble(String key, double defaultValue) {
        if (obj instanceof JSONObject) obj = ((JSONObject) obj).optDouble(key, defaultValue);
        if (obj == null) obj = defaultValue;
        return this;
    }

    public Data getDouble(int index, double defaultValue) {
        if (obj instanceof JSONArray) obj = ((JSONArray) obj).optDouble(index, defaultValue);
        if (obj == null) obj = defaultValue;
        return this;
    }

    public Data getBoolean(int index)
    {
        if (obj instanceof JSONArray) obj = ((JSONArray) obj).optBoolean(index);
        if (obj == null) obj = false;
        return this;
    }

    public Data getBoolean(String key, boolean defaultValue)
    {
        if (obj instanceof JSONObject) obj = ((JSONObject) obj).optBoolean(key, defaultValue);
        if (obj == null) obj = defaultValue;
        return this;
    }

    public Data getBoolean(int index, boolean defaultValue)
    {
        if (obj instanceof JSONArray) obj = ((JSONArray) obj).optBoolean(index, defaultValue);
        if (obj == null) obj = defaultValue;
        return this;
    }
}
