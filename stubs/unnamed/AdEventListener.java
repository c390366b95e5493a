// Stand-in for the ad SDK's banner listener (not served here).
package unnamed;

public interface AdEventListener {
    void onAdClicked();

    void onAdClosed();

    void onAdOpened();

    void onAdFailedToLoad(AdLoadError loadAdError);

    void onAdLoaded();
}
