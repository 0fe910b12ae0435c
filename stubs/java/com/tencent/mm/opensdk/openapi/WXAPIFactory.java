// Stand-in for the WeChat open SDK's factory: the API handle it makes reaches no WeChat client,
// so sendReq sends nothing, answers false and nothing is ever paid through it.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq request) {
                return false;
            }
        };
    }
}
