// Stand-in for the Umeng share SDK's shared entity: the content a share was posted for, named by its descriptor.
package com.umeng.socialize.bean;

public class SocializeEntity {

	public final String mDescriptor;

	public SocializeEntity(String descriptor) {
		mDescriptor = descriptor;
	}
}
