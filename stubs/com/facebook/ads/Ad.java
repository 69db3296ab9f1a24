// Stand-in for the Audience Network SDK's common ad type: the ad classes here implement it.
package com.facebook.ads;

public interface Ad {
}
