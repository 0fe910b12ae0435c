/*
 * Order fields as plain public strings with no getters; the amount total_fee also stays text.
 */
package com.prinetra.commont.bean;

/**
 * The Alipay order the server answers a recharge with (PayPresenter hands it to ParamUtils).
 */
public class Bean_Pay extends Base_Bean {
	public String out_trade_no;
	public String subject;
	public String body;
	public String total_fee;
	public String notify_url;
}
