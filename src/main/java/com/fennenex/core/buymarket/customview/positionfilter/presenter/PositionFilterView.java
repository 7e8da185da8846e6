/*
 * Operations the position presenter needs from its view: control and query of visibility, one
 * label setter per button, and delivery of the selected position to the listener.
 */
package com.fennenex.core.buymarket.customview.positionfilter.presenter;

import com.fennenex.data.footballer.PositionType;

public interface PositionFilterView {
    void hideView();

    void showView();

    boolean isVisible();

    void setAllText(String text);

    void setGoalkeeperText(String text);

    void setDefenseText(String text);

    void setMidfielderText(String text);

    void setForwardText(String text);

    void notifyPositionSelected(PositionType positionType);
}
