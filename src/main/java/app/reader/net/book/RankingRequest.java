/*
 * A GET request for the monthly ticket ranking of one novel. The constructor sets the novel id and
 * then calls build(), so the query is already in the url when the request is sent.
 */
package app.reader.net.book;

import com.prinetra.commont.bean.ListBean;

import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import app.reader.http.base.GetRequest;

import java.util.Map;

/**
 * 月票排名  ListBean.GetYuepPaoTop50_
 */
public class RankingRequest extends GetRequest<ListBean.GetYuepPaoTop50_> {

    public String novelId;

    public RankingRequest(NetCallback callback, String novelId) {
        super(callback);
        this.cls = ListBean.GetYuepPaoTop50_.class;
        this.novelId = novelId;
        // build() must come after novelId is set, since it calls putParams to fill the url's
        // query.
        build();
    }

    @Override
    public void putParams(Map<String, String> params) {
        params.put("novelid", novelId);
        params.put("v", getVersion());
    }

    @Override
    public String getUrl() {
        return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_book_client/ticketRank";
    }

}
