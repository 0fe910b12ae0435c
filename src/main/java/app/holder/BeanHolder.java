package app.holder;

import app.http2.bean.DefaultBean;
import app.http2.callback.CacheBean;

import java.util.HashMap;

/**
 * Holds the bean that builds the results of network requests.
 */
public class BeanHolder {
    public static final HashMap<String, Object> CACHE = new HashMap<String, Object>();

    public static CacheBean bean = null;

    public static CacheBean getBean() {

        // Falls back to the nomal_bean cache entry, then to a new DefaultBean that setBean caches.
        if (bean == null) {
            if (CACHE.containsKey("nomal_bean")) {
                bean = (CacheBean) CACHE.get("nomal_bean");
            } else {
                setBean(new DefaultBean());
            }
        }
        return bean;
    }

    /**
     * Sets the bean and stores it in the cache when it is not null.
     *
     * @param bean2
     */
    public static void setBean(CacheBean bean2) {
        BeanHolder.bean = bean2;
        // setBean(null) clears the field but keeps the cached entry, so the next getBean restores
        // it.
        if (bean2 != null) {
            CACHE.put("nomal_bean", bean2);
        }
    }
}
