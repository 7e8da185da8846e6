/*
 * Fetches the user's FTB account graph on the executor and hands it back on the main thread.
 * execute stores the callback and schedules run. run passes the account id through
 * Functions.encriptar_chorizo, posts it, and parses the JSON reply into FtbGraph. If the server
 * reports no error, the graph is cached in UsuarioGraph before onGraphUpdated fires. Network and
 * parse failures go to notifyOnConnectionError and end the run with no graph callback.
 */
package com.fennenex.core.myaccount.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.myaccount.model.FtbGraph;
import com.fennenex.data.Config;
import com.fennenex.data.user.UserManager;
import com.fennenex.data.user.UsuarioGraph;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.Executor;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.executor.MainThread;
import com.fennenex.tools.Functions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class UpdateFtbGraphImpl extends InteractorImpl implements UpdateFtbGraph {

    private Gson gson = new GsonBuilder().create();
    private MainThread mainThread;
    private Executor executor;
    private UpdateFtbGraphCallback callback;

    @Inject
    UpdateFtbGraphImpl(Executor executor, MainThread mainThread){
        this.executor = executor;
        this.mainThread = mainThread;
    }

    @Override
    public void execute(UpdateFtbGraphCallback callback) {
        // Both fields are set because the inherited notifiers read super.callback, while
        // notifyGraphUpdated reads this class's own field.
        super.callback = callback;
        this.callback = callback;
        executor.run(this);
    }

    @Override
    public void run() {
        String response;
        // String concatenation turns the account id into text before it is encrypted.
        String id_ftb = (UserManager.getInstance().getUser().getConnectionInfo().getFtbAccountConnectionInfo().getIdFtbAccount()) + "";
        // Base URL of the FTB account service, up to and including the last '/'
        String ftbaccount_url = Config.config_url_ftbaccount.substring(0, Config.config_url_ftbaccount.lastIndexOf('/')+1);

        Map<String, String> params = new HashMap<>();
        params.put("encoded", "1");
        params.put("id_ftb", Functions.encriptar_chorizo(id_ftb, Config.config_private_key_chorizo));
        try{
            response = Connect.getInstance().execute(ftbaccount_url + "ajax/graph_ftb.php", params);
        } catch (IOException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }
        FtbGraph ftbGraph;
        try{
            ftbGraph = gson.fromJson(response, FtbGraph.class);
        }catch (JsonSyntaxException e){
            notifyOnConnectionError(e.getMessage());
            return;
        }
        // Status is reported first. The graph is cached and delivered only when ErrorManager finds
        // no error in it.
        notifyStatusServerError(ftbGraph);
        if(!ErrorManager.isError(ftbGraph)){
            UsuarioGraph.getInstance().setFtbGraph(ftbGraph);
            notifyGraphUpdated(ftbGraph);
        }
    }

    private void notifyGraphUpdated(final FtbGraph ftbGraph){
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onGraphUpdated(ftbGraph);
            }
        });
    }
}
