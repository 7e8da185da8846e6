/*
 * Empty class with no fields; only its type can carry meaning.
 */
package com.fennenex.busevents.jobs;

public class OnCountdownUpdated {
}
