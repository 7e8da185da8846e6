/*
 * Declares a public class with no fields or methods.
 */
package com.fennenex.ads.fmads;

public class MobusiRewardedVideoAd{

}
