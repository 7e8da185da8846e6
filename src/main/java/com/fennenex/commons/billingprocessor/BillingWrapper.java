/*
 * Runs an in-app purchase through a chain of confirmation steps and reports the outcome on the
 * default EventBus. A completed purchase is first marked as temporary, then consumed from the
 * device, then marked as final together with its listing details. Only the last step posts a
 * success event, while a failure at any step posts an error event. Readiness of the billing
 * service is posted as a separate event.
 */
package com.fennenex.commons.billingprocessor;

import android.content.Context;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.fennenex.busevents.billingprocessor.OnBillingInitialized;
import com.fennenex.busevents.billingprocessor.OnBillingProccessSuccess;
import com.fennenex.busevents.billingprocessor.OnBillingProcessError;
import com.fennenex.commons.billingprocessor.interactor.MarkPurchaseAsFinal;
import com.fennenex.commons.billingprocessor.interactor.MarkPurchaseAsFinalImpl;
import com.fennenex.commons.billingprocessor.interactor.MarkPurchaseAsTemp;
import com.fennenex.commons.billingprocessor.interactor.MarkPurchaseAsTempImpl;
import com.fennenex.connect.ServerResponse;
import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.tools.Functions;
import com.google.firebase.analytics.FirebaseAnalytics;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class BillingWrapper implements BillingProcessor.IBillingHandler,
        MarkPurchaseAsTemp.Callback,
        MarkPurchaseAsFinal.Callback {

    /**
     * Built with this object as its handler, so purchase, error and initialization callbacks from
     * the library arrive in the methods below.
     */
    private BillingProcessor billingProcessor;
    private MarkPurchaseAsTemp markPurchaseAsTemp;
    private MarkPurchaseAsFinal markPurchaseAsFinal;

    public BillingWrapper(Context context, String base64PublicKey, FirebaseAnalytics firebaseAnalytics){
        billingProcessor = new BillingProcessor(context, base64PublicKey, this);
        markPurchaseAsTemp = new MarkPurchaseAsTempImpl();
        // The analytics instance is passed only to the final marking step.
        markPurchaseAsFinal = new MarkPurchaseAsFinalImpl(firebaseAnalytics);
    }

    public BillingProcessor getBillingProcessor() {
        return billingProcessor;
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        Functions.myLog("zzz", "onProductPurchased: " + productId);
        // Passing this makes onTempSuccess or onTempError the next step of the chain.
        markPurchaseAsTemp.execute(details, this);
    }

    @Override
    public void onPurchaseHistoryRestored() {
        Functions.myLog("zzz", "onPurchaseHistoryRestored");
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        if (error != null) {
            error.printStackTrace();
        }

        // The error code is not inspected, so every billing error leads to the same error event.
        notifyBillingError();
        Functions.myLog("zzz", "onBillingError");
    }

    @Override
    public void onBillingInitialized() {
        Functions.myLog("zzz", "onBillingInitialized");
        EventBus.getDefault().post(new OnBillingInitialized());
    }

    /**
     * Consuming must succeed before the final step runs: a false result posts an error and the
     * purchase is never marked final, while on success the product's listing details are fetched
     * and passed along.
     */
    @Override
    public void onTempSuccess(TransactionDetails details) {
        // consume purchased product from device
        if(billingProcessor.consumePurchase(details.productId)) {
            SkuDetails skuDetails = billingProcessor.getPurchaseListingDetails(details.productId);
            markPurchaseAsFinal.execute(details, skuDetails, this);
        }
        else {
            notifyBillingError();
        }
    }

    @Override
    public void onTempError() {
        notifyBillingError();
    }

    private void notifyBillingError() {
        EventBus.getDefault().post(new OnBillingProcessError());
    }

    @Override
    public void onFinalSuccess(TransactionDetails transactionDetails) {
        // The success event carries the transaction details, so subscribers can tell which product
        // was bought.
        notifyBillingSuccess(transactionDetails);
    }

    @Override
    public void onFinalError() {
        notifyBillingError();
    }

    private void notifyBillingSuccess(TransactionDetails transactionDetails) {
        EventBus.getDefault().post(new OnBillingProccessSuccess(transactionDetails));
    }

    /**
     * These callbacks do nothing here; results reach the rest of the app only through the events
     * posted above.
     */
    @Override
    public void updateLevelUp() {}

    @Override
    public void launchPlanetLevelUp() {}

    @Override
    public void launchWorldCupPlanetLevelUp() {}

    @Override
    public void updateAppsFlyer() {}

    @Override
    public void updateBuyMessage(BuyMessage buyMessage) {}

    @Override
    public void onStatusServerError(ServerResponse response) {}

    @Override
    public void onStatusServerError(JSONObject jsonResponse) {}

    @Override
    public void onConnectionError(boolean plain_error_msg, String errcod_from_server) {}
}
