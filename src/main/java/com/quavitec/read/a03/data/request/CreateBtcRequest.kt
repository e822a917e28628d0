/*
 * Carries a verification id and code, a wallet address and label, with loginName read from the
 * session at construction.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

class CreateBtcRequest : BaseRequestObject() {
  var validateId: String? = null //验证id
  var messageId: String? = null //验证码
  var btcUrl: String? =
      null //发往btc的钱包地址
  var btcName: String? = null //USDT 友好标识
  var loginName: String? = UserSession.loginName()
}
