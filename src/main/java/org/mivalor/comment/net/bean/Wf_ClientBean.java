/*
 * Bundles one network request's settings: the callback given at construction, a response class,
 * request parameters, a POST or GET flag defaulting to GET, a URL and a cache flag defaulting to
 * true.
 */
package org.mivalor.comment.net.bean;

import h.k.a.a.d;

import app.http2.callback.NetCallback;

public class Wf_ClientBean<T> {

	public static final int POST = 1;
	public static final int GET = 2;

	public NetCallback linstener;// 请求回调

	public Wf_ClientBean(NetCallback linstener) {
		super();
		this.linstener = linstener;
	}

	public Class<T> cls;
	public d requestParams;
	public int httptype = GET;// 默认get
	public String url = "";
	public boolean needCache = true;// 是否需要缓存

	public void commit() {

	}
}
