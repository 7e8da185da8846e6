/*
 * Promotion with no fields of its own; NullAction does nothing with it.
 */
package com.fennenex.model.promotions;

import java.io.Serializable;

public class NullPromotion extends Promotion implements Serializable
{
	private static final long serialVersionUID = 8296271776261598958L;
}
