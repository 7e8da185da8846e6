/*
 * Presenter for the account data screen: it fills a MyDataView with localized titles and the
 * current user's name, account id, fan code and country, and lets the user change country. setView
 * and setBasePresenter must be called before initialize, which builds the country list that
 * onCountrySelected later indexes by spinner position. Country changes go through the injected
 * UpdateCountry interactor; success updates the shown country, and the other callbacks are
 * forwarded to the base presenter.
 */
package com.fennenex.core.myaccount.presenter;

import com.fennenex.connect.ServerResponse;
import com.fennenex.core.R;
import com.fennenex.core.myaccount.interactor.UpdateCountry;
import com.fennenex.core.myaccount.view.MyDataView;
import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.Pais;
import com.fennenex.data.user.UserManager;
import com.fennenex.executor.Interactor;
import com.fennenex.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

public class MyDataPresenterImpl implements MyDataPresenter {

    private BasePresenter basePresenter;
    private MyDataView myDataView;
    /**
     * Countries in the order shown in the spinner. initialize fills it, and onCountrySelected
     * indexes it by the position it receives.
     */
    private List<Pais> lPaises;
    private UpdateCountry updateCountry;

    @Inject
    MyDataPresenterImpl(UpdateCountry updateCountry) {
        this.updateCountry = updateCountry;
    }

    @Override
    public void setView(MyDataView myDataView) {
        this.myDataView = myDataView;
    }

    @Override
    public void setBasePresenter(BasePresenter basePresenter) {
        this.basePresenter = basePresenter;
    }

    @Override
    public void initialize() {
        myDataView.tintSeparators();
        initViewTexts();
        lPaises = getAvailableCountries();
        // The cast holds because lPaises was just assigned the ArrayList built by
        // getAvailableCountries.
        myDataView.setSpinnerCountries((ArrayList<Pais>)lPaises);
        // Preselects the user's current country, or passes -1 when its abbreviation is not in the
        // list.
        myDataView.setCountrySpinnerSelection(getPaisPosition(UserManager.getInstance().getUser().getCountry()));
    }

    private void initViewTexts() {
        myDataView.setManagerNameTitle(Lang.get(R.string.myaccount_ManagerNameTitle));
        myDataView.setManagerName(UserManager.getInstance().getUser().getName());
        myDataView.setAccountIdTitle(Lang.get(R.string.myaccount_IdTitle));
        // Joins the server id and the user id with a colon, so server 2 and user 1234 give
        // "2:1234".
        myDataView.setAccountId(Config.config_id_servidor +":"+UserManager.getInstance().getUser().getId());
        myDataView.setFancodeTitle(Lang.get(R.string.myaccount_FancodeTitle));
        // Users below the minimum level see the lock text with its "$$$" placeholder replaced by
        // that level: with a minimum of 5 and user level 3, "$$$" becomes "5". At level 5 or above
        // the real fan code is shown.
        myDataView.setFancode(UserManager.getInstance().getUser().getLevel() >= Config.config_min_nivel_socios ?
                UserManager.getInstance().getUser().getFanCode() :
                Lang.get(R.string.common_lockByLevel).replace("$$$", "" + Config.config_min_nivel_socios));
        myDataView.setCountryTitle(Lang.get(R.string.myaccount_CountryTitle) + ":");
        myDataView.setUserCountry(UserManager.getInstance().getUser().getFullNameCountry());
        myDataView.setCountryButtonText(Lang.get(R.string.myaccount_change));
    }


    @Override
    public void onCountrySelected(int position) {
        final String abreviatura = lPaises.get(position).abreviatura;
        final String countryName = lPaises.get(position).nombre;
        // The view keeps the old country until onCountryUpdated fires; only then is the name
        // captured at selection time shown.
        updateCountry.execute(abreviatura, new UpdateCountry.UpdateCountryCallback() {
            @Override
            public void onCountryUpdated() {
                myDataView.setUserCountry(countryName);
            }

            // These callbacks all cast basePresenter to Interactor.Callback, so it must implement
            // that interface or these calls throw ClassCastException.
            @Override
            public void onConnectionError(boolean sameHost, String method) {
                ((Interactor.Callback)basePresenter).onConnectionError(sameHost, method);
            }

            @Override
            public void onStatusServerError(ServerResponse response) {
                ((Interactor.Callback)basePresenter).onStatusServerError(response);
            }

            @Override
            public void onStatusServerError(JSONObject response) {
                ((Interactor.Callback)basePresenter).onStatusServerError(response);
            }

            @Override
            public void updateAppsFlyer() {
                ((Interactor.Callback)basePresenter).updateAppsFlyer();
            }

            @Override
            public void updateLevelUp() {
                ((Interactor.Callback)basePresenter).updateLevelUp();
            }

            @Override
            public void updateBuyMessage(BuyMessage buyMessage) {
                ((Interactor.Callback)basePresenter).updateBuyMessage(buyMessage);
            }

            @Override
            public void launchPlanetLevelUp() {
                ((Interactor.Callback)basePresenter).launchPlanetLevelUp();
            }

            @Override
            public void launchWorldCupPlanetLevelUp() {
                ((Interactor.Callback)basePresenter).launchWorldCupPlanetLevelUp();
            }
        });
    }

    // =================================================================================================================
    // ==== Auxiliary methods ==========================================================================================
    // =================================================================================================================
    private ArrayList<Pais> getAvailableCountries() {
        ArrayList<Pais> lPaises = new ArrayList<>();
        // The list follows the iteration order of Config.paises, which fixes the spinner
        // positions.
        for (Map.Entry<String, Pais> entry : Config.paises.entrySet()) {
            lPaises.add(entry.getValue());
        }
        return lPaises;
    }

    /**
     * Linear search by abbreviation that returns the first matching index, or -1 when no country
     * matches.
     */
    private int getPaisPosition(String abrPais) {
        for(int i=0; i<lPaises.size(); i++)
            if(lPaises.get(i).abreviatura.equals(abrPais))
                return i;

        return -1;
    }
}
