/*
 * Gson-mapped requirement that carries a progress count, a target total and a title. It is
 * serializable, so it can be stored or passed as a whole object.
 */
package com.fennenex.core.planetinfo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PlanetRequirement implements Serializable
{
	private static final long serialVersionUID = -593161421596413614L;

	@Expose
	@SerializedName("progress")
	private int progress;

	@Expose
	@SerializedName("total")
	private int total;

	@Expose
	@SerializedName("title")
	private String title;

	public int getProgress()
	{
		return progress;
	}

	public int getTotal()
	{
		return total;
	}

	public String getTitle()
	{
		return title;
	}

	/**
	 * Done when progress reaches or passes total. For example, 5/5 and 6/5 are both complete, and
	 * a total of 0 counts as complete even at progress 0.
	 */
	public boolean isCompleted()
	{
		return progress >= total;
	}
}
