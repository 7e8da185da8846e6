/*
 * Screen operations the tickets presenter calls: text setters, switching between the refill and
 * full-tickets layouts, toggling the video button, closing the screen, and showing a video error
 * dialog.
 */
package com.fennenex.core.franchisebattle.tickets.presenter;

import com.fennenex.presenter.BaseView;

public interface FranchiseBattleTicketsFragmentView extends BaseView {
    void loadEmployeeImage();

    /**
     * The presenter calls one of these two per initialize, chosen by the user's ticket count.
     */
    void loadMoreTickets();
    void loadNoMoreTickets();
    void closeFragment();
    void setTitleText(String text);
    void setAvailableTicketsPerCoinsText(String text);
    void setAvailableTicketsPerVideoText(String text);
    void setDescriptionText(String text);
    void setBuyText(String text);
    void setBuyCostText(String text);
    void setVideoText(String text);
    void showVideoButton();
    void hideVideoButton();
    void showVideoErrorDialog(String title, String desc);
}
