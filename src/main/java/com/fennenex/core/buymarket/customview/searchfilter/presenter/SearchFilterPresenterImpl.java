/*
 * Presenter that loads the search overlay lazily and reports the typed name. Opening inflates the
 * layout and localizes its texts on first use, and both buttons notify the callback, hide the
 * keyboard and close the overlay.
 */
package com.fennenex.core.buymarket.customview.searchfilter.presenter;

import com.fennenex.data.Lang;

public class SearchFilterPresenterImpl implements SearchFilterPresenter {
    private SearchFilterView view;
    private SearchFilterCallback callback;

    public SearchFilterPresenterImpl() {}

    @Override
    public void setView(SearchFilterView view) {
        this.view = view;
    }

    @Override
    public void initialize() {
        view.hideView();
    }

    /**
     * Texts are loaded only right after the first loadView, so they are set once per view
     * instance. Every opening raises the keyboard, and every closing through this toggle lowers
     * it.
     */
    @Override
    public void onSwitchState() {
        if(view.isVisible()) {
            view.hideView();
            view.hideKeyboard();
        }else {
            if(!view.isViewAvailable()) {
                view.loadView();
                loadTexts();
            }

            view.showView();
            view.showKeyboard();
        }
    }

    private void loadTexts() {
        view.setSearchButtonText(Lang.get("comun", "buscar"));
        view.setClearButtonText(Lang.get("comun", "limpiar"));
        view.setNameHintText(Lang.get("vender_jugador", "nombre_jugador_buscar"));
    }

    @Override
    public void onSearchButtonClick() {
        String playerName = view.getPlayerName();

        if(callback != null)
            callback.onSearchPlayerName(playerName);

        view.hideKeyboard();
        view.hideView();
    }

    @Override
    public void setCallback(SearchFilterCallback callback) {
        this.callback = callback;
    }

    /**
     * Reports an empty string, the same value a search with an empty field would send, so clearing
     * behaves like searching for no name.
     */
    @Override
    public void onClearButtonClick() {
        view.clearPlayerName();

        if(callback != null)
            callback.onSearchPlayerName("");

        view.hideKeyboard();
        view.hideView();
    }
}
