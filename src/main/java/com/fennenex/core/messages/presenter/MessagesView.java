/*
 * Screen operations the messages presenter calls: setting texts and colors, replacing the message
 * list, toggling the list, the empty label and the delete-all button, showing the delete-all
 * confirmation, opening a message viewer and loading an ad.
 */
package com.fennenex.core.messages.presenter;

import com.fennenex.core.messages.model.Message;
import com.fennenex.presenter.BaseView;

import java.util.List;

public interface MessagesView extends BaseView {
    void setSectionTitle(String title);

    void setUnreadMessagesTextColor(int color);

    void setUnreadMessagesText(String unreadMessages);

    /**
     * Receives the whole list on every call, in the order MessagesData keeps.
     */
    void refreshMessages(List<Message> messages);

    void setDeleteAllButtonText(String deleteAllButtonText);

    void showDeleteAllMessagesDialog(String title, String text, String okButtonText, String cancelButtonText);

    void setNoMessagesText(String noMessagesText);

    void disableDeleteAllButton();

    void enableDeleteAllButton();

    void showMessagesList();

    void hideMessagesList();

    void showNoMessagesLabel();

    void hideNoMessagesLabel();

    void launchMessageViewer(Message message);

    void setItemColor(int color);

    void loadAd();
}
