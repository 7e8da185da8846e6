/*
 * Fills and animates the secondary header, a compact bar with team value, cash, coins, an
 * energy-or-tickets counter, the roster count and an optional level. updateData wraps
 * cabecera_cab02 and runs colors, texts, images and listeners in order, reading from the current
 * user in UserManager. Whether the counter shows energy or franchise battle tickets is decided by
 * isFranchiseBattle, which checks the activity's current fragment each time it is called, both
 * while filling texts and when the counter is clicked. animateHeader flashes coin, cash, energy
 * and team value changes on the activity's overlay.
 */
package com.fennenex.commons.commonfragment.animators;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.busevents.header.OnHeaderAnimationData;
import com.fennenex.core.FichaEquipo;
import com.fennenex.core.R;
import com.fennenex.core.TeamValue;
import com.fennenex.core.challengeresult.RetosResultado;
import com.fennenex.core.franchisebattle.model.FranchiseBattle;
import com.fennenex.core.franchisebattle.tickets.FranchiseBattleTicketsFragment;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.core.shop.Shop;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.data.Config;
import com.fennenex.data.user.UserManager;
import com.fennenex.di.qualifiers.ActivityContext;
import com.fennenex.interfaces.MiInterfaz;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.listeners.DarkOnTouchListener;
import com.fennenex.tools.Functions;

import java.util.Locale;

import javax.inject.Inject;

public class SecondaryHeaderAnimator extends BaseHeaderAnimator implements HeaderAnimator {

    @Inject
    public SecondaryHeaderAnimator(@ActivityContext Context activityContext) {
        this.activityContext = activityContext;
    }

    private Context activityContext;

    @Override
    public void animateHeader(View header, OnHeaderAnimationData event) {
        // The overlay comes from the activity, not the passed header. If it is missing from the
        // layout, nothing animates.
        LinearLayout container = ((MainActivity) activityContext).findViewById(R.id.activity_main_ll_cabecera_02_anim_container);

        if (container == null) {
            return;
        }

        TextView cash = container.findViewById(R.id.cabecera_02_tv_presupuesto);
        TextView coins = container.findViewById(R.id.cabecera_02_tv_escudos);
        TextView teamValue = container.findViewById(R.id.cabecera_02_tv_team_value);
        // Unlike the primary header, this one also has an energy label, so energy diffs are
        // flashed too.
        TextView energy = container.findViewById(R.id.cabecera_02_tv_energia);

        animateHeaderText(coins, event.getCoinsDiff());
        animateHeaderText(cash, event.getCashDiff());
        animateHeaderText(energy, event.getEnergyDiff());
        animateHeaderText(teamValue, event.getTeamValueDiff());
    }

    @Override
    public void updateData(View header) {
        Views views = new Views(header.findViewById(R.id.cabecera_cab02));
        setColors(views);
        setTexts(views);
        loadImages(views);
        attachListeners(views);
    }

    @Override
    protected void setColors(Views views) {
        int color = Functions.getPersonalizedColor();
        ((TextView) views.get(R.id.cabecera_02_tv_team_value)).setTextColor(color);
    }

    @Override
    protected void setTexts(Views views) {
        ((TextView) views.get(R.id.cabecera_02_tv_team_value)).setText( Functions.formatNumber(UserManager.getInstance().getUser().getTeamValue()));

        // In franchise battle mode the counter shows tickets against the configured maximum, for
        // example 3 of 5 as '3/5', with the tickets icon. Otherwise it shows energy over max
        // energy with the energy icon.
        if (isFranchiseBattle()) {
            String ticketsText = String.format(
                    Locale.getDefault(),
                    "%d/%d",
                    UserManager.getInstance().getUser().getTickets(),
                    Config.config_max_tickets
            );
            ((TextView) views.get(R.id.cabecera_02_tv_energy)).setText(ticketsText);
            ((ImageView)views.get(R.id.cabecera_02_iv_energy)).setImageResource(R.drawable.icon_tickets_popup);
        } else {
            String energy = "" + UserManager.getInstance().getUser().getEnergy();
            String maxEnergy = "" + UserManager.getInstance().getUser().getMaxEnergy();
            ((TextView) views.get(R.id.cabecera_02_tv_energy)).setText(String.format("%s/%s", energy, maxEnergy));
            ((ImageView)views.get(R.id.cabecera_02_iv_energy)).setImageResource(R.drawable.icon_energy_header);
        }

        ((TextView) views.get(R.id.cabecera_02_tv_cash)).setText( Functions.formatNumber(UserManager.getInstance().getUser().getCash()));
        ((TextView) views.get(R.id.cabecera_02_tv_coins)).setText( Functions.formatNumber(UserManager.getInstance().getUser().getCoins()));

        // The level label is optional in this layout, so it is set only when present.
        View vLevel = views.get(R.id.cabecera_02_tv_level);
        if (vLevel != null) {
            ((TextView) vLevel).setText(String.format("LEVEL %s", UserManager.getInstance().getUser().getLevel()));
        }

        loadRoosterNumber(views.get(R.id.cabecera_02_ll_roster));
    }

    /**
     * Shows the roster as used over maximum, with only the used count in the personalized color.
     * For 18 of 25 players and color 0xFF3366CC, the string is '<font
     * color='#3366CC'>18</font>/25'. Masking with 0xFFFFFF drops the alpha byte, so the hex has
     * six digits.
     */
    private void loadRoosterNumber(View rosterView) {
        int footballersCount = UserManager.getInstance().getUser().getRoster().getFootballersCount();
        int maxFootballers = UserManager.getInstance().getUser().getRoster().getMaxNumberOfFootballersInRoster();
        int color = Functions.getPersonalizedColor();

        String strColor = String.format("#%06X", (0xFFFFFF & color));
        String htmlString = String.format(
                Locale.getDefault(),
                "<font color='%s'>%d</font>/%d",
                strColor,
                footballersCount,
                maxFootballers
        );

        // The roster TextView is looked up inside the passed roster container, which must not be
        // null.
        TextView tvRoster = rosterView.findViewById(R.id.cabecera_02_tv_roster);
        // The HTML is parsed into styled text, so the font tag colors just the used count.
        tvRoster.setText(Html.fromHtml(htmlString), TextView.BufferType.SPANNABLE);
    }

    /**
     * No image is loaded for this header, because the counter icon is set in setTexts instead.
     */
    @Override
    protected void loadImages(Views views) {

    }

    @Override
    protected void attachListeners(Views views) {
        // One shared listener gives the four containers the same touch feedback. The roster
        // container gets a click handler but no touch listener.
        DarkOnTouchListener dk = new DarkOnTouchListener();

        views.get(R.id.cabecera_02_rl_team_value_container).setOnTouchListener(dk);
        views.get(R.id.cabecera_02_rl_coins_container).setOnTouchListener(dk);
        views.get(R.id.cabecera_02_rl_cash_container).setOnTouchListener(dk);
        views.get(R.id.cabecera_02_rl_energy_container).setOnTouchListener(dk);

        views.get(R.id.cabecera_02_rl_team_value_container).setOnClickListener(view -> {
            TeamValue tv = new TeamValue();
            tv.show((MiInterfaz) activityContext, activityContext);
        });
        views.get(R.id.cabecera_02_rl_coins_container).setOnClickListener(v -> ((MiInterfaz) activityContext).cambiarDeFragment(Shop.newInstance(ShopType.COINS)));
        // Opens the user's own team sheet. Unlike the primary header's shield, it also passes
        // actual set to 1.
        views.get(R.id.cabecera_02_ll_roster).setOnClickListener(v -> {
            FichaEquipo cr = new FichaEquipo();
            Bundle args = new Bundle();
            args.putBoolean("rival", false);
            args.putInt("actual", 1);
            args.putInt("id_franquicia", UserManager.getInstance().getUser().getFranchiseId());
            args.putInt("id", UserManager.getInstance().getUser().getId());
            cr.setArguments(args);
            ((MiInterfaz)activityContext).cambiarDeFragment(cr);
        });
        views.get(R.id.cabecera_02_rl_cash_container).setOnClickListener(v -> ((MiInterfaz) activityContext).cambiarDeFragment(Shop.newInstance(ShopType.CASH)));
        // The mode is checked at click time, so the target follows the fragment shown then: the
        // tickets screen in franchise battle, otherwise the energy shop.
        views.get( R.id.cabecera_02_rl_energy_container).setOnClickListener(v -> {
            if (isFranchiseBattle()) {
                ((MiInterfaz)activityContext).cambiarDeFragment(FranchiseBattleTicketsFragment.newInstance());
            } else {
                ((MiInterfaz) activityContext).cambiarDeFragment(Shop.newInstance(ShopType.ENERGY));
            }
        });
    }

    /**
     * Returns true when the current fragment is a FranchiseBattle, or a RetosResultado that
     * reports a franchise battle. Any other fragment, including none, gives false.
     */
    private boolean isFranchiseBattle() {
        if (((MiInterfaz)activityContext).getCurrentFragment() instanceof FranchiseBattle) {
            return true;
        } else if (((MiInterfaz)activityContext).getCurrentFragment() instanceof RetosResultado) {
            return ((RetosResultado)((MiInterfaz)activityContext).getCurrentFragment()).isFranchiseBattle();
        }

        return false;
    }
}
