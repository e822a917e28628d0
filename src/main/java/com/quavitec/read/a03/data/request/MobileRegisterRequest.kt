/*
 * Carries an SMS code, its messageId, a referral code and a validateId for mobile registration.
 */
package com.quavitec.read.a03.data.request

class MobileRegisterRequest : BaseRequestObject() {

    //短信验证码发送成功的messageId
    var messageId: String? = null

    //短信验证码
    var smsCode: String? = null

    //推荐码
    var referralCode: String? = null

    var validateId: String? = null

}
