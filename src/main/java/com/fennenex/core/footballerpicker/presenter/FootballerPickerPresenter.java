/*
 * Contract between the picker screen and its logic. The screen attaches itself with setView,
 * passes its configuration to initialize, and then forwards close, per-position filter and
 * footballer taps.
 */
package com.fennenex.core.footballerpicker.presenter;

import com.fennenex.core.footballerpicker.model.FootballerPickerConfig;
import com.fennenex.data.footballer.Footballer;

public interface FootballerPickerPresenter {

    /**
     * Must come before initialize, which drives the view immediately.
     */
    void setView(FootballerPickerView view);

    void initialize(FootballerPickerConfig config);

    void onCloseButtonClick();

    void onGoalkeeperFilterClick();

    void onDefenseFilterClick();

    void onMidfielderFilterClick();

    void onForwardFilterClick();

    void onFootballerClick(Footballer footballer);

}
