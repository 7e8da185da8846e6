/*
 * Empty class with no fields; only its type can carry meaning.
 */
package com.fennenex.busevents.header;

public class OnHeaderDataUpdate {
}
