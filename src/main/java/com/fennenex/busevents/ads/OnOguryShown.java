/*
 * Carries no data; its constructor only calls Object's constructor.
 */
package com.fennenex.busevents.ads;

public class OnOguryShown {

    public OnOguryShown() {
        super();
    }

}
