/*
 * A vertical LinearLayout that builds a title, a message, a one-line code field and an accept
 * button in code, and starts hidden. It only renders: the presenter chooses the texts and decides
 * when to show or hide it through the View methods. Accept passes the field's text to the
 * presenter, and a callback must be set for an accepted code to go anywhere.
 */
package com.fennenex.core.login.login.customviews.premiumdialog;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.core.login.login.customviews.premiumdialog.presenter.PremiumDialogPresenter;

/**
 * Premium-code dialog of the login screen (only when the app is not freemium). Hidden until Login
 * launches it; the entered code goes to the callback.
 */
public class PremiumDialog extends LinearLayout implements PremiumDialogPresenter.View {

    /**
     * Created during field initialization, before init runs in any constructor; at that point the
     * presenter only stores this reference.
     */
    private final PremiumDialogPresenter presenter = new PremiumDialogPresenter(this);
    private TextView tvTitle;
    private TextView tvMessage;
    private EditText etCode;
    private Button btAccept;

    public PremiumDialog(Context context) {
        super(context);
        init();
    }

    public PremiumDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PremiumDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        // Being clickable makes the dialog consume taps instead of passing them to views behind
        // it.
        setClickable(true);
        tvTitle = new TextView(getContext());
        tvMessage = new TextView(getContext());
        etCode = new EditText(getContext());
        etCode.setSingleLine(true);
        // The no-suggestions flag keeps the keyboard from proposing or correcting words in the
        // typed code.
        etCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        btAccept = new Button(getContext());
        btAccept.setOnClickListener(v -> presenter.onAcceptClick(etCode.getText().toString()));
        addView(tvTitle);
        addView(tvMessage);
        addView(etCode);
        addView(btAccept);
        setVisibility(GONE);
    }

    public void setCallback(PremiumDialogPresenter.Callback callback) {
        presenter.setCallback(callback);
    }

    public void launchPremiumDialog() {
        presenter.onLaunch(false);
    }

    public void launchPremiumDialogTimedOut() {
        presenter.onLaunch(true);
    }

    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    @Override
    public void setAcceptText(String text) {
        btAccept.setText(text);
    }

    @Override
    public void show() {
        // The field is cleared on each show, so a reopened dialog never shows the previous code.
        etCode.setText("");
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }
}
