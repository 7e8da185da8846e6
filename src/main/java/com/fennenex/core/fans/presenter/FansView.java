/*
 * Screen contract: title text plus two sections refreshed from one SocialEntity.
 */
package com.fennenex.core.fans.presenter;

import com.fennenex.core.fans.model.SocialEntity;
import com.fennenex.presenter.BaseView;

public interface FansView extends BaseView {

	void setSectionTitle(String title);

	void updateFansSection(SocialEntity socialEntity);

	void updateFansPrizesSection(SocialEntity socialEntity);
}
