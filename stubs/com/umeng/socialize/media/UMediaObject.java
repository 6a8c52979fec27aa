// Stand-in for the Umeng share SDK's media type: anything that can be set as share content.
package com.umeng.socialize.media;

public interface UMediaObject {
}
