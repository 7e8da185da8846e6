/*
 * Parsed by ValidateMailImpl; carries only the inherited ServerResponse status fields.
 */
package com.fennenex.core.myaccount.model;

import com.fennenex.connect.ServerResponse;

public class ValidateMailResponse extends ServerResponse {
}
