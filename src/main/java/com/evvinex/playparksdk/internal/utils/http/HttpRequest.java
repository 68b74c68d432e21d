/*
 * Sends a form-encoded POST on an AsyncTask and hands either the reply, parsed as a JSON object,
 * or a failure message to a callback. sendRequest creates and starts the task. Its doInBackground
 * arms an optional timeout Timer, builds the shared HttpPost and executes it, and then
 * onPostExecute or onCancelled stops the timer and calls back on the main thread. When the timer
 * fires, abort stops the HttpPost and cancels the task, which makes AsyncTask run onCancelled
 * instead of onPostExecute. The fields are touched by the caller's thread, the background thread
 * and the timer thread.
 */
package com.evvinex.playparksdk.internal.utils.http;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.evvinex.playparksdk.internal.PPSConstants;
import com.evvinex.playparksdk.internal.RalvitecSDKInternal;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpRequest {

	public static final String LOG_TAG="HttpRequest";

	boolean _isHttpSecureMode;
	/**
	 * The value is in milliseconds, as passed to Timer.schedule, and 0 or less means no timer is
	 * armed.
	 */
	int _requestTimeOut = 0; // Request Time out

	private Timer _timer;
	HttpRequestAsyncTask _asyncTask;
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
	 * Each call builds a new task and overwrites _asyncTask, so abort reaches only the most recent
	 * request.
	 */
	public void sendRequest(String url, List<NameValuePair> nameValuePairs,
			HttpRequestCallback callback) {
		_asyncTask = new HttpRequestAsyncTask(this, url, nameValuePairs, callback);
		_asyncTask.execute();
	}

	/**
	 * Does nothing until doInBackground has created _httpPost. Once it exists, aborting the post
	 * makes the blocked execute call fail, and cancel(true) interrupts the thread and routes
	 * completion to onCancelled.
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
	 * Registers only the https scheme, on port 443, with the library's default SSL socket factory
	 * and a single-connection manager. If building that client throws, a plain DefaultHttpClient
	 * is returned instead.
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
	 * Cancels any earlier timer first, so each HttpRequest has at most one pending timeout.
	 */
	final void startRequestTimeoutTask() {
		stopRequestTimeoutTask();
		_timer = new Timer();
		_timer.schedule(new RequestTimeoutTask(this), _requestTimeOut);
	}


	final void stopRequestTimeoutTask() {
		if (_timer != null) {
			_timer.cancel();
			_timer = null;
		}
	}
   

	/**
	 * Subclasses must implement onSuccess, while onFailure only logs unless it is overridden. Both
	 * are called from onPostExecute or onCancelled, and so run on the main thread.
	 */
	public static abstract class HttpRequestCallback
	{

	    public abstract void onSuccess(JsonObject json);

	    public void onFailure(String error)
	    {
	        Log.e("RalvitecSDK", "onFailure: " + error);
	    }

	    public HttpRequestCallback()
	    {
	    }
	}

	static class HttpRequestAsyncTask extends AsyncTask<Void, Void, JsonObject>
	{

	    protected JsonObject doInBackground(Void params[])
	    {
	        JsonObject json = null;
	        // A task cancelled before it starts skips the request and returns null.
	        if(!isCancelled())
	        {
	            if(httpRequest._requestTimeOut > 0)
	                httpRequest.startRequestTimeoutTask();
	            httpRequest._httpPost = new HttpPost(url);
	            // Content-Type is set by hand, so it does not depend on the entity settings; it names
	            // the UTF-8 that the form below is encoded in.
	            httpRequest._httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
	            try
	            {
	                httpRequest._httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
	                HttpClient httpClient;
	                HttpResponse httpResponse;
	                if(httpRequest._isHttpSecureMode)
	                    httpClient = httpRequest.getHttpsClient();
	                else
	                    httpClient = new DefaultHttpClient();
	                httpResponse = httpClient.execute(httpRequest._httpPost);
	                // Any status other than 200 falls to default and leaves json null without an
	                // errorMessage, so onPostExecute reports the generic server-unreachable
	                // failure. A 200 with no entity ends the same way.
	                switch(httpResponse.getStatusLine().getStatusCode())
	                {
	                default:
	                    break;

	                case 200:
	                    {
	                        HttpEntity httpEntity = httpResponse.getEntity();
	                        if(httpEntity != null)
	                        {
	                            String jsonString = EntityUtils.toString(httpEntity);
	                            try
	                            {
	                                // JSON that parses but is not an object, such as an array or
	                                // the literal null, makes getAsJsonObject throw
	                                // IllegalStateException. This inner catch misses that
	                                // exception, and the RuntimeException branch below handles it.
	                                JsonElement element = (new JsonParser()).parse(jsonString);
	                                if(element != null)
	                                    json = element.getAsJsonObject();
	                            }
	                            catch(JsonParseException e)
	                            {
	                                // Each failure branch aborts the post and stores errorMessage
	                                // before returning null, so onPostExecute passes that specific
	                                // message rather than the generic one.
	                                httpRequest._httpPost.abort();
	                                errorMessage = RalvitecSDKInternal.INSTANCE.getFailureMessage(PPSConstants.ERROR_CODE_EXCEPTION, e.getMessage());
	                                Log.e("RalvitecSDK", "HttpRequestAsyncTask.doInBackground ==> Json parsing error: " + url, e);
	                                return null;
	                            }
	                        }
	                        break;
	                    }
	                }
	            }
	            catch(IOException ioexception)
	            {
	                httpRequest._httpPost.abort();
	                errorMessage = RalvitecSDKInternal.INSTANCE.getFailureMessage(PPSConstants.ERROR_CODE_EXCEPTION, ioexception.getMessage());
	                Log.e("RalvitecSDK", "HttpRequestAsyncTask.doInBackground ==> IOException for URL: " + url, ioexception);
	                return null;
	            }
	            catch(RuntimeException runtimeexception)
	            {
	                httpRequest._httpPost.abort();
	                errorMessage = RalvitecSDKInternal.INSTANCE.getFailureMessage(PPSConstants.ERROR_CODE_EXCEPTION, runtimeexception.getMessage());
	                Log.e("RalvitecSDK", "HttpRequestAsyncTask.doInBackground ==> RuntimeException for URL: " + url, runtimeexception);
	                return null;
	            }
	            catch(Exception exception)
	            {
	                httpRequest._httpPost.abort();
	                errorMessage = RalvitecSDKInternal.INSTANCE.getFailureMessage(PPSConstants.ERROR_CODE_EXCEPTION, exception.getMessage());
	                Log.e("RalvitecSDK", "HttpRequestAsyncTask.doInBackground ==> Exception for URL: " + url, exception);
	                return null;
	            }
	        }
	        return json;
	    }

	    protected void onCancelled()
	    {
	        super.onCancelled();
	        // The timer must be stopped here too, because a cancelled task never reaches
	        // onPostExecute.
	        httpRequest.stopRequestTimeoutTask();
	        if(callback != null)
	        {
	            String error = RalvitecSDKInternal.INSTANCE.getFailureMessage(PPSConstants.ERROR_CODE_HTTP_ABORT, "Http request is abort");
	            callback.onFailure(error);
	        }
	        // Clearing both fields makes any later abort a no-op for this finished request.
	        httpRequest._httpPost = null;
	        httpRequest._asyncTask = null;
	    }

	    protected void onPostExecute(JsonObject response)
	    {
	        httpRequest.stopRequestTimeoutTask();
	        if(callback != null)
	        {
	            if(response != null)
	            {
	                callback.onSuccess(response);
	            } else
	            {
	                String error;
	                // Without a stored errorMessage, the null response came from a non-200 status
	                // or a 200 without a body, and both are reported with the time-out error code.
	                if(errorMessage != null)
	                    error = errorMessage;
	                else
	                    error = RalvitecSDKInternal.INSTANCE.getFailureMessage(PPSConstants.ERROR_CODE_HTTP_TIME_OUT, "Server unreachable, please checking network connection");
	                callback.onFailure(error);
	            }
	        }
	        httpRequest._httpPost = null;
	    }

	    /**
	     * url, nameValuePairs and callback are set once by the constructor. errorMessage is
	     * written on the background thread and read in onPostExecute.
	     */
	    final HttpRequest httpRequest;
	    HttpRequestCallback callback;
	    String errorMessage;
	    List<NameValuePair> nameValuePairs;
	    String url;

	    public HttpRequestAsyncTask(HttpRequest request, String url, List<NameValuePair> nameValuePairs, HttpRequestCallback callback)
	    {
	        super();
	        httpRequest = request;
	        this.url = url;
	        this.nameValuePairs = nameValuePairs;
	        this.callback = callback;
	    }
	}

	static class RequestTimeoutTask extends TimerTask
	{

	    public void run()
	    {
	        // Runs on the Timer's own thread, not on the thread executing the request.
	        httpRequest.abort();
	    }

	    final HttpRequest httpRequest;

	    RequestTimeoutTask(HttpRequest request)
	    {
	        super();
	        httpRequest = request;
	    }
	}
}
