/*
 * Maps server section ids such as "socios" to constants. getSection returns NONE for any id, null
 * included, that matches no constant.
 */
package com.fennenex.core.levelup.model;

public enum Section
{
	LEAGUE("liga"),
	FANS("socios"),
	IMPROVE_PLAYER("mejorar_jugador"),
	TOURNAMENTS("torneos"),
	NONE("");

	private final String value;

	Section(String value)
	{
		this.value = value;
	}

	public String getId()
	{
		return value;
	}

	public static Section getSection(String id)
	{
		Section section = NONE;

		for(Section t : Section.values())
		{
			if(t.getId().equals(id))
			{
				section = t;
				break;
			}
		}

		return section;
	}
}
