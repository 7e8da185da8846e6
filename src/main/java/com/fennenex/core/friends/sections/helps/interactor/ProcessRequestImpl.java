/*
 * Submits checked help entries to the Social/processRequest endpoint and reports the refreshed
 * list on the main thread. execute stores the list and the callback, then schedules run. run
 * splits the entries by HelpEntityType into two request parameters, calls the server, and parses
 * the reply with the inherited gson. It then checks the reply with ErrorManager. On success,
 * notifyOnProcessRequest passes the server's helps together with the REQUEST-type entries from the
 * original list.
 */
package com.fennenex.core.friends.sections.helps.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.friends.sections.helps.model.HelpEntity;
import com.fennenex.core.friends.sections.helps.model.HelpEntityType;
import com.fennenex.core.friends.sections.helps.model.HelpsSocial;
import com.fennenex.core.friends.sections.helps.model.HelpsSocialEntity;
import com.fennenex.data.Data;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProcessRequestImpl extends InteractorImpl implements ProcessRequest {


    private ProcessRequest.Callback callback;
    // ------------------------------------------------------------------------
    // --- Attributes
    // ------------------------------------------------------------------------

    private List<HelpEntity> checkedHelps;


    // ------------------------------------------------------------------------
    // --- Interface Methods
    // ------------------------------------------------------------------------

    @Override
    public void execute(List<HelpEntity> checkedHelps, Callback callback) {
        // The list is stored by reference. run walks it twice: once to build the parameters and
        // once to pick out the REQUEST entries.
        this.checkedHelps = checkedHelps;
        this.callback = callback;
        super.callback = callback;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<String, String>();

        String dataRaw;

        String giftIdsCommaSeparated = "";
        JSONArray giftIdsRequestJSON = new JSONArray();
        for(HelpEntity checkedHelp : checkedHelps){
            // REQUEST entries are sent with friend data taken from their stored request info.
            // Every other type, including UNKNOWN or null, is sent by id alone.
            if(HelpEntityType.REQUEST == checkedHelp.getHelpEntityType()){
                try {
                    // If requestInfoRaw is not valid JSON, the JSONException is logged and the
                    // entry is left out of recoger_otros. It still appears in the list passed to
                    // the callback.
                    JSONObject requestInfo = new JSONObject(checkedHelp.getRequestInfoRaw());

                    JSONObject externGiftId = new JSONObject();
                    externGiftId.put("user_id", Data.getInstance(requestInfo).getJSONObject("amigo").getInt("user_id").toInt());
                    // tipo is the HelpType's int id, for example 6 for ENERGY.
                    externGiftId.put("tipo", checkedHelp.getHelpType().getId());
                    externGiftId.put("id_fb_request", Data.getInstance(requestInfo).getString("id_fb_request").toString());

                    giftIdsRequestJSON.put(externGiftId);
                }catch(JSONException jsone){
                    jsone.printStackTrace();
                }
            }else{
                // Joins ids with commas and no trailing separator: ids 5 then 9 give "5,9".
                if(giftIdsCommaSeparated.length() > 0)
                    giftIdsCommaSeparated += ",";
                giftIdsCommaSeparated += checkedHelp.getId();
            }
        }
        // Each key is added only when it has content. A list holding only REQUEST entries sends no
        // recoger, and an empty list sends neither key.
        if(giftIdsCommaSeparated.length() > 0)
            params.put("recoger", giftIdsCommaSeparated);
        if(giftIdsRequestJSON.length() > 0)
            params.put("recoger_otros", giftIdsRequestJSON.toString());

        try {
            dataRaw = Connect.getInstance().execute("Social/processRequest", params);
            updateData(dataRaw);

            // Parsed with the inherited gson, not the one with the GiftItem adapter that
            // GetHelpsImpl builds.
            HelpsSocialEntity response = gson.fromJson(dataRaw, HelpsSocialEntity.class);
            notifyStatusServerError(response);

            if(!ErrorManager.isError(response)){
                // Built from checkedHelps, not from the server reply, so it holds every checked
                // REQUEST entry in its original order.
                List<HelpEntity> unacceptedHelps = new ArrayList<>();
                for(HelpEntity checkedHelp : checkedHelps){
                    if(HelpEntityType.REQUEST == checkedHelp.getHelpEntityType())
                        unacceptedHelps.add(checkedHelp);
                }
                notifyOnProcessRequest(response.getHelpsSocial(), unacceptedHelps);
            }

        }catch(Exception e) {
            // Failures in the request, updateData or parsing are reported with the exception
            // message only.
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void notifyOnProcessRequest(final HelpsSocial helpsSocial, final List<HelpEntity> processedHelps) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                // Runs on mainThread. The first argument comes from the server and the second from
                // the local list.
                callback.onProcessRequest(helpsSocial.getHelps(), processedHelps);
            }
        });
    }
}
