/*
 * Wraps the server's reply to a bid. The parent constructor parses the status, the current
 * auctions and the feed, and then the top-level "mensaje" string becomes the message.
 */
package com.fennenex.core.freeagents.mvp.model;

import com.fennenex.data.Data;

public class BidForAPlayerResponse extends LoadFreeAgentsResponse {

    public BidForAPlayerResponse(String strRawJsonObject) {
        super(strRawJsonObject);
        parseMessage();
    }

    private void parseMessage() {
        setMessage(Data.getInstance(rawJsonObject).getString("mensaje").toString());
    }
}
