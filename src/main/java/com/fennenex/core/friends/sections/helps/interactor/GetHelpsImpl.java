/*
 * Fetches the help list from the Social/getHelps endpoint and delivers it on the main thread,
 * using a Gson that can build concrete GiftItem values for the reward. execute stores the callback
 * and schedules run through threadExecutor. run calls the server, passes the raw reply to
 * updateData, rebuilds gson, parses the reply and reports server errors. On success it calls
 * notifyOnGetHelps, which posts a Runnable to mainThread. That Runnable first broadcasts the
 * reward through EventBus and then hands the helps to the callback.
 */
package com.fennenex.core.friends.sections.helps.interactor;

import com.fennenex.busevents.friends.OnGetHelps;
import com.fennenex.connect.Connect;
import com.fennenex.core.friends.sections.helps.model.HelpsSocial;
import com.fennenex.core.friends.sections.helps.model.HelpsSocialEntity;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItemFactory;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItemFactoryImpl;
import com.fennenex.core.starterpack.customviews.giftitems.model.NullGiftItem;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetHelpsImpl extends InteractorImpl implements GetHelps {


    /**
     * Typed copy of the callback, read by notifyOnGetHelps.
     */
    private GetHelps.Callback callback;


    @Override
    public void execute(Callback callback) {
        this.callback = callback;
        // Both callback fields must be set before threadExecutor.run, because run and the notify
        // helpers read them.
        super.callback = callback;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        // The endpoint takes no parameters, so the map stays empty.
        Map<String, String> params = new HashMap<String, String>();

        String dataRaw;

        try {
            dataRaw = Connect.getInstance().execute("Social/getHelps", params);
            updateData(dataRaw);
            // gson is rebuilt on every run, after updateData and before fromJson, so the GiftItem
            // adapter is in place when the reward is parsed.
            configureGson();

            HelpsSocialEntity response = gson.fromJson(dataRaw, HelpsSocialEntity.class);
            notifyStatusServerError(response);

            // When the response is an error, notifyStatusServerError has already been called and
            // no helps are delivered.
            if(!ErrorManager.isError(response))
                notifyOnGetHelps(response.getHelpsSocial());
        }catch(Exception e) {
            // Any exception from the request, updateData or parsing ends here as a connection
            // error that carries only its message. Work posted to mainThread is not covered by
            // this catch.
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void configureGson(){
        // Deserializacion de GiftItem
        final GiftItemFactory giftItemFactory = new GiftItemFactoryImpl();

        gson = new GsonBuilder()
            .registerTypeAdapter(GiftItem.class, new JsonDeserializer<GiftItem>() {
                @Override
                public GiftItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext contex) throws JsonParseException {
                    try {
                        // The element is reparsed as an org.json JSONObject so the factory can
                        // choose the concrete GiftItem.
                        JSONObject jsonObject = new JSONObject(json.toString());
                        return giftItemFactory.getGiftItem(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A reward that org.json cannot read falls back to NullGiftItem instead of
                        // failing the whole parse.
                        return new NullGiftItem();
                    }
                }
            })
            .create();
    }

    private void notifyOnGetHelps(final HelpsSocial helpsSocial){
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                // The reward event is posted before the callback receives the helps.
                EventBus.getDefault().post(new OnGetHelps(helpsSocial.getGiftItem()));
                callback.onGetHelps(helpsSocial.getHelps());
            }
        });
    }
}
