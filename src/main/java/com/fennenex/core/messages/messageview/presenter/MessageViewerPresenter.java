package com.fennenex.core.messages.messageview.presenter;

import com.fennenex.presenter.BasePresenter;

public interface MessageViewerPresenter extends BasePresenter{
    void onDeleteMessageButtonClick();
    void onGoButtonClick();
}
