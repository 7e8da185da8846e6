/*
 * Registers the device with the server. execute stores the context and queues run on the thread
 * executor, and run requests the Firebase instance ID. On success a new thread saves the token in
 * Config, looks up the advertising ID and sends both with the license. Failures are only logged,
 * so the caller gets no result either way.
 */
package com.fennenex.fmfootball2015.launcher.interactor;

import android.content.Context;
import android.util.Log;

import com.fennenex.connect.Connect;
import com.fennenex.data.Config;
import com.fennenex.executor.InteractorImpl;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class SaveDeviceTokenImpl extends InteractorImpl implements SaveDeviceToken {

	private static String LOG_TAG = SaveDeviceTokenImpl.class.getSimpleName();
	private Context context;

	@Inject
	public SaveDeviceTokenImpl() {

	}

	@Override
	public void execute(Context context) {
		this.context = context;
		threadExecutor.run(this);
	}

	@Override
	public void run() {
		getDeviceTokenFromFirebase();
	}

	private void getDeviceTokenFromFirebase() {
		FirebaseInstanceId.getInstance().getInstanceId()
				.addOnCompleteListener(task -> new Thread(() -> {
					if (task.isSuccessful() && task.getResult() != null) {
						Config.device_token = task.getResult().getToken();
						storeAaidAndDeviceToken(obtainAdvertisingId(), Config.device_token);
					} else {
						Log.w(LOG_TAG, "getInstanceId failed", task.getException());
					}

				}).start());
	}

	private String obtainAdvertisingId() {
		// Stays empty if the advertising-ID lookup throws, and that empty value is then sent as
		// adsuuid.
		String adsUUID = "";
		try {
			// This must be executed in a non-UI thread
			// (AsyncTask, Thread, etc)
			com.google.android.gms.ads.identifier.AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
			adsUUID = adInfo.getId();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (GooglePlayServicesNotAvailableException e) {
			e.printStackTrace();
		} catch (GooglePlayServicesRepairableException e) {
			e.printStackTrace();
		}
		return adsUUID;
	}

	private void storeAaidAndDeviceToken(final String aaid, final String deviceToken) {
		Map<String, String> params = new HashMap<>();
		// devicetoken is left out when the token is null or empty, while adsuuid and lic are
		// always sent; lic is read from Config.lic, which the presenter sets in loadParams.
		if (deviceToken != null && deviceToken.length() > 0) {
			params.put("devicetoken", deviceToken);
		}
		params.put("adsuuid", aaid);
		params.put("lic", "" + com.fennenex.data.Config.lic);

		try {
			Connect.getInstance().execute("FTBConfig/registerDeviceToken", params);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}
