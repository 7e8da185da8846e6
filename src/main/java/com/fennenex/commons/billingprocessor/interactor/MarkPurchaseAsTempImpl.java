/*
 * Sends a purchase's raw response data and signature to the InAPPPurchases/insertTemp endpoint and
 * reports the outcome to the callback through mainThread. Unlike the final step, it adds no
 * product details and notifies no analytics.
 */
package com.fennenex.commons.billingprocessor.interactor;

import com.anjlab.android.iab.v3.TransactionDetails;
import com.fennenex.commons.billingprocessor.model.BillingResponseEntity;
import com.fennenex.connect.Connect;
import com.fennenex.data.Config;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.tools.Functions;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MarkPurchaseAsTempImpl extends InteractorImpl implements MarkPurchaseAsTemp {
	private static final int MAX_RETRIES = 3;
	private TransactionDetails details;
	private Callback callback;

	@Override
	public void run() {
		final String data = obtainData();

		Map<String, String> postData = new HashMap<>();
		postData.put("data", data);

		boolean fSuccess = false;
		// The loop makes up to MAX_RETRIES attempts. An IOException, an unparsable body or an
		// error response each moves on to the next attempt. The first non-error response ends the
		// loop.
		for (int i = 0; i < MAX_RETRIES && !fSuccess; i++) {
			try {
				String responseString = Connect.getInstance().execute("InAPPPurchases/insertTemp", postData);
				try {
					final BillingResponseEntity responseEntity = gson.fromJson(responseString, BillingResponseEntity.class);
					if (!ErrorManager.isError(responseEntity)) {
						fSuccess = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (IOException ioe) {
				// Correcto, puede fallar la conexión
			}
		}

		if (fSuccess) {
			notifyOnSuccess();
		} else {
			notifyOnError();
		}
	}

	private void notifyOnError() {
		// Posted through mainThread rather than invoked directly from run().
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				callback.onTempError();
			}
		});
	}

	private void notifyOnSuccess() {
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				callback.onTempSuccess(details);
			}
		});
	}

	private String obtainData() {
		// The payload is responseData, Config.ticket and the signature joined by '#', passed
		// through encriptar_chorizo with the configured key. The purchase JSON is sent unmodified.
		return Functions.encriptar_chorizo(String.format("%s#%s#%s", details.purchaseInfo.responseData, Config.ticket, details.purchaseInfo.signature), Config.config_private_key_chorizo);
	}

	@Override
	public void execute(TransactionDetails details, Callback callback) {
		// The callback is kept both here and in the superclass. The fields are set before the
		// hand-off because run() reads them.
		super.callback = this.callback = callback;
		this.details = details;
		super.threadExecutor.run(this);
	}
}
