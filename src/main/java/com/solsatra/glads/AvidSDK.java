/*
 * Controls a viewability session for one native object. Start, end and web view registration are
 * each posted to GLAdsV2.parentView, so they run on the UI thread in the order they were
 * requested.
 */
package com.solsatra.glads;

public class AvidSDK
{
    com.integralads.avid.library.solsatra.session.AbstractAvidAdSession avidSession = null;
    long parent;
    
    public AvidSDK(long parent)
    {
        this.parent = parent;
    }
    
    public void StartSession(String vendorKey, boolean isVideo)
    {
        GLAdsV2.parentView.post(new StartAvidSessionTask(this, vendorKey, isVideo));
    }
    
    public void EndSession()
    {
        GLAdsV2.parentView.post(new EndAvidSessionTask(this));
    }
    
    public void OnCreateWebView(Object webViewHolder) {
        GLAdsV2.parentView.post(new AvidWebViewRunnable(this, webViewHolder));
    }
}
