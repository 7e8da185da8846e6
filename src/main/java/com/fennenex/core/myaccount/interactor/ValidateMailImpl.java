/*
 * Sends a new e-mail address to the server on the executor. When the reply shows no error, it
 * updates the anonymous connection info and signals the callback on the main thread. execute
 * stores the address and callback, then schedules run. run posts to Users/setEmail, passes the raw
 * reply to the inherited updateData, parses it into ValidateMailResponse and reports its status.
 * IO, JSON and Gson failures each end the run through notifyOnConnectionError.
 */
package com.fennenex.core.myaccount.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.myaccount.model.ValidateMailResponse;
import com.fennenex.data.user.UserManager;
import com.fennenex.data.user.model.AnonymousConnectionInfo;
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

public class ValidateMailImpl extends InteractorImpl implements ValidateMail {

    private Gson gson = new GsonBuilder().create();
    private Executor executor;
    private MainThread mainThread;
    private ValidateMailCallback callback;
    private String mail;

    @Inject
    ValidateMailImpl(Executor executor, MainThread mainThread){
        this.executor = executor;
        this.mainThread = mainThread;
    }

    @Override
    public void execute(String mail, ValidateMailCallback callback) {
        // super.callback serves the inherited error notifiers, while this.callback is the one
        // notifyMailValidated calls.
        super.callback = callback;
        this.callback = callback;
        this.mail = mail;
        executor.run(this);
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        params.put("email", mail);
        String response;
        try{
            response = Connect.getInstance().execute("Users/setEmail", params);
        } catch (IOException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }
        try{
            // updateData runs before the Gson parse, so a JSONException stops the run before the
            // reply's status is examined.
            updateData(response);
        }catch (JSONException e){
            notifyOnConnectionError(e.getMessage());
            return;
        }
        ValidateMailResponse validateMailResponse;
        try{
            validateMailResponse = gson.fromJson(response, ValidateMailResponse.class);
        }catch (JsonSyntaxException e){
            notifyOnConnectionError(e.getMessage());
            return;
        }
        notifyStatusServerError(validateMailResponse);
        if(!ErrorManager.isError(validateMailResponse)){
            AnonymousConnectionInfo connectionInfo = UserManager.getInstance().getUser().getConnectionInfo().getAnonymousConnectionInfo();
            // The mail counts as validated when it matches the user's current e-mail
            boolean validated = mail.equals(UserManager.getInstance().getUser().getEmail());
            // Example: a validated address resets coins to 0 and sets the flag to 1. Otherwise
            // coins keep their value and the flag becomes 0. The address is stored in both cases.
            connectionInfo.setCoins(validated ? 0 : connectionInfo.getCoins());
            connectionInfo.setValidated(validated ? 1 : 0);
            connectionInfo.setEmail(mail);

            notifyMailValidated();
        }
    }

    private void notifyMailValidated(){
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onEmailValidated();
            }
        });
    }
}
