/*
 * Builds the server's web page addresses from PlugHelper's current host and groups several GET
 * requests as nested classes. API calls and web pages use different host prefixes. userPage adds
 * the signed-in user's openid and token as a query, and encode(Map) attaches caller parameters to
 * the update check. The nested requests call build() last in their constructors and send the
 * version under "v", except those aimed at an address the server gave.
 */
package app.request;

import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.bean.Bean_User;

import app.http2.callback.NetCallback;
import app.plugin.PlugHelper;
import app.reader.http.base.GetRequest;
import app.settings.UserSettings;

import h.k.a.a.d;

import org.mivalor.comment.net.bean.Wf_BaseBean;

import java.util.Map;

/**
 * The addresses of the server's web pages and of the update check, and the requests the code
 * names through this class.
 */
public class ParamEncoder {

    /**
     * The update check address with the given params as its query.
     */
    public static String encode(Map<String, String> params) {
        // Entries go into a d in the map's iteration order; the text after "?" is whatever d's
        // string form produces.
        d query = new d();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            query.put(entry.getKey(), entry.getValue());
        }
        return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_client/checkUpdate?" + query;
    }

    /**
     * The VIP subscription protocol page.
     */
    public static String encode() {
        // This no-argument encode returns a fixed web page on the current host; no parameters are
        // encoded.
        return "http://m." + PlugHelper.getCurrentHostAddress() + "/about/vipprotocol.htm";
    }

    public static String getServiceAgreementUrl() {
        return "http://m." + PlugHelper.getCurrentHostAddress() + "/about/agreement.htm";
    }

    public static String getPrivacyPolicyUrl() {
        return "http://m." + PlugHelper.getCurrentHostAddress() + "/about/privacy.htm";
    }

    /**
     * HelpPageUrl is both this method's name and a nested class further down. The method returns
     * the help page; the class is a recommendation popup request.
     */
    public static String HelpPageUrl() {
        return "http://m." + PlugHelper.getCurrentHostAddress() + "/about/help.htm";
    }

    /**
     * The monthly ticket rules page.
     */
    public static String getLogoutDesc() {
        // getLogoutDesc returns the guardhelp page, not the logout description that
        // LogoutDescRequest fetches.
        return "http://m." + PlugHelper.getCurrentHostAddress() + "/about/guardhelp.htm";
    }

    public static String getServiceUrl() {
        return "http://m." + PlugHelper.getCurrentHostAddress() + "/about/service.htm";
    }

    /**
     * The three log pages and the sign-in page all go through userPage, so each carries the
     * current openid and token.
     */
    public static String getUserCharge() {
        return userPage("chargelog");
    }

    public static String getUserConsum() {
        return userPage("consumelog");
    }

    public static String getUserConver() {
        return userPage("giftlog");
    }

    public static String getSignInUrl() {
        return userPage("sign");
    }

    /**
     * A page of the logged-in user.
     */
    public static String userPage(String page) {
        // The user is read from UserSettings on every call, so each link carries the credentials
        // current at that moment. For example, page "sign" yields the user/sign path with openid
        // and token as its query.
        Bean_User user = UserSettings.getInstance().getUser();
        d query = new d();
        query.put("openid", user.getOpenid());
        query.put("token", user.getToken());
        return "http://m." + PlugHelper.getCurrentHostAddress() + "/user/" + page + "?" + query;
    }

    /**
     * 首页  ListBean.BookHomeList
     */
    public static class HomeRequest extends GetRequest<ListBean.BookHomeList> {

        public HomeRequest(NetCallback callback) {
            super(callback);
            this.cls = ListBean.BookHomeList.class;
            build();
        }

        @Override
        public void putParams(Map<String, String> params) {
            params.put("v", getVersion());
        }

        @Override
        public String getUrl() {
            return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_book_client/home";
        }
    }

    /**
     * 书籍列表: a category's books a page at a time, the promoted list, or the list at an address
     * the server gave (a rank's monthurl/allurl, answered as ListBean.BookHomeList)
     */
    public static class BookListRequest extends GetRequest<Wf_BaseBean> {

        /**
         * listUrl stays null in the category constructors and decides both putParams and getUrl.
         * Null means a category page request; non-null means the server's address is fetched as it
         * is.
         */
        public String category;

        public int page;

        public String listUrl;

        @SuppressWarnings({"unchecked", "rawtypes"})
        public BookListRequest(String category, int page, NetCallback callback) {
            super(callback);
            // Raw casts store BookList here, or BookHomeList in the listUrl constructor, while the
            // type argument is Wf_BaseBean. The result's actual class therefore depends on which
            // constructor ran.
            this.cls = (Class) ListBean.BookList.class;
            this.category = category;
            this.page = page;
            build();
        }

        public BookListRequest(NetCallback callback) {
            // The no-category form asks for category "" at page 1.
            this("", 1, callback);
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public BookListRequest(NetCallback callback, String listUrl) {
            super(callback);
            this.cls = (Class) ListBean.BookHomeList.class;
            this.listUrl = listUrl;
            build();
        }

        @Override
        public void putParams(Map<String, String> params) {
            // With listUrl set, no parameters are added, not even the version, because the
            // server's address is used unchanged.
            if (listUrl == null) {
                params.put("category", category);
                params.put("page", String.valueOf(page));
                params.put("v", getVersion());
            }
        }

        @Override
        public String getUrl() {
            // A server-given address such as a rank's monthurl is returned verbatim; the category
            // form builds the book list path on the current host.
            if (listUrl != null) {
                return listUrl;
            }
            return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_book_client/bookList";
        }
    }

    /**
     * 书单 at an address the server gave  ListBean.BookList
     */
    public static class BookListRequest2 extends GetRequest<ListBean.BookList> {

        public String listUrl;

        public BookListRequest2(NetCallback callback, String listUrl) {
            super(callback);
            this.cls = ListBean.BookList.class;
            this.listUrl = listUrl;
            build();
        }

        /**
         * Nothing is added, so the server-given address is requested exactly as received, without
         * the version.
         */
        @Override
        public void putParams(Map<String, String> params) {
        }

        @Override
        public String getUrl() {
            return listUrl;
        }
    }

    /**
     * 推荐弹框 (type "0" home, "1" bookshelf)  ListBean.TuiJianClient
     */
    public static class HelpPageUrl extends GetRequest<ListBean.TuiJianClient> {

        public String type;

        public HelpPageUrl(NetCallback callback, String type) {
            super(callback);
            this.cls = ListBean.TuiJianClient.class;
            this.type = type;
            build();
        }

        @Override
        public void putParams(Map<String, String> params) {
            params.put("type", type);
            params.put("v", getVersion());
        }

        @Override
        public String getUrl() {
            return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_book_client/recommend";
        }
    }

    /**
     * 评论回复列表  ListBean.CommentReplyList
     */
    public static class CommentReplyRequest extends GetRequest<ListBean.CommentReplyList> {

        public String novelId;

        public String commentId;

        public int page;

        /**
         * The constructor keeps the novel id, comment id and page, and calls build() only after
         * all three are set; page is sent in decimal.
         */
        public CommentReplyRequest(String novelId, String commentId, int page, NetCallback callback) {
            super(callback);
            this.cls = ListBean.CommentReplyList.class;
            this.novelId = novelId;
            this.commentId = commentId;
            this.page = page;
            build();
        }

        @Override
        public void putParams(Map<String, String> params) {
            params.put("novelid", novelId);
            // commentId goes out under the key "cmtid".
            params.put("cmtid", commentId);
            params.put("page", String.valueOf(page));
            params.put("v", getVersion());
        }

        @Override
        public String getUrl() {
            return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_comment_client/replyList";
        }
    }

    /**
     * 注销说明  ListBean.GetLogoutDesc
     */
    public static class LogoutDescRequest extends GetRequest<ListBean.GetLogoutDesc> {

        public LogoutDescRequest(NetCallback callback) {
            super(callback);
            this.cls = ListBean.GetLogoutDesc.class;
            build();
        }

        @Override
        public void putParams(Map<String, String> params) {
            params.put("v", getVersion());
        }

        @Override
        public String getUrl() {
            return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_user_client/logoutDesc";
        }
    }

    /**
     * 隐私政策版本  ListBean.GetYinsiVersion
     */
    public static class YinsiVersionRequest extends GetRequest<ListBean.GetYinsiVersion> {

        public YinsiVersionRequest(NetCallback callback) {
            super(callback);
            this.cls = ListBean.GetYinsiVersion.class;
            build();
        }

        @Override
        public void putParams(Map<String, String> params) {
            params.put("v", getVersion());
        }

        @Override
        public String getUrl() {
            return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_client/privacyVersion";
        }
    }
}
