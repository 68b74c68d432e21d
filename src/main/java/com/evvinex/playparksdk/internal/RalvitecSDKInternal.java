/*
 * Holds process-wide SDK state in a single enum instance. It stores device details, captured once
 * on the first init call, along with a partner code and merchant codes and keys for each feature.
 * It also keeps one pending request object for each flow: login, switch account, web top up,
 * wallet payment and payment. Callers register a request together with its callback, later look
 * that callback up by action mode through getCallback, and clear the slot when finished. Each URL
 * builder starts from getBaseUrl, which picks the test or live login URL by the sandbox flag and
 * appends encoded device and app key parameters; the builders then add a command and a domain.
 */
package com.evvinex.playparksdk.internal;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.evvinex.playparksdk.internal.auth.PPSRequestLoginObject;
import com.evvinex.playparksdk.internal.auth.PPSRequestSwitchAccountObject;
import com.evvinex.playparksdk.internal.payment.PPSRequestPaymentObject;
import com.evvinex.playparksdk.internal.payment.PPSRequestWalletPaymentObject;
import com.evvinex.playparksdk.internal.payment.PPSRequestWebTopUpObject;
import com.evvinex.playparksdk.internal.utils.InfoManager;
import com.evvinex.playparksdk.internal.utils.SharedPreferencesManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * A one-constant enum gives a single JVM-created instance, so every caller shares these fields
 * through INSTANCE.
 */
public enum RalvitecSDKInternal{

    INSTANCE;

    /**
     * _isInit guards the one-time device capture; the three feature flags record which init
     * methods have run; _isSandbox selects the test or live base URL on every URL build.
     */
    private boolean _isInit,_isInitLogin, _isInitWalletPayment, _isInitPayment,_isSandbox;

    /**
     * Set only by the first init call. Later calls passing a different Context leave it unchanged,
     * and it stays null until some init method runs. getBaseUrl, getLoginStatus and the app key
     * accessors all read it.
     */
    private Context _context;
    private String _partnerCode, _walletPaymentMerchantCode, _walletPaymentMerchantKey, _paymentMerchantCode, _paymentMerchantKey,
            _deviceOSVersion, _deviceName, _deviceId;
    /**
     * Each flow has exactly one slot, so a new request replaces the previous one together with its
     * callback.
     */
    private PPSRequestLoginObject _requestLoginObject;
    private PPSRequestSwitchAccountObject _requestSwitchAccountObject;
    private PPSRequestWebTopUpObject _requestWebTopUpObject;
    private PPSRequestWalletPaymentObject _requestWalletPaymentObject;
    private PPSRequestPaymentObject _requestPaymentObject;

    /**
     * Booleans already default to false; the explicit assignments just make the starting state
     * visible.
     */
    RalvitecSDKInternal(){
        _isInit = false;
        _isInitLogin = false;
        _isInitWalletPayment = false;
        _isInitPayment = false;
        _isSandbox = false;
    }

    /**
     * Only the first call does anything: it captures the Context and the device OS version, name
     * and id, and later calls return at once.
     */
    private void init(Context context){
        if(!_isInit){

            _context = context;
            InfoManager im = new InfoManager(context);
            _deviceOSVersion = im.getOSVersion();
            _deviceName = im.getDeviceName();
            _deviceId = im.getDeviceId();

            _isInit = true;

            // Logs at verbose level with the device id in plain text.
            Log.v("RalvitecSDK","RalvitecSDKInternal.init ==> _deviceName: "+_deviceName+" ,_deviceId: "+_deviceId+" ,_deviceOSVersion: " +
                    ""+_deviceOSVersion);
        }
    }

    /**
     * Initialize Login and store partnerCode
     *
     * @param context RalvitecSDK context
     * @param partnerCode Partner code
     */
    public void initLogin(Context context, String partnerCode){
        // Shared device setup runs first, so getBaseUrl has device values to add even when login
        // is the only feature initialized.
        init(context);

        Log.v("RalvitecSDK","_partnerCode Before Init: "+_partnerCode);
        _partnerCode = partnerCode;
        // After this flag is set, getLoginStatus consults stored preferences instead of reporting
        // UNINITIALIZED. Calling again simply overwrites the partner code.
        _isInitLogin = true;

        Log.v("RalvitecSDK","_partnerCode After Init: "+_partnerCode);
    }

    public void initWalletPayment(Context context, String merchantCode, String merchantKey){
        init(context);

        _walletPaymentMerchantCode = merchantCode;
        _walletPaymentMerchantKey = merchantKey;
        _isInitWalletPayment = true;
    }

    public void initPayment(Context context, String merchantCode, String merchantKey){
        init(context);

        _paymentMerchantCode = merchantCode;
        _paymentMerchantKey = merchantKey;
        _isInitPayment = true;
    }

    /**
     *
     * Initialize both payment and wallet payment.
     *
     * @param context RalvitecSDK context
     * @param paymentMerchantCode Payment merchant code
     * @param paymentMerchantKey Payment merchant key
     * @param walletPaymentMerchantCode Wallet payment merchant code
     * @param walletPaymentMerchantKey Wallet payment merchant key
     */
    public void initPaymentAndWalletPayment(Context context, String paymentMerchantCode, String paymentMerchantKey, String walletPaymentMerchantCode, String walletPaymentMerchantKey){
        // Both calls invoke init, and the second one is a no-op, so the Context passed here is
        // stored only if no init ran earlier.
        initPayment(context, paymentMerchantCode, paymentMerchantKey);
        initWalletPayment(context, walletPaymentMerchantCode, walletPaymentMerchantKey);
    }

    public boolean isInitLogin(){
        return _isInitLogin;
    }

    public boolean isInitWalletPayment(){
        return _isInitWalletPayment;
    }

    public boolean isInitPayment(){
        return _isInitPayment;
    }

    public String getPartnerCode(){
        return _partnerCode;
    }

    public String getWalletPaymentMerchantCode(){
        return _walletPaymentMerchantCode;
    }

    public String getWalletPaymentMerchantKey(){
        return _walletPaymentMerchantKey;
    }

    public String getPaymentMerchantCode(){
        return _paymentMerchantCode;
    }

    public String getPaymentMerchantKey(){
        return _paymentMerchantKey;
    }

    public String getDeviceOSVersion() { return _deviceOSVersion; }

    public String getDeviceName(){
        return _deviceName;
    }

    public String getDeviceId(){
        return _deviceId;
    }

    public void requestLogin(RequestLoginCallback requestLoginCallback){

        // NONE makes appendUrlDomainType add an empty "&domain=" parameter.
        requestLogin(PPSConstants.DomainType.NONE, requestLoginCallback);
    }

    /**
     *
     * @param domainType TYPE OF DOMAIN
     * @param requestLoginCallback CALLBACK HANDLER
     */
    public void requestLogin(PPSConstants.DomainType domainType, RequestLoginCallback requestLoginCallback){
        // Replaces any earlier login, auto login or game token request, because all three share
        // _requestLoginObject.
        _requestLoginObject = new PPSRequestLoginObject(domainType, requestLoginCallback);
    }

    static public abstract class RequestLoginCallback extends PPSCallback {
        public abstract void onSuccess(String userId,String authToken);
    }

    public void requestAutoLogin(RequestLoginCallback requestLoginCallback){
        // Uses the constructor that takes no domain. getLoginUrl then takes the domain from
        // whatever getDomainType returns for this object.
        _requestLoginObject = new PPSRequestLoginObject(requestLoginCallback);
    }

    public void requestGameToken(RequestLoginCallback requestLoginCallback) {
        // Builds the same kind of object as requestAutoLogin, so the two are distinguished only by
        // which URL the caller builds afterwards.
        _requestLoginObject = new PPSRequestLoginObject(requestLoginCallback);
    }

    /* Clear requested login object */
    public void clearRequestLoginObject(){
        _requestLoginObject = null;
    }

    /* Get requested login object */
    public PPSRequestLoginObject getRequestLoginObject(){
        return _requestLoginObject;
    }

    /**
     * Example: sandbox off, partner code "A B", and device name, id, version and app key all null
     * gives LIVE_LOGIN_URL + "?partner_code=A+B&device_platform=Android". URLEncoder turns the
     * space into '+'. Each null value is simply omitted.
     */
    public String getBaseUrl() {

        SharedPreferencesManager spm = new SharedPreferencesManager(_context);

        String partnerCode = getPartnerCode();

        Log.d("RalvitecSDK","partnerCode: "+partnerCode);

        String devicePlatformVersion = getDeviceOSVersion();
        String deviceName = getDeviceName();
        String deviceId = getDeviceId();
        // Read from preferences on every call, so a value stored through setAppkey appears in the
        // next URL that is built.
        String appKey = spm.getAppKey();
        String baseUrl;
        if(_isSandbox) {
            baseUrl = PPSConstants.TEST_LOGIN_URL;
        }else{
            baseUrl = PPSConstants.LIVE_LOGIN_URL;
        }


        // Java guarantees that UTF-8 is supported, so the catch should not trigger. If it did, the
        // URL built up to that point would be returned.
        try {
            if (partnerCode != null) {
                baseUrl += "?partner_code=" + URLEncoder.encode(partnerCode, "UTF-8");
            }

            // Added without a null check, so device_platform=Android is always present; it opens the
            // query when there is no partner code.
            baseUrl += (partnerCode != null ? "&" : "?") + "device_platform=Android";
            if (devicePlatformVersion != null) {
                baseUrl += "&device_platform_version=" + URLEncoder.encode(devicePlatformVersion, "UTF-8");
            }

            if (deviceName != null) {
                baseUrl += "&device_name=" + URLEncoder.encode(deviceName, "UTF-8");
            }

            if (deviceId != null) {
                baseUrl += "&device_id=" + URLEncoder.encode(deviceId, "UTF-8");
            }

            if (appKey != null) {
                baseUrl += "&app_key=" + URLEncoder.encode(appKey, "UTF-8");
            }

        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }

        return baseUrl;
    }

    public String getLoginUrl(){

        // Takes the domain from the pending login request, or NONE when no request is pending.
        PPSConstants.DomainType domainType = (_requestLoginObject != null)? _requestLoginObject.getDomainType(): PPSConstants.DomainType.NONE;

        return appendUrlDomainType(getBaseUrl(), domainType);
    }

    public String getAutoLoginUrl() {
        String url = getBaseUrl();

        // Appended with '&' because getBaseUrl always ends inside a query string, since
        // device_platform is always present.
        url = url + "&command=AUTOLOGIN";

        return url;
    }

    public String getGameRequestTokenUrl(String partnerCode) {
        String url = getBaseUrl();

        url = url + "&command=REQUESTTOKEN";

        // Uri.encode is used here instead of URLEncoder, so a space becomes "%20" rather than '+'.
        url = url + "&target_partner_code=" + Uri.encode(partnerCode);

        return url;
    }

    public String getSwitchAccountUrl() {
        String requestUrl = getBaseUrl();

        requestUrl = requestUrl + "&command=SWITCHACCOUNT";

        // Takes the domain from the pending switch account request, or NONE when no request is
        // pending.
        PPSConstants.DomainType domainType = (_requestSwitchAccountObject != null)? _requestSwitchAccountObject.getDomainType(): PPSConstants.DomainType.NONE;

        // Example: a FACEBOOK switch account request yields base +
        // "&command=SWITCHACCOUNT&domain=facebook".
        requestUrl = appendUrlDomainType(requestUrl, domainType);

        return requestUrl;
    }

    public String getBindAccountUrl(){
        String requestUrl = getBaseUrl();

        // No domain parameter is added, unlike the login and switch account URLs.
        requestUrl = requestUrl + "&command=BINDACCOUNT";

        return  requestUrl;
    }

    public void requestSwitchAccount(PPSConstants.DomainType domainType, RequestSwitchAccountCallback requestSwitchAccountCallback){
        _requestSwitchAccountObject = new PPSRequestSwitchAccountObject(domainType, requestSwitchAccountCallback);
    }

    public PPSRequestSwitchAccountObject getRequestSwitchAccountObject(){
        return _requestSwitchAccountObject;
    }

    public void clearRequestSwitchAccountObject(){
        _requestSwitchAccountObject = null;
    }

    static public abstract class RequestSwitchAccountCallback extends PPSCallback {
        public abstract void onSuccess();
    }

    public void requestWebTopUp(PPSConstants.WebTopUpMode mode, RequestWebTopUpCallback requestWebTopUpCallback){
        _requestWebTopUpObject = new PPSRequestWebTopUpObject(mode, requestWebTopUpCallback);
    }

    public PPSRequestWebTopUpObject getRequestWebTopUpObject(){
        return _requestWebTopUpObject;
    }

    public void clearRequestWebTopUpObject(){
        _requestWebTopUpObject = null;
    }

    static public abstract class RequestWebTopUpCallback extends PPSCallback{
        public abstract void onSuccess();
    }

    public void requestWalletPayment(String orderId, String productId, String productName, String price, String currency, RequestWalletPaymentCallback requestWalletPaymentCallback){
        _requestWalletPaymentObject = new PPSRequestWalletPaymentObject(orderId, productId, productName, price, currency, requestWalletPaymentCallback);
    }

    public PPSRequestWalletPaymentObject getRequestWalletPaymentObject(){
        return _requestWalletPaymentObject;
    }

    public void clearRequestWalletPaymentObject(){
        _requestWalletPaymentObject = null;
    }

    static public abstract class RequestWalletPaymentCallback extends PPSCallback{
        public abstract void onSuccess(String transactionId);
    }

    public void requestPayment(String orderId, String productName,RequestPaymentCallback requestPaymentCallback){
        _requestPaymentObject = new PPSRequestPaymentObject(orderId, productName, requestPaymentCallback);
    }

    public PPSRequestPaymentObject getRequestPaymentObject(){
        return _requestPaymentObject;
    }

    public void clearRequestPaymentObject(){
        _requestPaymentObject = null;
    }

    static public abstract class RequestPaymentCallback extends PPSCallback{
        public abstract void onSuccess(String transactionId);
    }

    public Context getContext(){
        return _context;
    }

    /**
     * Maps an action mode to the callback of the matching pending request. Returns null when that
     * slot is empty.
     */
    public PPSCallback getCallback(int actionMode){
        PPSCallback ppsCallback = null;
        switch (actionMode){
            case 201: // web top up
                PPSRequestWebTopUpObject requestWebTopUpObject = getRequestWebTopUpObject();
                if(requestWebTopUpObject != null) {
                    ppsCallback = requestWebTopUpObject.getRequestWebTopUpCallback();
                }
                break;
            case 202: // wallet payment
                PPSRequestWalletPaymentObject requestWalletPaymentObject = getRequestWalletPaymentObject();
                if(requestWalletPaymentObject != null) {
                    ppsCallback = requestWalletPaymentObject.getRequestWalletPaymentCallback();
                }
                break;
            case 203: // payment
                PPSRequestPaymentObject requestPaymentObject = getRequestPaymentObject();
                if(requestPaymentObject != null) {
                    ppsCallback = requestPaymentObject.getRequestPaymentCallback();
                }
                break;
            case 103: // switch account
                PPSRequestSwitchAccountObject requestSwitchAccountObject = getRequestSwitchAccountObject();
                if(requestSwitchAccountObject != null) {
                    ppsCallback = requestSwitchAccountObject.getRequestSwitchAccountCallback();
                }
                break;
            // Any code not listed above falls back to the login callback. For example, 999 returns
            // the login request's callback, or null if no login request is pending.
            default:
                PPSRequestLoginObject requestLoginObject = getRequestLoginObject();
                if(requestLoginObject != null) {
                    ppsCallback = requestLoginObject.getRequestLoginCallback();
                }
                break;
        }

        return ppsCallback;
    }

    /**
     * Returns UNINITIALIZED when initLogin has never run, even if preferences record a login.
     * Otherwise it returns LOGGED_IN or LOGGED_OUT based on the stored flag.
     */
    public PPSConstants.LoginStatus getLoginStatus(){
        PPSConstants.LoginStatus loginStatus = PPSConstants.LoginStatus.LOGGED_OUT;
        if(isInitLogin()) {
            SharedPreferencesManager spm = new SharedPreferencesManager(_context);
            boolean isLoggedIn = spm.isLoggedIn();
            if (isLoggedIn){
                loginStatus = PPSConstants.LoginStatus.LOGGED_IN;
            }

        }else{
            loginStatus = PPSConstants.LoginStatus.UNINITIALIZED;
        }


        return loginStatus;
    }

    /**
     * Reads through the stored Context, so it relies on an earlier init call.
     */
    public String getAppkey(){
        SharedPreferencesManager spm = new SharedPreferencesManager(_context);
        return  spm.getAppKey();
    }

    /**
     * Persists the key in preferences, so it outlives this instance's fields and is appended by
     * every later getBaseUrl.
     */
    public void setAppkey(String appKey){
        SharedPreferencesManager spm = new SharedPreferencesManager(_context);
        spm.setAppKey(appKey);
    }

    /**
     * Returns false both when logged out and when initLogin has not been called.
     */
    public boolean isLoggedIn() { return  (getLoginStatus() == PPSConstants.LoginStatus.LOGGED_IN);}


    /**
     * Read each time a URL is built, so toggling it affects only URLs built afterwards.
     */
    public void useSandbox(boolean enableSandbox){
        _isSandbox = enableSandbox;
    }

    public boolean isSandbox(){
        return _isSandbox;
    }

    /**
     * Wraps the message with its backslashes and apostrophes escaped. For example, (5, "x") gives
     * {code:5,description:'x'}, and (5, "it's") gives {code:5,description:'it\'s'}.
     */
    public String getFailureMessage(int errorId, String message){
        String msg = "{code:"+errorId+",";
        // Backslashes are escaped before apostrophes so the backslashes added for apostrophes are
        // not doubled again. A null message becomes the text "null" through String.valueOf.
        msg += "description:'"+String.valueOf(message).replace("\\", "\\\\").replace("'", "\\'")+"'}";

        return  msg;
    }

    /**
     * Example: GUEST appends "&domain=guest". NONE, or any type without a case, appends "&domain="
     * with an empty value. Because this is a switch on an enum, a null domainType throws
     * NullPointerException.
     */
    private String appendUrlDomainType(String url, PPSConstants.DomainType domainType) {
        switch (domainType) {
            case PLAY_ID:
                url += "&domain=playid";
                break;
            case FACEBOOK:
                url += "&domain=facebook";
                break;
            case LINE:
                url += "&domain=line";
                break;
            case GOOGLE_PLUS:
                url += "&domain=googleplus";
                break;
            case GUEST:
                url += "&domain=guest";
                break;
            default:
                url += "&domain=";
                break;
        }

        return url;
    }


}
