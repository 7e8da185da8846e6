/*
 * Serializable holder for the picker's title, message and employee image URL. The fields start as
 * empty strings, so each getter returns non-null until a setter stores null.
 */
package com.fennenex.core.footballerpicker.model;

import java.io.Serializable;

/**
 * Texts and employee image of the footballer picker; passed to it in its arguments Bundle.
 */
public class FootballerPickerConfig implements Serializable {

    /**
     * Keeps the serialized form readable across builds while this id stays unchanged.
     */
    private static final long serialVersionUID = 4601208379931564517L;

    private String title = "";
    private String message = "";
    private String employeeUrl = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getEmployeeUrl() {
        return employeeUrl;
    }

    public void setEmployeeUrl(String employeeUrl) {
        this.employeeUrl = employeeUrl;
    }
}
