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
        this.returnMessage = ErrorCode.getErrorMsg(returnCode);
    }
    
    public ServiceException(ResultCode resultCode){
    	if(resultCode == ResultCode.RequestTimeout) returnCode = -10869802L;
    	else if(resultCode == ResultCode.ServerException) returnCode = -10869805L;
    	else if(resultCode == ResultCode.NetworkException) returnCode = -10869704L;
    	else if(resultCode == ResultCode.NoNetwork) returnCode = -10869703L;
    	else returnCode = -10869701L;
    	
    	this.returnMessage = ErrorCode.getErrorMsg((int)this.returnCode);
    }

    public long getReturnCode() {
        return returnCode;
    }

    public String getReturnMessage() {
        return returnMessage;
    }
}
