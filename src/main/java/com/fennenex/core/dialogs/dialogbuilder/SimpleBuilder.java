/*
 * Builds a minimal dialog with a title and a close icon, using the shared AbstractDialogBuilder
 * flow.
 */
package com.fennenex.core.dialogs.dialogbuilder;

import android.view.View;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.interfaces.BaseBehavior;
import com.fennenex.lib.data.LayoutIds;

public class SimpleBuilder extends AbstractDialogBuilder {
	public static final int LAYOUT_ID = R.layout.inc_simple_dialog;
	public static final int SAFE_LAYOUT_ID = LayoutIds.getInstance().getSafeLayoutId(LAYOUT_ID);
	
	public SimpleBuilder(BaseBehavior baseBehavior) {
		super(baseBehavior);
	}

	@Override
	protected int getLayoutId() {
		return LAYOUT_ID;
	}

	@Override
	protected int getSafeLayoutId() {
		return SAFE_LAYOUT_ID;
	}
	
	
	@Override
	public void setOKButton(String text, final View.OnClickListener listener) {
		// The close icon acts as the OK button in this layout
		view.findViewById(R.id.iv_close).setOnClickListener(listener);
	}
	
	/**
	 * A null title leaves the current title text unchanged.
	 */
	public void setTitle(String title) {
		if(title == null) return;
		
		TextView tvTitle = (TextView) view.findViewById(R.id.inc_simple_dialog_tv_title);
		tvTitle.setText(title);
	}
}
