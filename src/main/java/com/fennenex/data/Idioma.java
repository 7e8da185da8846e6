package com.fennenex.data;

import java.util.Locale;

/**
 * A language of the configuration: its locale string (as "es" or "pt_BR") and its name; toString
 * gives the name shown in the language spinner.
 */
public class Idioma {
	public String locale;
	public String nombre;

	public String getLocaleString() {
		return locale;
	}

	public Locale getLocale() {
		// Splits on _ or -, so "pt_BR" and "pt-BR" both give language pt and country BR. Parts
		// after the second are ignored, and without a separator the whole string is the language.
		String[] parts = locale.split("[_-]");
		return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(locale);
	}

	public String getNombre() {
		return nombre;
	}

	@Override
	public String toString() {
		return nombre;
	}
}
