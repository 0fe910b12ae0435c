/*
 * Requests the TuiGao information of one chapter for openId. Only chapterid identifies the
 * chapter, and no novelid is sent. The reply is parsed as UserBeans.User_LoginRes, the same class
 * AuthorAuthenticationRequest uses.
 */
package app.author.request;

import com.prinetra.commont.bean.UserBeans;

import app.reader.http.base.LoginRequest2;
import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import frame.ui.core.util.DeviceUtil;

import java.util.Map;

/**
 * 获取章节推稿信息  UserBeans.User_LoginRes
 */
public class ChapterTuiGaoRequest extends LoginRequest2<UserBeans.User_LoginRes> {

    public String openId;

    public String chapterId;

    public ChapterTuiGaoRequest(String openId,String chapterId,NetCallback callback){
		super(callback);
        // cls and the LoginRequest2 type argument must name the same class.
        this.cls = UserBeans.User_LoginRes.class;
        this.openId = openId;
        this.chapterId = chapterId;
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
        params.put("chapterid", chapterId);
        params.put("imei", imei);
        params.put("v", getVersion());
	}

    @Override
	public String getUrl() {
        return "http://z."+PlugHelper.getCurrentHostAddress()+"/!/api_author_client/getChapterTuiGaoInfo";
	}

}
