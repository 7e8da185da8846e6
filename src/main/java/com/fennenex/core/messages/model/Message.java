/*
 * Gson-mapped record for one message: each field takes its value from the JSON key named in
 * @SerializedName, and the getters hand the fields back unchanged, except that the integer read
 * and special flags are turned into booleans. It is Serializable, so a whole message can be stored
 * or passed as one object.
 */
package com.fennenex.core.messages.model;

import com.fennenex.model.ftblink.FTBLink;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Message implements Serializable {
    private static final long serialVersionUID = 5486771258482991641L;

    @Expose
    @SerializedName("titulo")
    private String title;

    @Expose
    @SerializedName("desc")
    private String description;

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("tipo_mensaje")
    private int messageType;

    @Expose
    @SerializedName("tipo")
    private int type;

    /**
     * Kept as an int to match the JSON value; isRead counts only 1 as read, so 0, 2 or any other
     * number means unread.
     */
    @Expose
    @SerializedName("leido")
    private int isRead;

    @Expose
    @SerializedName("enlace")
    private String linkUrl;

    @Expose
    @SerializedName("enlace_seccion")
    private FTBLink ftbLink;

    @Expose
    @SerializedName("imagen")
    private String image;

    /**
     * Same int-as-flag rule as the read flag: isSpecial is true only for 1.
     */
    @Expose
    @SerializedName("especial")
    private int isSpecial;

    @Expose
    @SerializedName("fecha")
    private String dateStr;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public int getMessageType() {
        return messageType;
    }

    public int getType() {
        return type;
    }

    public boolean isRead() {
        return isRead == 1;
    }

    /**
     * Writes back 1 or 0, the two values isRead tells apart; only this object changes.
     */
    public void setRead(boolean isRead) {
        this.isRead = isRead ? 1 : 0;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public FTBLink getFtbLink() {
        return ftbLink;
    }

    public String getImage() {
        return image;
    }

    public boolean isSpecial() {
        return isSpecial == 1;
    }

    public String getDateStr() {
        return dateStr;
    }
}
