/*
 * Contract for loading the energies on sale: execute takes a tutorial flag, and the list of
 * ShopItem comes back through onGetEnergiesSuccess.
 */
package com.fennenex.core.shop.interactor;

import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.executor.Interactor;

import java.util.List;

public interface GetEnergies extends Interactor
{
    void execute(boolean isTutorial, Callback callback);

    interface Callback extends Interactor.Callback
    {
        void onGetEnergiesSuccess(List<ShopItem> shopItems);
    }
}
