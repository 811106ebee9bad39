package com.lorvaria.base.bean.mine.account.weixin;

/** What a WeChat authorisation hands back, sent on to the backend's login. */
public class WeixinLoginBean {
}
