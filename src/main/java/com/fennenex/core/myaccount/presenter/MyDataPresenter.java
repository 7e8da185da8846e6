/*
 * Contract for a data screen presenter: attach the view and base presenter, initialize, then
 * handle a country chosen by id.
 */
package com.fennenex.core.myaccount.presenter;

import com.fennenex.core.myaccount.view.MyDataView;
import com.fennenex.presenter.BasePresenter;

public interface MyDataPresenter {
	void setView(MyDataView myDataView);

	void setBasePresenter(BasePresenter basePresenter);

	void initialize();

	void onCountrySelected(int idPais);
}
