package com.fennenex.core.myaccount.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

/**
 * Bridge exposed to page JavaScript; each call posts a Message to the handler instead of acting
 * directly.
 */
public class WebAppInterface {
    Context context;
    Handler h;

    /**
     * Instantiate the interface and set the context
     */
    public WebAppInterface(Context c, Handler h) {
        context = c;
        this.h = h;
    }

    /**
     * Notifies the handler that the web page asked to exit
     */
    @JavascriptInterface
    public void salir(){
        Message m = new Message();
        m.getData().putBoolean("salir", true);
        h.sendMessage(m);
        return;
    }

    /**
     * Flags "convertido" and passes the page's data string under "convertido_datos" for the
     * handler to read.
     */
    @JavascriptInterface
    public void creationSuccess(String datos){
        Message m = new Message();
        m.getData().putBoolean("convertido", true);
        m.getData().putString("convertido_datos", datos);
        h.sendMessage(m);
        return;
    }
}
