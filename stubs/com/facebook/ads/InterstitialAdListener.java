// Stand-in for the Audience Network SDK's interstitial listener: never called back with a shown ad here.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
