/*
 * Sends a "placement shown" report to Advertisements/setPlacementShown and applies the capping
 * rules that come back to AdsCappingManager. execute stores the placement id, network and ad type,
 * then hands this object to threadExecutor. run reads those fields, builds the request, parses the
 * reply with the Map-aware Gson and replaces the manager's rules.
 */
package com.fennenex.ads.adscapping.interactor;

import com.fennenex.ads.adscapping.AdsCappingManager;
import com.fennenex.ads.adscapping.model.AdsCappingEntity;
import com.fennenex.ads.model.AdAction;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.connect.Connect;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.util.HashMap;
import java.util.Map;

// Informs the server
public class SetPlacementShownImpl<T> extends InteractorImpl implements SetPlacementShown<T> {
	private String placementId;
	private String network;
	private String adType;

	private AdsCappingManager adsCappingManager;

	public SetPlacementShownImpl() {
		super();
		adsCappingManager = AdsCappingManager.getInstance();
		// Replaces the inherited gson with one that has the custom Map adapter, so placement maps
		// in the reply get enum keys.
		gson = AdsCappingEntity.obtainAdsCappingEntityGson().create();
	}

	@Override
	public void execute(T placement, String network, String adType) {
		if(placement instanceof AdAction) {
			placementId = ((AdAction) placement).getId();
		} else {
			placementId = ((VideoLocation) placement).getId();
		}
		this.network = network;
		this.adType = adType;
		threadExecutor.run(this);
	}

	@Override
	public void run() {
		Map<String, String> params = new HashMap<>();
		params.put("placement", placementId);
		params.put("network", network);
		params.put("ad_type", adType);
		try {
			String jsonRespones = Connect.getInstance().execute("Advertisements/setPlacementShown", params);
			AdsCappingEntity adsCappingEntity = gson.fromJson(jsonRespones, AdsCappingEntity.class);
			// An error response, or a reply without capping, leaves the current rules untouched.
			if(!ErrorManager.isError(adsCappingEntity) && adsCappingEntity.getAdsCapping() != null) {
				adsCappingManager.updateAdsCapping(adsCappingEntity.getAdsCapping());
			}

		} catch(Exception e) {
			// Any failure while requesting or parsing, including a bad placement map, is reported
			// through the connection error path with the exception message.
			notifyOnConnectionError(e.getMessage());
		}

	}

}
