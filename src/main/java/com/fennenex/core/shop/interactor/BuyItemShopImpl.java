/*
 * Buys one shop item on the server and reports the result through the callback. execute stores its
 * arguments in fields and hands the instance to threadExecutor. run then posts to Shop/buyItem,
 * passes the raw response to updateData, and parses it. On a reply that is not an error, it builds
 * a ShopEntity for the stored shop type and delivers it via mainThread. I/O and JSON failures end
 * the run with a connection error.
 */
package com.fennenex.core.shop.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.core.shop.model.shopentity.ShopEntity;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyItemShopImpl extends InteractorImpl implements BuyItemShop
{
    private ShopType shopType;
    private ShopItem shopItem;
    private boolean isTutorial;
    private Callback callback;

    public BuyItemShopImpl()
    {
    }

    @Override
    public void execute(ShopType shopType, final ShopItem shopItem, boolean isTutorial, final Callback callback)
    {
        // The inherited field and the typed field get the same callback; the typed one is what the
        // success notification calls, with no cast needed.
        super.callback = callback;

        this.callback = callback;
        this.shopItem = shopItem;
        this.isTutorial = isTutorial;
        this.shopType = shopType;

        // The fields above must be set before this call, because run reads them instead of taking
        // arguments.
        threadExecutor.run(this);
    }

    @Override
    public void run()
    {
        String response;
        Map<String, String> map = new HashMap<>();
        map.put("id", shopItem.getId()+"");
        map.put("tipo", shopItem.getType().getId()+"");
        // Every value travels as a string: an id of 42 becomes "42", and the tutorial flag becomes
        // "1" or "0".
        map.put("tutorial", isTutorial ? "1" : "0");
        try
        {
            response = Connect.getInstance().execute("Shop/buyItem", map);
        }
        catch (IOException e)
        {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try
        {
            updateData(response);
        }
        catch (JSONException e)
        {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try
        {
            JSONObject json = new JSONObject(response);
            notifyStatusServerError(json);
            if (!ErrorManager.isError(json))
            {
                notifyBuyItemShopSuccess(ShopEntity.newInstance(shopType, json));
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void notifyBuyItemShopSuccess(final ShopEntity shopEntity)
    {
        mainThread.post(new Runnable()
        {
            @Override
            public void run()
            {
                callback.onBoughtItemShop(shopEntity);
            }
        });
    }
}
