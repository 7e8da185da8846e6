/*
 * Presenter contract for the shop selector, adding a callback that refreshes the menu from a
 * changed shop entity.
 */
package com.fennenex.core.shopselector.presenter;

import com.fennenex.core.shop.model.shopentity.ShopEntity;
import com.fennenex.presenter.BasePresenter;

public interface ShopSelectorPresenter extends BasePresenter{

	void onDataSetChanged(ShopEntity entity);

}
