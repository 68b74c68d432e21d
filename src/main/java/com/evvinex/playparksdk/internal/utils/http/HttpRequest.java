package com.evvinex.playparksdk.internal.utils.http;

import android.util.Log;

import java.util.List;
import java.util.Timer;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

/**
 * Sends one form-encoded POST in the background. The timeout is in milliseconds, and 0 means no
 * timer.
 */
public class HttpRequest {

	public static final String LOG_TAG="HttpRequest";

	boolean _isHttpSecureMode;
	int _requestTimeOut = 0; // Request Time out

	private Timer _timer;
	HttpRequest$HttpRequestAsyncTask _asyncTask;
	HttpPost _httpPost;

	public HttpRequest(boolean isHttpSecureMode) {
		this._isHttpSecureMode = isHttpSecureMode;
	}

	public int getTimeout() {
		return _requestTimeOut;
	}

	public void setTimeout(int timeout) {
		this._requestTimeOut = timeout;
	}

	/**
	 * Each call replaces the task held in this object, so abort() reaches only the latest one.
	 */
	public void sendRequest(String url, List<NameValuePair> nameValuePairs,
			HttpRequest$HttpRequestCallback callback) {
		_asyncTask = new HttpRequest$HttpRequestAsyncTask(this, url, nameValuePairs, callback);
		_asyncTask.execute();
	}

	/**
	 * The task is cancelled only when a POST object exists. Before doInBackground creates it,
	 * abort does nothing.
	 */
	public void abort() {
		if (_httpPost != null) {
			_httpPost.abort();
			if (_asyncTask != null) {
				_asyncTask.cancel(true);
			}
		}
	}

	

	/**
	 * If setup throws, it falls back to a default client so the request can still run.
	 */
	final HttpClient getHttpsClient(){
		DefaultHttpClient ret = null;
		try {
			 
	    	 SchemeRegistry registry = new SchemeRegistry();
	    	 registry.register( new Scheme("https", SSLSocketFactory.getSocketFactory(), 443) );
	    	 
	         HttpParams params = new BasicHttpParams();
	    	 
	    	 SingleClientConnManager mgr = new SingleClientConnManager(params, registry);
	    	 ret = new DefaultHttpClient(mgr, params);
        } catch (Exception e) {
            Log.e("RalvitecSDK","getHttpsClient.exeption : ", e);
            ret = new DefaultHttpClient();
        }
		return ret;
	}


	/**
	 * Stops any earlier timer first, so at most one timeout stays pending.
	 */
	final void startRequestTimeoutTask() {
		stopRequestTimeoutTask();
		_timer = new Timer();
		_timer.schedule(new HttpRequest$RequestTimeoutTask(this), _requestTimeOut);
	}


	final void stopRequestTimeoutTask() {
		if (_timer != null) {
			_timer.cancel();
			_timer = null;
		}
	}
   
}
