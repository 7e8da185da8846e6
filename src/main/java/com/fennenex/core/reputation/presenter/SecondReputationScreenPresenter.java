/*
 * Presenter contract for the second reputation screen. setReputationData must supply the first
 * screen's response before the presenter initializes.
 */
package com.fennenex.core.reputation.presenter;

import com.fennenex.core.reputation.model.GetReputationDataResponse;
import com.fennenex.presenter.BasePresenter;

public interface SecondReputationScreenPresenter extends BasePresenter {

    void setReputationData(GetReputationDataResponse reputationData);
    void onContinueButtonClick();

}
