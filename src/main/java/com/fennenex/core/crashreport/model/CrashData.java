/*
 * Carries everything the crash screen needs in one Serializable object, so it can travel as a
 * single Intent extra to CrashReport. The no-argument constructor gives every field a non-null
 * default, and the setters overwrite those defaults. CrashReportPresenterImpl reads isDebuggable
 * to decide whether details are shown, and reads the throwable to build them.
 */
package com.fennenex.core.crashreport.model;

import java.io.Serializable;

import org.json.JSONObject;

public class CrashData implements Serializable {
    /**
     * Kept fixed so that serialized instances keep matching this class. Every field type must stay
     * Serializable, which Throwable, String and the primitives are.
     */
    private static final long serialVersionUID = -4706031210821758618L;

    private Throwable throwable;
    private String rawTexts;
    private String userLanguage;
    private int userId;
    private String versionName;
    private String username;
    private int license;
    private String gameUrl;
    private String ticket;
    private String configPHPBaseUrl;
    /**
     * False by default, so unless setDebuggable(true) is called the crash screen shows only the
     * title, without the stack trace and device details.
     */
    private boolean isDebuggable;

    public CrashData() {
        super();
        // With a real Throwable as the default, the presenter's getStackTrace and toString calls
        // have an object to work on when no throwable was set. rawTexts starts as the empty JSON
        // object text {}, userId as 0, license as -1, and the other strings as empty.
        this.throwable = new Throwable();
        this.rawTexts = new JSONObject().toString();
        this.userLanguage = "";
        this.userId = 0;
        this.versionName = "";
        this.username = "";
        this.license = -1;
        this.gameUrl = "";
        this.ticket = "";
        this.configPHPBaseUrl = "";
        this.isDebuggable = false;
    }

    public Throwable getThrowable() {
        return throwable;
    }
    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public String getRawTexts() {
        return rawTexts;
    }
    public void setRawTexts(String rawTexts) {
        this.rawTexts = rawTexts;
    }

    public String getUserLanguage() {
        return userLanguage;
    }
    public void setUserLanguage(String userLanguage) {
        this.userLanguage = userLanguage;
    }

    public int getUserId() {
        return userId;
    }
    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getVersionName() {
        return versionName;
    }
    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getUsername() {
        return username;
    }
    public void setUsername(String username) {
        this.username = username;
    }

    public int getLicense() {
        return license;
    }
    public void setLicense(int license) {
        this.license = license;
    }

    public String getGameUrl() {
        return gameUrl;
    }
    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public String getTicket() {
        return ticket;
    }
    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getConfigPHPBaseUrl() {
        return configPHPBaseUrl;
    }
    public void setConfigPHPBaseUrl(String configPHPBaseUrl) {
        this.configPHPBaseUrl = configPHPBaseUrl;
    }

    public boolean isDebuggable() {
        return isDebuggable;
    }
    public void setDebuggable(boolean isDebuggable) {
        this.isDebuggable = isDebuggable;
    }

}
