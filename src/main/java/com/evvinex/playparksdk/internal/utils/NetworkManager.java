/*
 * Answers connectivity questions through the ConnectivityManager of the stored Context, and finds
 * a non-loopback local IP address by walking the network interfaces. The methods share no state
 * besides the Context, and each call queries the system anew, so a result reflects only the moment
 * of that call. getNetworkType and getLocalIPAddress catch their own exceptions and return their
 * default or partial result, while isNetworkConnected has no such guard.
 */
package com.evvinex.playparksdk.internal.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.apache.http.conn.util.InetAddressUtils;

public class NetworkManager {
	
	private Context _context;
	 
	public NetworkManager(Context context)
	{
		_context = context;
	}
	
	
	
    /**
     * These codes belong to this class and are not the ConnectivityManager TYPE_ constants, so
     * callers must compare getNetworkType's result against these.
     */
    public static final int TYPE_WIFI = 2;
    public static final int TYPE_MOBILE = 1;

    /**
     * Returns TYPE_MOBILE, TYPE_WIFI or 0 for none. Mobile is checked first, so it wins when both
     * are up. A device without one of the two radios has no entry for it, which counts as not
     * connected.
     */
    public int getNetworkType() {

        ConnectivityManager connMgr =
        		(ConnectivityManager) _context.getSystemService(_context.CONNECTIVITY_SERVICE);
       
        int netWorkType = 0;
        try
        {
	        NetworkInfo mobileInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	        NetworkInfo wifiInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	        android.net.NetworkInfo.State mobileState = mobileInfo != null ? mobileInfo.getState() : null;
	        android.net.NetworkInfo.State wifiState = wifiInfo != null ? wifiInfo.getState() : null;
	        
	        if(mobileState == NetworkInfo.State.CONNECTED || mobileState == NetworkInfo.State.CONNECTING)
        		netWorkType =  TYPE_MOBILE;
        	else if(wifiState == NetworkInfo.State.CONNECTED || wifiState ==  NetworkInfo.State.CONNECTING)
        		netWorkType =  TYPE_WIFI;
        }
	    catch(Exception e)
	    {
	    	// Any failure, for example a null ConnectivityManager, is printed and leaves the
	    	// result at 0, the same answer as having no network.
	    	e.printStackTrace();
	    }    
        return netWorkType;
    }


    public boolean isNetworkConnected() {       
        boolean isConnected = false;
        
        ConnectivityManager connMgr =
        		(ConnectivityManager) _context.getSystemService(_context.CONNECTIVITY_SERVICE);
       
        NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
       
        // All three checks must pass. A missing active network (null), a network that is not
        // connected, or one reported as unavailable each gives false.
        if((activeInfo != null) && activeInfo.isConnected() && activeInfo.isAvailable())
        	isConnected = true;       
        return isConnected;
    }
    
    public  String getLocalIPAddress(boolean useIPv4) {
		String ip = "";   
		try {   
            // Every interface and address is visited, and ip is overwritten on each match. When
            // several addresses qualify, the last one enumerated is returned, and when none
            // qualify the result stays empty.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());   	        
            for (NetworkInterface intf : interfaces) {   	           
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());   	        	
            	for (InetAddress addr : addrs) {   	                
                    if (!addr.isLoopbackAddress()) {   
                        // Uppercasing affects the IPv6 hex digits and any zone name, so
                        // fe80::1%wlan0 becomes FE80::1%WLAN0.
                        String sAddr = addr.getHostAddress().toUpperCase(Locale.ENGLISH);   
                        boolean isIPv4 = InetAddressUtils.isIPv4Address(sAddr);   
                        if (useIPv4) {   
                            if (isIPv4) 
                                ip = sAddr;   
                        } else {   
                            if (!isIPv4) {    
                                int delim = sAddr.indexOf('%'); // drop IPv6 zone suffix   
                                // With the example above the result is FE80::1, and an address
                                // without a % is kept whole.
                                ip = delim<0 ? sAddr : sAddr.substring(0, delim);   
                            }   
                        }   
                          
                    }   
                }   
            }   
        } catch (Exception ex) {  
        	// An exception ends the walk early, so the method returns whatever address had been
        	// picked before it, which may be empty.
        	Log.e("RalvitecSDK","Exception error: ",ex);
        } 
        return ip;   

	}

}
