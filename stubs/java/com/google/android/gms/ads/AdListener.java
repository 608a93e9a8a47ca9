/* Stand-in for Google Mobile Ads' AdListener: the callback that a closed ad would give. */
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }
}
