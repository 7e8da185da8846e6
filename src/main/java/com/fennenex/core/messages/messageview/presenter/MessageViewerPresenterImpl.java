/*
 * Drives the single-message screen: initialize pushes localized labels, the message fields and
 * image to the view and decides whether the go button shows. Delete posts an OnDeleteMessage event
 * and an ad action on the EventBus, then closes the view. Go passes the message's link type and
 * URL to the view.
 */
package com.fennenex.core.messages.messageview.presenter;

import com.fennenex.ads.model.AdAction;
import com.fennenex.busevents.ads.OnAdAction;
import com.fennenex.busevents.messages.OnDeleteMessage;
import com.fennenex.core.messages.model.Message;
import com.fennenex.data.Lang;
import com.fennenex.model.ftblink.FTBLink;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;

import de.greenrobot.event.EventBus;

public class MessageViewerPresenterImpl extends BasePresenterImpl implements MessageViewerPresenter {
    private MessageViewerView view;
    private Message message;

    public MessageViewerPresenterImpl(Message message) {
        this.message = message;
    }

    @Override
    public void setView(BaseView baseView) {
        // The cast requires a MessageViewerView; any other BaseView throws ClassCastException
        // here.
        this.view = (MessageViewerView) baseView;
        super.setView(baseView);
    }

    @Override
    public void initialize() {
        // setView must have been called first, since every step writes to view.
        loadTexts();
        loadResources();

        // NONE and CLOSE links hide the button and any other link type shows it, e.g. a message
        // whose link is CLOSE has no go button.
        if(FTBLink.NONE == message.getFtbLink() || FTBLink.CLOSE == message.getFtbLink())
            view.hideGoButton();
        else
            view.showGoButton();
    }

    private void loadResources(){
        view.loadImage(message.getImage());
    }

    private void loadTexts(){
        view.setSectionTitle(Lang.get("seccion", "mensajes"));
        view.setDeleteButtonText(Lang.get("comun", "borrar"));
        view.setDateText(message.getDateStr());
        view.setTitleText(message.getTitle());
        view.setDescriptionText(message.getDescription());
        view.setGoText(Lang.get("comun", "ir"));
    }

    @Override
    public void onDeleteMessageButtonClick() {
        // The view closes right after posting, without waiting for any result from subscribers to
        // these events.
        EventBus.getDefault().post(new OnDeleteMessage(message));
        EventBus.getDefault().post(new OnAdAction(AdAction.DELETE_MESSAGE));
        view.closeFragment();
    }

    @Override
    public void onGoButtonClick() {
        view.launchGo(message.getFtbLink(), message.getLinkUrl());
    }
}
