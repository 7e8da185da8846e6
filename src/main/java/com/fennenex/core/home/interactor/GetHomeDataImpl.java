/*
 * Fetches the home-screen promotion after a delay and delivers it on the main thread. execute
 * cancels any waiting fetch and posts runnable with the delay. When runnable fires, it queues this
 * object on the thread executor, whose run requests the promotions, builds a Promotion through the
 * factory, updates the Promo singleton, fills in a rookie promotion's SKU, and posts the result to
 * the callback. Connection and JSON failures go to the connection-error notification instead.
 */
package com.fennenex.core.home.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Promo;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.model.promotions.Promotion;
import com.fennenex.model.promotions.RookiePromotion;
import com.fennenex.model.promotions.factory.PromotionFactory;
import com.fennenex.model.promotions.factory.PromotionFactoryImpl;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class GetHomeDataImpl extends InteractorImpl implements GetHomeData {

    private PromotionFactory promotionFactory;
    private GetHomeData.Callback callback;
    /**
     * This stays a single instance so that cancelPendingRequest removes exactly the post that
     * execute scheduled.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            threadExecutor.run(GetHomeDataImpl.this);
        }
    };

    public GetHomeDataImpl() {
        promotionFactory = new PromotionFactoryImpl();
    }

    @Override
    public void run() {

        String response;

        try {
            response = Connect.getInstance().execute("Desktop/getPromotions",null);
        } catch (IOException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try {
            updateData(response);
        } catch (JSONException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try {
            // A JSON error is reported through the connection error callback.
            JSONObject jData = new JSONObject(response);
            // Only the Desktop.promotions object of the reply is passed on, both to the factory
            // and to Promo.
            jData = Data.getInstance(jData).getJSONObject("Desktop").getJSONObject("promotions").toJSONObject();
            final Promotion promotion = promotionFactory.getPromotion(jData);

            Promo.getInstance().updatePromo(jData);

            updateRookiePromotionIfNeeded(promotion);

            notifyHomeDataUpdated(promotion);

        } catch (JSONException e) {
            e.printStackTrace();
            notifyOnConnectionError(e.getMessage());
        }
    }

    /**
     * Searches Config.products_pagos in order for the entry whose id equals the rookie promotion's
     * product id. The first match's product string becomes the SKU, and with no match the SKU is
     * left unchanged.
     */
    private void updateRookiePromotionIfNeeded(Promotion promotion) {
        if(promotion != null && promotion instanceof RookiePromotion){
            for (int i=0;i<Config.products_pagos.length();i++){
                JSONObject jProductPago = Data.getInstance(Config.products_pagos).getJSONObject(i).toJSONObject();
                int idShopCurrentItem = Data.getInstance(jProductPago).getInt("id").toInt();
                int idCurrentPromotion = ((RookiePromotion)promotion).getProductId();
                if(idCurrentPromotion == idShopCurrentItem) {
                    ((RookiePromotion) promotion).setSku(Data.getInstance(jProductPago).getString("product").toString());
                    break;
                }
            }
        }
    }

    private void notifyHomeDataUpdated(final Promotion promotion) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onHomeDataUpdated(promotion);
            }
        });
    }

    @Override
    public void execute(int refreshDelay, GetHomeData.Callback callback) {
        super.callback = callback;
        this.callback = callback;
        // Cancelling first keeps only one fetch pending: execute(5000) followed by execute(1000)
        // gives a single fetch about a second after the second call.
        cancelPendingRequest();
        mainThread.postDelayed(runnable,refreshDelay);
    }

    @Override
    public void cancelPendingRequest() {
        mainThread.removeCallbacks(runnable);
    }

}
