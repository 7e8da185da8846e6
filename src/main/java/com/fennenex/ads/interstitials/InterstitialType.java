/*
 * Lists interstitial kinds with integer ids and maps an id back to its constant.
 */
package com.fennenex.ads.interstitials;

public enum InterstitialType {
    UNKNOWN(-1)
    ,NORMAL(0)
    ,WIN_MATCH(1)
    ,CHARTBOOST(2)
    ,MOBUSI(3)
    ,APPODEAL(4);

    private final int value;

    InterstitialType(int value){
        this.value = value;
    }

    /**
     * Linear search over the constants, which all have distinct ids, so at most one matches: 4
     * yields APPODEAL, while 7 matches none and yields UNKNOWN.
     */
    public static InterstitialType getInerstitialType(int id){
        for (InterstitialType interstitialType : InterstitialType.values()){
            if (interstitialType.getId() == id) return  interstitialType;
        }

        return UNKNOWN;
    }

    public int getId(){
        return value;
    }
}
