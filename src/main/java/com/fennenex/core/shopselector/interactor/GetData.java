/*
 * Contract for a shop-selector interactor that runs a request and hands the resulting
 * ShopSelectorEntity to a callback.
 */
package com.fennenex.core.shopselector.interactor;

import com.fennenex.core.shopselector.model.shopselectorentity.ShopSelectorEntity;
import com.fennenex.executor.Interactor;

public interface GetData extends Interactor {
    interface GetDataCallback extends Callback {
        void onGetData (ShopSelectorEntity shopSelectorEntity);
    }

    void execute (GetDataCallback callback);
}
