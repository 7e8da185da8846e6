/*
 * Carries one FirebaseMatchData reference from sender to receiver, set once in the constructor.
 */
package com.fennenex.busevents.leagues;

import com.fennenex.core.livematch.model.FirebaseMatchData;

public class OnRefreshFirebaseMatchData
{
    /**
     * Stored exactly as passed, without copying or a null check, so the sender and the receiver
     * share one object.
     */
    private FirebaseMatchData firebaseMatchData;
    public OnRefreshFirebaseMatchData(FirebaseMatchData firebaseMatchData)
    {
        this.firebaseMatchData = firebaseMatchData;
    }
    public FirebaseMatchData getFirebaseMatchData()
    {
        return firebaseMatchData;
    }
}
