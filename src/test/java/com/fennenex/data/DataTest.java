/*
 * Checks Data's chained reads of a JSON reply. Each get returns another Data wrapper, and to*
 * methods unwrap it. A key or index that is absent, of the wrong type, or read from a null root
 * yields an empty object, array or string, or zero, so deep paths never throw.
 */
package com.fennenex.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Safe reading of server replies: a missing or mistyped part gives an empty value or the default, never a throw. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataTest {

    @Test
    public void pathsThroughMissingOrMistypedPartsGiveEmptyValuesAndDefaults() throws Exception {
        // The fixture mixes types on purpose: nivel is a string, plantilla holds an object and an
        // array, and presupuesto is beyond int range.
        JSONObject reply = new JSONObject("{\"status\":3,\"usuario\":{\"nombre\":\"Ann\",\"nivel\":\"7\","
                + "\"plantilla\":[{\"id\":5},[1,2]],\"presupuesto\":2500000000}}");
        assertEquals(3, Data.getInstance(reply).getInt("status").toInt());
        assertEquals("Ann", Data.getInstance(reply).getJSONObject("usuario").getString("nombre").toString());
        // The string "7" is read as the int 7.
        assertEquals(7, Data.getInstance(reply).getJSONObject("usuario").getInt("nivel").toInt());
        // 2500000000 exceeds Integer.MAX_VALUE, so only getLong keeps it.
        assertEquals(2500000000L, Data.getInstance(reply).getJSONObject("usuario").getLong("presupuesto").toLong());
        assertEquals(5, Data.getInstance(reply).getJSONObject("usuario").getJSONArray("plantilla")
                .getJSONObject(0).getInt("id").toInt());
        // Index 1 of plantilla is the array [1,2]; its element 1 is 2.
        assertEquals(2, Data.getInstance(reply).getJSONObject("usuario").getJSONArray("plantilla")
                .getJSONArray(1).getInt(1).toInt());

        // Missing keys, objects read as arrays and arrays read as objects: empty all the way down.
        assertEquals(0, Data.getInstance(reply).getJSONObject("nada").getJSONObject("mas").toJSONObject().length());
        // usuario is an object, so reading it as an array gives an empty array.
        assertEquals(0, Data.getInstance(reply).getJSONArray("usuario").toJSONArray().length());
        assertEquals(0, Data.getInstance(reply).getJSONObject("usuario").getJSONArray("plantilla")
                .getJSONObject(1).toJSONObject().length());
        // nombre is a string; read as an object it is empty, and its x reads as 0.
        assertEquals(0, Data.getInstance(reply).getJSONObject("usuario").getJSONObject("nombre").getInt("x").toInt());
        assertEquals("", Data.getInstance((JSONObject) null).getString("titulo").toString());
        assertEquals(0, Data.getInstance((JSONArray) null).getJSONObject(4).toJSONObject().length());
        assertFalse(Data.getInstance(reply).getJSONArray("x").has("status"));
        assertTrue(Data.getInstance(reply).has("usuario"));

        // Defaults stand in for what is absent only.
        assertEquals(300, Data.getInstance(reply).getInt("warmup", 300).toInt());
        // status is present, so its 3 wins over the default 300.
        assertEquals(3, Data.getInstance(reply).getInt("status", 300).toInt());
        assertEquals("-", Data.getInstance(reply).getString("titulo", "-").toString());
        assertEquals(1.0, Data.getInstance(reply).getDouble("multiplier", 1).toDouble(), 0);
        assertTrue(Data.getInstance(reply).getBoolean("wappier", true).toBoolean());
        assertEquals(9L, Data.getInstance(reply).getLong("t", 9).toLong());
    }
}
