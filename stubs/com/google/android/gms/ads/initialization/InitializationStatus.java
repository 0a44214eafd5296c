// Stand-in for Google Mobile Ads' InitializationStatus (not on Maven Central): no member is used.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
