/*
 * Stand-in for the StartApp ad network's native-ad type, which no registry serves. The app only
 * declares a field of this type that stays null, so the type alone is here.
 */
package com.startapp.android.publish.ads.nativead;

public interface NativeAdDetails {
}
