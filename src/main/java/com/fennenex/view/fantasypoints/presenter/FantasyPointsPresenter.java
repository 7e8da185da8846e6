/*
 * Contract linking the fantasy points screen, its passive view, and a callback that closes it by
 * layout id.
 */
package com.fennenex.view.fantasypoints.presenter;

public interface FantasyPointsPresenter
{
    void setView(FantasyPointsView fantasyPointsView);
    void initialize();
    void onCloseClicked();

    interface FantasyPointsCallback
    {
        void close(int layoutId);
    }
}
