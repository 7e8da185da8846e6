/*
 * Actions the messages screen passes on to its presenter: message clicks, deleting one message,
 * deleting all after a confirmation step, and banner refreshes.
 */
package com.fennenex.core.messages.presenter;

import com.fennenex.core.messages.model.Message;
import com.fennenex.presenter.BasePresenter;

public interface MessagesPresenter extends BasePresenter {
    void onDeleteAllButtonClick();

    void onMessageClick(Message message);

    void onDeleteMessageButtonClick(Message message);

    void onDeleteAllDialogOkButtonClick();

    void onEventUpdateBanner();
}
