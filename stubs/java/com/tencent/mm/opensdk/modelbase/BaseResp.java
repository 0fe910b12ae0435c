// Stand-in for the WeChat open SDK: the base of the answers IWXAPI.handleIntent hands on; errCode
// is one of ErrCode's values.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    /**
     * Fewer codes than the SDK's.
     */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }
}
