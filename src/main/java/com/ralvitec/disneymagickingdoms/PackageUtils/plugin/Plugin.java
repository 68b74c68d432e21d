/*
 * Hooks each loaded plugin implements: onPluginStart runs at load, and returning true from
 * onActivityResult stops later plugins from seeing that result.
 */
package com.ralvitec.disneymagickingdoms.PackageUtils.plugin;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

public interface Plugin {
    void onPluginStart(Activity activity, ViewGroup rootView);

    void onPreNativePause();

    void onPostNativePause();

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    void onPreNativeResume();

    void onPostNativeResume();
}
