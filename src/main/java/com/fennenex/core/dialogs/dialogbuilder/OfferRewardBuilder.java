/*
 * Shows the outcome of an offer for a player, with red styling and a cash button for OBTAIN_CASH
 * offers and green styling for OBTAIN_PLAYER offers. The constructor injects EmployeeManager
 * before loading the default executive image, which needs it whenever a CDN config exists.
 * setOffer fills the title, message, manager count, the list of best managers with their amounts,
 * and the player card, and it must run before setOKButton, which reads offer without a null check.
 */
package com.fennenex.core.dialogs.dialogbuilder;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.FMApplication;
import com.fennenex.commons.Layer;
import com.fennenex.controllers.employees.EmployeeManager;
import com.fennenex.core.R;
import com.fennenex.core.buymarket.myoffers.model.Manager;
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
import com.fennenex.view.button.PayButton;

import javax.inject.Inject;

public class OfferRewardBuilder extends AbstractDialogBuilder {
    //region Constants
    public static final int LAYOUT_ID = R.layout.inc_offer_reward;
    public static final int SAFE_LAYOUT_ID = LayoutIds.getInstance().getSafeLayoutId(LAYOUT_ID);
    //endregion

    //region Dependencies
    @Inject
    EmployeeManager employeeManager;
    //endregion

    //region Instance variables
    private Offer offer;
    //endregion

    //region Constructor
    public OfferRewardBuilder(BaseBehavior behavior) {
        // Injection has to precede loadDefaultEmployeeImage, since that method calls
        // employeeManager when Config.cdn is set.
        super(behavior);

        injectDependencies();

        loadDefaultEmployeeImage();
    }
    //endregion

    //region Initialization
    private void loadDefaultEmployeeImage() {
        ImageView executive = (ImageView) view.findViewById(R.id.inc_basic_dialog_iv_employee);
        executive.setVisibility(View.VISIBLE);

        // Without a CDN config the bundled default drawable is used; otherwise the executive's
        // pose 1 image is downloaded into the same view.
        if(Config.cdn == null) {
            executive.setImageResource(R.drawable.default_executive);
        } else {
            String imageUrl = employeeManager.getExecutive().getImageUrlForPose(1);
            loadEmployeeImage(imageUrl);
        }
    }

    private void loadEmployeeImage(String imageUrl) {
        ImageView executive = (ImageView) view.findViewById(R.id.inc_basic_dialog_iv_employee);
        ImageDownloaderProvider.get().setImageCache(imageUrl, executive);
    }
    //endregion

    //region AbstractDialogBuilder
    @Override
    protected int getLayoutId() {
        return LAYOUT_ID;
    }

    @Override
    protected int getSafeLayoutId() {
        return SAFE_LAYOUT_ID;
    }
    //endregion

    //region IoC
    private void injectDependencies() {
        // The application context is cast to FMApplication, whose inject call fills
        // employeeManager through the generated injector adapter.
        FMApplication application = (FMApplication) baseBehavior.getMApplicationContext();

        application.inject(this);
    }
    //endregion

    //region Methods
    @Override
    public void setOKButton(String text, View.OnClickListener listener) {
        // Requires setOffer to have run first; with offer still null this line throws a
        // NullPointerException.
        boolean isCash = SellType.OBTAIN_CASH == offer.getSellType();
        LinearLayout container = (LinearLayout) view.findViewById(R.id.inc_basic_dialog_ll_button_container);
        // In the cash case the text argument is ignored, and the button shows the offer amount as
        // a CASH currency instead.
        if(isCash) {
            PayButton button = (PayButton) Layer.inflar(baseBehavior.getMApplicationContext(), R.layout.item_dialog_currency_button, container, false);
            ((LinearLayout.LayoutParams)button.getLayoutParams()).topMargin = (int) Functions.convertDpToPixel(6);
            ((LinearLayout.LayoutParams)button.getLayoutParams()).bottomMargin = (int) Functions.convertDpToPixel(6);

            // A null listener is replaced by one that only dismisses the dialog.
            listener = listener == null ? new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OfferRewardBuilder.this.dismiss();
                }
            } : listener;


            // Uses the same red as the cash title and bar set in loadObtainCash.
            button.setBackgroundColor(0xffe46161);
            button.setOnClickListener(listener);
            container.addView(button);

            Currency currency = new Currency(CurrencyType.CASH, offer.getOfferAmount());
            button.setCurrency(currency);
        } else {
            com.fennenex.view.button.Button button = (com.fennenex.view.button.Button) Layer.inflar(baseBehavior.getMApplicationContext(), R.layout.item_dialog_button, container, false);
            ((LinearLayout.LayoutParams)button.getLayoutParams()).topMargin = (int) Functions.convertDpToPixel(6);
            ((LinearLayout.LayoutParams)button.getLayoutParams()).bottomMargin = (int) Functions.convertDpToPixel(6);

            // A null text falls back to the localized accept label.
            text = text == null ? Lang.get("comun", "btn_aceptar") : text;
            listener = listener == null ? new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    OfferRewardBuilder.this.dismiss();
                }
            } : listener;

            button.setText(text);
            button.setOnClickListener(listener);
            container.addView(button);
        }
    }

    /**
     * A null title leaves the current title unchanged.
     */
    public void setTitle(String title) {
        if(title == null) {
            return;
        }

        TextView titleTextView = (TextView) view.findViewById(R.id.inc_basic_dialog_tv_title);
        titleTextView.setText(title);
    }

    public void setEmployeeImage(Employee employee) {
        if(employee == null) {
            return;
        }

        // Cash offers use pose 1, the same pose as the default executive image; player offers, and
        // calls made before any offer is set, use pose 2.
        boolean isCash = offer != null && SellType.OBTAIN_CASH == offer.getSellType();
        int pose = isCash ? 1 : 2;
        String imageUrl = employee.getImageUrlForPose(pose);
        loadEmployeeImage(imageUrl);
    }

    public void setOffer(Offer offer) {
        this.offer = offer;

        // Only OBTAIN_CASH and OBTAIN_PLAYER get styling, title and message; any other sell type
        // falls through and keeps the layout defaults.
        switch (offer.getSellType()) {
            case OBTAIN_CASH:
                loadObtainCash();
                break;
            case OBTAIN_PLAYER:
                loadObtainPlayer();
                break;
        }

        TextView versus = (TextView) view.findViewById(R.id.inc_offer_reward_tv_versus);
        versus.setText(Lang.get("vender_jugador", "competiste_contra"));

        String format = "%s %s";
        // For example, 3 best managers gives "3 " followed by the localized managers word.
        format = String.format(format, offer.getBestManagers().size(), Lang.get("comun", "managers"));
        TextView managers = (TextView) view.findViewById(R.id.inc_offer_reward_tv_managers);
        managers.setText(format);

        loadBestManagers();
        View footballer = view.findViewById(R.id.inc_offer_reward_footballer);
        loadFootballer(offer, footballer);
    }
    //endregion

    //region Private methods
    private void loadFootballer(Offer offer, View view) {
        // The view parameter shadows the dialog's field, so these lookups run inside the player
        // card sub-view.
        PlayerView playerView = (PlayerView) view.findViewById(R.id.item_offer_player_pv);
        playerView.drawPlayer(offer);

        TextView level = (TextView) view.findViewById(R.id.item_offer_player_tv_player_value);
        level.setText(Functions.formatNumber(offer.getPlayerValue()));

        TextView name = (TextView) view.findViewById(R.id.item_offer_player_tv_player_name);
        name.setText(offer.getNickname());

        // Without a CDN config the level icon is left as inflated. For example, level 5 loads
        // "icon_level5.png".
        if(Config.cdn == null) return;
        String imageUrl = Config.cdn.getUrl("icon_level" + offer.getLevel() + ".png");
        ImageView imageView = (ImageView) view.findViewById(R.id.item_offer_player_iv_player_level);
        ImageDownloaderProvider.get().setImageCacheTagged(imageUrl, imageView);
    }

    /**
     * Clearing first keeps repeated setOffer calls from stacking duplicate manager rows.
     */
    private void loadBestManagers() {
        LinearLayout container = (LinearLayout) view.findViewById(R.id.inc_offer_reward_ll_offer_container);
        container.removeAllViews();

        for(Manager manager : offer.getBestManagers()) {
            View view = obtainNewManagerView(manager);
            container.addView(view);
        }
    }

    private View obtainNewManagerView(Manager manager) {
        // Each row reads "name: amount", with the amount passed through Functions.formatNumber.
        String text = String.format("%s: %s", manager.getName(), Functions.formatNumber(manager.getOfferAmount()));

        TextView textView = new TextView(view.getContext());
        textView.setText(text);
        // getDimension already returns pixels, so the size is set in PX units to avoid scaling it
        // a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getResources().getDimension(R.dimen._8sp));
        textView.setTextColor(Color.WHITE);

        return textView;
    }

    private void loadObtainCash() {
        TextView title = (TextView) view.findViewById(R.id.inc_basic_dialog_tv_title);
        title.setAllCaps(true);
        title.setTextColor(0xffe46161);

        // Cash offers also tint the content container with a translucent dark red and the bar with
        // the title's red.
        view.findViewById(R.id.inc_offer_reward_ll_container).setBackgroundColor(0xbb9a3938);
        view.findViewById(R.id.inc_offer_reward_bar).setBackgroundColor(0xffe46161);

        setTitle(Lang.get("comun", "lo_sentimos"));
        // The "$$$" placeholder takes the player's nickname, and the whole message is then
        // uppercased to match the all-caps title.
        String message = Lang.get("vender_jugador", "player_not_bought_desc").replace("$$$", offer.getNickname());
        message = message.toUpperCase();
        setMessage(message);
    }

    private void loadObtainPlayer() {
        TextView title = (TextView) view.findViewById(R.id.inc_basic_dialog_tv_title);
        title.setAllCaps(true);
        title.setTextColor(0xff44b880);

        setTitle(Lang.get("comun", "enhorabuena"));

        String message = Lang.get("vender_jugador", "player_bought_desc");
        // Functions.replaceText fills the message with the nickname and the formatted offer amount
        // before it is uppercased.
        message = Functions.replaceText(message, offer.getNickname(), Functions.formatNumber(offer.getOfferAmount()));
        message = message.toUpperCase();
        setMessage(message);
    }
    //endregion
}
