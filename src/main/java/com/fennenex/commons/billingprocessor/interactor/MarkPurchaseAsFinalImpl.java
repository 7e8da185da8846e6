/*
 * Confirms a completed in-app purchase with the server, then reports its revenue to analytics
 * services. execute stores the transaction, the product details and the callback, then hands the
 * instance to the thread executor. run builds the payload and posts it to
 * InAPPPurchases/insertPago. On the first non-error reply, it sends the server's benefit figure to
 * Facebook and AppsFlyer events on the EventBus, to Tapjoy, to GameAnalytics and to Firebase. The
 * outcome reaches the callback through mainThread.
 */
package com.fennenex.commons.billingprocessor.interactor;

import android.os.Bundle;

import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.fennenex.busevents.events.OnFacebookEvent;
import com.fennenex.busevents.thirdparties.OnAppsFlyerEvent;
import com.fennenex.commons.billingprocessor.model.BillingResponseEntity;
import com.fennenex.connect.Connect;
import com.fennenex.data.Config;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.tools.Functions;
import com.gameanalytics.android.GameAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tapjoy.Tapjoy;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MarkPurchaseAsFinalImpl extends InteractorImpl implements MarkPurchaseAsFinal {
	/**
	 * Total number of attempts, not extra tries after the first.
	 */
	private static final int MAX_RETRIES = 3;

	private TransactionDetails details;
	private Callback callback;
	private FirebaseAnalytics firebaseAnalytics;
	private SkuDetails skuDetails;

	public MarkPurchaseAsFinalImpl(FirebaseAnalytics firebaseAnalytics) {
		this.firebaseAnalytics = firebaseAnalytics;
	}

	@Override
	public void run() {
		// The payload is built once and reused by every attempt.
		final String data = obtainData();

		Map<String, String> postData = new HashMap<>();
		postData.put("data", data);

		boolean fSuccess = false;
		for (int i = 0; i < MAX_RETRIES && !fSuccess; i++) {
			try {
				String responseString = Connect.getInstance().execute("InAPPPurchases/insertPago", postData);
				try {
					// A JSONException here is only logged and does not stop the parse below.
					updateData(responseString);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					// Any exception from parsing or from the third-party calls is only logged. The
					// loop then continues only while fSuccess is still false.
					final BillingResponseEntity responseEntity = gson.fromJson(responseString, BillingResponseEntity.class);
					if (!ErrorManager.isError(responseEntity)) {
						// This is set before the third-party calls, so an exception from them
						// still counts as success and ends the loop.
						fSuccess = true;
						notifyToThirdPartiesApis(responseEntity.getInAPPPurchasesEntity().getBenefit());
						fSuccess = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (IOException ioe) {}
		}

		// Exactly one callback method fires for each run.
		if (fSuccess) {
			notifyOnSuccess();
		} else {
			notifyOnError();
		}
	}

	private void notifyOnError() {
		// The callback is posted through mainThread rather than invoked directly from run().
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				callback.onFinalError();
			}
		});
	}

	private void notifyOnSuccess() {
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				callback.onFinalSuccess(details);
			}
		});
	}

	private void notifyToThirdPartiesApis(double benefit) {
		notifyFacebookBenefit(benefit);
		notifyTapjoy();
		
		// GameAnalytics gets the benefit in hundredths, truncated: 2.5 becomes 250 and 1.239
		// becomes 123. Ids containing "cash" are checked first, so an id containing both words
		// logs Comprar:Cash. Ids with neither word log no business event.
		if(Config.config_game_analytics_abierto) {
			if (skuDetails.productId.contains("cash")) {
				GameAnalytics.newBusinessEvent("Comprar:Cash", skuDetails.currency, (int) (benefit * 100), skuDetails.productId, 0f, 0f, 0f);
			} else if (skuDetails.productId.contains("shield")) {
				GameAnalytics.newBusinessEvent("Comprar:Coins", skuDetails.currency, (int) (benefit * 100), skuDetails.productId, 0f, 0f, 0f);
			}
		}

		Map<String, Object> afParams = new HashMap<>();
		afParams.put("af_revenue", benefit);
		afParams.put("af_content_id", skuDetails.productId);
		afParams.put("af_currency", skuDetails.currency);
		final OnAppsFlyerEvent appsFlyerEvent = new OnAppsFlyerEvent("af_purchase", afParams);
		EventBus.getDefault().post(appsFlyerEvent);

		sendPurchaseEventToFirebase(benefit);
	}

	private void sendPurchaseEventToFirebase(double benefit) {
		final Bundle firebaseParams = new Bundle();
		// The value is sent as text, so a benefit of 2.5 gives "2.5".
		firebaseParams.putString("value", "" + benefit);
		firebaseParams.putString("currency", skuDetails.currency);
		firebaseParams.putString("price", skuDetails.priceText);
		firebaseParams.putString("item_id", skuDetails.productId);
		firebaseAnalytics.logEvent("ftb_in_app_purchase", firebaseParams);
	}

	private void notifyTapjoy() {
		// Tapjoy receives only the raw purchase response data; the other three arguments are null.
		Tapjoy.trackPurchase(details.purchaseInfo.responseData, null, null, null);
	}

	private void notifyFacebookBenefit(double benefit) {
		final Bundle extras = new Bundle();
		extras.putString("fb_currency", skuDetails.currency);
		extras.putString("fb_content_id", skuDetails.productId);
		extras.putDouble("benefit", benefit);
		extras.putDouble("price_value", skuDetails.priceValue);
		EventBus.getDefault().post(new OnFacebookEvent("purchase", extras));
	}

	private String obtainData() {
		String chorizo;
		try {
			// The store's purchase JSON is extended with country, currency and both price forms.
			// If it fails to parse, the raw data is sent without those fields.
			JSONObject jsonObject = new JSONObject(details.purchaseInfo.responseData);
			jsonObject.put("pais", UserManager.getInstance().getUser().getCountry());
			jsonObject.put("currency", skuDetails.currency);
			jsonObject.put("price", skuDetails.priceValue);
			jsonObject.put("price_long", skuDetails.priceLong);
			chorizo = jsonObject.toString();
		} catch (JSONException e) {
			chorizo = details.purchaseInfo.responseData;
			e.printStackTrace();
		}

		// The three parts are joined by '#' in the order data, Config.ticket, signature. The
		// result is passed through encriptar_chorizo with the configured key.
		return Functions.encriptar_chorizo(String.format("%s#%s#%s", chorizo, Config.ticket, details.purchaseInfo.signature), Config.config_private_key_chorizo);
	}

	@Override
	public void execute(TransactionDetails details, SkuDetails skuDetails, Callback callback) {
		// The fields are set before the hand-off because run() reads them. A second execute on the
		// same instance replaces what a pending run() will read.
		super.callback = this.callback = callback;
		this.details = details;
		this.skuDetails = skuDetails;
		super.threadExecutor.run(this);
	}
}
