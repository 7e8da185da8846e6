/*
 * Mutable carrier handed to FTBAction.execute, holding a MiInterfaz reference and a link string
 * that either side can replace through its setter.
 */
package com.fennenex.model.ftblink;

import com.fennenex.interfaces.MiInterfaz;

public class FTBLinkData {
    private MiInterfaz miInterfaz;
    private String link;

    public FTBLinkData(MiInterfaz miInterfaz){
        this.miInterfaz = miInterfaz;
        // The link starts as an empty string rather than null, so getLink returns a non-null value
        // until setLink is given null.
        link = "";
    }

    public MiInterfaz getMiInterfaz() {
        return miInterfaz;
    }

    public void setMiInterfaz(MiInterfaz miInterfaz) {
        this.miInterfaz = miInterfaz;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
