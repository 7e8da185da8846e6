/*
 * Builds a vertical title, a one-line name field and an accept button in code, hidden until
 * showNameInput fades them in. Callers attach a listener and call setup, which sets the texts and
 * wires the button and the keyboard action. Both paths end in notifyNameSelected, which passes the
 * trimmed text to the listener. Until setup runs, neither the button nor the keyboard reports a
 * name.
 */
package com.fennenex.core.login.signupanimation.customviews;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.data.Lang;

/**
 * Manager-name input of the sign-up animation. Names are 3 to 20 characters: the field takes at
 * most 20, and the listener rejects shorter ones.
 */
public class NameSelectorCustomView extends LinearLayout {

    private static final int MAX_NAME_LENGTH = 20;
    private static final int SHOW_DURATION = 300;

    private NameSelectorViewListener listener;
    private TextView tvTitle;
    private EditText etName;
    private Button btAccept;

    public NameSelectorCustomView(Context context) {
        super(context);
        init();
    }

    public NameSelectorCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NameSelectorCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        tvTitle = new TextView(getContext());
        tvTitle.setTextColor(android.graphics.Color.WHITE); // on the sign-up's coloured ground
        etName = new EditText(getContext());
        // The id lets the framework save and restore the typed text along with the view hierarchy
        // state.
        etName.setId(R.id.team_presentation_et_name);
        etName.setSingleLine(true);
        etName.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Input past 20 characters is cut off, and the count is taken before trimming, so
        // surrounding spaces use up part of the limit.
        etName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_NAME_LENGTH)});
        btAccept = new Button(getContext());
        addView(tvTitle);
        addView(etName);
        addView(btAccept);
        setVisibility(GONE);
    }

    public void attachListener(NameSelectorViewListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the texts and the confirm actions (button and keyboard "done").
     */
    public void setup() {
        tvTitle.setText(Lang.get("login", "elige_nombre"));
        btAccept.setText(Lang.get("comun", "btn_aceptar"));
        btAccept.setOnClickListener(v -> notifyNameSelected());
        etName.setOnEditorActionListener((v, actionId, event) -> {
            // Returning false leaves other editor actions to the default handling.
            if (actionId != EditorInfo.IME_ACTION_DONE) return false;
            notifyNameSelected();
            return true;
        });
    }

    public void showNameInput() {
        // Setting alpha to 0 before making the view visible avoids one frame at full opacity.
        setAlpha(0f);
        setVisibility(VISIBLE);
        animate().alpha(1f).setDuration(SHOW_DURATION).withEndAction(() -> {
            // The listener hears of the display only after the 300 ms fade has finished.
            if (listener != null) listener.onNameSelectorDisplayed();
        });
    }

    private void notifyNameSelected() {
        // Trimming happens here, so " Ann " arrives as "Ann"; with no listener attached, the name
        // is dropped.
        if (listener != null) listener.onAccreditationNameSelected(etName.getText().toString().trim());
    }
}
