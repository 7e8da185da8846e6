/*
 * Presenter entry points for a tapped sale and the list timer's refresh request.
 */
package com.fennenex.core.buymarket.moreoffers.presenter;

import com.fennenex.core.buymarket.model.Sale;
import com.fennenex.presenter.BasePresenter;

public interface MoreOffersPresenter extends BasePresenter {
    void onSaleSelected(Sale sale);
    void onUpdateRequest();
}
