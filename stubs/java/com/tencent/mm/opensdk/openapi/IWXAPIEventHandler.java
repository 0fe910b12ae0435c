// Stand-in for the WeChat open SDK: the receiver IWXAPI.handleIntent hands WeChat's answer to.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    /**
     * The SDK's handler also has onReq.
     */
    void onResp(BaseResp response);
}
