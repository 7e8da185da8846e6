/*
 * Screen operations the presenter calls: setting texts and images, enabling or disabling the look
 * of each of the four position filters, replacing the list and showing or hiding it, and closing
 * the screen.
 */
package com.fennenex.core.footballerpicker.presenter;

import android.content.Context;

import com.fennenex.data.footballer.Footballer;

import java.util.List;

public interface FootballerPickerView {

    void finish();

    Context getCustomContext();

    void setCloseButtonColor(int color);

    void setMountainsTint();

    void enableGoalkeeperFilter();

    void disableGoalkeeperFilter();

    void enableDefenseFilter();

    void disableDefenseFilter();

    void enableMidfielderFilter();

    void disableMidfielderFilter();

    void enableForwardFilter();

    void disableForwardFilter();

    /**
     * The presenter calls this only with a non-empty list, and calls showList right after.
     */
    void refreshFootballers(List<Footballer> footballers);

    void setTitleText(String title);

    void setMessageText(String message);

    void loadEmployeeImage(String url);

    void hideList();

    void showList();

}
