/*
 * Passive view for the message screen: setters for each label, image loading, go-button
 * visibility, closing, and launching the link action with its type and optional URL.
 */
package com.fennenex.core.messages.messageview.presenter;

import com.fennenex.model.ftblink.FTBLink;
import com.fennenex.presenter.BaseView;

public interface MessageViewerView extends BaseView{
    void setDeleteButtonText(String deleteButtonText);

    void setDateText(String dateText);

    void loadImage(String image);

    void setTitleText(String title);

    void setDescriptionText(String description);

    void setGoText(String goText);

    void setSectionTitle(String sectionTitle);

    void closeFragment();

    void showGoButton();

    void hideGoButton();

    void launchGo(FTBLink ftbLink, String linkUrl);
}
