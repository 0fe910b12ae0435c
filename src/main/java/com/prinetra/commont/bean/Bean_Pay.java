package com.prinetra.commont.bean;

/**
 * The Alipay order the server answers a recharge with (PayPresenter hands it to ParamUtils).
 */
public class Bean_Pay extends Base_Bean {
}
