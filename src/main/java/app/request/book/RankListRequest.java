/*
 * Fetches the ranking list as a BookHomeList, sending only the version to the rankList endpoint.
 */
package app.request.book;

import com.prinetra.commont.bean.ListBean;

import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import app.reader.http.base.GetRequest;

import java.util.Map;

/**
 * 排行榜  ListBean.BookHomeList
 */
public class RankListRequest extends GetRequest<ListBean.BookHomeList> {

    public RankListRequest(NetCallback callback) {
        super(callback);
        this.cls = ListBean.BookHomeList.class;
        build();
    }

    @Override
    public void putParams(Map<String, String> params) {
        // There is no paging: the version is the only parameter, so one call returns whatever the
        // server puts in the list.
        params.put("v", getVersion());
    }

    @Override
    public String getUrl() {
        return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_book_client/rankList";
    }

}
