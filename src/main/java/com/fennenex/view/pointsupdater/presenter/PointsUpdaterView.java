/*
 * Screen operations the presenter drives. Per-row setters are keyed by footballer id. Other
 * methods cover expanding details, the team value container's texts and colors, and navigation:
 * locking back, processing the step, closing, and opening the line-up. The presenter passes color
 * resource ids to the difference color setters.
 */
package com.fennenex.view.pointsupdater.presenter;

import android.content.Context;

import com.fennenex.data.footballer.Footballer;

public interface PointsUpdaterView {
    void lockBack();
    void processStep();
    Context getContext();
    Context getCustomContext();
    void closeView();
    void launchLineUp();
    void removeFootballerContainer();

    /**
     * Receives the pre-update team value and the current team value, in that order.
     */
    void showTeamValueContainer(int starTeamValue, int finalTeamValue);

    void setFootballerView(int footballerId, Footballer footballer);

    /**
     * Receives the image id that the presenter resolved through the planet image cache.
     */
    void setFootballerPlanet(int footballerId, int ptsImg);

    void setFootballerShield(int footballerId, String url);

    void setFootballerPointsDifferenceColor(int footballerId, int color);

    void setFootballerPointsDifference(int footballerId, String pointsDifference);

    void setFootballerDate(int footballerId, String date);

    void setFootballerTotalPoints(int footballerId, String points);

    void setFootballerCurrentPoints(int footballerId, String points);
    void setFootballerPreviousPoints(int footballerId, String points);
    void setFootballerPlayerName(int footballerId, String nickname);

    boolean isItemDetailsExpanded(int footballerId);
    void collapseItemDetails(int footballerId);
    void expandItemDetails(int footballerId);

    void setTeamValueDifferenceText(String total);

    void setTeamValueDifferenceTextColor(int color);

    void setTeamValueText(String format);

    void setSkipButtonText(String s);

    void setAcceptButtonText(String s);

    void setLineUpButtonText(String alineacion);

    void setMessageText(String teamValueCambiado);

    void setCircleColor(int color);

    void setTeamValueTextColor(int color);

    void setMainTitle(String actualizacion_rendimiento);
    void startBackgroundAnimation();
    /**
     * The key is the raw "ptos_x…" JSON key, which identifies the detail line the action and
     * points belong to.
     */
    void setFootballerItemDetailsAction(int footballerId, String key, String action);
    void setFootballerItemDetailsPoints(int footballerId, String key, String score);
    void setFootballerMatchTitle(int footballerId, String match_title);
}
