/*
 * Presenter contract for the third reputation screen; it adds nothing to BasePresenter.
 */
package com.fennenex.core.reputation.presenter;

import com.fennenex.presenter.BasePresenter;

public interface ThirdReputationScreenPresenter extends BasePresenter {

}
