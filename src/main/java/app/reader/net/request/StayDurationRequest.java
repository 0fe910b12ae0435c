/*
 * Reports a stay time to the server as a login-based request. putParams sends the long in decimal
 * under "staytime" (90000 becomes "90000") and the client version under "v". getUrl rebuilds the
 * address from the current host on every call.
 */
package app.reader.net.request;

import com.prinetra.commont.bean.Base_Bean;

import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import app.reader.http.base.LoginRequest2;

import java.util.Map;

/**
 * 停留时长统计  Base_Bean
 */
public class StayDurationRequest extends LoginRequest2<Base_Bean> {

    public long stayTime;

    public StayDurationRequest(long stayTime, NetCallback callback) {
        super(callback);
        this.cls = Base_Bean.class;
        this.stayTime = stayTime;
    }

    @Override
    public void putParams(Map<String, String> params) {
        params.put("staytime", String.valueOf(stayTime));
        params.put("v", getVersion());
    }

    @Override
    public String getUrl() {
        return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_client/stayLog";
    }

}
