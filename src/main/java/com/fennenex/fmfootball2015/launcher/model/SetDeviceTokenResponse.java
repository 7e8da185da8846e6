/*
 * Server response type that adds no fields to ServerResponse.
 */
package com.fennenex.fmfootball2015.launcher.model;

import com.fennenex.connect.ServerResponse;

public class SetDeviceTokenResponse extends ServerResponse {
}
