/*
 * A mutable bean for one tip option, with money as an int amount and the tickets as text.
 */
package com.prinetra.commont.bean;

/**
 * One tip amount of the reward popup and the tickets it comes with.
 */
public class RedPackBean extends Base_Bean {

	public int money;
	public String ticket;

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public String getTicket() {
		return ticket;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

}
