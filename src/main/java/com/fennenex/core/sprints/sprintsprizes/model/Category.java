/*
 * Holds one prize category that Gson reads from JSON: its rank, a description text and the gift
 * items offered for that rank, all read-only through getters.
 */
package com.fennenex.core.sprints.sprintsprizes.model;

import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Category implements Serializable {

    /**
     * Fixed serial version, so serialized instances stay readable while the field set is
     * unchanged.
     */
    private static final long serialVersionUID = -8663588481638260305L;

    @Expose
    @SerializedName("categoria")
    private CategoryType categoryType;

    @Expose
    @SerializedName("categoria_desc")
    private String description;

    @Expose
    @SerializedName("premios")
    private List<GiftItem> giftItems;

    public CategoryType getCategoryType() {
        return categoryType;
    }

    public String getDescription() {
        return description;
    }

    public List<GiftItem> getGiftItems() {
        return giftItems;
    }
}
