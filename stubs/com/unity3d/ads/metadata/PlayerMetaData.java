// Stand-in for the Unity Ads SDK's PlayerMetaData: the server id that server-side rewards carry.
package com.unity3d.ads.metadata;

import android.content.Context;

public class PlayerMetaData {
    static String committedServerId;
    private String serverId;

    public PlayerMetaData(Context context) {
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void commit() {
        committedServerId = serverId;
    }
}
