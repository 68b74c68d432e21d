/*
 * Plugin adapter whose only action is passing the host activity and root view to
 * PopUpsBridgeClass.InitBridgeLibrary when the plugin starts. The pause and resume hooks do
 * nothing, and activity results are never consumed. The root view is cast to RelativeLayout, so
 * any other ViewGroup throws ClassCastException.
 */
package com.ralvitec.disneymagickingdoms;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralvitec.disneymagickingdoms.PackageUtils.plugin.Plugin;

public class PopupslibPlugin implements Plugin {
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public void onPluginStart(Activity act, ViewGroup requestRoot) {
        PopUpsBridgeClass.InitBridgeLibrary(act, (RelativeLayout) requestRoot);
    }

    @Override
    public void onPreNativePause() {
    }

    @Override
    public void onPostNativePause() {
    }

    @Override
    public void onPreNativeResume() {
    }

    @Override
    public void onPostNativeResume() {
    }
}
