/*
 * Interactor contract that sends invitations for a list of Facebook friend ids.
 */
package com.fennenex.core.friends.sections.yourfriends.interactor;

import com.fennenex.executor.Interactor;

import java.util.List;

public interface InviteFriends extends Interactor
{
    void execute(List<String> friendsToInvite);
}
