package com.fennenex.model.facebook;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A Facebook user as the Graph API lists it (friends): its id and name.
 */
public class FacebookUser implements Serializable {
    /**
     * Fixed so that users serialized earlier still deserialize after compatible field changes.
     */
    private static final long serialVersionUID = -7761593426216451632L;

    /**
     * The serialized names match the Graph API keys.
     */
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
