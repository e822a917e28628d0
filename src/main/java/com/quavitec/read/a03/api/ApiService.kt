package com.quavitec.read.a03.api

import io.reactivex.Observable as l

import com.quavitec.read.a03.data.request.AssistantRequest
import com.quavitec.read.a03.data.request.AutoLoginRequest
import com.quavitec.read.a03.data.request.BQBanksRequest
import com.quavitec.read.a03.data.request.BalanceRequest
import com.quavitec.read.a03.data.request.BaseMsgRequest
import com.quavitec.read.a03.data.request.BindMobileRequest
import com.quavitec.read.a03.data.request.CallBackRequest
import com.quavitec.read.a03.data.request.CardManagerRequest
import com.quavitec.read.a03.data.request.ChangeUrlRequest
import com.quavitec.read.a03.data.request.CheckLoginNameRequest
import com.quavitec.read.a03.data.request.CommonRequest
import com.quavitec.read.a03.data.request.CoverPointRequest
import com.quavitec.read.a03.data.request.CreatMPRequest
import com.quavitec.read.a03.data.request.CreatPayOrderRequest
import com.quavitec.read.a03.data.request.CreatWashCodeProposalRequest
import com.quavitec.read.a03.data.request.CreateAccountAutoRequest
import com.quavitec.read.a03.data.request.CreateBankRequest
import com.quavitec.read.a03.data.request.CreateBtcRequest
import com.quavitec.read.a03.data.request.CreateHandDepositRequest
import com.quavitec.read.a03.data.request.CreateOnlineRequest
import com.quavitec.read.a03.data.request.CreateTryAccountRequest
import com.quavitec.read.a03.data.request.DelNoticeRequest
import com.quavitec.read.a03.data.request.DeleteBankCardRequest
import com.quavitec.read.a03.data.request.DynamicRequest
import com.quavitec.read.a03.data.request.ExchangePointRequest
import com.quavitec.read.a03.data.request.ExhortRequest
import com.quavitec.read.a03.data.request.FindBetDetailsRequest
import com.quavitec.read.a03.data.request.GenerateCodeRequest
import com.quavitec.read.a03.data.request.GetAssistantRequest
import com.quavitec.read.a03.data.request.GetBalanceRequest
import com.quavitec.read.a03.data.request.GetByCardBinRequest
import com.quavitec.read.a03.data.request.GetByLoginNameExRequest
import com.quavitec.read.a03.data.request.GetByLoginNameRequest
import com.quavitec.read.a03.data.request.GetDeviceInfoRequest
import com.quavitec.read.a03.data.request.GetH5TokenByAppRequest
import com.quavitec.read.a03.data.request.GetLive800AddressRequest
import com.quavitec.read.a03.data.request.GetMessageRequest
import com.quavitec.read.a03.data.request.GetNoticeRequest
import com.quavitec.read.a03.data.request.GetOnlineNumRequest
import com.quavitec.read.a03.data.request.HomeBestRequest
import com.quavitec.read.a03.data.request.HomeGameRequest
import com.quavitec.read.a03.data.request.ImageListRequest
import com.quavitec.read.a03.data.request.InGameRequest
import com.quavitec.read.a03.data.request.LetterUnreadRequest
import com.quavitec.read.a03.data.request.LoginOutRequest
import com.quavitec.read.a03.data.request.MobileCallRequest
import com.quavitec.read.a03.data.request.MobileLoginRequest
import com.quavitec.read.a03.data.request.MobileRegisterRequest
import com.quavitec.read.a03.data.request.ModifyLimitRedRequest
import com.quavitec.read.a03.data.request.ModifyLoginNameRequest
import com.quavitec.read.a03.data.request.ModifyPassWordRequest
import com.quavitec.read.a03.data.request.ModifyPwdBySmsCodeRequest
import com.quavitec.read.a03.data.request.ModifyRealNameRequest
import com.quavitec.read.a03.data.request.ModifySubscribeRequest
import com.quavitec.read.a03.data.request.ModifyUserInfoRequest
import com.quavitec.read.a03.data.request.MyPromoRequest
import com.quavitec.read.a03.data.request.NoticeSetRequest
import com.quavitec.read.a03.data.request.OrderRecordRequest
import com.quavitec.read.a03.data.request.OtherGameRequest
import com.quavitec.read.a03.data.request.OutGameRequest
import com.quavitec.read.a03.data.request.PageRequest
import com.quavitec.read.a03.data.request.PreFogetPwdByMobileNoRequest
import com.quavitec.read.a03.data.request.PreModifyPwdBySmsCodeRequest
import com.quavitec.read.a03.data.request.PromoDataRequest
import com.quavitec.read.a03.data.request.PromotionsRequest
import com.quavitec.read.a03.data.request.PromotionsStatusRequest
import com.quavitec.read.a03.data.request.QueryAmountListRequest
import com.quavitec.read.a03.data.request.QueryAreaLimitRequest
import com.quavitec.read.a03.data.request.QueryArticleDetailsRequest
import com.quavitec.read.a03.data.request.QueryArticleRequest
import com.quavitec.read.a03.data.request.QueryAvatarRequest
import com.quavitec.read.a03.data.request.QueryBetsRequest
import com.quavitec.read.a03.data.request.QueryByKeyListRequest
import com.quavitec.read.a03.data.request.QueryConstantRequest
import com.quavitec.read.a03.data.request.QueryCustomersRequest
import com.quavitec.read.a03.data.request.QueryFavoriteRequest
import com.quavitec.read.a03.data.request.QueryGameListRequest
import com.quavitec.read.a03.data.request.QueryGameRequest
import com.quavitec.read.a03.data.request.QueryInfoRequest
import com.quavitec.read.a03.data.request.QueryOnlineBanksRequest
import com.quavitec.read.a03.data.request.QueryPayLimitByTypeRequest
import com.quavitec.read.a03.data.request.QueryPayRequest
import com.quavitec.read.a03.data.request.QueryRecGameRequest
import com.quavitec.read.a03.data.request.QueryRedPackageStatusRequest
import com.quavitec.read.a03.data.request.QueryScopeOfCoinRequest
import com.quavitec.read.a03.data.request.QuerySetRequest
import com.quavitec.read.a03.data.request.QueryquickChargeStatusRequest
import com.quavitec.read.a03.data.request.ReceiveGiftsRequest
import com.quavitec.read.a03.data.request.RechargePromoRequest
import com.quavitec.read.a03.data.request.RedLimitedRequest
import com.quavitec.read.a03.data.request.RelsoveRedPackageRequest
import com.quavitec.read.a03.data.request.RemainOrderRequest
import com.quavitec.read.a03.data.request.SendCodeByLoginNameRequest
import com.quavitec.read.a03.data.request.SendSmsRequest
import com.quavitec.read.a03.data.request.SportsPicturesRequest
import com.quavitec.read.a03.data.request.SportsRequest
import com.quavitec.read.a03.data.request.StatisRequest
import com.quavitec.read.a03.data.request.SubscribeRequest
import com.quavitec.read.a03.data.request.SuggestRequest
import com.quavitec.read.a03.data.request.ToGameRequest
import com.quavitec.read.a03.data.request.ToLocalRequest
import com.quavitec.read.a03.data.request.TransferInMinAmtRequest
import com.quavitec.read.a03.data.request.TravelRequest
import com.quavitec.read.a03.data.request.UnActivityPhoneRequest
import com.quavitec.read.a03.data.request.UnBindPhoneRequest
import com.quavitec.read.a03.data.request.UpdateFavoriteRequest
import com.quavitec.read.a03.data.request.UpdateReadNumRequest
import com.quavitec.read.a03.data.request.UpgradeRequest
import com.quavitec.read.a03.data.request.UserNameLoginRequest
import com.quavitec.read.a03.data.request.UserStatusRequest
import com.quavitec.read.a03.data.request.UsernameRegisterRequest
import com.quavitec.read.a03.data.request.ValidateCodeRequest
import com.quavitec.read.a03.data.request.VerifySmsCodeRequest
import com.quavitec.read.a03.data.request.VipPremiumsRequest
import com.quavitec.read.a03.data.request.VipVisitRequest
import com.quavitec.read.a03.data.request.WashCodeCreatRequest
import com.quavitec.read.a03.data.request.WelcomeRequest
import com.quavitec.read.a03.data.request.XMRateRequest
import com.quavitec.read.a03.data.request.YebInterestStatisRequest
import com.quavitec.read.a03.data.response.AssistantResponse
import com.quavitec.read.a03.data.response.AutoLoginResponse
import com.quavitec.read.a03.data.response.BQBanksResponse
import com.quavitec.read.a03.data.response.BalanceResponse
import com.quavitec.read.a03.data.response.BindMobileResponse
import com.quavitec.read.a03.data.response.CallBackResponse
import com.quavitec.read.a03.data.response.CardManagerResponse
import com.quavitec.read.a03.data.response.ChangeUrlResponse
import com.quavitec.read.a03.data.response.CheckLoginNameResponse
import com.quavitec.read.a03.data.response.CommonResponse
import com.quavitec.read.a03.data.response.ConditionFriendResponse
import com.quavitec.read.a03.data.response.CoverPointResponse
import com.quavitec.read.a03.data.response.CreatBankResponse
import com.quavitec.read.a03.data.response.CreatBtcResponse
import com.quavitec.read.a03.data.response.CreatCodeProposalResponse
import com.quavitec.read.a03.data.response.CreatPayOrderResponse
import com.quavitec.read.a03.data.response.CreatWPResponse
import com.quavitec.read.a03.data.response.CreateHandDepositResponse
import com.quavitec.read.a03.data.response.CreateOnlineResponse
import com.quavitec.read.a03.data.response.CreateTryAccountResponse
import com.quavitec.read.a03.data.response.DelNoticeResponse
import com.quavitec.read.a03.data.response.DeleteBankCardResponse
import com.quavitec.read.a03.data.response.DynamicResponse
import com.quavitec.read.a03.data.response.ExchangePointResponse
import com.quavitec.read.a03.data.response.FindBetDetailsResponse
import com.quavitec.read.a03.data.response.GamePlatformListResponse
import com.quavitec.read.a03.data.response.GenerateCodeResponse
import com.quavitec.read.a03.data.response.GetAssistantResponse
import com.quavitec.read.a03.data.response.GetBalanceResponse
import com.quavitec.read.a03.data.response.GetByCardBinResponse
import com.quavitec.read.a03.data.response.GetByLoginNameExResponse
import com.quavitec.read.a03.data.response.GetByLoginNameResponse
import com.quavitec.read.a03.data.response.GetDeviceIdResponse
import com.quavitec.read.a03.data.response.GetH5TokenByAppResponse
import com.quavitec.read.a03.data.response.GetLive800AddressResponse
import com.quavitec.read.a03.data.response.GetMessageResponse
import com.quavitec.read.a03.data.response.GetNoticeResponse
import com.quavitec.read.a03.data.response.GetOnlineNumResponse
import com.quavitec.read.a03.data.response.HomeBestResponse
import com.quavitec.read.a03.data.response.HomeGameResponse
import com.quavitec.read.a03.data.response.ImageListResponse
import com.quavitec.read.a03.data.response.InGameResponse
import com.quavitec.read.a03.data.response.LoginOutResponse
import com.quavitec.read.a03.data.response.MobileCallResponse
import com.quavitec.read.a03.data.response.MobileLoginResponse
import com.quavitec.read.a03.data.response.MobileRegisterResponse
import com.quavitec.read.a03.data.response.ModifyLimitRedResponse
import com.quavitec.read.a03.data.response.ModifyPassWordResponse
import com.quavitec.read.a03.data.response.ModifyPwdBySmsCodeResponse
import com.quavitec.read.a03.data.response.ModifyRealNameResponse
import com.quavitec.read.a03.data.response.ModifySubscribeResponse
import com.quavitec.read.a03.data.response.ModifyUserInfoResponse
import com.quavitec.read.a03.data.response.MyPromoResponse
import com.quavitec.read.a03.data.response.NoticeSetResponse
import com.quavitec.read.a03.data.response.OnlineBanksResponse
import com.quavitec.read.a03.data.response.OrderRecordResponse
import com.quavitec.read.a03.data.response.OtherGameResponseObject
import com.quavitec.read.a03.data.response.OutGameResponse
import com.quavitec.read.a03.data.response.PreForgetPwdByMobileNoResponse
import com.quavitec.read.a03.data.response.PreModifyPwdBySmsCodeResponse
import com.quavitec.read.a03.data.response.PromoDataResponse
import com.quavitec.read.a03.data.response.PromotionsResponse
import com.quavitec.read.a03.data.response.PromotionsStatusResponse
import com.quavitec.read.a03.data.response.QueryAmountListResponse
import com.quavitec.read.a03.data.response.QueryAreaLimitResponse
import com.quavitec.read.a03.data.response.QueryArticleDetailsResponse
import com.quavitec.read.a03.data.response.QueryArticleResponse
import com.quavitec.read.a03.data.response.QueryAvatarResponse
import com.quavitec.read.a03.data.response.QueryBanksResponse
import com.quavitec.read.a03.data.response.QueryByKeyListAppDownLoadUrlResponse
import com.quavitec.read.a03.data.response.QueryByKeyListResponse
import com.quavitec.read.a03.data.response.QueryConstantResponse
import com.quavitec.read.a03.data.response.QueryCustomersResponse
import com.quavitec.read.a03.data.response.QueryFavoriteResponse
import com.quavitec.read.a03.data.response.QueryGameListResponse
import com.quavitec.read.a03.data.response.QueryGameResponse
import com.quavitec.read.a03.data.response.QueryInfoResponse
import com.quavitec.read.a03.data.response.QueryPayLimitByTypeResponse
import com.quavitec.read.a03.data.response.QueryPayWaysV2Response
import com.quavitec.read.a03.data.response.QueryPayWaysV3Response
import com.quavitec.read.a03.data.response.QueryRecGameResponse
import com.quavitec.read.a03.data.response.QueryRedPackageStatusResponse
import com.quavitec.read.a03.data.response.QueryScopeOfCoinResponse
import com.quavitec.read.a03.data.response.QuerySetResponse
import com.quavitec.read.a03.data.response.QueryquickChargeStatusResponse
import com.quavitec.read.a03.data.response.QureyPayResponse
import com.quavitec.read.a03.data.response.RechargePromoResponse
import com.quavitec.read.a03.data.response.RecommendFriendIncomeResponse
import com.quavitec.read.a03.data.response.RedLimitedResponse
import com.quavitec.read.a03.data.response.RegisterFriendResponse
import com.quavitec.read.a03.data.response.RemainOrderResponse
import com.quavitec.read.a03.data.response.ResolveRedPackageResponse
import com.quavitec.read.a03.data.response.SendSmsResponse
import com.quavitec.read.a03.data.response.ShareResponse
import com.quavitec.read.a03.data.response.SportsPicturesResponse
import com.quavitec.read.a03.data.response.SportsResponse
import com.quavitec.read.a03.data.response.StatisResponse
import com.quavitec.read.a03.data.response.SubscribeResponse
import com.quavitec.read.a03.data.response.SuggestionResponse
import com.quavitec.read.a03.data.response.ToGameResponse
import com.quavitec.read.a03.data.response.ToLocalResponse
import com.quavitec.read.a03.data.response.TransferInMinAmtResponse
import com.quavitec.read.a03.data.response.TransferResponse
import com.quavitec.read.a03.data.response.TravelResponse
import com.quavitec.read.a03.data.response.UnAcitivityPhoneResponse
import com.quavitec.read.a03.data.response.UnBindPhoneResponse
import com.quavitec.read.a03.data.response.UpdateFavoriteResponse
import com.quavitec.read.a03.data.response.UpdateReadNumResponse
import com.quavitec.read.a03.data.response.UpgradeResponse
import com.quavitec.read.a03.data.response.UserNameLoginResponse
import com.quavitec.read.a03.data.response.UserNameRegisterResponse
import com.quavitec.read.a03.data.response.UserStatusResponse
import com.quavitec.read.a03.data.response.ValidateCodeResponse
import com.quavitec.read.a03.data.response.VerifySmsCodeResponse
import com.quavitec.read.a03.data.response.VipPremiumsReponse
import com.quavitec.read.a03.data.response.VipVisitResponse
import com.quavitec.read.a03.data.response.WashCodeCreatResponse
import com.quavitec.read.a03.data.response.WashCodePlatResponse
import com.quavitec.read.a03.data.response.WelcomeResponseObject
import com.quavitec.read.a03.data.response.XMRateResponse
import com.quavitec.read.a03.data.response.YebInterestAmtResponse

import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {
    /**
     * 获取欢迎页数据
     */
    @POST("welcome")
    fun getWelcome(@Body reqBody: WelcomeRequest): l<WelcomeResponseObject>

    /**
     * 获取用户余额
     */
    @POST("customer/getBalance")
    fun fetchBalance(@Body reqBody: BalanceRequest): l<BalanceResponse>

    /**
     * 自动登录
     */
    @POST("customer/getByToken")
    fun autoLogin(@Body reqBody: AutoLoginRequest): l<AutoLoginResponse>

    /**
     * 获取助手消息
     */
    @POST("message/getAssistant")
    fun fetchAssistant(@Body reqBody: AssistantRequest): l<AssistantResponse>

    /**
     * 账号密码登录
     */
    @POST("customer/login")
    fun loginByUserName(@Body reqBody: UserNameLoginRequest): l<UserNameLoginResponse>

    /**
     * 转账到游戏
     */
    @POST("game/transferToGame")
    fun transferToGame(@Body reqBody: ToGameRequest): l<ToGameResponse>

    /**
     * 从游戏转回本地
     */
    @POST("game/transferToLocal")
    fun transferToLocal(@Body reqBody: ToLocalRequest): l<ToLocalResponse>

    /**
     * 进入游戏
     */
    @POST("game/inGame")
    fun enterGame(@Body reqBody: InGameRequest): l<InGameResponse>

    /**
     * 查询VIP申请
     */
    @POST("a03/vips/queryApplys")
    fun queryVipApplys(@Body reqBody: TravelRequest): l<TravelResponse>

    /**
     * 查询VIP晋升信息
     */
    @POST("a03/vips/queryPromotions")
    fun queryPromotions(@Body reqBody: PromotionsRequest): l<PromotionsResponse>

    /**
     * 会员注册
     */
    @POST("customer/createRealAccount")
    fun registerByUsername(@Body reqBody: UsernameRegisterRequest): l<UserNameRegisterResponse>

    /**
     * 手机号注册
     */
    @POST("customer/createAccountByMobileNo")
    fun registerByMobile(@Body reqBody: MobileRegisterRequest): l<MobileRegisterResponse>

    /**
     * 手机号登录
     */
    @POST("customer/loginByMobileNo")
    fun loginByMobile(@Body reqBody: MobileLoginRequest): l<MobileLoginResponse>

    /**
     * 查询统计信息
     */
    @POST("statis")
    fun queryStatistics(@Body reqBody: StatisRequest): l<StatisResponse>

    /**
     * 查询游戏列表
     */
    @POST("game/queryGameList")
    fun queryGameList(@Body reqBody: QueryGameListRequest): l<QueryGameListResponse>

    /**
     * 查询游戏
     */
    @POST("game/queryGame")
    fun queryGame(@Body reqBody: QueryGameRequest): l<QueryGameResponse>

    /**
     * 校验验证码
     */
    @POST("customer/validate")
    fun validateCode(@Body reqBody: ValidateCodeRequest): l<ValidateCodeResponse>

    /**
     * 更新收藏
     */
    @POST("game/updateFavorite")
    fun updateFavorite(@Body reqBody: UpdateFavoriteRequest): l<UpdateFavoriteResponse>

    /**
     * 查询游戏收藏
     */
    @POST("game/queryFavorite")
    fun queryFavorites(@Body reqBody: QueryFavoriteRequest): l<QueryFavoriteResponse>

    /**
     * 检查升级
     */
    @POST("upgrade")
    fun checkUpgrade(@Body reqBody: UpgradeRequest): l<UpgradeResponse>

    /**
     * 查询推荐游戏
     */
    @POST("game/queryRecGame")
    fun queryRecommendedGames(@Body reqBody: QueryRecGameRequest): l<QueryRecGameResponse>

    /**
     * 按分组查询订阅设置
     */
    @POST("subscribe/queryByGroup")
    fun querySubscribeByGroup(@Body reqBody: QuerySetRequest): l<QuerySetResponse>

    /**
     * 查询账户信息
     */
    @POST("account/query")
    fun queryAccounts(@Body reqBody: CardManagerRequest): l<CardManagerResponse>

    /**
     * 生成验证码
     */
    @POST("captcha/generate")
    fun generateCaptcha(@Body reqBody: GenerateCodeRequest): l<GenerateCodeResponse>

    /**
     * 获取公告
     */
    @POST("message/getNotices")
    fun getNotices(@Body reqBody: GetNoticeRequest): l<GetNoticeResponse>

    /**
     * 获取线上支付的银行
     */
    @POST("deposit/queryOnlineBanks")
    fun queryOnlineBanks(@Body reqBody: QueryOnlineBanksRequest): l<OnlineBanksResponse>

    /**
     * 获取申请人工中可以使用的银行
     */
    @POST("deposit/queryRequestBanks")
    fun queryRequestBanks(@Body reqBody: BaseMsgRequest): l<QueryBanksResponse>

    /**
     * 提现操作
     */
    @POST("withdraw/createRequest")
    fun createWithdrawRequest(@Body reqBody: CreatMPRequest): l<CreatWPResponse>

    /**
     * 创建人工存款
     */
    @POST("deposit/createRequest")
    fun createManualDeposit(@Body reqBody: CreateHandDepositRequest): l<CreateHandDepositResponse>

    /**
     * 修改临时登录名
     */
    @POST("customer/modifyTempLoginName")
    fun modifyTempLoginName(@Body reqBody: ModifyLoginNameRequest): l<MobileLoginResponse>

    /**
     * 查询金额列表
     */
    @POST("deposit/queryAmountList")
    fun queryAmountList(@Body reqBody: QueryAmountListRequest): l<QueryAmountListResponse>

    /**
     * 创建线上入款
     */
    @POST("deposit/createOnlineOrder")
    fun createOnlineOrder(@Body reqBody: CreateOnlineRequest): l<CreateOnlineResponse>

    /**
     * 创建信件
     */
    @POST("a03/createLetter")
    fun createLetter(@Body reqBody: ExhortRequest): l<CommonResponse>

    /**
     * 创建BTC账户
     */
    @POST("account/createBtc")
    fun createBtcAccount(@Body reqBody: CreateBtcRequest): l<CreatBtcResponse>

    /**
     * 查询地区限制
     */
    @POST("areaLimit")
    fun queryAreaLimit(@Body reqBody: QueryAreaLimitRequest): l<QueryAreaLimitResponse>

    /**
     * 创建银行账户
     */
    @POST("account/createBank")
    fun createBankAccount(@Body reqBody: CreateBankRequest): l<CreatBankResponse>

    /**
     * 创建账号
     */
    @POST("customer/createAccountAuto")
    fun createAccountAuto(@Body reqBody: CreateAccountAutoRequest): l<MobileLoginResponse>

    /**
     * 创建线上支付
     */
    @POST("deposit/BQPayment")
    fun createPayOrder(@Body reqBody: CreatPayOrderRequest): l<CreatPayOrderResponse>

    /**
     * 创建洗码提案
     */
    @POST("xm/createRequest")
    fun createWashCodeProposal(@Body reqBody: CreatWashCodeProposalRequest): l<CreatCodeProposalResponse>

    /**
     * 创建试玩账户
     */
    @POST("customer/createTryAccount")
    fun createTryAccount(@Body reqBody: CreateTryAccountRequest): l<CreateTryAccountResponse>

    /**
     * 根据登录名获取用户信息
     */
    @POST("customer/getByLoginName")
    fun getByLoginName(@Body reqBody: GetByLoginNameRequest): l<GetByLoginNameResponse>

    /**
     * 检查登录名
     */
    @POST("customer/checkLoginName")
    fun checkLoginName(@Body reqBody: CheckLoginNameRequest): l<CheckLoginNameResponse>

    /**
     * 按类型查询支付限额
     */
    @POST("deposit/queryPayLimitByType")
    fun queryPayLimitByType(@Body reqBody: QueryPayLimitByTypeRequest): l<QueryPayLimitByTypeResponse>

    /**
     * 查询订单列表
     */
    @POST("credit/query")
    fun queryOrderRecords(@Body reqBody: OrderRecordRequest): l<OrderRecordResponse>

    /**
     * 查询文章列表
     */
    @POST("a03/article/queryArticles")
    fun queryArticles(@Body reqBody: QueryArticleRequest): l<QueryArticleResponse>

    /**
     * 查询文章详情
     */
    @POST("a03/article/queryArticleDetails")
    fun queryArticleDetails(@Body reqBody: QueryArticleDetailsRequest): l<QueryArticleDetailsResponse>

    /**
     * 查询银行
     */
    @POST("credit/query")
    fun queryBqBanks(@Body reqBody: BQBanksRequest): l<BQBanksResponse>

    /**
     * 绑定手机号
     */
    @POST("customer/bindMobileNoV2")
    fun bindMobile(@Body reqBody: BindMobileRequest): l<BindMobileResponse>

    /**
     * 发送回调
     */
    @POST("callback")
    fun sendCallBack(@Body reqBody: CallBackRequest): l<CallBackResponse>

    /**
     * 查询VIP权益
     */
    @POST("a03/vips/queryVipPremiums")
    fun queryVipPremiums(@Body reqBody: VipPremiumsRequest): l<VipPremiumsReponse>

    /**
     * 修改订阅
     */
    @POST("subscribe/modify")
    fun modifySubscribe(@Body reqBody: ModifySubscribeRequest): l<ModifySubscribeResponse>

    /**
     * 登出
     */
    @POST("customer/logout")
    fun logout(@Body reqBody: LoginOutRequest): l<LoginOutResponse>

    /**
     * 删除银行卡
     */
    @POST("account/delete")
    fun deleteBankCard(@Body reqBody: DeleteBankCardRequest): l<DeleteBankCardResponse>

    /**
     * 查询动态
     */
    @POST("dynamic/query")
    fun queryDynamic(@Body reqBody: DynamicRequest): l<DynamicResponse>

    /**
     * 查询我的优惠
     */
    @POST("a03/promo/a03MyPromo")
    fun getMyPromo(@Body reqBody: MyPromoRequest): l<MyPromoResponse>

    /**
     * 修改限红
     */
    @POST("limitRed/modify")
    fun modifyLimitRed(@Body reqBody: ModifyLimitRedRequest): l<ModifyLimitRedResponse>

    /**
     * 查询限红
     */
    @POST("a03/queryByKeyList")
    fun queryRedLimited(@Body reqBody: RedLimitedRequest): l<RedLimitedResponse>

    /**
     * 获取在线用户数量
     */
    @POST("game/getOnlineNum")
    fun getOnlineNum(@Body reqBody: GetOnlineNumRequest): l<GetOnlineNumResponse>

    /**
     * 查询剩余订单
     */
    @POST("message/remain")
    fun queryRemainOrders(@Body reqBody: RemainOrderRequest): l<RemainOrderResponse>

    /**
     * 查询客户
     */
    @POST("customer/queryCustomers")
    fun queryCustomers(@Body reqBody: QueryCustomersRequest): l<QueryCustomersResponse>

    /**
     * 根据会话ID获取设备信息
     */
    @POST("rest/device/deviceInfoBySessionId")
    fun getDeviceInfo(@Body reqBody: GetDeviceInfoRequest): l<GetDeviceIdResponse>

    /**
     * 校验短信验证码
     */
    @POST("sms/verifySmsCode")
    fun verifySmsCode(@Body reqBody: VerifySmsCodeRequest): l<VerifySmsCodeResponse>

    /**
     * 查询资金流水
     */
    @POST("credit/queryCreditLogs")
    fun queryCreditLogs(@Body reqBody: OrderRecordRequest): l<OrderRecordResponse>

    /**
     * 查询体育赛事
     */
    @POST("a03/querySports")
    fun querySports(@Body reqBody: SportsRequest): l<SportsResponse>

    /**
     * 查询体育图片
     */
    @POST("a03/queryByKeyList")
    fun querySportsPictures(@Body reqBody: SportsPicturesRequest): l<SportsPicturesResponse>

    /**
     * 获取首页精选
     */
    @POST("a03/home/best")
    fun getHomeBest(@Body reqBody: HomeBestRequest): l<HomeBestResponse>

    /**
     * 获取首页其他游戏
     */
    @POST("a03/home/other")
    fun getOtherGames(@Body reqBody: OtherGameRequest): l<OtherGameResponseObject>

    /**
     * 获取网关地址
     */
    @POST("getDsGwAddress")
    fun changeGatewayUrl(@Body reqBody: ChangeUrlRequest): l<ChangeUrlResponse>

    /**
     * 获取消息列表
     */
    @POST("message")
    fun getMessages(@Body reqBody: GetMessageRequest): l<GetMessageResponse>

    /**
     * 查询优惠
     */
    @POST("a03/findPromoDatas")
    fun findPromoData(@Body reqBody: PromoDataRequest): l<PromoDataResponse>

    /**
     * 短信验证码修改密码前置请求
     */
    @POST("customer/preModifyPwdBySmsCode")
    fun preModifyPasswordBySmsCode(@Body reqBody: PreModifyPwdBySmsCodeRequest): l<PreModifyPwdBySmsCodeResponse>

    /**
     * 修改通知设置
     */
    @POST("subscribe/modifyByGroup")
    fun modifyNoticeSettings(@Body reqBody: NoticeSetRequest): l<NoticeSetResponse>

    /**
     * 计算洗码金额
     */
    @POST("xm/calcAmountV3")
    fun calcWashCodeAmount(@Body reqBody: WashCodeCreatRequest): l<WashCodeCreatResponse>

    /**
     * 查询洗码平台
     */
    @POST("xm/queryXmpPlatformRequest")
    fun queryWashCodePlatform(@Body reqBody: WashCodeCreatRequest): l<WashCodePlatResponse>

    /**
     * 通过验证ID登录
     */
    @POST("customer/loginByValidateId")
    fun loginByValidateId(@Body reqBody: MobileLoginRequest): l<MobileLoginResponse>

    /**
     * 提交VIP回访申请
     */
    @POST("a03/vips/insertApplyVisits")
    fun insertVipVisit(@Body reqBody: VipVisitRequest): l<VipVisitResponse>

    /**
     * 通过短信验证码修改密码
     */
    @POST("customer/modifyPwdBySmsCode")
    fun modifyPasswordBySmsCode(@Body reqBody: ModifyPwdBySmsCodeRequest): l<ModifyPwdBySmsCodeResponse>

    /**
     * 停用手机号
     */
    @POST("customer/unActivityPhone")
    fun unActivatePhone(@Body reqBody: UnActivityPhoneRequest): l<UnAcitivityPhoneResponse>

    /**
     * 删除信件
     */
    @POST("letter/delete")
    fun deleteLetter(@Body reqBody: DelNoticeRequest): l<DelNoticeResponse>

    /**
     * 查询信件
     */
    @POST("letter/query")
    fun queryLetters(@Body reqBody: GetNoticeRequest): l<GetNoticeResponse>

    /**
     * 查询头像
     */
    @POST("a03/queryAvatars")
    fun queryAvatars(@Body reqBody: QueryAvatarRequest): l<QueryAvatarResponse>

    /**
     * 按键列表查询
     */
    @POST("a03/queryByKeyList")
    fun queryByKeyList(@Body reqBody: QueryByKeyListRequest): l<QueryByKeyListResponse>

    /**
     * 修改密码
     */
    @POST("customer/modifyPwd")
    fun modifyPassword(@Body reqBody: ModifyPassWordRequest): l<ModifyPassWordResponse>

    /**
     * 查询投注记录
     */
    @POST("bet/queryBets")
    fun queryBets(@Body reqBody: QueryBetsRequest): l<OrderRecordResponse>

    /**
     * 查询常量
     */
    @POST("constant/query")
    fun queryConstants(@Body reqBody: QueryConstantRequest): l<QueryConstantResponse>

    /**
     * 查看晋升状态
     */
    @POST("a03/vips/viewPromotionsStatus")
    fun viewPromotionsStatus(@Body reqBody: PromotionsStatusRequest): l<PromotionsStatusResponse>

    /**
     * 查询好友
     */
    @POST("a03/getByParentLoginName")
    fun queryConditionFriends(@Body reqBody: PageRequest): l<ConditionFriendResponse>

    /**
     * 修改真实姓名
     */
    @POST("customer/modifyRealName")
    fun modifyRealName(@Body reqBody: ModifyRealNameRequest): l<ModifyRealNameResponse>

    /**
     * 查询积分信息
     */
    @POST("a03/integral/queryInfo")
    fun queryIntegralInfo(@Body reqBody: QueryInfoRequest): l<QueryInfoResponse>

    /**
     * 查询红包活动状态
     */
    @POST("a03/activity/queryBaijialeStatus")
    fun queryRedPackageStatus(@Body reqBody: QueryRedPackageStatusRequest): l<QueryRedPackageStatusResponse>

    /**
     * 查询银行
     */
    @POST("deposit/queryBQBanks")
    fun queryBqBankList(@Body reqBody: QueryPayRequest): l<QureyPayResponse>

    /**
     * 查询最低转入金额
     */
    @POST("yeb/transferInMinAmt")
    fun queryTransferInMinAmt(@Body reqBody: TransferInMinAmtRequest): l<TransferInMinAmtResponse>

    /**
     * 查询推荐好友收益
     */
    @POST("a03/queryDownlineAction")
    fun queryDownlineAction(@Body reqBody: CommonRequest): l<RecommendFriendIncomeResponse>

    /**
     * 领取礼品
     */
    @POST("a03/createOtherRequest")
    fun receiveGifts(@Body reqBody: ReceiveGiftsRequest): l<CommonResponse>

    /**
     * 查询利息
     */
    @POST("yeb/yebInterestCreditLogs")
    fun queryYebInterestLogs(@Body reqBody: OrderRecordRequest): l<OrderRecordResponse>

    /**
     * 查询收益
     */
    @POST("yeb/yebInterestStatis")
    fun queryYebInterestStats(@Body reqBody: YebInterestStatisRequest): l<YebInterestAmtResponse>

    /**
     * 转出
     */
    @POST("yeb/transferOut")
    fun transferOut(@Body reqBody: TransferInMinAmtRequest): l<TransferResponse>

    /**
     * 查询洗码比例
     */
    @POST("a03/vips/queryXMRate")
    fun queryXmRate(@Body reqBody: XMRateRequest): l<XMRateResponse>

    /**
     * 查询币种范围
     */
    @POST("dynamic/query")
    fun queryCoinScope(@Body reqBody: QueryScopeOfCoinRequest): l<QueryScopeOfCoinResponse>

    /**
     * 查询注册好友
     */
    @POST("a03/getByParentLoginName")
    fun queryRegisterFriends(@Body reqBody: PageRequest): l<RegisterFriendResponse>

    /**
     * 查询快速充值状态
     */
    @POST("customer/getByLoginNameEx")
    fun queryQuickChargeStatus(@Body reqBody: QueryquickChargeStatusRequest): l<QueryquickChargeStatusResponse>

    /**
     * 抢红包
     */
    @POST("a03/activity/snatchRedEnvelope")
    fun snatchRedPackage(@Body reqBody: RelsoveRedPackageRequest): l<ResolveRedPackageResponse>

    /**
     * 查询充值优惠
     */
    @POST("constant/query")
    fun queryRechargePromo(@Body reqBody: RechargePromoRequest): l<RechargePromoResponse>

    /**
     * 重新绑定手机号
     */
    @POST("customer/reBindMobileNoV2")
    fun unbindPhone(@Body reqBody: UnBindPhoneRequest): l<UnBindPhoneResponse>

    /**
     * 根据卡BIN查询银行卡信息
     */
    @POST("getByCardBin")
    fun getByCardBin(@Body reqBody: GetByCardBinRequest): l<GetByCardBinResponse>

    /**
     * 查询App下载地址
     */
    @POST("a03/queryByKeyList")
    fun queryAppDownloadUrls(@Body reqBody: QueryByKeyListRequest): l<QueryByKeyListAppDownLoadUrlResponse>

    /**
     * 根据登录名获取用户扩展信息
     */
    @POST("customer/getByLoginNameEx")
    fun getByLoginNameEx(@Body reqBody: GetByLoginNameExRequest): l<GetByLoginNameExResponse>

    /**
     * 更新阅读数
     */
    @POST("a03/article/updateReadNum")
    fun updateReadNum(@Body reqBody: UpdateReadNumRequest): l<UpdateReadNumResponse>

    /**
     * 图片列表
     */
    @POST("a03/queryImageList")
    fun queryImageList(@Body reqBody: ImageListRequest): l<ImageListResponse>

    /**
     * 获取live800地址
     */
    @POST("a03/queryImageList")
    fun getLive800Address(@Body reqBody: GetLive800AddressRequest): l<GetLive800AddressResponse>

    /**
     * 发送短信验证码
     */
    @POST("sms/sendCode")
    fun sendSms(@Body reqBody: SendSmsRequest): l<SendSmsResponse>

    /**
     * 查询未读信件
     */
    @POST("letter/query")
    fun queryUnreadLetters(@Body reqBody: LetterUnreadRequest): l<GetNoticeResponse>

    /**
     * 删除通知
     */
    @POST("message/delNotice")
    fun deleteNotice(@Body reqBody: DelNoticeRequest): l<DelNoticeResponse>

    /**
     * 按登录名发送短信验证码
     */
    @POST("sms/sendCodeByLoginName")
    fun sendSmsByLoginName(@Body reqBody: SendCodeByLoginNameRequest): l<SendSmsResponse>

    /**
     * 查询分享图片
     */
    @POST("a03/queryImageList")
    fun shareImageList(@Body reqBody: ImageListRequest): l<ShareResponse>

    /**
     * 查看信件
     */
    @POST("letter/view")
    fun viewLetter(@Body reqBody: LetterUnreadRequest): l<GetNoticeResponse>

    /**
     * 查找投注详情
     */
    @POST("bet/findBetById")
    fun findBetDetails(@Body reqBody: FindBetDetailsRequest): l<FindBetDetailsResponse>

    /**
     * 批量上报埋点数据
     */
    @POST("data_gather_batch")
    fun getAppQueryRelevantData(@Body list: List<CoverPointRequest>): l<CoverPointResponse>

    /**
     * 兑换积分
     */
    @POST("a03/integral/exchange")
    fun exchangePoints(@Body reqBody: ExchangePointRequest): l<ExchangePointResponse>

    /**
     * 查询支付方式V3
     */
    @POST("deposit/queryPayWaysV3")
    fun queryPayWaysV3(@Body reqBody: BaseMsgRequest): l<QueryPayWaysV3Response>

    /**
     * 获取游戏平台列表
     */
    @POST("a03/queryByKeyList")
    fun queryGamePlatforms(@Body reqBody: QueryByKeyListRequest): l<GamePlatformListResponse>

    /**
     * 查询支付方式V2
     */
    @POST("deposit/queryPayWaysV2")
    fun queryPayWaysV2(@Body reqBody: BaseMsgRequest): l<QueryPayWaysV2Response>

    /**
     * 上报埋点数据
     */
    @POST("data_gather")
    fun uploadCoverPoint(@Body reqBody: CoverPointRequest): l<CoverPointResponse>

    /**
     * 获取助手信息
     */
    @POST("message/getAssistant")
    fun getAssistant(@Body reqBody: GetAssistantRequest): l<GetAssistantResponse>

    /**
     * 获取余额
     */
    @POST("customer/getBalance")
    fun getBalance(@Body reqBody: GetBalanceRequest): l<GetBalanceResponse>

    /**
     * 获取H5令牌
     */
    @POST("getH5TokenByApp")
    fun getH5TokenByApp(@Body reqBody: GetH5TokenByAppRequest): l<GetH5TokenByAppResponse>

    /**
     * 获取首页游戏
     */
    @POST("a03/home/game")
    fun getHomeGames(@Body reqBody: HomeGameRequest): l<HomeGameResponse>

    /**
     * 手机回拨
     */
    @POST("callback")
    fun mobileCallBack(@Body reqBody: MobileCallRequest): l<MobileCallResponse>

    /**
     * 修改用户信息
     */
    @POST("customer/modify")
    fun modifyUserInfo(@Body reqBody: ModifyUserInfoRequest): l<ModifyUserInfoResponse>

    /**
     * 退出游戏
     */
    @POST("game/outGame")
    fun exitGame(@Body reqBody: OutGameRequest): l<OutGameResponse>

    /**
     * 通过手机号找回密码前置请求
     */
    @POST("customer/preForgetPwdByMobileNo")
    fun preForgetPasswordByMobileNo(@Body reqBody: PreFogetPwdByMobileNoRequest): l<PreForgetPwdByMobileNoResponse>

    /**
     * 查询订阅
     */
    @POST("subscribe/query")
    fun querySubscribe(@Body reqBody: SubscribeRequest): l<SubscribeResponse>

    /**
     * 提交建议
     */
    @POST("createSuggest")
    fun createSuggest(@Body reqBody: SuggestRequest): l<SuggestionResponse>

    /**
     * 转入
     */
    @POST("yeb/transferIn")
    fun transferIn(@Body reqBody: TransferInMinAmtRequest): l<TransferResponse>

    /**
     * 获取用户状态
     */
    @POST("a03/getUserStatus")
    fun getUserStatus(@Body reqBody: UserStatusRequest): l<UserStatusResponse>

    /**
     * 校验图形验证码
     */
    @POST("captcha/validate")
    fun validateCaptcha(@Body reqBody: ValidateCodeRequest): l<ValidateCodeResponse>

}
