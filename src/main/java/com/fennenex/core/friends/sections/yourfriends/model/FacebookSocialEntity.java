/*
 * Top-level Gson response type: it inherits the common ServerResponse fields and nests the friends
 * list under the "Social" key, reached as getSocial().getFriends().
 */
package com.fennenex.core.friends.sections.yourfriends.model;

import com.fennenex.connect.ServerResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FacebookSocialEntity extends ServerResponse implements Serializable
{
    private final static long serialVersionUID = -1499788804810960886L;

    @SerializedName("Social")
    @Expose
    private FacebookFriendsEntity social;

    public FacebookFriendsEntity getSocial()
    {
        return social;
    }


}
