/*
 * Response type with no fields of its own beyond ServerResponse.
 */
package com.fennenex.core.myaccount.model;

import com.fennenex.connect.ServerResponse;

public class UpdateCountryResponse extends ServerResponse {

}
