// Stand-in for the Vungle SDK's Http, whose WHTTP the bundled fragment WHTTPFactory.java builds.
package com.vungle.publisher;

public class Http {
    public static class WHTTP {
        public WHTTP() {
        }
    }
}
