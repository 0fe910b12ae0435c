// Stand-in for the Umeng share SDK: the share / sign-in platforms the app names.
package com.umeng.socialize.bean;

import com.umeng.socialize.shareboard.SnsPlatform;

public enum SHARE_MEDIA {
    GENERIC, SINA, QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, DOUBAN, RENREN;

    public SnsPlatform toSnsPlatform() {
        return new SnsPlatform(this);
    }
}
