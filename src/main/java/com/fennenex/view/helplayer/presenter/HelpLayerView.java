/*
 * Operations the help presenter calls on its view.
 */
package com.fennenex.view.helplayer.presenter;

import android.content.Context;

import com.fennenex.data.employees.Employee;

public interface HelpLayerView {

    void finish();

    Context getCustomContext();

    /**
     * HelpLayer meets this through the getContext it inherits from View.
     */
    Context getContext();

    void setTitleText(String text);

    void loadUrl(String url);

    void setHeaderColor(int color);

    void setEmployeeImage(Employee employee);

    void setTitleTextColor(int color);

    void setTitleTextSize(int size);
}
