// Stand-in for the WeChat SDK's PayResp: the answer to a PayReq (errCode 0 paid, -2 cancelled by the user).
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
}
