/*
 * Wraps a CollaborativeBooster found under the "equipamiento" key of a JSON object;
 * getCollaborativeBooster returns it, or null when Gson found no such key.
 */
package com.fennenex.data.summerleague;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CollaborativeBoosterEntity implements Serializable {

	private static final long serialVersionUID = 7871661037863972237L;
	
	@SerializedName("equipamiento")
	@Expose
	CollaborativeBooster collaborativeBooster;
	
	public CollaborativeBooster getCollaborativeBooster(){
		return collaborativeBooster;
	}
	
}
