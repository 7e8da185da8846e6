/*
 * Server reply wrapper. Its status comes from ServerResponse, and the help payload sits under the
 * Social key.
 */
package com.fennenex.core.friends.sections.helps.model;

import com.fennenex.connect.ServerResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HelpsSocialEntity extends ServerResponse implements Serializable {
	private static final long serialVersionUID = 3318033529231470167L;
	@Expose
    @SerializedName("Social")
    private HelpsSocial helpsSocial;
	
	
	
	// ------------------------------------------------------------------------
    // --- Methods
    // ------------------------------------------------------------------------
	
	public HelpsSocial getHelpsSocial() {
		// Null when the reply has no Social key. The interactors read it only after
		// ErrorManager.isError reports no error.
		return helpsSocial;
	}
}
