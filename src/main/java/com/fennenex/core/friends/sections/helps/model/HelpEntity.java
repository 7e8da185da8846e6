/*
 * Holds one help entry read from the server's JSON, with Gson mapping each key to a field through
 * @SerializedName. Apart from the checked flag, fields have getters only. The raw request text is
 * kept as a string. It is parsed into a JSONObject only when getFacebookFriendId first needs it.
 */
package com.fennenex.core.friends.sections.helps.model;

import com.fennenex.data.Data;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class HelpEntity implements Serializable {


    // ------------------------------------------------------------------------
    // --- Constants
    // ------------------------------------------------------------------------

    private static final long serialVersionUID = 9007557717063531405L;


    // ------------------------------------------------------------------------
    // --- Attributes
    // ------------------------------------------------------------------------

    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("id_usuario")
    private int userId;
    @Expose
    @SerializedName("id_usuario_solicitante")
    private int friendId;
    @Expose
    @SerializedName("tipo")
    private HelpType helpType;
    @Expose
    @SerializedName("extra")
    private String facebookRequestId;
    @Expose
    @SerializedName("tiempo")
    private String dateStr;
    @Expose
    @SerializedName("peticion")
    private String requestInfoRaw;
    /**
     * Gson skips transient fields by default and Java serialization skips them too, so this starts
     * null on every parsed or deserialized instance.
     */
    private transient JSONObject requestInfo;
    @Expose
    @SerializedName("tipo_peticion")
    private HelpEntityType helpEntityType;
    private boolean isChecked;


    // ------------------------------------------------------------------------
    // --- Methods
    // ------------------------------------------------------------------------

    public int getUserId() {
        return userId;
    }

    public int getFriendId() {
        return friendId;
    }

    public HelpType getHelpType() {
        return helpType;
    }

    public String getFacebookRequestId() {
        return facebookRequestId;
    }

    public String getDateStr() {
        return dateStr;
    }

    public HelpEntityType getHelpEntityType() {
        return helpEntityType;
    }

    public String getFacebookFriendId() {
        // Parses requestInfoRaw once and caches the result. On a parse failure it returns "0" and
        // leaves the cache null, so the next call tries again.
        if(requestInfo == null){
            try {
                requestInfo = new JSONObject(requestInfoRaw);
            } catch (JSONException e) {
                e.printStackTrace();
                return "0";
            }
        }

        // Reads the id_fb value inside the amigo object of the cached request info.
        return Data.getInstance(requestInfo).getJSONObject("amigo").getString("id_fb").toString();
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public int getId() {
        return id;
    }

    public String getRequestInfoRaw() {
        return requestInfoRaw;
    }
}
