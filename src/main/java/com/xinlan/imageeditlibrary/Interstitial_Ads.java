package com.xinlan.imageeditlibrary;

/**
 * The interstitial's ad unit id (Google's published test unit).
 */
public class Interstitial_Ads {
    public String _id = "ca-app-pub-3940256099942544/1033173712";
}
