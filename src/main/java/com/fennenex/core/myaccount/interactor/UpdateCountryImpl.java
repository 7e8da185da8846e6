/*
 * Sends a country abbreviation to "Users/setCountry" and reports success to an
 * UpdateCountryCallback. execute keeps the callback and abbreviation on the instance before
 * handing the interactor to the Executor, because run() reads them from there. run() posts the
 * request, gives the raw reply to the inherited updateData, parses it into UpdateCountryResponse
 * and runs the inherited server-error check. Any failing step reports a connection error and
 * returns.
 */
package com.fennenex.core.myaccount.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.myaccount.model.UpdateCountryResponse;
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

public class UpdateCountryImpl extends InteractorImpl implements UpdateCountry {
    private UpdateCountryCallback callback;
    private Executor executor;
    private MainThread mainThread;
    private String countryAbreviation;
    private Gson gson;

    @Inject
    UpdateCountryImpl(Executor executor, MainThread mainThread) {
        this.gson = new GsonBuilder().create();
        this.executor = executor;
        this.mainThread = mainThread;
    }

    @Override
    public void execute(String countryAbreviation, UpdateCountryCallback callback) {
        super.callback = callback;
        this.callback = callback;
        this.countryAbreviation = countryAbreviation;

        executor.run(this);
    }

    @Override
    public void run() {
        //Realizar conexión al servidor
        String url = "Users/setCountry";
        String resultado;
        // For example, execute("ES", cb) sends {op=cambiar_pais, pais=ES}; unlike the login
        // interactors, no "lic" field is included.
        Map<String, String> params = new HashMap<>();
        params.put("op", "cambiar_pais");
        params.put("pais", countryAbreviation);
        try {
            resultado = Connect.getInstance().execute(url, params);
        } catch (IOException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        //Actualizar datos
        try {
            // This runs on the raw string before parsing, so a JSONException here skips the Gson
            // step entirely.
            updateData(resultado);
        } catch (JSONException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        //Parsear respuesta
        UpdateCountryResponse response;
        try {
            response = gson.fromJson(resultado, UpdateCountryResponse.class);
        } catch (JsonSyntaxException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        //Avisar de posibles errores
        notifyStatusServerError(response);

        //Notificar al usuario
        if(!ErrorManager.isError(response))
            notifyCountryUpdated();
    }

    private void notifyCountryUpdated() {
        // onCountryUpdated runs inside a task handed to mainThread.post, not directly from run().
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onCountryUpdated();
            }
        });
    }
}
