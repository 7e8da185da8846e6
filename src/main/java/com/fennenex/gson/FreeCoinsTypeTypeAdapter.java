/*
 * Gson adapter that writes a FreeCoinsType as its id and reads it back by passing the JSON string
 * to FreeCoinsType.getFootType; a null value is written as JSON null.
 */
package com.fennenex.gson;

import com.fennenex.ads.model.entities.FreeCoinsType;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class FreeCoinsTypeTypeAdapter extends TypeAdapter<FreeCoinsType> {

    @Override
    public void write(JsonWriter out, FreeCoinsType value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value.getId());
        }
    }

    @Override
    public FreeCoinsType read(JsonReader in) throws IOException {
        // A JSON null token is consumed and mapped to UNKNOWN, so this path yields UNKNOWN instead
        // of a Java null.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return FreeCoinsType.UNKNOWN;
        }

        return FreeCoinsType.getFootType(in.nextString());
    }
}
