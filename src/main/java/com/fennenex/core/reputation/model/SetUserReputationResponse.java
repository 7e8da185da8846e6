/*
 * Reply to storing the user's reputation; it adds nothing to ServerResponse.
 */
package com.fennenex.core.reputation.model;

import com.fennenex.connect.ServerResponse;

public class SetUserReputationResponse extends ServerResponse { }
