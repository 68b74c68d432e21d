/*
 * Connects an Activity's lifecycle to AndroidUtils and the plugin registry. attach must run first,
 * because it stores the activity reference and loads and starts the listed plugins. pause and
 * resume then interleave AndroidUtils and plugin hooks in a fixed order.
 */
package com.ralvitec.disneymagickingdoms.PackageUtils.bridge;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.ralvitec.disneymagickingdoms.PackageUtils.AndroidUtils;
import com.ralvitec.disneymagickingdoms.PackageUtils.plugin.PluginRegistry;

public class PluginLifecycleBridge {
    private PluginRegistry pluginRegistry = new PluginRegistry();

    public void attach(Activity activity, ViewGroup rootView){
        AndroidUtils.SetActivityRef(activity);
        pluginRegistry.initPlugins(activity, rootView);
    }

    public void forwardActivityResult(int requestCode, int resultCode, Intent data){
        pluginRegistry.dispatchActivityResult(requestCode, resultCode, data);
    }

    public void pause(){
        // The order is the AndroidUtils pre-hook, the plugin pre-hooks, AndroidUtils.onPause, the
        // plugin post-hooks, then the AndroidUtils post-hook, so plugins run on both sides of
        // onPause; resume uses the same shape.
        AndroidUtils.onPreNativePause();
        pluginRegistry.notifyPreNativePause();
        AndroidUtils.onPause();
        pluginRegistry.notifyPostNativePause();
        AndroidUtils.onPostNativePause();
    }

    public void resume(){
        AndroidUtils.onPreNativeResume();
        pluginRegistry.notifyPreNativeResume();
        AndroidUtils.onResume();
        pluginRegistry.notifyPostNativeResume();
        AndroidUtils.onPostNativeResume();
    }
}
