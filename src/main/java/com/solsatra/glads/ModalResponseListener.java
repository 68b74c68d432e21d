/*
 * Forwards each action and info pair from the modal browser to native code, ignoring any exception
 * the call throws.
 */
package com.solsatra.glads;

import com.ralvitec.disneymagickingdoms.StringPairCallback;

final class ModalResponseListener implements StringPairCallback
{
    @Override
    public void onStringPair(String action, String info)
    {
        try{
            AndroidDevice.nativeModalWebViewResponse(action, info);
        }catch(Exception e){
            //ignore
        }
    }
}
