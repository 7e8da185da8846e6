/*
 * Empty class with no fields; only its type can carry meaning.
 */
package com.fennenex.busevents;

public class UpdateBanner {
}
