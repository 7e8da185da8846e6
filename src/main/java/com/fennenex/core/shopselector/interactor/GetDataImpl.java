/*
 * Fetches the shop selector data with the "Shop/getData" request and passes the raw text to
 * updateData. It then parses the text into a ShopSelectorEntity and posts that to the callback on
 * mainThread. execute stores the callback before handing this object to threadExecutor, whose run
 * then does the work.
 */
package com.fennenex.core.shopselector.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.shopselector.model.shopselectorentity.ShopSelectorEntity;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class GetDataImpl extends InteractorImpl implements GetData {

    private GetDataCallback callback;

    @Override
    public void run() {
        String data;

        try{
            data = Connect.getInstance().execute("Shop/getData", null);
        }catch (IOException e){
            // Each failing stage reports and returns, so later stages never see missing or
            // unparsed data.
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try{
            updateData(data);
        }catch (JSONException e){
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try{
            JSONObject response = new JSONObject(data);
            // Server status errors are reported first, and success is posted only when
            // ErrorManager finds no error in the response.
            notifyStatusServerError(response);
            if(!ErrorManager.isError(response)) notifyGetDataSuccess(ShopSelectorEntity.newInstance(response));
        }catch (JSONException e){
            e.printStackTrace();
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void notifyGetDataSuccess(final ShopSelectorEntity shopSelectorEntity) {
        mainThread.post(new Runnable() {
            @Override public void run() {
                callback.onGetData(shopSelectorEntity);
            }
        });
    }

    @Override
    public void execute(GetDataCallback callback) {
        // Both callback fields must be set before threadExecutor.run, since run reports through
        // them.
        super.callback = callback;
        this.callback = callback;
        threadExecutor.run(this);
    }
}
