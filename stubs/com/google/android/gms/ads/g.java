// Stand-in for the ads SDK's interstitial ad: no ad ever loads, so b() (is loaded) answers false.
package com.google.android.gms.ads;

import android.content.Context;

public class g {

    public g(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(c request) {
    }

    public void a(a listener) {
    }

    public boolean b() {
        return false;
    }

    public void c() {
    }
}
