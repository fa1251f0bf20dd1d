// Stand-in for the ads SDK's interstitial ad request and its builder; it carries nothing.
package com.google.android.gms.ads;

public class c {

    public static class a {

        public c a() {
            return new c();
        }
    }
}
