/*
 * Lists what the renewals presenter can ask of its screen: texts, colour, shield image, the on/off
 * state of the four filter buttons, the player list, the empty-list message and the renewal
 * confirmation.
 */
package com.fennenex.core.renewals.userrenewals.presenter;

import com.fennenex.data.footballer.Footballer;
import com.fennenex.presenter.BaseView;

import java.util.List;

public interface UserRenewalsFragmentView extends BaseView {
    void loadBackgroundColor(int color);
    void closeFragment();
    void loadShieldImage(String url);
    void setTitleText(String format);
    void setAccDaysText(String format);
    void setAccDaysValue(String format);
    void setFilterDefenseEnabled();
    void setFilterDefenseDisabled();
    void setFilterCenterEnabled();
    void setFilterCenterDisabled();
    void setFilterForwardEnabled();
    void setFilterForwardDisabled();
    void setFilterGuardEnabled();
    void setFilterGuardDisabled();
    void refreshPlayers(List<Footballer> players);
    void showNoPlayerToRenewal();
    void hideNoPlayerToRenewal();
    void setNoPlayerToRenewalText(String format);
    void showSuccessRenewedMessage(String message);
}
