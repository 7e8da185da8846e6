/*
 * Drives the messages screen. initialize fills in localized texts and the personalized color,
 * shows a loading state, and asks the GetMessages interactor for data. Every interactor is given
 * this object as its MainOpMessage.Callback. onGetMessages puts the list on the view, hides the
 * loading state, stores the unread count on the current user and posts badge events on the
 * EventBus. setView must run before initialize, because every view call goes through the cast view
 * field.
 */
package com.fennenex.core.messages.presenter;

import com.fennenex.busevents.badges.UpdateBadgeUnreadNumberMessages;
import com.fennenex.busevents.badges.UpdateBadgesMore;
import com.fennenex.core.messages.interactor.DeleteAllMessages;
import com.fennenex.core.messages.interactor.DeleteAllMessagesImpl;
import com.fennenex.core.messages.interactor.DeleteMessage;
import com.fennenex.core.messages.interactor.DeleteMessageImpl;
import com.fennenex.core.messages.interactor.GetMessages;
import com.fennenex.core.messages.interactor.GetMessagesImpl;
import com.fennenex.core.messages.interactor.MainOpMessage;
import com.fennenex.core.messages.interactor.MarkAsRead;
import com.fennenex.core.messages.interactor.MarkAsReadImpl;
import com.fennenex.core.messages.model.Message;
import com.fennenex.core.messages.model.MessagesData;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;
import com.fennenex.tools.Functions;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MessagesPresenterImpl extends BasePresenterImpl implements MessagesPresenter, MainOpMessage.Callback {
    private MessagesView view;
    private GetMessages getMessages;
    private MarkAsRead markAsRead;
    private DeleteMessage deleteMessage;
    private DeleteAllMessages deleteAllMessages;

    public MessagesPresenterImpl() {
        getMessages = new GetMessagesImpl();
        markAsRead = new MarkAsReadImpl();
        deleteMessage = new DeleteMessageImpl();
        deleteAllMessages = new DeleteAllMessagesImpl();
    }

    @Override
    public void setView(BaseView baseView) {
        super.setView(baseView);
        // Keeps a typed reference; a view that isn't a MessagesView throws ClassCastException
        // here.
        this.view = (MessagesView) baseView;
    }

    @Override
    public void initialize() {
        // Texts and colors are set before loading starts, so the screen is labelled while the
        // fetch runs.
        loadTexts();
        loadResources();
        updateMessages();
        view.loadAd();
    }

    private void loadResources() {
        int personalizedColor = Functions.getPersonalizedColor();

        view.setUnreadMessagesTextColor(personalizedColor);
        view.setItemColor(personalizedColor);
    }

    private void updateMessages() {
        view.showLoading();

        // Passes this presenter as the callback; within this class only onGetMessages calls
        // hideLoading.
        getMessages.execute(this);
    }

    private void loadTexts() {
        view.setSectionTitle(Lang.get("seccion", "mensajes"));
        view.setDeleteAllButtonText(Lang.get("comun", "eliminar_todos"));
        view.setNoMessagesText(Lang.get("mensajes", "sin_mensajes"));
    }

    @Override
    public void onGetMessages(MessagesData messagesData) {
        // Fills the localized template with the count, e.g. with 3 unread messages every "$$$" in
        // the text becomes "3".
        view.setUnreadMessagesText(Lang.get("mensajes", "mensajes_sin_leer").replace("$$$", "" + messagesData.getUnreadMessagesSize()));

        List<Message> messages = messagesData.getMessagesAsList();
        view.refreshMessages(messages);
        view.hideLoading();

        // The user's count comes from MessagesData's count, not from the list size, and it is set
        // before the events are posted, so any subscriber that reads it sees the new value.
        UserManager.getInstance().getUser().setUnreadMessagesCount(messagesData.getUnreadMessagesSize());
        EventBus.getDefault().post(new UpdateBadgeUnreadNumberMessages());
        EventBus.getDefault().post(new UpdateBadgesMore());

        // An empty list hides the list, disables delete-all and shows the no-messages label, so
        // delete-all can't be tapped with nothing to delete.
        if(messages.size() > 0){
            view.showMessagesList();
            view.enableDeleteAllButton();
            view.hideNoMessagesLabel();
        } else {
            view.hideMessagesList();
            view.disableDeleteAllButton();
            view.showNoMessagesLabel();
        }
    }

    @Override
    public void onDeleteAllButtonClick() {
        // Only opens the confirmation; deletion starts in onDeleteAllDialogOkButtonClick.
        view.showDeleteAllMessagesDialog(Lang.get("alertas", "borrar_mensajes"), Lang.get("mensajes", "eliminar_todos"),
                Lang.get("comun", "si"), Lang.get("comun", "no"));
    }

    @Override
    public void onMessageClick(Message message) {
        // The viewer opens at once and marking as read runs alongside it, with no loading
        // indicator.
        view.launchMessageViewer(message);
        markAsRead.execute(message, this);
    }

    @Override
    public void onDeleteMessageButtonClick(Message message) {
        // The loading state shown here is hidden in this class only by onGetMessages.
        view.showLoading();
        deleteMessage.execute(message, this);
    }

    @Override
    public void onDeleteAllDialogOkButtonClick() {
        view.showLoading();
        deleteAllMessages.execute(this);
    }

    @Override
    public void onEventUpdateBanner() {
        view.loadAd();
    }
}
