/*
 * Club-license reward model parsed from the nested "datos" object, with its description set
 * afterward by the factory. The subtitle resolves the franchise id against the team map in Config,
 * which makes the text depend on that map being loaded.
 */
package com.fennenex.core.starterpack.customviews.giftitems.model;

import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.view.gifts.model.GiftType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GiftLicense implements GiftItem, Serializable {

    private static final long serialVersionUID = 3565515972642087832L;

    @Expose
    @SerializedName("desc") private String description = "";
    @Expose
    @SerializedName("id_franquicia") private int franchiseId;

    @Override
    public String getTitle() {
        return Lang.get("megapremio", "club_oficial");
    }

    @Override
    public String getSubtitle() {
        // Id 0 returns the localized free text without touching the team map.
        if (franchiseId == 0)
            return Lang.get("comun", "gratis");

        String keyTeam = String.valueOf(franchiseId);
        // The lookup key is the id as a string, so id 12 becomes "12". An id missing from the map
        // yields "" rather than failing.
        if (!Config.config_todos_equipos.containsKey(keyTeam))
            return "";

        return Config.config_todos_equipos.get(keyTeam).nombre;
    }

    @Override
    public String getImage() {
        return String.format("%s%s", "drawable://", R.drawable.bg_prize_skin);
    }

    @Override
    public GiftType getGiftType() {
        return GiftType.LICENSE;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
