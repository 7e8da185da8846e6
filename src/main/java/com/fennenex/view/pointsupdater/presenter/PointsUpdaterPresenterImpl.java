/*
 * Fills the points-update screen through PointsUpdaterView. initialize sets titles and colors,
 * builds one row per footballer with points, and sums each row's point change into
 * totalPointsDifference. It then shows the team value as it was before the update, along with the
 * signed total change. onSkipButtonClick reads that same total to animate the team value
 * container, so initialize has to run first. The remaining handlers toggle a row's details or
 * close the screen.
 */
package com.fennenex.view.pointsupdater.presenter;

import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.planets.planetimage.PlanetImageCacheSingleton;
import com.fennenex.data.user.UserManager;
import com.fennenex.tools.Functions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class PointsUpdaterPresenterImpl
        implements PointsUpdaterPresenter {
    private PointsUpdaterView view;
    private List<Footballer> footballers;
    private int totalPointsDifference;

    public PointsUpdaterPresenterImpl(PointsUpdaterView view)
    {
        this.view = view;
    }
    @Override
    public void initialize(List<Footballer> footballers)
    {
        // With no footballers, the step is processed and the view closed without loading anything,
        // and the footballers field stays null.
        if( footballers == null || footballers.size() == 0 )
        {
            view.processStep();
            view.closeView();

            return;
        }

        view.lockBack();
        loadResources();
        loadTexts();

        // Must be assigned before loadFootballersInfo, which iterates this field.
        this.footballers    = footballers;

        view.startBackgroundAnimation();

        loadFootballersInfo();

        // Only a strictly positive total gets a plus sign and green; zero or a negative total is
        // red, and any minus sign comes from formatting.
        boolean arrowUp = totalPointsDifference > 0;
        int color = arrowUp ? R.color.green : R.color.red;
        String sign = arrowUp ? "+" : "";
        String total = sign + Functions.formatNumber(totalPointsDifference);
        view.setTeamValueDifferenceText(total);
        view.setTeamValueDifferenceTextColor(color);
        // The pre-update team value is the current value minus the summed change; for example, a
        // current value of 1000 with a change of +50 shows 950.
        int teamValue = UserManager.getInstance().getUser().getTeamValue() - totalPointsDifference;
        view.setTeamValueText(Functions.formatNumber(teamValue));
    }

    //region load resources
    private void loadResources() {
        int color = Functions.getPersonalizedColor();
        view.setTeamValueTextColor( color );
        view.setCircleColor( color );
    }
    //endregion
    //region load texts

    private void loadTexts() {
        view.setMainTitle(Lang.get("puntos", "actualizacion_rendimiento"));
        view.setSkipButtonText(Lang.get("comun", "saltar"));
        view.setMessageText(Lang.get("puntos", "team_value_cambiado"));
        view.setLineUpButtonText(Lang.get("seccion", "alineacion"));
        view.setAcceptButtonText(Lang.get("comun", "btn_aceptar"));
    }
    //endregion
    //region load footballer data

    private void loadFootballersInfo() {
        // Consumed by the post-decrement below; footballers filtered out by the points check do
        // not use it up.
        int i = 1;
        for(Footballer footballer : footballers) {
            int previousPoints = footballer.getPreviousPoints(), matchPoints = footballer.getMatchPoints();
            // Footballers with both previous and match points at zero get no row and add nothing
            // to the total.
            if(previousPoints != 0||matchPoints != 0) {
                view.setFootballerPlayerName(footballer.getId(), footballer.getNickname());
                view.setFootballerPreviousPoints(footballer.getId(), Functions.formatNumber(footballer.getPreviousPoints()));
                view.setFootballerCurrentPoints(footballer.getId(), Functions.formatNumber(footballer.getMatchPoints()));
                view.setFootballerTotalPoints(footballer.getId(), Functions.formatNumber(footballer.getMatchPoints()));
                view.setFootballerDate(footballer.getId(), formatDate(footballer.getModificationDate()));

                // For example, previous 5 and match 8 gives "+3" in green; 8 then 5 gives red;
                // equal values give grey with no sign.
                int difference = footballer.getMatchPoints() - footballer.getPreviousPoints();
                totalPointsDifference += difference;
                String pointsDifference = "";
                int color = R.color.grey3;
                if (difference > 0) {
                    pointsDifference = "+";
                    color = R.color.green;
                } else if (difference < 0) {
                    color = R.color.red;
                }
                pointsDifference += Functions.formatNumber(difference);

                view.setFootballerPointsDifference(footballer.getId(), pointsDifference);
                view.setFootballerPointsDifferenceColor(footballer.getId(), color);

                view.setFootballerView(footballer.getId(), footballer);
                view.setFootballerShield(footballer.getId(), Config.cdn.getUrl(Functions.getTeamImgName(footballer.getRealTeamId())));
                // The planet's image name is mapped to an image id through the cache singleton
                // before it is passed to the view.
                String planetImage = Config.planetsManager.getPlanet(footballer.getPlanetId()).getPlanetImage().get();
                int planetImageId = PlanetImageCacheSingleton.getInstance().get(planetImage);
                view.setFootballerPlanet(footballer.getId(), planetImageId);

                loadPointsDetails(footballer.getId(), footballer);

                // only the first shown footballer starts expanded
                if (i-- > 0)
                    view.expandItemDetails(footballer.getId());
            }
        }
    }
    /**
     * Sets the match title from "partido_largo", then turns every key starting with "ptos_x" into
     * a detail line identified by that key. Other keys are skipped, and the lines follow the JSON
     * object's key order.
     */
    private void loadPointsDetails(int footballerId, Footballer footballer) {
        JSONObject updateData = footballer.getUpdateData();
        String pointLong = Data.getInstance(updateData).getString("partido_largo").toString();
        view.setFootballerMatchTitle(footballerId, pointLong);
        Iterator<String> iterator = updateData.keys();
        while( iterator.hasNext() )
        {
            String key = iterator.next();
            if( !key.startsWith("ptos_x") )
                continue;
            String score = Data.getInstance(updateData).getString(key).toString();
            String action;

            if( key.equals("ptos_x_marcar_gol") )
            {
                // The goal entry holds "count:points"; for example, "2:6" puts 2 in place of $$$
                // in the label and shows 6 as the score. With fewer than two parts, both fields
                // show "-".
                String[] scores = score.split(":");
                if( scores.length >= 2 )
                {
                    action = Lang.get("puntos", key).replace("$$$", scores[0]);
                    score = scores[1];
                }
                else
                {
                    action = "-";
                    score = "-";
                }
            }
            else
            {
                action = Lang.get("puntos", key);
            }

            view.setFootballerItemDetailsAction(footballerId, key, action);
            view.setFootballerItemDetailsPoints(footballerId, key, score);
        }
    }
    /**
     * Reformats a year-month-day string into a short month-name form in the default locale, and
     * returns "-" when parsing fails.
     */
    private String formatDate(String date) {
        try {
            SimpleDateFormat parser=new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date dateParsed = parser.parse(date);
            SimpleDateFormat formatter=new SimpleDateFormat("MMM d,y", Locale.getDefault());
            return formatter.format(dateParsed);
        } catch (ParseException e) {
            e.printStackTrace();
            return "-";
        }
    }
    //endregion
    //region listeners
    @Override
    public void onFootballerSwitchClick(int footballerId)
    {
        // Toggles between expanded and collapsed based on the view's current state.
        boolean expanded = view.isItemDetailsExpanded(footballerId);
        if( expanded )
            view.collapseItemDetails(footballerId);
        else
            view.expandItemDetails(footballerId);
    }

    @Override
    public void onSkipButtonClick() {
        view.removeFootballerContainer();
        int actualTeamValue = UserManager.getInstance().getUser().getTeamValue();
        // Uses the same subtraction as initialize, so the animation runs from the value shown at
        // start to the user's current team value.
        view.showTeamValueContainer(
                actualTeamValue - totalPointsDifference,
                actualTeamValue
        );
    }

    @Override
    public void onLineUpButtonClick() {
        // Closes without processStep, unlike the accept button and the empty-list path.
        view.closeView();
        view.launchLineUp();
    }

    @Override
    public void onAcceptButtonClick() {
        view.processStep();
        view.closeView();
    }
    //endregion

}
