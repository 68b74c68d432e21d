/*
 * Hosts a WebView for account pages and for payment and top-up flows, chosen by an integer mode
 * from the launch intent. onCreate restores the mode, sets the title and start URL, and configures
 * the WebView with a JavaScript bridge. It then either loads the URL directly or, for modes 201 to
 * 203, starts an HTTP request whose data callback loads the fetched URL. The data callbacks and
 * listeners reach back into this activity's package-private fields and methods. Closing through
 * finish aborts the pending request for the mode, clears its request object and cancels the
 * timeout timer.
 */
package com.calnodor.playparksdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valrorel.playmobilesdk.Ids;
import com.valrorel.playmobilesdk.Layouts;
import com.valrorel.playmobilesdk.Strings;
import com.evvinex.playparksdk.internal.PPSCallback;
import com.evvinex.playparksdk.internal.PPSConstants;
import com.evvinex.playparksdk.internal.PPSJavaScriptInterface;
import com.evvinex.playparksdk.internal.RalvitecSDKInternal;
import com.evvinex.playparksdk.internal.http.BaseHttpRequest;
import com.evvinex.playparksdk.internal.http.PaymentHttpRequest;
import com.evvinex.playparksdk.internal.http.WalletPaymentHttpRequest;
import com.evvinex.playparksdk.internal.http.WebTopUpHttpRequest;
import com.evvinex.playparksdk.internal.payment.PPSRequestPaymentObject;
import com.evvinex.playparksdk.internal.payment.PPSRequestWalletPaymentObject;
import com.evvinex.playparksdk.internal.payment.PPSRequestWebTopUpObject;

import java.util.Timer;

public class PPSWebViewActivity extends Activity {
	
	/**
	 * Assigned in setupWebView; the data callbacks load their fetched URLs into it directly.
	 */
	WebView webView;
	/**
	 * Selects title, start URL, load path and cleanup; unknown values, including 0 when no extras
	 * arrive, end in the invalid-mode dialog.
	 */
	int mode;
	/**
	 * Null marks an unknown mode; modes 201 to 203 start non-null so loadStartPage goes on to the
	 * HTTP request, and their data callbacks overwrite it with the fetched URL.
	 */
	String currentUrl; 
	/**
	 * Read by resolveUrl for mode 105 to build the token URL, and saved across recreation.
	 */
	private String gamePartnerCode;
	/**
	 * Null whenever no progress dialog is showing, which lets showProgress create at most one.
	 */
	private ProgressDialog progressDialog = null;
	private Timer timeoutTimer;
	/**
	 * The last request of each kind is kept so that a retry or finish can abort it.
	 */
	private WebTopUpHttpRequest webTopUpRequest;
	private WalletPaymentHttpRequest walletPaymentRequest;
	private PaymentHttpRequest paymentRequest;
	boolean sessionActive = true;
	boolean loadFailed = false;

	@Override

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls here and in configureTitle and
		// setupWebView.
		setContentView(Layouts.pps_activity_web_view);

		// Mode and gamePartnerCode are restored on recreation.
		if( savedInstanceState == null )
		{
			// Without extras, mode stays 0 and gamePartnerCode stays null, so resolveUrl yields
			// null and the invalid-mode dialog appears under the login title.
			Bundle data = getIntent().getExtras();
			if(data != null)
			{
				mode = data.getInt("mode");
				gamePartnerCode = data.getString("gamePartnerCode");				
			}
		}
		else
		{
			mode = savedInstanceState.getInt("mode");
			gamePartnerCode = savedInstanceState.getString("gamePartnerCode");
		}

		// Set close button listener
		ImageButton closeButton = (ImageButton)findViewById(Ids.close_button); 
		closeButton.setOnClickListener(new CloseButtonListener(this));
		
		// configureTitle and resolveUrl both depend on mode, so they run only after it is
		// restored.
		configureTitle();
		resolveUrl(); 

		// The WebView must exist before loadStartPage, which loads into it or starts a request
		// whose callback does.
		setupWebView();
		loadStartPage(); 
		
	}

	/**
	 * Keeps the mode and game partner code for onCreate to restore after the activity is recreated.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putInt("mode", mode);
		outState.putString("gamePartnerCode", gamePartnerCode);
	}

	@Override
	public void onBackPressed()
	{
		// The callback is looked up by mode; when none is registered, the activity just closes.
		PPSCallback callback = RalvitecSDKInternal.INSTANCE.getCallback(mode);
		if( callback != null )
		{
			callback.onFailure(RalvitecSDKInternal.INSTANCE.getFailureMessage(PPSConstants.ERROR_CODE_USER_CANCELLED, getString(Strings.pps_user_cancelled)));
		}
		finish(); 
	}
	
	@Override
	public void finish()
	{
		
		// Modes 201 to 203 abort their pending HTTP request before their request object is
		// cleared; modes 101, 102, 104 and 105, and unknown values, fall to the default and clear
		// the login request object.
		switch( mode )
		{
		case 103:
			RalvitecSDKInternal.INSTANCE.clearRequestSwitchAccountObject(); 
			break;
		case 201:
			abortWebTopUp();
			RalvitecSDKInternal.INSTANCE.clearRequestWebTopUpObject();
			break;
		case 202:
			abortWalletPayment();
			RalvitecSDKInternal.INSTANCE.clearRequestWalletPaymentObject();
			break;
		case 203:
			abortPayment();
			RalvitecSDKInternal.INSTANCE.clearRequestPaymentObject();
			break;
		default:
			RalvitecSDKInternal.INSTANCE.clearRequestLoginObject();
		}
		// Timer.cancel discards a not-yet-run TimeoutTask, so it does not fire after the activity
		// closes.
		cancelTimeout();
		super.finish();
	}

	/**
	 * A screen destroyed without finish, e.g. on rotation, stops its pending timeout too.
	 */
	@Override
	protected void onDestroy()
	{
		cancelTimeout();
		super.onDestroy();
	}
	
	/**
	 * Modes 101 to 105 ask RalvitecSDKInternal for a page URL, modes 201 to 203 get an empty value
	 * because their URL arrives later over HTTP, and anything else gets null.
	 */
	private void resolveUrl()
	{
		switch( mode )
		{
		case 101:
			currentUrl = RalvitecSDKInternal.INSTANCE.getLoginUrl();
			break;
		case 102:
			currentUrl = RalvitecSDKInternal.INSTANCE.getAutoLoginUrl();
			break;
		case 103:
			currentUrl = RalvitecSDKInternal.INSTANCE.getSwitchAccountUrl();
			break;
		case 104:
			currentUrl = RalvitecSDKInternal.INSTANCE.getBindAccountUrl();
			break;
		case 105:
			currentUrl = RalvitecSDKInternal.INSTANCE.getGameRequestTokenUrl(gamePartnerCode);
			break;
		case 201:
			currentUrl = "";
			break;	
		case 202:
			currentUrl = "";
			break;	
		case 203:
			currentUrl = "";
			break;	
		default:
			currentUrl = null;
		}
	}
	
	private void configureTitle()
	{
		TextView actionbarTitle = (TextView)findViewById(Ids.action_bar_title_text_view);

		// Modes 101, 102 and 105 have no case here and show the login title, as does any unknown
		// mode.
		switch( mode )
		{
		case 103:
			actionbarTitle.setText(getString(Strings.pps_action_mode_switch_account));
			break;
		case 104:
			actionbarTitle.setText(getString(Strings.pps_action_mode_bind_account));
			break;
		case 201:
			actionbarTitle.setText(getString(Strings.pps_action_mode_web_top_up));
			break;	
		case 202:
			actionbarTitle.setText(getString(Strings.pps_action_mode_wallet_payment));
			break;	
		case 203:
			actionbarTitle.setText(getString(Strings.pps_action_mode_payment));
			break;	
		default:
			actionbarTitle.setText(getString(Strings.pps_action_mode_login));
		}
	}
	
	private void setupWebView()
	{
		webView = (WebView)findViewById(Ids.web_view);
		
		PPSJavaScriptInterface jsInterface = new PPSJavaScriptInterface(this, webView, mode);
		
		// Page script can call this bridge only because JavaScript is enabled below.
		webView.addJavascriptInterface(jsInterface, PPSConstants.JS_INTERFACE_NAME);
		
		webView.setWebViewClient(new PPSWebViewClient(this));

		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		
		// Scale 1 together with overview mode and wide viewport makes pages start zoomed out to
		// fit the screen width.
		webView.setInitialScale(1);
		
		webView.setWebChromeClient(new WebChromeClient());
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);   
		// No app cache and LOAD_NO_CACHE make each load go to the network rather than a stored
		// copy.
		webSettings.setAppCacheEnabled(false);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setDomStorageEnabled(true);
		
	}

	private void loadStartPage()
	{
		if( currentUrl != null)
		{
			// Passing true dismisses any dialog still showing and opens a fresh one.
			showProgress(true);
			
			// Modes 201 to 203 fetch their page URL first, and the data callback loads it.
			if( mode == 201 )
			{
				startWebTopUp();
			}
			else if( mode == 202 )
			{
				startWalletPayment();
			}
			else if( mode == 203 )
			{
				startPayment();
			}
			else
			{
				webView.loadUrl(currentUrl); 
			}
		}
		else
		{
			// Reached for unknown modes; back cannot dismiss this dialog, and its OK goes through
			// finish.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(Strings.pps_dialog_invalid_action_mode_title));
			builder.setMessage(getString(Strings.pps_dialog_invalid_action_mode_message));
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setCancelable(false);
			builder.setPositiveButton(android.R.string.ok, new DismissFinishListener(this));
			builder.show();
		}
	}
	

	/**
	 * Also called by RetryWebTopUpListener; the request object is read again on each call, so a
	 * retry after it was cleared ends in the invalid-config dialog.
	 */
	final void startWebTopUp()
	{
		PPSRequestWebTopUpObject requestWebTopUpObject = RalvitecSDKInternal.INSTANCE.getRequestWebTopUpObject();
		
		if( requestWebTopUpObject != null )
		{
			RalvitecSDKInternal.RequestWebTopUpCallback callback = requestWebTopUpObject.getRequestWebTopUpCallback();
			
			String partnerCode = RalvitecSDKInternal.INSTANCE.getPartnerCode();
			PPSConstants.WebTopUpMode webtopupMode = requestWebTopUpObject.getWebTopUpMode();
			
			// abort previous request
			abortWebTopUp();
			
			// Unlike the payment requests, this request is given the activity.
			webTopUpRequest = new WebTopUpHttpRequest( this );
			
			// The outcome arrives in WebTopUpDataCallback, which loads the URL, opens it outside
			// the app, or reports failure.
			webTopUpRequest.getWebTopUpData( partnerCode, webtopupMode, new WebTopUpDataCallback(this, callback));
		}
		else
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(Strings.pps_dialog_invalid_config_title));
			builder.setMessage(getString(Strings.pps_dialog_invalid_config_message));
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setCancelable(false);
			builder.setPositiveButton(android.R.string.ok, new FinishActivityListener(this));
			builder.show();
		}
	}
	
	/**
	 * Merchant code and key come from SDK-wide settings, while transaction, customer and item
	 * fields come from the pending request object; RetryWalletPaymentListener calls this again.
	 */
	final void startWalletPayment()
	{
		PPSRequestWalletPaymentObject requestWalletPaymentObject = RalvitecSDKInternal.INSTANCE.getRequestWalletPaymentObject();
		
		if( requestWalletPaymentObject != null )
		{
			RalvitecSDKInternal.RequestWalletPaymentCallback callback = requestWalletPaymentObject.getRequestWalletPaymentCallback();
			
			String merchantCode = RalvitecSDKInternal.INSTANCE.getWalletPaymentMerchantCode();
			String merchantKey = RalvitecSDKInternal.INSTANCE.getWalletPaymentMerchantKey();
			String transactionID = requestWalletPaymentObject.getTransactionId();
			String customerID = requestWalletPaymentObject.getCustomerId();
			String itemName = requestWalletPaymentObject.getItemName();
			String itemAmount = requestWalletPaymentObject.getItemAmount();
			String itemCurrency = requestWalletPaymentObject.getItemCurrency();
			
			// abort previous request
			abortWalletPayment();
			
			walletPaymentRequest = new WalletPaymentHttpRequest();
			
			walletPaymentRequest.getWalletPaymentData( merchantCode, merchantKey, transactionID, customerID, itemName, itemAmount, itemCurrency, new WalletPaymentDataCallback(this, callback));
		}
		else
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(Strings.pps_dialog_invalid_config_title));
			builder.setMessage(getString(Strings.pps_dialog_invalid_config_message));
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setCancelable(false);
			builder.setPositiveButton(android.R.string.ok, new FinishWalletPaymentListener(this));
			builder.show();
		}
	}
	
	/**
	 * Same flow as startWalletPayment but sends only transaction and customer IDs;
	 * RetryPaymentListener calls it again.
	 */
	final void startPayment()
	{
		PPSRequestPaymentObject requestPaymentObject = RalvitecSDKInternal.INSTANCE.getRequestPaymentObject();
		
		if( requestPaymentObject != null )
		{
			RalvitecSDKInternal.RequestPaymentCallback callback = requestPaymentObject.getRequestPaymentCallback();
			
			String merchantCode = RalvitecSDKInternal.INSTANCE.getPaymentMerchantCode();
			String merchantKey = RalvitecSDKInternal.INSTANCE.getPaymentMerchantKey();
			String transactionID = requestPaymentObject.getTransactionId();
			String customerID = requestPaymentObject.getCustomerId();
			
			// abort previous request
			abortPayment();
			
			paymentRequest = new PaymentHttpRequest();
			
			paymentRequest.getPaymentData( merchantCode, merchantKey, transactionID, customerID, new PaymentDataCallback(this, callback));
		}
		else
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(Strings.pps_dialog_invalid_config_title));
			builder.setMessage(getString(Strings.pps_dialog_invalid_config_message));
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setCancelable(false);
			builder.setPositiveButton(android.R.string.ok, new FinishPaymentListener(this));
			builder.show();
		}
	}

	private void abortWebTopUp()
	{
		abortRequest(webTopUpRequest);
	}
	
	private void abortWalletPayment()
	{
		abortRequest(walletPaymentRequest);
	}
	
	private void abortPayment()
	{
		abortRequest(paymentRequest);
	}
	
	/**
	 * The null check covers a request never started: finish aborts by mode even when, for example,
	 * the invalid-config dialog appeared instead.
	 */
	private void abortRequest(BaseHttpRequest request)
	{
		if( request != null )
		{
			request.abort();
		}
	}
	
	/**
	 * With dismissCurrent false, an existing dialog is kept and nothing new is shown; with true,
	 * it is replaced.
	 */
	void showProgress(boolean dismissCurrent)
	{
		if( dismissCurrent )
		{
			hideProgress();
		}
		
		if( progressDialog == null )
		{
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle(getString(Strings.pps_progress_title));
			progressDialog.setMessage(getString(Strings.pps_progress_message));
			progressDialog.setIndeterminate(true);
			// The back key cancels the dialog but touches outside do not; cancellation goes to
			// ProgressCancelListener.
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setOnCancelListener(new ProgressCancelListener(this));
			progressDialog.show();
		}
	}
	
	final void hideProgress()
	{
		if( progressDialog != null )
		{
			progressDialog.dismiss();
			// Clearing the field lets the next showProgress build a new dialog.
			progressDialog = null;
		}
	}
	
	final void showLoadingFailedDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(Strings.pps_dialog_loading_failed_title));
		builder.setMessage(getString(Strings.pps_dialog_loading_failed_message));
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setCancelable(false);
		// A null listener means OK only closes the dialog, leaving the activity and its page open.
		builder.setPositiveButton(android.R.string.ok, null);
		builder.show();
	}
	
	final void startTimeout()
	{
		// Cancelling first keeps only one TimeoutTask pending, which runs on the Timer's own
		// thread after REQUEST_TIME_OUT milliseconds.
		cancelTimeout();
		
		timeoutTimer = new Timer();
		timeoutTimer.schedule(new TimeoutTask(this), PPSConstants.REQUEST_TIME_OUT);
	}
	
	final void cancelTimeout()
	{
		// The null check lets finish and onDestroy both call this; the later call does nothing.
		if( timeoutTimer != null )
		{
			timeoutTimer.cancel();
			timeoutTimer = null;
		}
	}
}
