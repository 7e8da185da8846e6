/*
 * Empty class with no fields; only its type can carry meaning.
 */
package com.fennenex.busevents.home;

public class UpdatePromotion {
}
