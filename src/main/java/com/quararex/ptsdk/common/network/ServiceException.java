/*
 * An unchecked error that carries a numeric return code and a message. It is built from a server
 * reply, a local error code, or a transport ResultCode.
 */
package com.quararex.ptsdk.common.network;

import com.quararex.mcommon.network.ResultCode;
import com.quararex.ptsdk.constants.ErrorCode;

public class ServiceException extends RuntimeException {

    private final long returnCode;
    private final String returnMessage;

    public ServiceException(long returnCode, String returnMessage){
        this.returnCode = returnCode;
        this.returnMessage = returnMessage;
    }

    public ServiceException(int returnCode){
        this.returnCode = returnCode;
        // Looks up the message for this code in ErrorCode.
        this.returnMessage = ErrorCode.getErrorMsg(returnCode);
    }
    
    public ServiceException(ResultCode resultCode){
    	// Maps four transport results to their ErrorCode values and any other result to
    	// ERROR_UNKNOWN. The message is then looked up for the mapped code.
    	if(resultCode == ResultCode.RequestTimeout) returnCode = ErrorCode.ERROR_NETWORK_TIMEOUT;
    	else if(resultCode == ResultCode.ServerException) returnCode = ErrorCode.ERROR_INVALID_RESPONSE;
    	else if(resultCode == ResultCode.NetworkException) returnCode = ErrorCode.ERROR_NETWORK_EXCEPTION;
    	else if(resultCode == ResultCode.NoNetwork) returnCode = ErrorCode.ERROR_NO_NETWORK;
    	else returnCode = ErrorCode.ERROR_UNKNOWN;
    	
    	this.returnMessage = ErrorCode.getErrorMsg((int)this.returnCode);
    }

    public long getReturnCode() {
        return returnCode;
    }

    public String getReturnMessage() {
        return returnMessage;
    }
}
