/*
 * Receives the footballer chosen in the picker. It extends Serializable so it can travel inside a
 * serializable config.
 */
package com.fennenex.core.footballerpicker.presenter;

import com.fennenex.data.footballer.Footballer;

import java.io.Serializable;

public interface FootballerPickerCallback extends Serializable {
    void onFootballerSelected(Footballer footballer);
}
