/*
 * Bundles a domain type with the callback for a switch-account request into one mutable holder, so
 * both can travel together through the login flow and be read back by getters or replaced by
 * setters.
 */
package com.evvinex.playparksdk.internal.auth;

import com.evvinex.playparksdk.internal.PPSConstants.DomainType;
import com.evvinex.playparksdk.internal.RalvitecSDKInternal.RequestSwitchAccountCallback;

public class PPSRequestSwitchAccountObject {

    private DomainType _domainType;
    private RequestSwitchAccountCallback _switchAccountCallback;

    /**
     * Both fields are stored as given, with no null checks, so the getters return null when null
     * was passed.
     */
    public PPSRequestSwitchAccountObject(DomainType domainType, RequestSwitchAccountCallback callback) {

        this._domainType = domainType;
        this._switchAccountCallback = callback;
    }

    public DomainType getDomainType() {
        return _domainType;
    }

    public void setDomainType(DomainType domainType) {
        this._domainType = domainType;
    }

    public void setRequestSwitchAccountCallback(RequestSwitchAccountCallback switchAccountCallback) {

        this._switchAccountCallback = switchAccountCallback;
    }

    public RequestSwitchAccountCallback getRequestSwitchAccountCallback() {
        return _switchAccountCallback;
    }
}
