package com.fennenex.core.dialogs.dialogbuilder;

import android.text.TextUtils;

import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.data.Config;
import com.fennenex.interfaces.BaseBehavior;

/**
 * Basic dialog that tells the outcome of a purchase or a collected reward, from the server's
 * "mensaje" object. Without a setOKButton call it shows an accept button that only dismisses.
 */
public class BuyBuilder extends BasicBuilder {
	private boolean hasOKButton;

	public BuyBuilder(BaseBehavior baseBehavior) {
		super(baseBehavior);
	}

	/**
	 * buyMessage must not be null. A null title or message is skipped by the setters.
	 */
	public void loadBuyMessage(BuyMessage buyMessage) {
		setTitle(buyMessage.getTitle());
		setMessage(buyMessage.getMessage());

		// The message's image, a full url or a CDN name, replaces the employee.
		String imageUrl = buyMessage.getImageUrl();
		if (TextUtils.isEmpty(imageUrl)) return;
		// The "http" prefix also covers https urls.
		if (imageUrl.startsWith("http")) loadEmployeeImage(imageUrl);
		else if (Config.cdn != null) loadEmployeeImage(Config.cdn.getUrl(imageUrl));
	}

	@Override
	public void setOKButton(String text, android.view.View.OnClickListener listener) {
		super.setOKButton(text, listener);
		// Set after the button is added, so show() does not add a second one.
		hasOKButton = true;
	}

	@Override
	public void show() {
		// The default accept button is added only once, even if show() is called again.
		if (!hasOKButton) setOKButton(null, null);
		super.show();
	}
}
