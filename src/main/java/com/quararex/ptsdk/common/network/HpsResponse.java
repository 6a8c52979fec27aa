/*
 * A minimal envelope used to read the return code, the message and an optional failReason.
 */
package com.quararex.ptsdk.common.network;

public class HpsResponse {
	public long return_code;
	public String return_message;
	public Data data;
	
	public static class Data{
		public String failReason;
	}
}
