/*
 * Screen operations the helps presenter drives: toggling the empty-state text and button bar,
 * redrawing the list, setting labels, reading the user's checked entries, showing a result dialog,
 * and a Facebook confirmation that gets one request plus those still pending.
 */
package com.fennenex.core.friends.sections.helps.presenter;

import com.fennenex.core.friends.sections.helps.model.HelpEntity;
import com.fennenex.presenter.BaseView;

import java.util.List;

public interface HelpsView extends BaseView
{
    void showNoHelps();

    void hideNoHelps();

    void showButtonsLayer();

    void hideButtonsLayer();

    void refreshHelps(List<HelpEntity> helps);

    void setSelectAllButtonText(String text);

    void setAcceptButtonText(String text);

    List<HelpEntity> getCheckedHelps();

    void showOnProcessedRequestsDialog(String title, String message);

    void sendHelpRequestFacebookConfirmation(String message, HelpEntity helpFriendRequest, List<HelpEntity> helpFriendRequests);

    void setNoHelpsText(String text);
}
