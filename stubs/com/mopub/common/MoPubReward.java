// Stand-in for the MoPub SDK's MoPubReward: the reward of a completed video.
package com.mopub.common;

public class MoPubReward {
}
