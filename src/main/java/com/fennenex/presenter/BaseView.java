/*
 * Screen operations a presenter can call: loading, error and info dialogs, toasts, level-up and
 * planet screens, newspaper navigation, plus context, visibility and a personalized colour.
 * BasePresenterImpl drives these from its callbacks.
 */
package com.fennenex.presenter;

import android.content.Context;

import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.model.ftblink.FTBLink;

public interface BaseView {
    void launchFootballerPlanetUp(Footballer footballer);
    void showNoConnectionDialog(String msg);
    void showToast(String msg);
    void processServerError(int status, String titulo, String mensaje);
    void showLoading();
    void hideLoading();
    void showBuyMessageDialog(BuyMessage buyMessage);
    void showInfoDialog(String message);
    Context getCustomContext();
    boolean isViewVisible();
    int getPersonalizedColor();
    void launchPlanetLevelUp();
    void launchWorldCupPlanetLevelUp();
    void launchNewspaperSection(FTBLink ftbLink);
    void showLevelUp();
}
