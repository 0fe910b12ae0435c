/*
 * Builds the Alipay app-payment order string. buildOrderParamMap fills the parameters from the
 * server's Bean_Pay, buildOrderParam joins them with encoded values, and getSign signs the same
 * map joined without encoding. Both join in sorted key order, so the signed text and the sent text
 * list the same pairs in the same order. Nothing is stored between calls.
 */
package app.pay;

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.prinetra.commont.bean.Bean_Pay;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The Alipay app-payment order string: the parameters of the server's order (Bean_Pay), joined
 * with URL-encoded values, and their signature with the private key (PKCS#8, Base64) set in
 * TokenProvider.getSignKey(). A key that can't be read signs nothing (an empty sign).
 */
public class ParamUtils {

    public static Map<String, String> buildOrderParamMap(Bean_Pay payBean, boolean rsa2) {
        // true makes the JSONObject keep insertion order, so biz_content serializes its fields in
        // the order they are put here.
        JSONObject bizContent = new JSONObject(true);
        bizContent.put("out_trade_no", payBean.out_trade_no);
        bizContent.put("total_amount", payBean.total_fee);
        bizContent.put("subject", payBean.subject);
        bizContent.put("body", payBean.body);
        bizContent.put("product_code", "QUICK_MSECURITY_PAY");
        Map<String, String> params = new HashMap<String, String>();
        params.put("biz_content", bizContent.toJSONString());
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        // This must agree with the rsa2 flag passed to getSign, which picks the digest; the two
        // are chosen independently by the caller.
        params.put("sign_type", rsa2 ? "RSA2" : "RSA");
        // Locale.US keeps the digits ASCII whatever the device locale. The time comes from the
        // device clock in its default zone.
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        params.put("version", "1.0");
        params.put("notify_url", payBean.notify_url);
        return params;
    }

    /** key=value pairs in key order, values URL-encoded. */
    public static String buildOrderParam(Map<String, String> params) {
        return join(params, true);
    }

    /** "sign=" and the URL-encoded signature of the pairs in key order. */
    public static String getSign(Map<String, String> params, String key, boolean rsa2) {
        // Stays empty if any step below throws, so a failure returns just "sign=".
        String sign = "";
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            Signature signature = Signature.getInstance(rsa2 ? "SHA256WithRSA" : "SHA1WithRSA");
            // The key text is Base64-decoded to PKCS#8 bytes and loaded as an RSA private key;
            // rsa2 selects SHA-256, otherwise SHA-1.
            signature.initSign(keyFactory.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(key, Base64.DEFAULT))));
            // The signed text is the unencoded join, while the sent text is encoded. A value a b
            // is signed as a b but sent as a+b.
            signature.update(join(params, false).getBytes("UTF-8"));
            // NO_WRAP keeps the signature on one line, and URL-encoding turns its +, / and = into
            // %2B, %2F and %3D, so it survives as a query value.
            sign = URLEncoder.encode(Base64.encodeToString(signature.sign(), Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "sign=" + sign;
    }

    public static String join(Map<String, String> params, boolean encode) {
        List<String> keys = new ArrayList<String>(params.keySet());
        // Sorting removes any dependence on HashMap order. With the keys built above, biz_content
        // comes first and version last.
        Collections.sort(keys);
        StringBuilder builder = new StringBuilder();
        try {
            for (String key : keys) {
                if (builder.length() > 0) {
                    builder.append('&');
                }
                // A null value, such as a missing notify_url, is joined as an empty string rather
                // than the text null.
                String value = params.get(key) == null ? "" : params.get(key);
                builder.append(key).append('=').append(encode ? URLEncoder.encode(value, "UTF-8") : value);
            }
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 is a standard charset on every Java platform, so this rethrow is not expected
            // to run.
            throw new RuntimeException(e);
        }
        return builder.toString();
    }
}
