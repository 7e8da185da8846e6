/*
 * View contract that draws stat bars from the stats JSON.
 */
package com.fennenex.core.playerprofile.presenter;

import com.fennenex.presenter.BaseView;

import org.json.JSONObject;

public interface PlayerProfileView extends BaseView {
	void drawStatBars(JSONObject jStatBars);
}
