/*
 * Holds the single pending deep link Uri and classifies it by the prefix of its authority.
 * loadDeepLink stores a Uri; isSeccionPeriodico and isSeccionDeepLink test for "periodico_" or
 * "deep_link_", and getFTBLink and getDeepLinkId parse the number after that prefix. Passing null
 * or calling reset swaps in a new empty instance, so references taken earlier from getInstance
 * keep their old state.
 */
package com.fennenex.data.deeplink.model;

import android.net.Uri;

import com.fennenex.model.ftblink.FTBLink;

public class DeepLink {

    private static final String DEEP_LINK = "deep_link_";
    private static final String PERIODICO = "periodico_";

    private static DeepLink _instance;

    private Uri				_data;
    private boolean			_isThereDeepLink;

    private DeepLink() {
        _data = Uri.parse("");
        _isThereDeepLink = false;
    }

    public static synchronized DeepLink getInstance() {
        if (_instance != null) {
            return _instance;
        }
        _instance = new DeepLink();
        return _instance;
    }

    public void loadDeepLink(Uri data) {
        if (data == null) {
            _instance = new DeepLink();
            return;
        }
        _data = data;
        _isThereDeepLink = true;
    }

    public boolean hasDeepLink() {
        return _isThereDeepLink;
    }

    public Uri getData() {
        return _data;
    }

    public boolean isSeccionPeriodico() {
        if (! _isThereDeepLink) {
            return false;
        }
        String authority = _data.getAuthority();
        if (authority == null) {
            authority = "";
        }
        return authority.startsWith(PERIODICO);
    }

    public boolean isSeccionDeepLink() {
        if (! _isThereDeepLink) {
            return false;
        }
        String authority = _data.getAuthority();
        if (authority == null) {
            authority = "";
        }
        return authority.startsWith(DEEP_LINK);
    }

    public int getDeepLinkId() throws Exception {
        String authority = _data.getAuthority();
        if (authority == null) {
            authority = "";
        }
        // replace removes every occurrence of the prefix; "deep_link_42" yields 42, and a
        // non-numeric remainder throws NumberFormatException. hasDeepLink is not checked first.
        authority = authority.replace(DEEP_LINK, "");
        return Integer.parseInt(authority);
    }

    public FTBLink getFTBLink() throws Exception {
        String authority = _data.getAuthority();
        if (authority == null) {
            authority = "";
        }
        // For example "periodico_7" becomes 7, which is passed to FTBLink.getFTBLink.
        authority = authority.replace(PERIODICO, "");
        int id = Integer.parseInt(authority);
        return FTBLink.getFTBLink(id);
    }

    public void reset()	{
        _instance = new DeepLink();
    }
}
