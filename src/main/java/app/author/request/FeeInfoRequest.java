/*
 * Requests fee details for item itemId of author openId, parsed as ListBean.FeeInfoList. putParams
 * adds openid, itemid, imei and the version, and getUrl takes its host from PlugHelper on each
 * call.
 */
package app.author.request;

import com.prinetra.commont.bean.ListBean;

import app.reader.http.base.LoginRequest2;
import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import frame.ui.core.util.DeviceUtil;

import java.util.Map;

/**
 * 稿费信息接口  ListBean.FeeInfoList
 */
public class FeeInfoRequest extends LoginRequest2<ListBean.FeeInfoList> {

    public String openId;

    public String itemId;

    public FeeInfoRequest(String openId,String itemId,NetCallback callback){
		super(callback);
        this.cls = ListBean.FeeInfoList.class;
        this.openId = openId;
        this.itemId = itemId;
	}

	@Override
	public void putParams(Map<String, String> params) {
        // A single space stands in only when DeviceUtil.getImei throws.
        String imei = " ";
        try {
            imei = DeviceUtil.getImei();
        }catch (Exception e){
            // 获取失败时保留默认值
        }
        params.put("openid", openId);
        params.put("itemid", itemId);
        params.put("imei", imei);
        params.put("v", getVersion());
	}

    @Override
	public String getUrl() {
        return "http://z."+PlugHelper.getCurrentHostAddress()+"/!/api_author_client/GaoFeiInfo";
	}

}
