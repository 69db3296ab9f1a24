// Stand-in for the Audience Network SDK's native ad listener: media never downloads here.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {

    void onMediaDownloaded(Ad ad);
}
