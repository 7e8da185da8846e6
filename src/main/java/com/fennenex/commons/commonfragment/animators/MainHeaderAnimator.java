/*
 * Fills and animates the primary header, which shows the user's name, level, experience, team
 * value, cash, coins, energy, planet and club shield. updateData wraps the header's cabecera_cab01
 * view and runs colors, texts, images and listeners in that order, reading everything from the
 * current user in UserManager. animateHeader works separately on the animation overlay found in
 * the activity, flashing coin, cash and team value changes through the base class. Click handlers
 * use the injected Context as MiInterfaz to swap fragments.
 */
package com.fennenex.commons.commonfragment.animators;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.busevents.header.OnHeaderAnimationData;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.FichaEquipo;
import com.fennenex.core.R;
import com.fennenex.core.TeamValue;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.core.planetinfo.PlanetInfo;
import com.fennenex.core.shop.Shop;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.core.worldcupplanetinfo.WorldCupPlanetInfo;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.planets.Planet;
import com.fennenex.data.specialplanet.SpecialPlanet;
import com.fennenex.data.specialplanet.SpecialPlanetManager;
import com.fennenex.data.user.UserManager;
import com.fennenex.di.qualifiers.ActivityContext;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.interfaces.MiInterfaz;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.listeners.DarkOnTouchListener;
import com.fennenex.tools.Functions;
import com.fennenex.view.ExperienceBar;

import javax.inject.Inject;

public class MainHeaderAnimator extends BaseHeaderAnimator implements HeaderAnimator {

    /**
     * The Context is cast to MainActivity in animateHeader and to MiInterfaz in the click
     * handlers, so it has to be an activity that is both.
     */
    @Inject
    public MainHeaderAnimator(@ActivityContext Context activityContext) {
        this.activityContext = activityContext;
    }

    private Context activityContext;

    @Override
    public void animateHeader(View header, OnHeaderAnimationData event) {
        // The overlay is looked up through the activity rather than the passed header view, which
        // goes unused here. If the current layout lacks the overlay, nothing animates.
        LinearLayout container = ((MainActivity) activityContext).findViewById(R.id.activity_main_ll_cabecera_01_anim_container);

        if (container == null) {
            return;
        }

        TextView cash = container.findViewById(R.id.cabecera_01_tv_presupuesto);
        TextView coins = container.findViewById(R.id.cabecera_01_tv_escudos);
        TextView teamValue = container.findViewById(R.id.cabecera_01_tv_team_value);

        // Energy has no overlay label in this header, so an energy diff in the event is ignored.
        animateHeaderText(coins, event.getCoinsDiff());
        animateHeaderText(cash, event.getCashDiff());
        animateHeaderText(teamValue, event.getTeamValueDiff());
    }

    @Override
    public void updateData(View header) {
        // Every views.get below is resolved inside cabecera_cab01, so the header passed in must
        // contain that child.
        Views views = new Views(header.findViewById(R.id.cabecera_cab01));
        setColors(views);
        setTexts(views);
        loadImages(views);
        attachListeners(views);
    }

    @Override
    protected void setColors(Views views) {
        // Only the team value label takes the personalized color. The experience bar gets the
        // current experience together with the current level's lower and upper experience bounds.
        int color = Functions.getPersonalizedColor();
        ((TextView) views.get(R.id.cabecera_01_tv_teamvalue)).setTextColor(color);
        ((ExperienceBar) views.get(R.id.cabecera_01_experience_bar)).setExperience(
                UserManager.getInstance().getUser().getExperience(),
                UserManager.getInstance().getUser().getMinLevelExperience(),
                UserManager.getInstance().getUser().getMaxLevelExperience()
        );
        // The planet button is refreshed here as well, so its tint and visibility follow the
        // user's planet on every update.
        refreshPlanetButton(views);
    }

    @Override
    protected void setTexts(Views views) {
        ((TextView) views.get(R.id.cabecera_01_tv_user)).setText(UserManager.getInstance().getUser().getName());
        ((TextView) views.get(R.id.cabecera_01_tv_level)).setText("LEVEL " + UserManager.getInstance().getUser().getLevel());
        ((TextView) views.get(R.id.cabecera_01_tv_teamvalue_title)).setText(Lang.get("comun", "team_value"));
        ((TextView) views.get(R.id.cabecera_01_tv_xp_title)).setText(Lang.get("comun", "experiencia").toUpperCase());
        ((TextView) views.get(R.id.cabecera_01_tv_xp_values)).setText(UserManager.getInstance().getUser().getExperience() + "/" + UserManager.getInstance().getUser().getMaxLevelExperience());
        ((TextView) views.get(R.id.cabecera_01_tv_teamvalue)).setText( Functions.formatNumber(UserManager.getInstance().getUser().getTeamValue()));
        ((TextView) views.get(R.id.cabecera_01_tv_cash)).setText( Functions.formatNumber(UserManager.getInstance().getUser().getCash()));
        ((TextView) views.get(R.id.cabecera_01_tv_coins)).setText( Functions.formatNumber(UserManager.getInstance().getUser().getCoins()));
        ((TextView) views.get(R.id.cabecera_01_tv_energy)).setText( UserManager.getInstance().getUser().getEnergy() + "/" + UserManager.getInstance().getUser().getMaxEnergy());
        // The planet is looked up from the user's planet id on each refresh, and its name goes on
        // the planet button that refreshPlanetButton tints.
        Planet actualPlanet = Config.planetsManager.getPlanet(UserManager.getInstance().getUser().getPlanetId());
        ((TextView) views.get(R.id.cabecera_01_tv_planet)).setText(actualPlanet.getName());
    }

    @Override
    protected void loadImages(Views views) {
        // The shield URL is built from the CDN base and the image name for the user's franchise
        // id. It is then loaded into the shield view through the shared image downloader.
        ImageDownloaderProvider.get()
                .setImageCacheTagged(
                        Config.cdn.getUrl(Functions.getTeamImgName(UserManager.getInstance().getUser().getFranchiseId())),
                        (ImageView) views.get(R.id.cabecera_01_iv_shield));

    }

    @Override
    protected void attachListeners(Views views) {
        // One DarkOnTouchListener instance is shared by all five containers, giving each the same
        // touch feedback.
        DarkOnTouchListener dk = new DarkOnTouchListener();

        views.get(R.id.cabecera_01_rl_team_value_container).setOnTouchListener(dk);
        views.get(R.id.cabecera_01_rl_shield_container).setOnTouchListener(dk);
        views.get(R.id.cabecera_01_rl_coins_container).setOnTouchListener(dk);
        views.get(R.id.cabecera_01_rl_cash_container).setOnTouchListener(dk);
        views.get(R.id.cabecera_01_rl_energy_container).setOnTouchListener(dk);

        views.get(R.id.cabecera_01_rl_team_value_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeamValue tv = new TeamValue();
                // The same Context is passed both as the fragment-switching interface and as a
                // plain Context.
                tv.show((MiInterfaz) activityContext, activityContext);
            }
        });

        views.get(R.id.cabecera_01_rl_shield_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the user's own team sheet, with rival set to false and the user's
                // franchise id and user id.
                FichaEquipo cr = new FichaEquipo();
                Bundle args = new Bundle();
                args.putBoolean("rival",false);
                args.putInt("id_franquicia",UserManager.getInstance().getUser().getFranchiseId());
                args.putInt("id",UserManager.getInstance().getUser().getId());
                cr.setArguments(args);
                ((MiInterfaz) activityContext).cambiarDeFragment(cr);
            }
        });

        // Coins, cash and energy each open the shop on the matching shop type.
        views.get(R.id.cabecera_01_rl_coins_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MiInterfaz) activityContext).cambiarDeFragment(Shop.newInstance(ShopType.COINS));
            }
        });

        views.get(R.id.cabecera_01_rl_cash_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MiInterfaz) activityContext).cambiarDeFragment(Shop.newInstance(ShopType.CASH));
            }
        });

        views.get( R.id.cabecera_01_rl_energy_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MiInterfaz) activityContext).cambiarDeFragment(Shop.newInstance(ShopType.ENERGY));
            }
        });

        final View planet = views.get(R.id.cabecera_01_tv_planet);
        // The planet label's touch area is widened by 20dp on every side through a touch delegate
        // on its parent. The setup is posted rather than run directly, so it runs after the
        // current layout pass, when the views have their positions.
        int padding_int = (int) Functions.convertDpToPixel(20);
        planet.post(Functions.getTouchDelegateRun(
                (View) planet.getParent(), planet,
                padding_int, padding_int, padding_int, padding_int) );
        planet.setOnClickListener(v -> {
            // A special planet counts as active for this user only when the user is on it and its
            // start time has passed. With special planet id 7 and the user on planet 3, the
            // world-cup info opens. On planet 7 after the start, or whenever the special id is 0,
            // the normal planet info opens.
            SpecialPlanet specialPlanet = SpecialPlanetManager.getInstance().getSpecialPlanet();
            final boolean isSpecialPlanet = UserManager.getInstance().getUser().getPlanetId() == specialPlanet.getSpecialPlanetId() && specialPlanet.getMillisUntilStart() <= 0;
            CommonFragment childPlanet = specialPlanet.getSpecialPlanetId() != 0 && !isSpecialPlanet
                    ? WorldCupPlanetInfo.newInstance(false)
                    : PlanetInfo.newInstance();
            ((MiInterfaz )activityContext).cambiarDeFragment(childPlanet);
        });
    }

    /**
     * Tints the planet button's background with the user's planet color and shows or hides the
     * button as the planets manager decides. A null holder or a missing view makes this a no-op,
     * and a null background skips only the tint. The background must be a GradientDrawable for the
     * cast to succeed.
     */
    public void refreshPlanetButton(Views cabecera) {
        if (cabecera == null) {
            return;
        }

        TextView tv_planet = (TextView) cabecera.get(R.id.cabecera_01_tv_planet);
        if (tv_planet == null) {
            return;
        }

        GradientDrawable drawable = (GradientDrawable)tv_planet.getBackground();
        if (drawable != null) {
            drawable.setColor(Config.planetsManager.getPlanet(UserManager.getInstance().getUser().getPlanetId()).getColor());
        }

        if (Config.planetsManager.hasToShowPlanetInfo()) {
            tv_planet.setVisibility(View.VISIBLE);
        } else {
            tv_planet.setVisibility(View.GONE);
        }
    }
}
