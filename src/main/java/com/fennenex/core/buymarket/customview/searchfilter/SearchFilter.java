/*
 * Overlay with a player-name field plus search and clear buttons, whose layout is inflated only
 * the first time it is opened. init wires in SearchFilterPresenterImpl, which hides the frame. On
 * the first switchState the presenter sees that the root view is missing and calls loadView to
 * inflate the layout and hook the buttons. It then sets the texts, shows the frame and raises the
 * keyboard. Button clicks go back to the presenter, which passes the entered name to the
 * SearchFilterCallback and closes the overlay.
 */
package com.fennenex.core.buymarket.customview.searchfilter;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.core.buymarket.customview.searchfilter.presenter.SearchFilterCallback;
import com.fennenex.core.buymarket.customview.searchfilter.presenter.SearchFilterPresenter;
import com.fennenex.core.buymarket.customview.searchfilter.presenter.SearchFilterPresenterImpl;
import com.fennenex.core.buymarket.customview.searchfilter.presenter.SearchFilterView;
import com.fennenex.lib.core.Views;

@SuppressWarnings({"unused", "CanBeFinal"})
public class SearchFilter extends FrameLayout implements SearchFilterView {

    private Views vw;
    private SearchFilterPresenter presenter;

    public SearchFilter(Context context) {
        super(context);
        init();
    }

    public SearchFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchFilter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    // No layout is added here, so the text, name and keyboard methods must not be used before
    // loadView has run.
    private void init() {
        vw = new Views(this);
        presenter = new SearchFilterPresenterImpl();
        presenter.setView(this);
        presenter.initialize();
    }

    // Reached only through loadView, which the presenter calls while isViewAvailable is false.
    // Calling it again would add a second copy of the layout.
    private void inflateView() {
        View view = Layer.inflar(getContext(), R.layout.buymarket_search_filter, this, false);
        addView(view);
        vw = new Views(this);
        hookListeners();
    }

    private void hookListeners() {
        hookSearchListener();
        hookCleanListener();
    }

    private void hookCleanListener() {
        vw.get(R.id.buymarket_search_filter_bt_clear).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onClearButtonClick();
            }
        });
    }

    private void hookSearchListener() {
        vw.get(R.id.buymarket_search_filter_bt_search).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onSearchButtonClick();
            }
        });
    }

    public void hideView() {
        setVisibility(View.GONE);
    }

    public void switchState() {
        presenter.onSwitchState();
    }

    public boolean isVisible() {
        return getVisibility() == View.VISIBLE;
    }

    // False until loadView has added the layout that holds the root id. The presenter uses it so
    // that inflation happens only once.
    public boolean isViewAvailable() {
        return vw.get(R.id.buymarket_search_filter_ll_root) != null;
    }

    public void loadView() {
        inflateView();
    }

    public void showView() {
        setVisibility(View.VISIBLE);
    }

    public void setSearchButtonText(String text) {
        ((TextView) vw.get(R.id.buymarket_search_filter_bt_search)).setText(text);
    }

    public void setClearButtonText(String text) {
        ((TextView) vw.get(R.id.buymarket_search_filter_bt_clear)).setText(text);
    }

    public void setNameHintText(String text) {
        ((EditText) vw.get(R.id.buymarket_search_filter_et_name)).setHint(text);
    }

    // Returns the current text of the name field as typed, which may be empty; no trimming is
    // applied.
    public String getPlayerName() {
        return ((EditText) vw.get(R.id.buymarket_search_filter_et_name)).getEditableText().toString();
    }

    // Stored in the presenter, which is the only place that invokes it.
    public void setCallback(SearchFilterCallback callback) {
        presenter.setCallback(callback);
    }

    public void clearPlayerName() {
        ((EditText) vw.get(R.id.buymarket_search_filter_et_name)).setText("");
    }

    // Focus is requested first so that the field receives the soft keyboard. SHOW_IMPLICIT marks
    // the request as not made explicitly by the user. The context must be an Activity, or the cast
    // fails.
    public void showKeyboard() {
        vw.get(R.id.buymarket_search_filter_et_name).requestFocus();

        InputMethodManager imm =
                (InputMethodManager) ((Activity) getContext()).getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(vw.get(R.id.buymarket_search_filter_et_name), InputMethodManager.SHOW_IMPLICIT);
    }

    // Closes the soft keyboard for whichever view holds focus in the Activity. With nothing
    // focused there is no window token to use, so it returns without doing anything.
    public void hideKeyboard() {
        Activity activity = (Activity) getContext();
        View view = activity.getCurrentFocus();

        if (view == null)
            return;

        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
