/*
 * Holds a NovelClass string on top of Base_Bean, plus the nested Catelog type pairing a catename
 * with an int catelogId and an int isvip.
 */
package com.prinetra.commont.bean;

public class Base_Cate extends Base_Bean{

	public String NovelClass;

	public String getNovelClass() {
		return NovelClass;
	}

	public void setNovelClass(String novelClass) {
		NovelClass = novelClass;
	}

	public static  class Catelog extends Base_Bean{
		public String catename;
		public int catelogId;
		public int isvip;
		/**
		 * Sets only catename and catelogId, leaving isvip at 0; as the only constructor it also
		 * removes the implicit no-argument one.
		 */
		public Catelog(String catename, int catelogId) {
			this.catename = catename;
			this.catelogId = catelogId;
		}
		public int getCatelogId() {
			return catelogId;
		}

		public String getCatename() {
			return catename;
		}

		public int getIsvip() {
			return isvip;
		}

		public void setCatelogId(int catelogId) {
			this.catelogId = catelogId;
		}

		public void setCatename(String catename) {
			this.catename = catename;
		}

		public void setIsvip(int isvip) {
			this.isvip = isvip;
		}
	}

}
