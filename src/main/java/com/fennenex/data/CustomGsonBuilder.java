package com.fennenex.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Base class that derives a customised Gson from an existing instance.
 */
public abstract class CustomGsonBuilder {

    private Gson gson;

    public CustomGsonBuilder(Gson gson){
        // Build from a new builder of the given instance instead of using it directly
        this.gson = registerTypeAdapters(gson.newBuilder())
            .create();
    }

    /**
     * Returns transformed Gson instance
     * @return Gson instance
     */
    public Gson getGson() {
        return gson;
    }

    /**
     * Override this method to register type adapters
     * @param gsonBuilder used to transform given instance
     * @return builder to create the Gson instance from
     */
    protected abstract GsonBuilder registerTypeAdapters(GsonBuilder gsonBuilder);

}
