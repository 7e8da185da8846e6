package com.fennenex.core.dialogs.dialogbuilder;

import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.interfaces.BaseBehavior;
import com.fennenex.tools.Functions;

/**
 * Base of the dialog builders: inflates the subclass's layout as a layer whose id is its safe
 * layout id, so show() adds it to the host's layers and dismiss() or removeLayerById takes it off.
 */
public abstract class AbstractDialogBuilder {
	protected BaseBehavior baseBehavior;
	protected View view;

	/**
	 * This calls the abstract getLayoutId and getSafeLayoutId before the subclass constructor
	 * runs, so they must not read subclass instance fields.
	 */
	public AbstractDialogBuilder(BaseBehavior baseBehavior) {
		this.baseBehavior = baseBehavior;

		// The layout is a panel in the middle of the dimmed screen, which shows through around it.
		view = new FrameLayout(baseBehavior.getActivity());
		// Black at alpha 0x99, which is about 60% opacity.
		view.setBackgroundColor(0x99000000);
		int margin = (int) Functions.convertDpToPixel(16);
		FrameLayout.LayoutParams panel = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		panel.setMargins(margin, margin, margin, margin);
		((FrameLayout) view).addView(Layer.inflar(baseBehavior.getActivity(), getLayoutId(), null, false), panel);
		// removeLayerById finds the dialog by this id, so dialogs of the same layout share it.
		view.setId(getSafeLayoutId());
		// Touches must not reach the layers under the dialog.
		view.setClickable(true);

		// The close icon is optional; a layout without one just has no close action.
		View close = view.findViewById(R.id.iv_close);
		if (close != null) close.setOnClickListener(v -> dismiss());
	}

	protected abstract int getLayoutId();

	protected abstract int getSafeLayoutId();

	public abstract void setOKButton(String text, View.OnClickListener listener);

	/**
	 * A Spanned message keeps its spans, and its clickable spans answer taps.
	 */
	public void setMessage(CharSequence message) {
		if (message == null) return;

		TextView tvMessage = (TextView) view.findViewById(R.id.inc_basic_dialog_tv_message);
		tvMessage.setText(message);
		if (message instanceof Spanned) tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
	}

	public void show() {
		baseBehavior.setLayer(view);
	}

	public void dismiss() {
		// Only a dialog on screen is removed, so a second dismiss leaves other layers alone.
		if (view.getParent() == null) return;

		baseBehavior.removeLayerById(getSafeLayoutId());
	}
}
