/*
 * Logs in with caller-supplied account data by posting "lic", "op"="conectar", "datos" and
 * "tipo_login"="2" to "mi_cuenta.php". execute saves the callback and data on the instance, then
 * hands the interactor to the Executor; run() reads those fields, so execute must come first. The
 * raw reply goes to the inherited updateData before it is parsed into FtbAccountLoginReponse and
 * checked for server errors. Each failing step notifies a connection error and returns, so later
 * steps never see a failed reply.
 */
package com.fennenex.core.myaccount.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.myaccount.model.FtbAccountLoginReponse;
import com.fennenex.data.Config;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.Executor;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.executor.MainThread;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;

public class DoFbAccountLoginImpl extends InteractorImpl implements DoFbAccountLogin {
    private DoFbAccountLoginCallback callback;
    private Executor executor;
    private MainThread mainThread;
    private String fbAccountData;
    private Gson gson;

    @Inject
    public DoFbAccountLoginImpl(Executor executor, MainThread mainThread) {
        this.gson = new GsonBuilder().create();
        this.executor = executor;
        this.mainThread = mainThread;
    }

    @Override
    public void execute(String fbAccountData, DoFbAccountLoginCallback callback) {
        super.callback = callback;
        this.callback = callback;
        this.fbAccountData = fbAccountData;

        this.executor.run(this);
    }

    @Override
    public void run() {
        //Realizar conexión al servidor
        String url = "mi_cuenta.php";
        String resultado;
        Map<String, String> params = new HashMap<>();
        // Concatenating with "" turns Config.lic into its string form, whatever its declared type.
        params.put("lic",        Config.lic + "");
        params.put("op",         "conectar");
        params.put("datos",      fbAccountData);
        // This value is the only request field that differs from DoFtbAccountLoginImpl, which
        // sends "3".
        params.put("tipo_login", "2");
        try {
            resultado = Connect.getInstance().execute(url, params);
        } catch (IOException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        //Actualizar datos
        try {
            // updateData receives the unparsed reply string, and a JSONException from it stops
            // run() before the Gson step.
            updateData(resultado);
        } catch (JSONException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        //Parsear respuesta
        FtbAccountLoginReponse response;
        try {
            response = gson.fromJson(resultado, FtbAccountLoginReponse.class);
        } catch (JsonSyntaxException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        //Avisar de posibles errores del servidor
        notifyStatusServerError(response);

        //Notificar al usuario
        if(!ErrorManager.isError(response))
            notifyFtbLoginReponse();
    }

    private void notifyFtbLoginReponse() {
        // The lambda defers onFbLoginResponse to mainThread.post rather than calling it from
        // run().
        mainThread.post(() -> callback.onFbLoginResponse());
    }
}
