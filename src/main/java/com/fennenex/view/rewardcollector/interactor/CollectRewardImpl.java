/*
 * Calls the collectPromotion endpoint and checks the response for an error. If there is none, it
 * stores the next promotion, broadcasts it on the EventBus, returns the first prize to the
 * callback on the main thread and checks for a special planet level-up. Connection and JSON
 * failures are reported through notifyOnConnectionError and end the run.
 */
package com.fennenex.view.rewardcollector.interactor;

import com.fennenex.busevents.home.OnNewPromotion;
import com.fennenex.connect.Connect;
import com.fennenex.data.Data;
import com.fennenex.data.Promo;
import com.fennenex.data.specialplanet.SpecialPlanetManager;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.model.promotions.Promotion;
import com.fennenex.model.promotions.factory.PromotionFactoryImpl;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectRewardImpl extends InteractorImpl implements CollectReward {

    private CollectReward.Callback callback;

    public void run() {

        HashMap<String, String> params = new HashMap<>();
        String response = "";
        try {
            // The request carries no parameters, and an IOException ends the run before any
            // parsing.
            response = Connect.getInstance().execute("Desktop/collectPromotion", params);
        } catch (IOException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try {
            // A JSONException here ends the run before the response is parsed below.
            updateData(response);
        } catch (JSONException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try {
            JSONObject json = new JSONObject(response);
            notifyStatusServerError(json);

            if (!ErrorManager.isError(json)) {

                // Cargamos la nueva promo
                Data data = Data.getInstance(json);
                JSONObject promoJSON = data.getJSONObject("Desktop").getJSONObject("promo").toJSONObject();
                PromotionFactoryImpl promoFactory = new PromotionFactoryImpl();
                Promotion promotion = promoFactory.getPromotion(promoJSON);
                Promo.getInstance().updatePromo(promoJSON);

                // Only the first element of the prize array is passed to the callback.
                JSONObject prize = Data.getInstance(json).getJSONObject("Desktop").getJSONArray("prize").getJSONObject(0).toJSONObject();
                // Success is posted before the special planet check, so its callback is queued on
                // the main thread ahead of any level-up launch.
                notifyOnCollectRewardSuccess(prize, promotion);

                JSONObject jsonSpecialPlanet = Data.getInstance(json).getJSONObject("usuario").getJSONObject("special_planet").toJSONObject();
                checkSpecialPlanetLevelUp(jsonSpecialPlanet);

            }
        } catch (JSONException e) {
            e.printStackTrace();
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void notifyOnCollectRewardSuccess(final JSONObject prize, final Promotion promotion) {
        //actualiza la promo en el home
        EventBus.getDefault().post(new OnNewPromotion(promotion));
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onCollectRewardSuccess(prize);
            }
        });
    }

    private void checkSpecialPlanetLevelUp(JSONObject jsonSpecialPlanet) {
        // A missing or empty special planet object means there is nothing to update.
        if(jsonSpecialPlanet == null || jsonSpecialPlanet.length() == 0) {
            return;
        }
        SpecialPlanetManager manager = SpecialPlanetManager.getInstance();
        manager.updateSpecialPlanet(jsonSpecialPlanet);

        // A level-up flag of 1 after the update triggers the level-up screen through the callback
        // on the main thread.
        if (manager.getSpecialPlanet().getSpecialPlanetLevelUp() == 1) {
            mainThread.post(() ->
                    callback.launchWorldCupPlanetLevelUp()
            );
        }
    }

    @Override
    public void execute(CollectReward.Callback callback) {
        // The callback is stored in both the base class field and this class's own typed field
        // before the interactor is handed to threadExecutor.
        super.callback = callback;
        this.callback = callback;
        threadExecutor.run(this);
    }
}
