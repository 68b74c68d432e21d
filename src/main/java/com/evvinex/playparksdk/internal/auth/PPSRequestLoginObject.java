package com.evvinex.playparksdk.internal.auth;

import com.evvinex.playparksdk.internal.PPSConstants.DomainType;
import com.evvinex.playparksdk.internal.RalvitecSDKInternal.RequestLoginCallback;

/**
 * This class used to hold the information related to the login request process.
 * For example, the value of the domain type and the call back.
 * 
 */
public class PPSRequestLoginObject {

    private DomainType _domainType;
    private RequestLoginCallback _requestLoginCallback;

    /**
     * Set the RequestLoginCallback.
     * 
     * @param requestLoginCallback The RequestLoginCallback.
     */
    public PPSRequestLoginObject(RequestLoginCallback requestLoginCallback) {
        // Only the callback is set here, so the domain type stays null until setDomainType is
        // called.
        _requestLoginCallback = requestLoginCallback;
    }

    /**
     * Set the DomainType and RequestLoginCallback_
     * 
     * @param domainType The DomainType.
     * @param requestLoginCallback The RequestLoginCallback.
     */
    public PPSRequestLoginObject(DomainType domainType, RequestLoginCallback requestLoginCallback) {
        // The callback is assigned first through the one-argument constructor, then the domain
        // type is set.
        this(requestLoginCallback);
        _domainType = domainType;
    }

    /**
     * Get the DomainType.
     * 
     * @return _domainType The DomainType.
     */
    public DomainType getDomainType() {
        return _domainType;
    }

    /**
     * Set the DomainType.
     * 
     * @param domainType The DomainType.
     */
    public void setDomainType(DomainType domainType) {
        _domainType = domainType;
    }

    /**
     * Get the RequestLoginCallback.
     * 
     * @return _requestLoginCallback The RequestLoginCallback.
     */
    public RequestLoginCallback getRequestLoginCallback() {
        return _requestLoginCallback;
    }

    /**
     * Set the RequestLoginCallback.
     * 
     * @param requestLoginCallback The RequestLoginCallback.
     */
    public void setRequestLoginCallback(RequestLoginCallback requestLoginCallback) {
        _requestLoginCallback = requestLoginCallback;
    }
}
