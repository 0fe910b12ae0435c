/*
 * Records a like for a book on behalf of a user. It sends the book id and openid to the support
 * endpoint and gets only the base result bean back.
 */
package app.request.action;

import com.prinetra.commont.bean.Base_Bean;

import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import app.reader.http.base.LoginRequest2;

import java.util.Map;

/**
 * 点赞  Base_Bean
 */
public class SupportBookRequest extends LoginRequest2<Base_Bean> {

    public String novelId;

    public String openId;

    /**
     * novelId comes before openId; both are strings, so swapped arguments still compile.
     */
    public SupportBookRequest(String novelId, String openId, NetCallback callback) {
        super(callback);
        this.cls = Base_Bean.class;
        this.novelId = novelId;
        this.openId = openId;
    }

    @Override
    public void putParams(Map<String, String> params) {
        params.put("novelid", novelId);
        params.put("openid", openId);
        params.put("v", getVersion());
    }

    @Override
    public String getUrl() {
        return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_book_client/support";
    }

}
