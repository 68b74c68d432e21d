// Stand-in for the MoPub SDK's LifecycleListener: activity lifecycle hooks of a custom event.
package com.mopub.common;

public interface LifecycleListener {
}
