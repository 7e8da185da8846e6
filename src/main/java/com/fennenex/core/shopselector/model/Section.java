/*
 * Serializable pair of an FTBLink and a link string, defaulting to FTBLink.NONE and an empty
 * string so neither is null unless a setter is given null.
 */
package com.fennenex.core.shopselector.model;

import com.fennenex.model.ftblink.FTBLink;

import java.io.Serializable;

public class Section implements Serializable {

    private static final long serialVersionUID = -4442923995485192407L;
    private FTBLink ftbLink = FTBLink.NONE;
    private String link = "";

    public FTBLink getFtbLink() {
        return ftbLink;
    }

    public void setFtbLink(FTBLink ftbLink) {
        this.ftbLink = ftbLink;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
