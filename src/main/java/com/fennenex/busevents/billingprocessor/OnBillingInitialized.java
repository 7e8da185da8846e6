/*
 * Empty class with no fields; only its type can carry meaning.
 */
package com.fennenex.busevents.billingprocessor;

public class OnBillingInitialized {
}
