/*
 * Presenter contract for the help layer; the implementation needs setView before any other call.
 */
package com.fennenex.view.helplayer.presenter;

import com.fennenex.view.helplayer.model.HelpType;

public interface HelpLayerPresenter {

    void setView(HelpLayerView helpLayerView);

    void loadHelpType(HelpType helpType);

    void onCloseButtonClick();
}
