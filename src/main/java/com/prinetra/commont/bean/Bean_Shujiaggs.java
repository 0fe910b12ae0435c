package com.prinetra.commont.bean;

/**
 * One shelf notice (the element type of ListBean.Shujiaggs).
 */
public class Bean_Shujiaggs extends Base_Bean {
}
