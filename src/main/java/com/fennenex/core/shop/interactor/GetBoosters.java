/*
 * Contract for loading the active boosters: execute takes a tutorial flag, and the list of
 * ShopItem comes back through onGetBoostersSuccess.
 */
package com.fennenex.core.shop.interactor;

import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.executor.Interactor;

import java.util.List;

public interface GetBoosters extends Interactor
{
    void execute(boolean isTutorial, GetBoosters.Callback callback);

    interface Callback extends Interactor.Callback
    {
        void onGetBoostersSuccess(List<ShopItem> shopItems);
    }
}
