/*
 * Keeps the ordered list of live plugins and passes lifecycle calls on to them. initPlugins
 * creates an instance of each class named in the core list and then the third-party list, and
 * registers and starts those that implement Plugin. The notify and dispatch methods then walk that
 * list in registration order. Plugins are deduplicated by class name, and a name whose class
 * cannot be found or created is skipped without any error.
 */
package com.ralvitec.disneymagickingdoms.PackageUtils.plugin;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import java.util.ArrayList;

public class PluginRegistry {
    private ArrayList<Plugin> plugins = null;
    private ArrayList<String> pluginNames = null;

    public PluginRegistry(){
        if (plugins == null){
            plugins = new ArrayList<Plugin>();
            pluginNames = new ArrayList<String>();
        }
    }

    private void checkPluginNames(){
        for (int i = 0; i < pluginNames.size(); i++) {
        }
    }

    // Instantiates each named class and registers it when it implements Plugin; missing classes are skipped
    private void loadPluginClasses(Activity activity, ViewGroup rootView, String[] classNames){
        for (int i = 0; i < classNames.length; i++) {
            String className = classNames[i];
            Class<?> c = null;

            try {
                // Class.forName uses the caller's class loader; only if that fails is the system
                // class loader tried, and failing both skips the name.
                c = Class.forName(className);
            } catch (ClassNotFoundException e) {
            }
            if (c == null) {
                try {
                    c = ClassLoader.getSystemClassLoader().loadClass(className);
                } catch (ClassNotFoundException e1) {
                    continue;
                }
            }
            Object o = null;
            try {
                // newInstance needs an accessible no-argument constructor; any exception while
                // creating the object skips that name.
                o = c.newInstance();
            } catch (Exception e2) {
                continue;
            }
            if (o instanceof Plugin) {
                Plugin p = (Plugin) o;
                // Registration happens before onPluginStart, so the plugin is already in the list
                // while it starts.
                registerPlugin(p);
                p.onPluginStart(activity, rootView);
            }
        }
    }

    public void initPlugins(Activity activity, ViewGroup rootView){
        // Core plugins load first, so they come before third-party plugins in every later notify
        // and dispatch.
        loadPluginClasses(activity, rootView, CorePluginNames.classNames);
        loadPluginClasses(activity, rootView, ThirdPartyPluginNames.classNames);

        checkPluginNames();
    }

    public boolean dispatchActivityResult(int requestCode, int resultCode, Intent data){
        boolean pluginResponse;
        int i;
        boolean handled = false;
        // Stops at the first plugin returning true; for example, if the second of five claims the
        // result, the last three never see it, and false comes back only when none claim it.
        for (i = 0; i < plugins.size(); i++) {
            pluginResponse = plugins.get(i).onActivityResult(requestCode, resultCode, data);
            if (pluginResponse) {
                handled = true;
                break;
            }
        }
        return handled;
    }

    public void notifyPreNativePause(){
        for (int i = 0; i < plugins.size(); i++) {
            plugins.get(i).onPreNativePause();
        }
    }

    public void notifyPostNativePause(){
        for (int i = 0; i < plugins.size(); i++) {
            plugins.get(i).onPostNativePause();
        }
    }

    public void notifyPreNativeResume(){
        for (int i = 0; i < plugins.size(); i++) {
            plugins.get(i).onPreNativeResume();
        }
    }

    public void notifyPostNativeResume(){
        for (int i = 0; i < plugins.size(); i++) {
            plugins.get(i).onPostNativeResume();
        }
    }

    /**
     * Duplicates are found by runtime class name, so a second instance of an already registered
     * class is dropped; the contains check is linear in the number of plugins.
     */
    public void registerPlugin(Plugin plugin) {
        String fullName = plugin.getClass().getName();
        if (pluginNames.contains(fullName) == false) {
            plugins.add(plugin);
            pluginNames.add(fullName);
        }
    }
}
