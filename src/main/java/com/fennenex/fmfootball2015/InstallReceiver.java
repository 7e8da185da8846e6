/*
 * Passes every broadcast it receives, unchanged, to a newly created WappierReceiver, which handles
 * it.
 */
package com.fennenex.fmfootball2015;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import sdk.wappier.com.receivers.WappierReceiver;

public class InstallReceiver extends BroadcastReceiver {
    public void onReceive(Context context, Intent intent) {
        onReceiveWizzo(context, intent);
    }

    private void onReceiveWizzo(Context context, Intent intent) {
        WappierReceiver receiver = new WappierReceiver();
        receiver.onReceive(context, intent);
    }
}
