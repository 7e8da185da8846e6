/*
 * Gson target for the newspaper request; adds nothing to ServerResponse.
 */
package com.fennenex.core.more.model;

import com.fennenex.connect.ServerResponse;

public class LoadNewspaperResponse extends ServerResponse {
}
