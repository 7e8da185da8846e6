/*
 * Caches account graph data as a JSONObject and fetches it from a server endpoint only while the
 * cache is empty. updateFtbGraph returns early without a configured URL or when the account id is
 * below 1. It answers from the cache when that is non-empty, and otherwise starts one background
 * request guarded by isUpdatingFtbGraph. Both completion callbacks clear the flag, and the second
 * also stores the reply. A caller-supplied Handler gets a Message whose Bundle holds "fin" = true
 * when data is already cached or when the fetch completes; setFtbGraph fills the cache directly.
 */
package com.fennenex.data.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fennenex.connect.ConnectToServerAsyncTaskMaster;
import com.fennenex.connect.Connect_Holder;
import com.fennenex.core.myaccount.model.FtbGraph;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.tools.Functions;

import org.json.JSONException;
import org.json.JSONObject;

public class UsuarioGraph {

    private static UsuarioGraph instance = null;
    private boolean isUpdatingFtbGraph;
    /**
     * Holds only the handler from the most recent call that got past the URL check, so an
     * in-flight fetch reports to whichever handler came last.
     */
    private Handler hFtbGraph;

    private JSONObject ftbGraph = new JSONObject();

    private UsuarioGraph() {
        isUpdatingFtbGraph = false;
        hFtbGraph = null;
        ftbGraph = new JSONObject();
    }

    public static UsuarioGraph getInstance() {
        if (null == instance) {
            instance = new UsuarioGraph();
        }
        return instance;
    }

    public JSONObject getFtbGraph() {
        return ftbGraph;
    }

    public void setFtbGraph(FtbGraph ftbGraph) {
        // A new object replaces the cache; if a put throws, the partly filled object stays.
        this.ftbGraph = new JSONObject();
        try {
            this.ftbGraph.put("email", ftbGraph.getEmail());
            this.ftbGraph.put("nick", ftbGraph.getNick());
            this.ftbGraph.put("nombre", ftbGraph.getNombre());
            this.ftbGraph.put("validado", ftbGraph.getValidado());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void updateFtbGraph() {
        // No-handler variant called by UserManager.updateUser after every user update; once the
        // cache is filled, repeat calls return at the cache check.
        updateFtbGraph(null);
    }

    public synchronized void updateFtbGraph(Handler h) {
        if (Config.config_url_ftbaccount == null)
            return;

        hFtbGraph = h;
        // An account id of 0 or below skips the fetch and sends no message.
        if (UserManager.getInstance().getUser().getConnectionInfo().getFtbAccountConnectionInfo().getIdFtbAccount() < 1)
            return;
        //si tiene los datos, regresar.
        if (Data.getInstance(ftbGraph).toJSONObject().length() > 0) {
            if (null != hFtbGraph) {
                Message msg_fin = new Message();
                Bundle b = new Bundle();
                b.putBoolean("fin", true);
                msg_fin.setData(b);
                hFtbGraph.sendMessage(msg_fin);
            }
            return;
        }

        //para no arrancar más de una vez
        if (isUpdatingFtbGraph) {
            Functions.myLog("zzz", "Ya había un updateFtbGraph en marcha");
            return;
        }

        Functions.myLog("zzz", "Actualizando ftbGraph");

        isUpdatingFtbGraph = true;

        final ConnectToServerAsyncTaskMaster task = new ConnectToServerAsyncTaskMaster(true);
        String id_ftb = String.valueOf(UserManager.getInstance().getUser().getConnectionInfo().getFtbAccountConnectionInfo().getIdFtbAccount());
        // Keeps everything up to and including the last '/', so "a/b/login.php" becomes "a/b/"
        // before the endpoint path is appended.
        String urlbanes = Config.config_url_ftbaccount.substring(0, (Config.config_url_ftbaccount.lastIndexOf('/') + 1));
        // The account id is sent encoded by encriptar_chorizo with the configured key.
        task.execute(new Connect_Holder(urlbanes + "ajax/graph_ftb.php", "encoded=1&id_ftb=" + Functions.encriptar_chorizo(id_ftb, Config.config_private_key_chorizo), 2,
                new Runnable() {
                    @Override
                    public void run() {
                        // Only clears the flag and leaves the cache empty, so a later call fetches
                        // again.
                        isUpdatingFtbGraph = false;
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        isUpdatingFtbGraph = false;
                        // Whatever the task received becomes the cache; if it is empty, later
                        // calls fetch again.
                        ftbGraph = task.getReceivedData();
                        if (null != hFtbGraph) {
                            Message msg_fin = new Message();
                            Bundle b = new Bundle();
                            b.putBoolean("fin", true);
                            msg_fin.setData(b);
                            hFtbGraph.sendMessage(msg_fin);
                        }
                    }
                }));
    }
}
