/*
 * A picker configuration that also carries the callback to notify when a footballer is chosen. The
 * presenter acts on footballer taps only when its config is this type. The callback interface
 * extends Serializable, so it can be serialized along with this config.
 */
package com.fennenex.core.footballerpicker.model;

import com.fennenex.core.footballerpicker.presenter.FootballerPickerCallback;

import java.io.Serializable;

public class FootballerPickerSellConfig extends FootballerPickerConfig implements Serializable {

    private static final long serialVersionUID = -8046014417284848322L;
    private FootballerPickerCallback callback;

    public FootballerPickerCallback getCallback() {
        return callback;
    }

    public void setCallback(FootballerPickerCallback callback) {
        this.callback = callback;
    }

}
