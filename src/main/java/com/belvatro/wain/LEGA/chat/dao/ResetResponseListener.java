/*
 * Receives the response to the Reset request and restarts listening whatever it contains,
 * including a null body. Errors have no listener and never reach here.
 */
package com.belvatro.wain.LEGA.chat.dao;

import com.android.volley.Response;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

class ResetResponseListener implements Response.Listener{
    final GlobalChatListener listener;
    ResetResponseListener(GlobalChatListener parent) {
        this.listener = parent;
    }
    @Override
    public void onResponse(Object response) {
        ReturnModel model=(ReturnModel)response;
        handleResetResult(model);
    }
    public void handleResetResult(
            ReturnModel result) {
        ToastUtils.log(GlobalChatListener.TAG,"resetListenAccount:result:"+result);
        listener.startListening();
    }
}
