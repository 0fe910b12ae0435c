/*
 * Wraps one public infoDia string, which is set through the only constructor, so the class has no
 * no-argument constructor.
 */
package com.prinetra.commont.bean;

public class Bean_InfoDia 	extends Base_Bean{

	public Bean_InfoDia(String infoDia) {
		super();
		this.infoDia = infoDia;
	}
	public String infoDia;

	public String getInfoDia() {
		return infoDia;
	}

	public void setInfoDia(String infoDia) {
		this.infoDia = infoDia;
	}
	

}
