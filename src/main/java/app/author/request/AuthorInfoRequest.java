/*
 * Fetches the author's profile for openId, parsed as ListBean.AuthorInfoRes. putParams sends
 * openid, imei and the version, and the host part of the endpoint is read from PlugHelper on every
 * getUrl call.
 */
package app.author.request;

import com.prinetra.commont.bean.ListBean;

import app.reader.http.base.LoginRequest2;
import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import frame.ui.core.util.DeviceUtil;

import java.util.Map;

/**
 * 作者基本信息  ListBean.AuthorInfoRes
 */
public class AuthorInfoRequest extends LoginRequest2<ListBean.AuthorInfoRes> {

    public String openId;

    public AuthorInfoRequest(String openId,NetCallback callback){
		super(callback);
        // cls names the same class as the LoginRequest2 type argument; change both together.
        this.cls = ListBean.AuthorInfoRes.class;
        this.openId = openId;
	}

	@Override
	public void putParams(Map<String, String> params) {
        String imei = " ";
        try {
            imei = DeviceUtil.getImei();
        }catch (Exception e){
            // 获取失败时保留默认值
        }
        params.put("openid", openId);
        params.put("imei", imei);
        params.put("v", getVersion());
	}

    @Override
	public String getUrl() {
        return "http://z."+PlugHelper.getCurrentHostAddress()+"/!/api_author_client/getAuthorInfo";
	}

}
