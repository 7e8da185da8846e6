/*
 * Fills a basic dialog layout with a gift's title, description and image, and replaces its button
 * row with a single accept button. The constructor installs that default button at once, so the
 * builder is usable before any setter runs. setGiftItem then writes the chosen gift into the same
 * inflated view.
 */
package com.fennenex.core.dialogs.dialogbuilder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.interfaces.BaseBehavior;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.view.button.Button;

/**
 * Dialog describing one gift of a prize list: its image, title and description, with an accept
 * button that closes it.
 */
public class GiftItemDescBuilder extends AbstractDialogBuilder {
	public static final int LAYOUT_ID = R.layout.inc_basic_dialog;
	public static final int SAFE_LAYOUT_ID = LayoutIds.getInstance().getSafeLayoutId(LAYOUT_ID);

	public GiftItemDescBuilder(BaseBehavior baseBehavior) {
		super(baseBehavior);

		// Passing two nulls selects the localized accept text and a listener that dismisses the
		// dialog.
		setOKButton(null, null);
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
	public void setOKButton(String text, View.OnClickListener listener) {
		LinearLayout llButtonContainer = (LinearLayout) view.findViewById(R.id.inc_basic_dialog_ll_button_container);
		// Clearing the container first leaves exactly one button after each call, so a later call
		// from outside replaces the default button instead of adding a second one.
		llButtonContainer.removeAllViews();

		Button btn = (Button) Layer.inflar(baseBehavior.getMApplicationContext(),
				R.layout.item_dialog_button, llButtonContainer, false);
		btn.setText(text == null ? Lang.get("comun", "btn_aceptar") : text);
		btn.setOnClickListener(listener == null ? v -> dismiss() : listener);

		llButtonContainer.addView(btn);
	}

	public void setGiftItem(GiftItem giftItem) {
		((TextView) view.findViewById(R.id.inc_basic_dialog_tv_title)).setText(giftItem.getTitle());
		setMessage(giftItem.getDescription());

		ImageView ivImage = (ImageView) view.findViewById(R.id.inc_basic_dialog_iv_employee);
		// With no CDN configured, the image view keeps its visibility from the layout and no
		// download starts.
		if (Config.cdn != null) {
			ivImage.setVisibility(View.VISIBLE);
			ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(giftItem.getImage()), ivImage);
		}
	}
}
