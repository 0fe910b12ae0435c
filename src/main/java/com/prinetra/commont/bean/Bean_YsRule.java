/*
 * Holds three strategy strings, each starting as an empty string, so the getters return empty text
 * instead of null until set; ListBean.GetYsRule carries one of these.
 */
package com.prinetra.commont.bean;

public class Bean_YsRule {

	public String strategyinfo  = "";
	public String strategytitle = "";
	public String strategycontent = "";
	public String getStrategycontent() {
		return strategycontent;
	}
	public String getStrategyinfo() {
		return strategyinfo;
	}
	public String getStrategytitle() {
		return strategytitle;
	}
	public void setStrategycontent(String strategycontent) {
		this.strategycontent = strategycontent;
	}
	public void setStrategyinfo(String strategyinfo) {
		this.strategyinfo = strategyinfo;
	}
	public void setStrategytitle(String strategytitle) {
		this.strategytitle = strategytitle;
	}

}
