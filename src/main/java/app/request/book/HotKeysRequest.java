/*
 * Fetches the hot search keywords, with the version as the only parameter.
 */
package app.request.book;

import com.prinetra.commont.bean.ListBean;

import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import app.reader.http.base.GetRequest;

import java.util.Map;

/**
 * 热词  ListBean.HotKeysList
 */
public class HotKeysRequest extends GetRequest<ListBean.HotKeysList> {

    public HotKeysRequest(NetCallback callback) {
        super(callback);
        this.cls = ListBean.HotKeysList.class;
        // build() is called inside the constructor, after cls is set; no other field feeds this
        // request.
        build();
    }

    @Override
    public void putParams(Map<String, String> params) {
        params.put("v", getVersion());
    }

    @Override
    public String getUrl() {
        return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_book_client/hotKeys";
    }

}
