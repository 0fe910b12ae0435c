/*
 * Requests the per-day subscription list of book novelId for openId, parsed as
 * ListBean.DingyueList. It sends openid, novelid, imei and the version to an endpoint built from
 * PlugHelper's current host.
 */
package app.author.request;

import com.prinetra.commont.bean.ListBean;

import app.reader.http.base.LoginRequest2;
import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import frame.ui.core.util.DeviceUtil;

import java.util.Map;

/**
 * 作品每日订阅列表  ListBean.DingyueList
 */
public class SubscribeDaysRequest extends LoginRequest2<ListBean.DingyueList> {

    public String openId;

    public String novelId;

    public SubscribeDaysRequest(String openId,String novelId,NetCallback callback){
		super(callback);
        this.cls = ListBean.DingyueList.class;
        this.openId = openId;
        this.novelId = novelId;
	}

	@Override
	public void putParams(Map<String, String> params) {
        // A single space stands in only when DeviceUtil.getImei throws; the exception is
        // discarded.
        String imei = " ";
        try {
            imei = DeviceUtil.getImei();
        }catch (Exception e){
            // 获取失败时保留默认值
        }
        params.put("openid", openId);
        params.put("novelid", novelId);
        params.put("imei", imei);
        params.put("v", getVersion());
	}

    @Override
	public String getUrl() {
        return "http://z."+PlugHelper.getCurrentHostAddress()+"/!/api_author_client/ChargeDayNovelID";
	}

}
