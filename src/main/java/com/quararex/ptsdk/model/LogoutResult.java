/*
 * Plain holder for a logout response, delivered through ServiceApi.logout's callback.
 */
package com.quararex.ptsdk.model;

public class LogoutResult {
	public String tgt;
	public String autoLoginSessionKey;
	public String appIds;
	public String serviceUrl;
	public String domains;
}
