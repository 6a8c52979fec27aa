// Stand-in for the Umeng share SDK's kind of service request.
package com.umeng.socialize.bean;

public enum RequestType {
	SOCIAL
}
