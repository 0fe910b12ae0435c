/*
 * Holds an image URL, a jump URL and a size string. setSize parses the size string into width and
 * heihgt and sets isSizeOk once both parts parse as integers.
 */
package com.prinetra.commont.bean;

import android.text.TextUtils;

public class Bean_Image  extends Base_Bean{

	public String imgurl;
	public String jumpurl;
	public String size;
	public int width;
	public int heihgt;
	public boolean isSizeOk=false;


	public int getHeihgt() {
		return heihgt;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getJumpurl() {
		return jumpurl;
	}

	public String getSize() {
		return size;
	}

	public int getWidth() {
		return width;
	}

	public void setHeihgt(int heihgt) {
		this.heihgt = heihgt;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public void setJumpurl(String jumpurl) {
		this.jumpurl = jumpurl;
	}

	// size 形如 "宽x高"，解析成功时同时填入 width 和 heihgt
	public void setSize(String size) {
		this.size = size;
		if(!TextUtils.isEmpty(size)&&size.contains("x")){
			// split takes a regex, but x has no special meaning there, so it splits on each
			// literal x. For example "640x360" gives ["640","360"], which sets width 640, heihgt
			// 360 and isSizeOk true; an upper-case "640X360" fails the contains check.
			String [] ss=size.split("x");
			// Any other part count, such as "1x2x3", or "640x" (the trailing empty part is
			// dropped, leaving length 1), leaves width, heihgt and isSizeOk as they were.
			if(ss.length==2){
				try {
					// If ss[0] parses but ss[1] does not, width is already overwritten while
					// heihgt and isSizeOk keep their old values. The NumberFormatException is
					// caught and setSize returns normally.
					width=Integer.parseInt(ss[0]);
					heihgt=Integer.parseInt(ss[1]);
					isSizeOk=true;
				}catch (RuntimeException e){

				}
			}
		}
	}

	/**
	 * setWidth and setHeihgt change only their own field; size and isSizeOk stay as they were.
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	public boolean isSizeOk() {
		return isSizeOk;
	}

	public void setSizeOk(boolean sizeOk) {
		isSizeOk = sizeOk;
	}
}
