package com.evvinex.playparksdk.internal.utils.http;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.k;
import com.google.gson.n;
import com.google.gson.o;
import com.google.gson.p;
import com.evvinex.playparksdk.internal.RalvitecSDKInternal;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Runs the POST off the main thread and turns a 200 JSON object reply into the result. Any other
 * outcome gives null, plus errorMessage when the cause is known.
 */
class HttpRequest$HttpRequestAsyncTask extends AsyncTask<Void, Void, n>
{

    protected n doInBackground(Void params[])
    {
        n json = null;
        if(!isCancelled())
        {
            // The timer starts before the POST object exists, so a very short timeout can fire
            // while _httpPost is still null.
            if(httpRequest._requestTimeOut > 0)
                httpRequest.startRequestTimeoutTask();
            httpRequest._httpPost = new HttpPost(url);
            // Content-Type is set by hand, so it does not depend on the entity settings.
            httpRequest._httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded;");
            try
            {
                httpRequest._httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpClient httpClient;
                HttpPost httpPost;
                HttpResponse httpResponse;
                if(httpRequest._isHttpSecureMode)
                    httpClient = httpRequest.getHttpsClient();
                else
                    httpClient = new DefaultHttpClient();
                httpPost = httpRequest._httpPost;
                httpResponse = httpClient.execute(httpPost);
                // Only 200 is read. Other codes leave json null, and onPostExecute then reports
                // -501.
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
                                // A reply that is not valid JSON gives -300 here.
                                k element = (new p()).a(jsonString);
                                if(element != null)
                                    json = element.i();
                            }
                            catch(o e)
                            {
                                // Every failure path aborts the POST, keeps a -300 message and
                                // returns null, so onPostExecute reports that message instead of
                                // the generic -501.
                                httpRequest._httpPost.abort();
                                errorMessage = RalvitecSDKInternal.INSTANCE.getFailureMessage(-300, e.getMessage());
                                Log.e("RalvitecSDK", (new StringBuilder("HttpRequestAsyncTask.doInBackground ==> Json parsing error: ")).append(url).toString(), e);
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
                errorMessage = RalvitecSDKInternal.INSTANCE.getFailureMessage(-300, ioexception.getMessage());
                Log.e("RalvitecSDK", (new StringBuilder("HttpRequestAsyncTask.doInBackground ==> IOException for URL: ")).append(url).toString(), ioexception);
                return null;
            }
            catch(RuntimeException runtimeexception)
            {
                httpRequest._httpPost.abort();
                errorMessage = RalvitecSDKInternal.INSTANCE.getFailureMessage(-300, runtimeexception.getMessage());
                Log.e("RalvitecSDK", (new StringBuilder("HttpRequestAsyncTask.doInBackground ==> RuntimeException for URL: ")).append(url).toString(), runtimeexception);
                return null;
            }
            catch(Exception exception)
            {
                httpRequest._httpPost.abort();
                errorMessage = RalvitecSDKInternal.INSTANCE.getFailureMessage(-300, exception.getMessage());
                Log.e("RalvitecSDK", (new StringBuilder("HttpRequestAsyncTask.doInBackground ==> Exception for URL: ")).append(url).toString(), exception);
                return null;
            }
        }
        return json;
    }

    /**
     * An abort lands here instead of onPostExecute. The callback then gets -502, and the task
     * reference is cleared so abort() does not cancel it again.
     */
    protected void onCancelled()
    {
        super.onCancelled();
        httpRequest.stopRequestTimeoutTask();
        if(callback != null)
        {
            String error = RalvitecSDKInternal.INSTANCE.getFailureMessage(-502, "Http request is abort");
            callback.onFailure(error);
        }
        httpRequest._httpPost = null;
        httpRequest._asyncTask = null;
    }

    /**
     * The callback gets exactly one of success or failure. With null it gets the stored error, or
     * -501 when none was recorded.
     */
    protected void onPostExecute(n response)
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
                if(errorMessage != null)
                    error = errorMessage;
                else
                    error = RalvitecSDKInternal.INSTANCE.getFailureMessage(-501, "Server unreachable, please checking network connection");
                callback.onFailure(error);
            }
        }
        httpRequest._httpPost = null;
    }

    final HttpRequest httpRequest;
    HttpRequest$HttpRequestCallback callback;
    String errorMessage;
    List<NameValuePair> nameValuePairs;
    String url;

    public HttpRequest$HttpRequestAsyncTask(HttpRequest request, String url, List nameValuePairs, HttpRequest$HttpRequestCallback callback)
    {
        super();
        httpRequest = request;
        this.url = url;
        this.nameValuePairs = nameValuePairs;
        this.callback = callback;
    }
}
