/*
 * Response body for the requirements call. Status fields come from ServerResponse, and the
 * requirement list comes from the "requirements" JSON key.
 */
package com.fennenex.core.planetinfo.model;

import com.fennenex.connect.ServerResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PlanetRequirementsEntity extends ServerResponse implements Serializable
{
	private static final long serialVersionUID = 823950921639766552L;

	@Expose
	@SerializedName("requirements")
	private List<PlanetRequirement> planetRequirements;

	/**
	 * Gson leaves this null when the key is missing from the JSON.
	 */
	public List<PlanetRequirement> getPlanetRequirements()
	{
		return planetRequirements;
	}
}
