/*
 * Gson container for the "friends" array of a server response, returning the parsed FacebookFriend
 * list directly; the list is null when the key is absent.
 */
package com.fennenex.core.friends.sections.yourfriends.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FacebookFriendsEntity implements Serializable
{
    private final static long serialVersionUID = -1499788804810960886L;

    @SerializedName("friends")
    @Expose
    private List<FacebookFriend> friends;

    public List<FacebookFriend> getFriends()
    {
        return friends;
    }

}
