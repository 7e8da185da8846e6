/*
 * Has no members and does not implement Interstitial.
 */
package com.fennenex.ads.interstitials.model;

public class MobusiInterstitialImpl {
}
