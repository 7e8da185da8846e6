/*
 * Turns a HelpType into a localized title and a help page URL, then drives the bound view to style
 * its header and load that page. The last type, title and URL are kept as fields between calls.
 */
package com.fennenex.view.helplayer.presenter;

import com.fennenex.controllers.employees.FMEmployeeManager;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.tools.Functions;
import com.fennenex.view.helplayer.model.HelpType;

public class HelpLayerPresenterImpl implements HelpLayerPresenter {

    /**
     * Built once when the class loads. The two placeholders take the section name and the user's
     * language, so HELP with language L gives gameURL + ayuda.php?seccion=ayuda&idioma=L&lic=
     * followed by the license.
     */
    private final static String URL_RAW = Config.gameURL + "ayuda.php?seccion=%s&idioma=%s&lic="+Config.lic;

    private HelpLayerView view;
    private HelpType helpType;
    private String title;
    private String url;

    @Override
    public void loadHelpType(HelpType helpType) {
        // setView must already have run, because every step below calls view. loadData must come
        // before loadTexts and loadUrl because it fills title and url.
        this.helpType = helpType;
        loadData();
        loadResources();
        loadTexts();
        view.loadUrl(this.url);
    }

    @Override
    public void setView(HelpLayerView helpLayerView) {
        this.view = helpLayerView;
    }

    private void loadData(){
        String lang = UserManager.getInstance().getUser().getLanguage();
        // A null helpType makes this switch throw NullPointerException.
        switch(helpType){
            case HELP:
                title = Lang.get("seccion", "ayuda");
                url = String.format(URL_RAW, "ayuda", lang);
                break;
            case NOTICE:
                title = Lang.get("comun", "aviso_legal");
                url = String.format(URL_RAW, "aviso", lang);
                break;
            case LEGAL:
                title = Lang.get("comun", "bases_premios");
                url = String.format(URL_RAW, "bases", lang);
                break;
            case POLICY:
                title = Lang.get("comun", "politica_privacidad");
                url = String.format(URL_RAW, "politica", lang);
                break;
            case PERSONAL_DATA:
                title = Lang.get("login", "cesion_datos");
                url = String.format(URL_RAW, "optin_cesion_datos", lang);
                break;
        }
    }

    private void loadTexts() {
        view.setTitleText(title);
    }

    private void loadResources() {
        // The same personalized color is used for both the header and the title text.
        view.setHeaderColor(Functions.getPersonalizedColor());
        view.setEmployeeImage(FMEmployeeManager.getInstance().getExecutive());
        view.setTitleTextColor(Functions.getPersonalizedColor());
        view.setTitleTextSize(16);
    }

    @Override
    public void onCloseButtonClick() {
        view.finish();
    }
}
