/*
 * Models an equipment shop item built from a JSON object, holding limit, stock, lock and level
 * data besides the common ShopItem fields. newInstance fills every field and stamps
 * updateTimestamp at parse time. getRemainingTime later measures elapsed time from that stamp to
 * count down limitedTimestamp. compareTo orders limited items ahead of unlimited ones.
 */
package com.fennenex.core.shopselector.model;

import com.fennenex.core.shop.model.ShopType;
import com.fennenex.data.Data;
import com.fennenex.data.footballer.PositionType;

import org.json.JSONObject;

public class EquipmentItem extends ShopItem{

    private static final long serialVersionUID = 2834896170979376847L;
    private PositionType position = PositionType.ALL;
    private int teamValue = 0;
    private boolean isNew = false;
    private int validMatches = 0;
    private boolean isLimited = false;
    /**
     * Read as a long from "fecha_limited"; getRemainingTime treats it as the seconds left as of
     * updateTimestamp, not as a point in time.
     */
    private long limitedTimestamp = 0;
    private int amount = 0;
    private boolean isLocked = false;
    private int boughtAmount = 0;
    private int reaminingAmount = 0;
    private int minLevel = 0;
    /**
     * The field initializer gives instances made without newInstance a start time too, so
     * getRemainingTime never measures from zero.
     */
    private long updateTimestamp = System.currentTimeMillis();

    /**
     * Integer flags map to true only when the value is exactly 1; 0, 2 or any other number gives
     * false.
     */
    public static EquipmentItem newInstance (JSONObject jsonObject)
    {
        EquipmentItem instance = new EquipmentItem();

        instance.setId(Data.getInstance(jsonObject).getInt("id").toInt());
        instance.setCurrencyType(Data.getInstance(jsonObject).getInt("currency").toInt());
        instance.setType(ShopType.getShopType(Data.getInstance(jsonObject).getInt("tipo").toInt()));
        instance.setValue(Data.getInstance(jsonObject).getInt("coste").toInt());
        instance.setImageUrl(Data.getInstance(jsonObject).getString("imagen").toString());
        instance.setPosition(PositionType.getPositionType(Data.getInstance(jsonObject).getInt("posicion").toInt()));
        instance.setTeamValue(Data.getInstance(jsonObject).getInt("team_value").toInt());
        instance.setIsNew(Data.getInstance(jsonObject).getInt("nuevo").toInt() == 1);
        instance.setValidMatches(Data.getInstance(jsonObject).getInt("partidos_valido").toInt());
        instance.setIsLimited(Data.getInstance(jsonObject).getInt("limited").toInt() == 1);
        instance.setLimitedTimestamp(Data.getInstance(jsonObject).getLong("fecha_limited").toLong());
        instance.setAmount(Data.getInstance(jsonObject).getInt("amount").toInt());
        instance.setIsLocked(Data.getInstance(jsonObject).getInt("bloqueado").toInt() == 1);
        instance.setBoughtAmount(Data.getInstance(jsonObject).getInt("contador").toInt());
        instance.setName(Data.getInstance(jsonObject).getString("nombre").toString());
        instance.setReaminingAmount(Data.getInstance(jsonObject).getInt("unidades").toInt());
        instance.setMinLevel(Data.getInstance(jsonObject).getInt("min_nivel").toInt());
        // Stamped after all fields are read, so the countdown in getRemainingTime starts from this
        // parse.
        instance.updateTimestamp = System.currentTimeMillis();
        instance.setIsEmpty(false);

        return instance;
    }

    @Override
    public int compareTo(ShopItem shopItem) {
        // Items of any other ShopItem subtype compare as equal to this one.
        if(!(shopItem instanceof EquipmentItem)) return 0;

        int response = 0;
        // Limited maps to 0 and unlimited to 1, so limited items sort first. This limited item
        // against an unlimited one gives 0 - 1 = -1, the reverse gives 1, and two items with the
        // same flag give 0.
        response = (isLimited ? 0 : 1) - ((((EquipmentItem)shopItem).isLimited())?0:1);

        return response;
    }

    public int getMinLevel() {
        return minLevel;
    }

    public void setMinLevel(int minLevel) {
        this.minLevel = minLevel;
    }

    public PositionType getPosition() {
        return position;
    }

    public void setPosition(PositionType position) {
        this.position = position;
    }

    public int getTeamValue() {
        return teamValue;
    }

    public void setTeamValue(int teamValue) {
        this.teamValue = teamValue;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public int getValidMatches() {
        return validMatches;
    }

    public void setValidMatches(int validMatches) {
        this.validMatches = validMatches;
    }

    public boolean isLimited() {
        return isLimited;
    }

    public void setIsLimited(boolean isLimited) {
        this.isLimited = isLimited;
    }

    public long getLimitedTimestamp() {
        return limitedTimestamp;
    }

    public void setLimitedTimestamp(long limitedTimestamp) {
        this.limitedTimestamp = limitedTimestamp;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setIsLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }

    public int getBoughtAmount() {
        return boughtAmount;
    }

    public void setBoughtAmount(int boughtAmount) {
        this.boughtAmount = boughtAmount;
    }

    public int getReaminingAmount() {
        return reaminingAmount;
    }

    public void setReaminingAmount(int reaminingAmount) {
        this.reaminingAmount = reaminingAmount;
    }

    /**
     * Whole seconds elapsed since updateTimestamp are subtracted from limitedTimestamp, and
     * negative results are clamped to 0. For example, limitedTimestamp 3600 with 90,500 ms elapsed
     * gives 90 s by integer division and returns 3510, while 4,000,000 ms elapsed returns 0.
     */
    public long getRemainingTime () {
        //Milisegundos transcurridos desde la ultima actualizacion
        long time = System.currentTimeMillis()-updateTimestamp;

        //Segundos restantes (pueden ser o no negativo)
        long remainingTime = limitedTimestamp-(time/1000);

        return remainingTime<0?0:remainingTime;
    }
}
