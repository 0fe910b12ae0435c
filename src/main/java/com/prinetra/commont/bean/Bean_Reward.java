/*
 * Wraps one reward text that starts as an empty string rather than null; ListBean.GetReward
 * carries it.
 */
package com.prinetra.commont.bean;

public class Bean_Reward {

	public String rewardinfo  = "";

	public String getRewardinfo() {
		return rewardinfo;
	}

	public void setRewardinfo(String rewardinfo) {
		this.rewardinfo = rewardinfo;
	}
	

	
}
