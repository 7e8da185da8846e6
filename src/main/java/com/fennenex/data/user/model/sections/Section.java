/*
 * An abstract serializable base that Home, Transfers, Finances and Team extend; it adds no fields
 * or methods.
 */
package com.fennenex.data.user.model.sections;

import java.io.Serializable;

public abstract class Section implements Serializable {
	private static final long serialVersionUID = -4400568102464149116L;
}
