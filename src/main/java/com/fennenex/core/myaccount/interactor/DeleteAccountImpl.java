/*
 * Deletes the current account by calling the "Users/delete" endpoint and reports the outcome to a
 * DeleteAccountCallback. execute stores the callback and hands this interactor to the injected
 * Executor, and run() does the work. run() parses the reply with Gson into DeleteAccountResponse
 * and passes it to the inherited server-error check. A connection or parse failure ends run()
 * early with an inherited connection-error notification, and success is posted through MainThread.
 */
package com.fennenex.core.myaccount.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.myaccount.model.DeleteAccountResponse;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.Executor;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.executor.MainThread;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import javax.inject.Inject;

public class DeleteAccountImpl extends InteractorImpl implements DeleteAccount {
    private DeleteAccountCallback callback;
    private Executor executor;
    private MainThread mainThread;
    private Gson gson;

    @Inject
    DeleteAccountImpl(Executor executor, MainThread mainThread) {
        this.gson = new GsonBuilder().create();
        this.executor = executor;
        this.mainThread = mainThread;
    }

    @Override
    public void execute(DeleteAccountCallback callback) {
        // The same callback goes into both the inherited field and this class's typed field,
        // because only the typed one can call onAccountDeleted.
        super.callback = callback;
        this.callback = callback;

        this.executor.run(this);
    }

    @Override
    public void run() {
        //Realizar conexión al servidor
        String url = "Users/delete";
        String resultado;

        try {
            // Null is passed as the parameter map, so this request sends no fields.
            resultado = Connect.getInstance().execute(url, null);
        } catch (IOException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        //Parsear respuesta
        DeleteAccountResponse response;
        try {
            response = gson.fromJson(resultado, DeleteAccountResponse.class);
        } catch (JsonSyntaxException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        //Avisar de posibles errores
        notifyStatusServerError(response);

        //Notificar resultado ok
        if(!ErrorManager.isError(response))
            notifyAccountDeleted();
    }

    private void notifyAccountDeleted() {
        // onAccountDeleted runs inside a task given to mainThread.post, not directly on the thread
        // executing run().
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onAccountDeleted();
            }
        });
    }
}
