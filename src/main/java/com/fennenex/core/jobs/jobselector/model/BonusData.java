/*
 * Builds display data for a reward from a JSON entry: newInstance reads its "tipo" code and fills
 * an image URI, a display name and the type. Code 4 produces the Equipment subclass, with extra
 * fields read from the nested "datos" object. Codes 1, 2, 5 and 16 produce a plain BonusData, and
 * any other code yields null. getFullName then turns the stored name into a "+"-prefixed label
 * with a localized suffix chosen by the same type code.
 */
package com.fennenex.core.jobs.jobselector.model;

import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.PositionType;
import com.fennenex.data.user.UserManager;
import com.fennenex.tools.Functions;

import java.io.Serializable;

import org.json.JSONObject;

public class BonusData implements Serializable {

    private static final long serialVersionUID = 4743714475173863263L;

    private String imageUri = "";
    private String name = "";
    private int type = 0;

    /**
     * Reads "cantidad" for codes 1, 2, 5 and 16 and stores it as the name; only code 2 keeps the
     * plain digits rather than using Functions.formatNumber.
     */
    public static BonusData newInstance(JSONObject json) {
        int type = Data.getInstance(json).getInt("tipo").toInt();
        if (1 == type) {
            BonusData bonus = new BonusData();
            bonus.setType(type);
            int cantidad = Data.getInstance(json).getInt("cantidad").toInt();
            // The franchise id is capped at 10000 when picking the coin icon: id 250 gives
            // "personalizada.ico-coin_250.png", while id 12000 gives
            // "personalizada.ico-coin_10000.png", both resolved through the CDN.
            int id = UserManager.getInstance().getUser().getFranchiseId() <= 10000 ? UserManager.getInstance().getUser().getFranchiseId() : 10000;
            String uri = Config.cdn.getUrl("personalizada.ico-coin_" + id + ".png");
            bonus.setImageUri(uri);
            bonus.setName(Functions.formatNumber(cantidad));
            return bonus;
        } else if (2 == type) {
            BonusData bonus = new BonusData();
            bonus.setType(type);
            int cantidad = Data.getInstance(json).getInt("cantidad").toInt();
            String uri = "drawable://" + R.drawable.ico_cash;
            bonus.setImageUri(uri);
            bonus.setName(String.valueOf(cantidad));
            return bonus;
        } else if (5 == type) {
            BonusData bonus = new BonusData();
            bonus.setType(type);
            int cantidad = Data.getInstance(json).getInt("cantidad").toInt();
            String uri = "drawable://" + R.drawable.ico_exp;
            bonus.setImageUri(uri);
            bonus.setName(Functions.formatNumber(cantidad));
            return bonus;
        } else if (4 == type) {
            Equipment equipment = new Equipment();
            // Equipment keeps this same type code, so getFullName can later cast it back to
            // Equipment.
            equipment.setType(type);
            String image = Data.getInstance(json).getJSONObject("datos").getString("imagen").toString();
            String name = Data.getInstance(json).getJSONObject("datos").getString("nombre").toString();
            PositionType position = PositionType.getPositionType(Data.getInstance(json).getJSONObject("datos").getInt("posicion").toInt());
            int equipment_type = Data.getInstance(json).getJSONObject("datos").getInt("tipo").toInt();
            int matches_valid = Data.getInstance(json).getJSONObject("datos").getInt("partidos_valido").toInt();
            int team_value = Data.getInstance(json).getJSONObject("datos").getInt("team_value").toInt();
            // The image path from "datos" is resolved through the CDN, while the equipment name is
            // used as given.
            String uri = Config.cdn.getUrl(image);
            equipment.setImageUri(uri);
            equipment.setName(name);
            equipment.setPosition(position);
            equipment.setEquipmentType(equipment_type);
            equipment.setMatchesCount(matches_valid);
            equipment.setTeamValue(team_value);
            return equipment;
        } else if (16 == type) {
            BonusData bonus = new BonusData();
            int cantidad = Data.getInstance(json).getInt("cantidad").toInt();
            String uri = "drawable://" + R.drawable.reward_days;
            bonus.setType(type);
            bonus.setImageUri(uri);
            bonus.setName(Functions.formatNumber(cantidad));
            return bonus;
        } else {
            // Unknown codes return null, and callers such as the job and area parsers store that
            // null as it is.
            return null;
        }
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFullName() {
        // Starts from a bare "+", so an unmatched type yields just "+". For code 2 with name
        // "300", the result is "+300 " followed by the "cash" text of the "comun" section.
        String name = "+";
        if (1 == type) {
            name = "+" + this.name + " " + Lang.get("comun", "escudos");
        } else if (2 == type) {
            name = "+" + this.name + " " + Lang.get("comun", "cash");
        } else if (5 == type) {
            name = "+" + this.name + " " + Lang.get("comun", "experiencia");
        } else if (4 == type) {
            // Type 4 shows the match count instead of the name, e.g. 3 matches gives "+3 " plus
            // the localized "partidos" text. The cast requires the object to be an Equipment, as
            // newInstance builds for code 4.
            name = "+" + ((Equipment) this).getMatchesCount() + " " + Lang.get("comun", "partidos");
        } else if (16 == type) {
            name = "+" + this.name + " " + Lang.get("comun", "dias");
        }
        return name;
    }
}
