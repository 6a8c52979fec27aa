/*
 * Plain holder for a login response, with public mutable fields and no logic. The field comment
 * explains how to read it: check errorCode, then nextAction, then guid. ServiceApi's login calls
 * deliver it through ObjectCallbackImp.
 */
package com.quararex.ptsdk.model;

public class LoginResult {
	public String guid;
	public String tgt;
	public String ticket;
	public String sndaId;
	public String autoLoginSessionKey;
	/**
	 * Stored as an int, unlike the string fields around it.
	 */
	public int autoLoginMaxAge;
	public String mobile;
	public int areaId;
	public int appId;
	public String serialNum;
	public int deviceType;
	public int redirectType;// 客户端跳转页面。
	public String challenge;// REDIRECT_TYPE为2的时候，该字段表示图形验证码图片地址
	public int nextAction;// 是否需要下一步操作。
	public String redirectUrl;
	public String promptMsg;
	public String checkCodeUrl;
	public int isNeedFullInfo;

	public String deviceDisplayType;

	public String accountUpgradeUrl;

	/**
	 * errorCode为0时，表示调用正常，才需要解析：如果返回码不是以0 开头，并且包含success字段，表示调用失败。<BR>
	 * 第一步判断errorCode，errorCode需要为0。<BR>
	 * 第二步判断nextAction，参见下面status的描述，一般为0。<BR>
	 * 第三步根据业务判断功能是否完成，例如断定是否登录成功，通常判断guid是否为空。<BR>
	 */
	/**
	 * 未通过某个业务逻辑验证的异常: 异常原因
	 */
	public String failReason;

	/**
	 * 动态密锁
	 */
	public String dynamicKey;
}
