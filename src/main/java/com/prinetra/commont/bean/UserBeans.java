/*
 * Groups two nested beans only; each adds a private result text to the base status and code.
 */
package com.prinetra.commont.bean;

/**
 * Account answers whose result is JSON text the caller parses itself.
 */
public class UserBeans {

	/**
	 * Login, register and the author actions: result is the user's JSON (Bean_User) or a text.
	 */
	public static class User_LoginRes extends Base_Bean {
		/**
		 * Private with accessors, unlike most beans here, and the JSON inside it is left for the
		 * caller to parse.
		 */
		private String result;

		public String getResult() {
			return result;
		}

		public void setResult(String result) {
			this.result = result;
		}
	}

	/**
	 * A payment order: result is the order's JSON for the chosen channel.
	 */
	public static class Order extends Base_Bean {
		private String result;

		public String getResult() {
			return result;
		}

		public void setResult(String result) {
			this.result = result;
		}
	}
}
