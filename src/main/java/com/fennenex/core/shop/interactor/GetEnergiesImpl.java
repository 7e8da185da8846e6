/*
 * Loads the available energies from Shop/getAvailableEnergies and hands them to the callback on
 * the main thread. execute saves the tutorial flag and callback, then schedules run on
 * threadExecutor. run sends the flag as "1" or "0" and gives the raw response to updateData. It
 * then parses the reply and passes it to notifyStatusServerError. Only when ErrorManager reports
 * no error does ShopNotCachedParser build the list. Any IOException or JSONException along the way
 * is reported as a connection error instead.
 */
package com.fennenex.core.shop.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.shop.model.ShopNotCachedParser;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetEnergiesImpl extends InteractorImpl implements GetEnergies
{
    private boolean isTutorial;
    private Callback callback;

    @Override
    public void execute(boolean isTutorial, Callback callback)
    {
        this.isTutorial = isTutorial;
        // The same callback goes to the inherited field and to the typed field that
        // notifyOnGetEnergiesSuccess calls.
        super.callback = callback;
        this.callback = callback;

        threadExecutor.run(this);
    }

    @Override
    public void run()
    {
        String response;
        Map<String, String> map = new HashMap<>();
        map.put("tutorial", isTutorial ? "1" : "0");

        try
        {
            response = Connect.getInstance().execute("Shop/getAvailableEnergies", map);
        }
        catch (IOException e)
        {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try
        {
            // If updateData cannot read the response, the run stops here and the callback only
            // gets a connection error.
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
                List<ShopItem> shopItems = new ShopNotCachedParser(json).obtainShopItems();
                notifyOnGetEnergiesSuccess(shopItems);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void notifyOnGetEnergiesSuccess(final List<ShopItem> shopItems)
    {
        mainThread.post(new Runnable()
        {
            @Override
            public void run()
            {
                callback.onGetEnergiesSuccess(shopItems);
            }
        });
    }
}
