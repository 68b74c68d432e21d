/*
 * Runnable that fills Device.userAgent with the default user-agent string of a temporary WebView
 * built from the application context.
 */
package com.ralvitec.disneymagickingdoms.iab.utils;

import android.webkit.WebView;

import com.ralvitec.disneymagickingdoms.FrameworkApplication;
import com.ralvitec.disneymagickingdoms.GLUtils.Device;

final class UserAgentLoader implements Runnable
{


    @Override
    public void run()
    {
        try
        {
            Device.webView = new WebView(FrameworkApplication.getContext());
            Device.userAgent = Device.webView.getSettings().getUserAgentString();
            // Only the string is kept, not the WebView.
            Device.webView = null;
        }
        catch (Exception e)
        {
            // Any exception while building the WebView stores this fixed value instead.
            Device.userAgent = "GL_EMU_001";
        }
    }
}
