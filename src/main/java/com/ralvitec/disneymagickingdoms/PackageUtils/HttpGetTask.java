/*
 * Sends a plain HTTP GET to each given URL on an AsyncTask background thread. It discards the
 * responses and returns how many requests completed without throwing.
 */
package com.ralvitec.disneymagickingdoms.PackageUtils;

import android.os.AsyncTask;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class HttpGetTask extends AsyncTask
{
	@Override
	protected Object doInBackground(Object... args)
	{ 	
		return fetchUrls((String[]) args);
	}
	
	protected Integer fetchUrls(String... urls)
	{
		int				totalSuccess = 0;
		
		int urlCount = urls.length;
	    for (int i = 0; i < urlCount; i++)
	    {
	    	try
	    	{
		    	HttpClient httpClient = new DefaultHttpClient();
		    	HttpGet httpGet = new HttpGet(urls[i]);
		    	httpClient.execute(httpGet);
		    	httpClient.getConnectionManager().shutdown();
		    	// A request counts as a success once execute returns, whatever the HTTP status.
		    	// For three URLs where one throws, the result is 2.
		    	totalSuccess++;	    	
	    	}
	    	catch(Exception e)
	    	{
	    		e.printStackTrace();
	    	}    	    	
	    }
		
		return totalSuccess;
	}
}
