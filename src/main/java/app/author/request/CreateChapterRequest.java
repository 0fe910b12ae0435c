/*
 * Creates a chapter in book novelId. The constructor captures title, content, intro, isPrepared
 * and createDateTime, and putParams sends them with openid, imei and the version. Unlike
 * ChapterEditRequest it sends no chapterid. The reply is parsed as UserBeans.User_LoginRes.
 */
package app.author.request;

import com.prinetra.commont.bean.UserBeans;

import app.reader.http.base.LoginRequest2;
import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import frame.ui.core.util.DeviceUtil;

import java.util.Map;

/**
 * 创建章节  UserBeans.User_LoginRes
 */
public class CreateChapterRequest extends LoginRequest2<UserBeans.User_LoginRes> {

    public String openId;

    public String novelId;

    public String title;

    public String content;

    public String intro;

    /**
     * Sent as a string exactly as given; this class does not check its value.
     */
    public String isPrepared;

    /**
     * Passed through unchanged as createdatetime, so any formatting must happen before the
     * constructor is called.
     */
    public String createDateTime;

    public CreateChapterRequest(String openId, String novelId, String title, String content, String intro, String isPrepared, String createDateTime, NetCallback callback) {
        super(callback);
        this.cls = UserBeans.User_LoginRes.class;
        this.openId = openId;
        this.novelId = novelId;
        this.title = title;
        this.content = content;
        this.intro = intro;
        this.isPrepared = isPrepared;
        this.createDateTime = createDateTime;
    }

    @Override
    public void putParams(Map<String, String> params) {
        // Kept as a single space only when DeviceUtil.getImei throws.
        String imei = " ";
        try {
            imei = DeviceUtil.getImei();
        } catch (Exception e) {
            // 获取失败时保留默认值
        }
        params.put("openid", openId);
        params.put("novelid", novelId);
        params.put("content", content);
        params.put("title", title);
        params.put("intro", intro);
        params.put("createdatetime", createDateTime);
        params.put("isprepared", isPrepared);
        params.put("imei", imei);
        params.put("v", getVersion());
    }

    @Override
    public String getUrl() {
        return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_author_client/CreateChapterInfo";
    }

}
