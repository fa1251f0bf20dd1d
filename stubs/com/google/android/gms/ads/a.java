// Stand-in for the ads SDK's interstitial listener; no ad ever loads, so nothing calls it.
package com.google.android.gms.ads;

public abstract class a {

    public void a() {
    }

    public void a(int errorCode) {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }
}
