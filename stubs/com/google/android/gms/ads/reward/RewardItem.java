// Stand-in for Google Mobile Ads' RewardItem (not on Maven Central): no member is used.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
