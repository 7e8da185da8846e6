/*
 * Logs the user out by calling "Users/logout" and reports completion to a DoLogoutCallback.
 * execute stores the callback in both the inherited and the typed field, then passes the
 * interactor to the Executor, whose run() does the request. The reply is parsed with Gson into
 * DoLogoutResponse and given to the inherited server-error check. An IOException or
 * JsonSyntaxException returns early after a connection-error notification.
 */
package com.fennenex.core.myaccount.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.myaccount.model.DoLogoutResponse;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.Executor;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.executor.MainThread;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import javax.inject.Inject;

public class DoLogoutImpl extends InteractorImpl implements DoLogout {
    private DoLogoutCallback callback;
    private Executor executor;
    private MainThread mainThread;
    private Gson gson;

    @Inject
    DoLogoutImpl(Executor executor, MainThread mainThread) {
        this.gson = new GsonBuilder().create();
        this.executor = executor;
        this.mainThread = mainThread;
    }

    @Override
    public void execute(DoLogoutCallback callback) {
        super.callback = callback;
        this.callback = callback;

        this.executor.run(this);
    }

    @Override
    public void run() {
        //Realizar conexión al servidor
        String url = "Users/logout";
        String resultado;

        try {
            // Null is passed as the parameter map, so no fields are sent.
            resultado = Connect.getInstance().execute(url, null);
        } catch (IOException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        //Parsear respuesta
        DoLogoutResponse response;
        try {
            response = gson.fromJson(resultado, DoLogoutResponse.class);
        } catch (JsonSyntaxException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        //Avisar de posibles errores
        notifyStatusServerError(response);

        //Notificar al usuario
        if(!ErrorManager.isError(response))
            notifyLogoutComplete();
    }

    private void notifyLogoutComplete() {
        // onLogoutComplete is posted to mainThread rather than called on the thread running run().
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onLogoutComplete();
            }
        });
    }
}
