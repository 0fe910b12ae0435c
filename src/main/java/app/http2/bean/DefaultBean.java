/*
 * The default CacheBean turns a response body, or a failed request, into the typed bean that a
 * request's listener receives.
 */
package app.http2.bean;

import android.text.TextUtils;

import app.context.AppContext;
import app.http2.callback.CacheBean;
import app.reader.res.StringRes;
import app.util.JsonUtil;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.ErrorBean;

import org.mivalor.comment.net.bean.Wf_BaseBean;

/**
 * Turns the server's JSON into the request's bean: wf_code is the answer's code, isSucess is
 * code == 1 and wf_message its message. An error gives an ErrorBean carrying the failure's body or,
 * without one, the network error text; a body that doesn't parse gives a new bean of the class
 * with wf_code left at CODE_TIME_OUT and isSucess false; null is never returned.
 */
public class DefaultBean implements CacheBean {

	@Override
	public <T extends Wf_BaseBean> T buildBean(Class<T> cls, boolean needCache, String url, String content, boolean isError) {
		T bean = null;
		if (isError) {
			ErrorBean error = new ErrorBean();
			error.setWf_message(TextUtils.isEmpty(content) ? AppContext.getContext().getString(StringRes.net_error) : content);
			// An ErrorBean is returned whatever cls names. The cast to T is unchecked, so a
			// listener expecting cls must check the bean's type first.
			return (T) error;
		}
		if (!TextUtils.isEmpty(content)) {
			bean = JsonUtil.parseObject(content, cls);
		}
		if (bean == null) {
			try {
				// newInstance needs a public no-argument constructor on cls; without one, the
				// checked failure is rethrown as a RuntimeException.
				return cls.newInstance();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		// This cast needs cls to extend Base_Bean. Copying code and message into the Wf_BaseBean
		// fields lets listeners read the outcome without knowing the concrete class.
		int code = ((Base_Bean) bean).getCode();
		bean.setWf_code(code);
		bean.setSucess(code == 1);
		bean.setWf_message(bean.getMessage());
		return bean;
	}
}
