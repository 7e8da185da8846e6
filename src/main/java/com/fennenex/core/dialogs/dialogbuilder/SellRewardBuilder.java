/*
 * Builds the dialog shown once a player sale is resolved. The constructor injects EmployeeManager
 * and shows the executive's image. setOffer then styles the title and message by the offer's
 * SellType and fills the footballer card. setOKButton reads the stored offer, so setOffer must
 * come first: a cash result gets a currency button for the sold-out amount, any other type a plain
 * button.
 */
package com.fennenex.core.dialogs.dialogbuilder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.FMApplication;
import com.fennenex.commons.Layer;
import com.fennenex.controllers.employees.EmployeeManager;
import com.fennenex.core.R;
import com.fennenex.core.buymarket.myoffers.model.Offer;
import com.fennenex.core.buymarket.myoffers.model.SellType;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.currency.Currency;
import com.fennenex.data.currency.CurrencyType;
import com.fennenex.data.employees.Employee;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.interfaces.BaseBehavior;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;
import com.fennenex.view.PlayerView;
import com.fennenex.view.button.Button;
import com.fennenex.view.button.PayButton;

import javax.inject.Inject;

public class SellRewardBuilder extends AbstractDialogBuilder {
	public static final int LAYOUT_ID = R.layout.inc_sell_reward;
	public static final int SAFE_LAYOUT_ID = LayoutIds.getInstance().getSafeLayoutId(LAYOUT_ID);

	/**
	 * Null until injectDependencies runs in the constructor, and read right after it by
	 * loadDefaultEmployeeImage.
	 */
	@Inject EmployeeManager employeeManager;
	/**
	 * Null until setOffer is called. setOKButton dereferences it, while setEmployeeImage treats
	 * null as a sold result.
	 */
	private Offer offer;

	public SellRewardBuilder(BaseBehavior baseBehavior) {
		super(baseBehavior);
		// Injection must come before loadDefaultEmployeeImage, which calls
		// employeeManager.getExecutive.
		injectDependencies();

		loadDefaultEmployeeImage();
	}

	private void loadDefaultEmployeeImage() {
		ImageView ivEmployee = (ImageView) view.findViewById(R.id.inc_basic_dialog_iv_employee);
		ivEmployee.setVisibility(View.VISIBLE);

		// With no CDN configured, the bundled drawable is shown and no download is attempted.
		if(Config.cdn == null){
			ivEmployee.setImageResource(R.drawable.default_executive);
			return;
		}

		Employee employee = employeeManager.getExecutive();
		String url = employee.getImageUrlForPose(1);
		loadEmployeeImage(url);
	}

	private void loadEmployeeImage(String url) {
		ImageView ivEmployee = (ImageView)view.findViewById(R.id.inc_basic_dialog_iv_employee);
		ImageDownloaderProvider.get().setImageCache(url, ivEmployee);
	}

	@Override
	protected int getLayoutId() {
		return LAYOUT_ID;
	}

	@Override
	protected int getSafeLayoutId() {
		return SAFE_LAYOUT_ID;
	}

	private void injectDependencies() {
		((FMApplication)baseBehavior.getMApplicationContext()).inject(this);
	}

	@Override
	public void setOKButton(String text, final View.OnClickListener listener) {
		// OBTAIN_CASH counts as sold out, which is the same test setEmployeeImage uses to pick
		// pose 2.
		boolean isSoldout = SellType.OBTAIN_CASH == offer.getSellType();

		final LinearLayout llButtonContainer = (LinearLayout) view.findViewById(R.id.inc_basic_dialog_ll_button_container);

		if(isSoldout) {
			PayButton btn = (PayButton) Layer.inflar(baseBehavior.getMApplicationContext(),
					R.layout.item_dialog_currency_button, llButtonContainer, false);

			((LinearLayout.LayoutParams) btn.getLayoutParams()).topMargin = (int) Functions.convertDpToPixel(6);
			((LinearLayout.LayoutParams) btn.getLayoutParams()).bottomMargin = (int) Functions.convertDpToPixel(6);

			final View.OnClickListener listenerAux = listener == null ? new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dismiss();
				}
			} : listener;

			// In this branch the text argument is ignored; the button shows a CASH currency worth
			// the offer's sold-out amount.
			btn.setCurrency(new Currency(CurrencyType.CASH, offer.getSoldoutAmount()));
			btn.setOnClickListener(listenerAux);

			llButtonContainer.addView(btn);
		} else {
			Button btn = (Button) Layer.inflar(baseBehavior.getMApplicationContext(),
					R.layout.item_dialog_button, llButtonContainer, false);

			((LinearLayout.LayoutParams) btn.getLayoutParams()).topMargin = (int) Functions.convertDpToPixel(6);
			((LinearLayout.LayoutParams) btn.getLayoutParams()).bottomMargin = (int) Functions.convertDpToPixel(6);

			// A null text uses the localized default label. The fixed background color is set
			// before the text.
			text = text == null ? Lang.get("comun", "btn_aceptar") : text;
			btn.setBackgroundColor(0xFFE46161);
			btn.setText(text);

			final View.OnClickListener listenerAux = listener == null ? new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dismiss();
				}
			} : listener;

			btn.setOnClickListener(listenerAux);

			llButtonContainer.addView(btn);
		}
	}

	public void setTitle(String title) {
		// A null title leaves whatever title is currently shown.
		if(title == null) return;

		TextView tvTitle = (TextView) view.findViewById(R.id.inc_basic_dialog_tv_title);
		tvTitle.setText(title);
	}

	public void setEmployeeImage(Employee employee) {
		if(employee == null) return;

		// Example: an OBTAIN_PLAYER offer gives pose 1, while an OBTAIN_CASH offer or no offer yet
		// gives pose 2.
		boolean offerNotSold = offer != null && SellType.OBTAIN_CASH != offer.getSellType();
		int POSE = offerNotSold ? 1 : 2;

		String url = employee.getImageUrlForPose(POSE);
		loadEmployeeImage(url);
	}

	public void setOffer(Offer offer) {
		this.offer = offer;
		// The offer must be non-null. A SellType matching neither case leaves the title and
		// message untouched, but the footballer card is still filled.
		switch (offer.getSellType()){
			case OBTAIN_PLAYER:
				loadObtainPlayer();
				break;
			case OBTAIN_CASH:
				loadObtainCash();
				break;
		}
		// The card is a nested view, so loadFootballer looks up its ids inside it rather than from
		// the dialog root.
		View reward = view.findViewById(R.id.inc_sell_reward_footballer);
		loadFootballer(offer, reward);
	}

	private void loadFootballer(Offer offer, View itemView) {
		PlayerView pv = (PlayerView) itemView.findViewById(R.id.item_offer_player_pv);
		pv.drawPlayer(offer);

		// Precio base
		TextView tvPrice = (TextView) itemView.findViewById(R.id.item_offer_player_tv_player_value);
		tvPrice.setText(Functions.formatNumber(offer.getPlayerValue()));

		// Name
		TextView tvName = (TextView) itemView.findViewById(R.id.item_offer_player_tv_player_name);
		tvName.setText(offer.getNickname());

		// Icon Level
		if(Config.cdn == null) return;
		// Example: level 3 resolves "icon_level3.png" through the CDN, and the image is loaded
		// into the level view.
		String url = Config.cdn.getUrl("icon_level"+offer.getLevel()+".png");
		ImageView ivLevel = (ImageView) itemView.findViewById(R.id.item_offer_player_iv_player_level);
		ImageDownloaderProvider.get().setImageCacheTagged(url, ivLevel);
	}

	private void loadObtainCash() {
		TextView tvTitle = (TextView)view.findViewById(R.id.inc_basic_dialog_tv_title);
		tvTitle.setAllCaps(true);
		tvTitle.setTextColor(0xFFE46161);
		setTitle(Lang.get("comun", "enhorabuena"));
		String desc = Lang.get("vender_jugador", "player_soldout_desc");
		// The $$$ token in the localized description is replaced by the player's nickname, and the
		// whole message is upper-cased before setMessage.
		setMessage(desc.replace("$$$", offer.getNickname()).toUpperCase());
	}

	private void loadObtainPlayer() {
		TextView tvTitle = (TextView)view.findViewById(R.id.inc_basic_dialog_tv_title);
		tvTitle.setAllCaps(true);
		// Uses the same steps as loadObtainCash, with a different title color, title key and
		// description key.
		tvTitle.setTextColor(0xFF44B880);
		setTitle(Lang.get("comun", "lo_sentimos"));
		String desc = Lang.get("vender_jugador", "player_not_soldout_desc");
		setMessage(desc.replace("$$$", offer.getNickname()).toUpperCase());
	}
}
