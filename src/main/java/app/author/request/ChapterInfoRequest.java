/*
 * Requests one chapter's details, identified by openId, novelId and chapterId, with the reply
 * parsed as ListBean.BookChapterRes. putParams writes those three ids, the imei and the version,
 * and getUrl rebuilds the endpoint from PlugHelper's current host on each call.
 */
package app.author.request;

import com.prinetra.commont.bean.ListBean;

import app.reader.http.base.LoginRequest2;
import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import frame.ui.core.util.DeviceUtil;

import java.util.Map;

/**
 * 章节基本接口  ListBean.BookChapterRes
 */
public class ChapterInfoRequest extends LoginRequest2<ListBean.BookChapterRes> {

    public String openId;

    public String novelId;

    public String chapterId;

    public ChapterInfoRequest(String openId,String novelId,String chapterId,NetCallback callback){
		super(callback);
        this.cls = ListBean.BookChapterRes.class;
        this.openId = openId;
        this.novelId = novelId;
        this.chapterId = chapterId;
	}

	@Override
	public void putParams(Map<String, String> params) {
        // Kept as a single space only when DeviceUtil.getImei throws.
        String imei = " ";
        try {
            imei = DeviceUtil.getImei();
        }catch (Exception e){
            // 获取失败时保留默认值
        }
        params.put("openid", openId);
        params.put("novelid", novelId);
        params.put("chapterid", chapterId);
        params.put("imei", imei);
        params.put("v", getVersion());
	}

    @Override
	public String getUrl() {
        return "http://z."+PlugHelper.getCurrentHostAddress()+"/!/api_author_client/getChapterInfo";
	}

}
