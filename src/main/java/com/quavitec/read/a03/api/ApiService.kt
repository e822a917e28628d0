/*
 * Declares the app's HTTP client as a Retrofit interface, in which every method is a POST to a
 * path relative to the base URL of the Retrofit instance that creates it. Each call takes one
 * request object as the body, which the registered converter serializes. Each returns an RxJava 2
 * Observable, which needs a matching call adapter installed. Nothing is sent until the Observable
 * is subscribed, and every new subscription issues a fresh request. Several paths are reached by
 * more than one method, and each of those methods parses the same route's reply into its own
 * response class.
 */
package com.quavitec.read.a03.api

import io.reactivex.Observable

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

/**
 * Paths carry no leading slash, so Retrofit appends them to the base URL's path, which must end in
 * a slash. One path can sit on several methods: a03/queryByKeyList appears on five and
 * a03/queryImageList on three. The server sees the same route, and only the chosen method decides
 * which class the body is parsed into, so editing one annotation leaves its siblings on the old
 * path. Request types are shared too: TransferInMinAmtRequest feeds transferIn, transferOut and
 * the minimum-amount query. With the standard RxJava 2 adapter, a non-2xx reply reaches
 * subscribers as onError.
 */
interface ApiService {
    /**
     * 获取欢迎页数据
     */
    @POST("welcome")
    fun getWelcome(@Body reqBody: WelcomeRequest): Observable<WelcomeResponseObject>

    /**
     * 获取用户余额
     */
    @POST("customer/getBalance")
    fun fetchBalance(@Body reqBody: BalanceRequest): Observable<BalanceResponse>

    /**
     * 自动登录
     */
    @POST("customer/getByToken")
    fun autoLogin(@Body reqBody: AutoLoginRequest): Observable<AutoLoginResponse>

    /**
     * 获取助手消息
     */
    @POST("message/getAssistant")
    fun fetchAssistant(@Body reqBody: AssistantRequest): Observable<AssistantResponse>

    /**
     * 账号密码登录
     */
    @POST("customer/login")
    fun loginByUserName(@Body reqBody: UserNameLoginRequest): Observable<UserNameLoginResponse>

    /**
     * 转账到游戏
     */
    @POST("game/transferToGame")
    fun transferToGame(@Body reqBody: ToGameRequest): Observable<ToGameResponse>

    /**
     * 从游戏转回本地
     */
    @POST("game/transferToLocal")
    fun transferToLocal(@Body reqBody: ToLocalRequest): Observable<ToLocalResponse>

    /**
     * 进入游戏
     */
    @POST("game/inGame")
    fun enterGame(@Body reqBody: InGameRequest): Observable<InGameResponse>

    /**
     * 查询VIP申请
     */
    @POST("a03/vips/queryApplys")
    fun queryVipApplys(@Body reqBody: TravelRequest): Observable<TravelResponse>

    /**
     * 查询VIP晋升信息
     */
    @POST("a03/vips/queryPromotions")
    fun queryPromotions(@Body reqBody: PromotionsRequest): Observable<PromotionsResponse>

    /**
     * 会员注册
     */
    @POST("customer/createRealAccount")
    fun registerByUsername(@Body reqBody: UsernameRegisterRequest): Observable<UserNameRegisterResponse>

    /**
     * 手机号注册
     */
    @POST("customer/createAccountByMobileNo")
    fun registerByMobile(@Body reqBody: MobileRegisterRequest): Observable<MobileRegisterResponse>

    /**
     * 手机号登录
     */
    @POST("customer/loginByMobileNo")
    fun loginByMobile(@Body reqBody: MobileLoginRequest): Observable<MobileLoginResponse>

    /**
     * 查询统计信息
     */
    @POST("statis")
    fun queryStatistics(@Body reqBody: StatisRequest): Observable<StatisResponse>

    /**
     * 查询游戏列表
     */
    @POST("game/queryGameList")
    fun queryGameList(@Body reqBody: QueryGameListRequest): Observable<QueryGameListResponse>

    /**
     * 查询游戏
     */
    @POST("game/queryGame")
    fun queryGame(@Body reqBody: QueryGameRequest): Observable<QueryGameResponse>

    /**
     * 校验验证码
     */
    @POST("customer/validate")
    fun validateCode(@Body reqBody: ValidateCodeRequest): Observable<ValidateCodeResponse>

    /**
     * 更新收藏
     */
    @POST("game/updateFavorite")
    fun updateFavorite(@Body reqBody: UpdateFavoriteRequest): Observable<UpdateFavoriteResponse>

    /**
     * 查询游戏收藏
     */
    @POST("game/queryFavorite")
    fun queryFavorites(@Body reqBody: QueryFavoriteRequest): Observable<QueryFavoriteResponse>

    /**
     * 检查升级
     */
    @POST("upgrade")
    fun checkUpgrade(@Body reqBody: UpgradeRequest): Observable<UpgradeResponse>

    /**
     * 查询推荐游戏
     */
    @POST("game/queryRecGame")
    fun queryRecommendedGames(@Body reqBody: QueryRecGameRequest): Observable<QueryRecGameResponse>

    /**
     * 按分组查询订阅设置
     */
    @POST("subscribe/queryByGroup")
    fun querySubscribeByGroup(@Body reqBody: QuerySetRequest): Observable<QuerySetResponse>

    /**
     * 查询账户信息
     */
    @POST("account/query")
    fun queryAccounts(@Body reqBody: CardManagerRequest): Observable<CardManagerResponse>

    /**
     * 生成验证码
     */
    @POST("captcha/generate")
    fun generateCaptcha(@Body reqBody: GenerateCodeRequest): Observable<GenerateCodeResponse>

    /**
     * 获取公告
     */
    @POST("message/getNotices")
    fun getNotices(@Body reqBody: GetNoticeRequest): Observable<GetNoticeResponse>

    /**
     * 获取线上支付的银行
     */
    @POST("deposit/queryOnlineBanks")
    fun queryOnlineBanks(@Body reqBody: QueryOnlineBanksRequest): Observable<OnlineBanksResponse>

    /**
     * 获取申请人工中可以使用的银行
     */
    @POST("deposit/queryRequestBanks")
    fun queryRequestBanks(@Body reqBody: BaseMsgRequest): Observable<QueryBanksResponse>

    /**
     * 提现操作
     */
    @POST("withdraw/createRequest")
    fun createWithdrawRequest(@Body reqBody: CreatMPRequest): Observable<CreatWPResponse>

    /**
     * 创建人工存款
     */
    @POST("deposit/createRequest")
    fun createManualDeposit(@Body reqBody: CreateHandDepositRequest): Observable<CreateHandDepositResponse>

    /**
     * 修改临时登录名
     */
    @POST("customer/modifyTempLoginName")
    fun modifyTempLoginName(@Body reqBody: ModifyLoginNameRequest): Observable<MobileLoginResponse>

    /**
     * 查询金额列表
     */
    @POST("deposit/queryAmountList")
    fun queryAmountList(@Body reqBody: QueryAmountListRequest): Observable<QueryAmountListResponse>

    /**
     * 创建线上入款
     */
    @POST("deposit/createOnlineOrder")
    fun createOnlineOrder(@Body reqBody: CreateOnlineRequest): Observable<CreateOnlineResponse>

    /**
     * 创建信件
     */
    @POST("a03/createLetter")
    fun createLetter(@Body reqBody: ExhortRequest): Observable<CommonResponse>

    /**
     * 创建BTC账户
     */
    @POST("account/createBtc")
    fun createBtcAccount(@Body reqBody: CreateBtcRequest): Observable<CreatBtcResponse>

    /**
     * 查询地区限制
     */
    @POST("areaLimit")
    fun queryAreaLimit(@Body reqBody: QueryAreaLimitRequest): Observable<QueryAreaLimitResponse>

    /**
     * 创建银行账户
     */
    @POST("account/createBank")
    fun createBankAccount(@Body reqBody: CreateBankRequest): Observable<CreatBankResponse>

    /**
     * 创建账号
     */
    @POST("customer/createAccountAuto")
    fun createAccountAuto(@Body reqBody: CreateAccountAutoRequest): Observable<MobileLoginResponse>

    /**
     * 创建线上支付
     */
    @POST("deposit/BQPayment")
    fun createPayOrder(@Body reqBody: CreatPayOrderRequest): Observable<CreatPayOrderResponse>

    /**
     * 创建洗码提案
     */
    @POST("xm/createRequest")
    fun createWashCodeProposal(@Body reqBody: CreatWashCodeProposalRequest): Observable<CreatCodeProposalResponse>

    /**
     * 创建试玩账户
     */
    @POST("customer/createTryAccount")
    fun createTryAccount(@Body reqBody: CreateTryAccountRequest): Observable<CreateTryAccountResponse>

    /**
     * 根据登录名获取用户信息
     */
    @POST("customer/getByLoginName")
    fun getByLoginName(@Body reqBody: GetByLoginNameRequest): Observable<GetByLoginNameResponse>

    /**
     * 检查登录名
     */
    @POST("customer/checkLoginName")
    fun checkLoginName(@Body reqBody: CheckLoginNameRequest): Observable<CheckLoginNameResponse>

    /**
     * 按类型查询支付限额
     */
    @POST("deposit/queryPayLimitByType")
    fun queryPayLimitByType(@Body reqBody: QueryPayLimitByTypeRequest): Observable<QueryPayLimitByTypeResponse>

    /**
     * 查询订单列表
     */
    @POST("credit/query")
    fun queryOrderRecords(@Body reqBody: OrderRecordRequest): Observable<OrderRecordResponse>

    /**
     * 查询文章列表
     */
    @POST("a03/article/queryArticles")
    fun queryArticles(@Body reqBody: QueryArticleRequest): Observable<QueryArticleResponse>

    /**
     * 查询文章详情
     */
    @POST("a03/article/queryArticleDetails")
    fun queryArticleDetails(@Body reqBody: QueryArticleDetailsRequest): Observable<QueryArticleDetailsResponse>

    /**
     * 查询银行
     */
    @POST("credit/query")
    fun queryBqBanks(@Body reqBody: BQBanksRequest): Observable<BQBanksResponse>

    /**
     * 绑定手机号
     */
    @POST("customer/bindMobileNoV2")
    fun bindMobile(@Body reqBody: BindMobileRequest): Observable<BindMobileResponse>

    /**
     * 发送回调
     */
    @POST("callback")
    fun sendCallBack(@Body reqBody: CallBackRequest): Observable<CallBackResponse>

    /**
     * 查询VIP权益
     */
    @POST("a03/vips/queryVipPremiums")
    fun queryVipPremiums(@Body reqBody: VipPremiumsRequest): Observable<VipPremiumsReponse>

    /**
     * 修改订阅
     */
    @POST("subscribe/modify")
    fun modifySubscribe(@Body reqBody: ModifySubscribeRequest): Observable<ModifySubscribeResponse>

    /**
     * 登出
     */
    @POST("customer/logout")
    fun logout(@Body reqBody: LoginOutRequest): Observable<LoginOutResponse>

    /**
     * 删除银行卡
     */
    @POST("account/delete")
    fun deleteBankCard(@Body reqBody: DeleteBankCardRequest): Observable<DeleteBankCardResponse>

    /**
     * 查询动态
     */
    @POST("dynamic/query")
    fun queryDynamic(@Body reqBody: DynamicRequest): Observable<DynamicResponse>

    /**
     * 查询我的优惠
     */
    @POST("a03/promo/a03MyPromo")
    fun getMyPromo(@Body reqBody: MyPromoRequest): Observable<MyPromoResponse>

    /**
     * 修改限红
     */
    @POST("limitRed/modify")
    fun modifyLimitRed(@Body reqBody: ModifyLimitRedRequest): Observable<ModifyLimitRedResponse>

    /**
     * 查询限红
     */
    @POST("a03/queryByKeyList")
    fun queryRedLimited(@Body reqBody: RedLimitedRequest): Observable<RedLimitedResponse>

    /**
     * 获取在线用户数量
     */
    @POST("game/getOnlineNum")
    fun getOnlineNum(@Body reqBody: GetOnlineNumRequest): Observable<GetOnlineNumResponse>

    /**
     * 查询剩余订单
     */
    @POST("message/remain")
    fun queryRemainOrders(@Body reqBody: RemainOrderRequest): Observable<RemainOrderResponse>

    /**
     * 查询客户
     */
    @POST("customer/queryCustomers")
    fun queryCustomers(@Body reqBody: QueryCustomersRequest): Observable<QueryCustomersResponse>

    /**
     * 根据会话ID获取设备信息
     */
    @POST("rest/device/deviceInfoBySessionId")
    fun getDeviceInfo(@Body reqBody: GetDeviceInfoRequest): Observable<GetDeviceIdResponse>

    /**
     * 校验短信验证码
     */
    @POST("sms/verifySmsCode")
    fun verifySmsCode(@Body reqBody: VerifySmsCodeRequest): Observable<VerifySmsCodeResponse>

    /**
     * 查询资金流水
     */
    @POST("credit/queryCreditLogs")
    fun queryCreditLogs(@Body reqBody: OrderRecordRequest): Observable<OrderRecordResponse>

    /**
     * 查询体育赛事
     */
    @POST("a03/querySports")
    fun querySports(@Body reqBody: SportsRequest): Observable<SportsResponse>

    /**
     * 查询体育图片
     */
    @POST("a03/queryByKeyList")
    fun querySportsPictures(@Body reqBody: SportsPicturesRequest): Observable<SportsPicturesResponse>

    /**
     * 获取首页精选
     */
    @POST("a03/home/best")
    fun getHomeBest(@Body reqBody: HomeBestRequest): Observable<HomeBestResponse>

    /**
     * 获取首页其他游戏
     */
    @POST("a03/home/other")
    fun getOtherGames(@Body reqBody: OtherGameRequest): Observable<OtherGameResponseObject>

    /**
     * 获取网关地址
     */
    @POST("getDsGwAddress")
    fun changeGatewayUrl(@Body reqBody: ChangeUrlRequest): Observable<ChangeUrlResponse>

    /**
     * 获取消息列表
     */
    @POST("message")
    fun getMessages(@Body reqBody: GetMessageRequest): Observable<GetMessageResponse>

    /**
     * 查询优惠
     */
    @POST("a03/findPromoDatas")
    fun findPromoData(@Body reqBody: PromoDataRequest): Observable<PromoDataResponse>

    /**
     * 短信验证码修改密码前置请求
     */
    @POST("customer/preModifyPwdBySmsCode")
    fun preModifyPasswordBySmsCode(@Body reqBody: PreModifyPwdBySmsCodeRequest): Observable<PreModifyPwdBySmsCodeResponse>

    /**
     * 修改通知设置
     */
    @POST("subscribe/modifyByGroup")
    fun modifyNoticeSettings(@Body reqBody: NoticeSetRequest): Observable<NoticeSetResponse>

    /**
     * 计算洗码金额
     */
    @POST("xm/calcAmountV3")
    fun calcWashCodeAmount(@Body reqBody: WashCodeCreatRequest): Observable<WashCodeCreatResponse>

    /**
     * 查询洗码平台
     */
    @POST("xm/queryXmpPlatformRequest")
    fun queryWashCodePlatform(@Body reqBody: WashCodeCreatRequest): Observable<WashCodePlatResponse>

    /**
     * 通过验证ID登录
     */
    @POST("customer/loginByValidateId")
    fun loginByValidateId(@Body reqBody: MobileLoginRequest): Observable<MobileLoginResponse>

    /**
     * 提交VIP回访申请
     */
    @POST("a03/vips/insertApplyVisits")
    fun insertVipVisit(@Body reqBody: VipVisitRequest): Observable<VipVisitResponse>

    /**
     * 通过短信验证码修改密码
     */
    @POST("customer/modifyPwdBySmsCode")
    fun modifyPasswordBySmsCode(@Body reqBody: ModifyPwdBySmsCodeRequest): Observable<ModifyPwdBySmsCodeResponse>

    /**
     * 停用手机号
     */
    @POST("customer/unActivityPhone")
    fun unActivatePhone(@Body reqBody: UnActivityPhoneRequest): Observable<UnAcitivityPhoneResponse>

    /**
     * 删除信件
     */
    @POST("letter/delete")
    fun deleteLetter(@Body reqBody: DelNoticeRequest): Observable<DelNoticeResponse>

    /**
     * 查询信件
     */
    @POST("letter/query")
    fun queryLetters(@Body reqBody: GetNoticeRequest): Observable<GetNoticeResponse>

    /**
     * 查询头像
     */
    @POST("a03/queryAvatars")
    fun queryAvatars(@Body reqBody: QueryAvatarRequest): Observable<QueryAvatarResponse>

    /**
     * 按键列表查询
     */
    @POST("a03/queryByKeyList")
    fun queryByKeyList(@Body reqBody: QueryByKeyListRequest): Observable<QueryByKeyListResponse>

    /**
     * 修改密码
     */
    @POST("customer/modifyPwd")
    fun modifyPassword(@Body reqBody: ModifyPassWordRequest): Observable<ModifyPassWordResponse>

    /**
     * 查询投注记录
     */
    @POST("bet/queryBets")
    fun queryBets(@Body reqBody: QueryBetsRequest): Observable<OrderRecordResponse>

    /**
     * 查询常量
     */
    @POST("constant/query")
    fun queryConstants(@Body reqBody: QueryConstantRequest): Observable<QueryConstantResponse>

    /**
     * 查看晋升状态
     */
    @POST("a03/vips/viewPromotionsStatus")
    fun viewPromotionsStatus(@Body reqBody: PromotionsStatusRequest): Observable<PromotionsStatusResponse>

    /**
     * 查询好友
     */
    @POST("a03/getByParentLoginName")
    fun queryConditionFriends(@Body reqBody: PageRequest): Observable<ConditionFriendResponse>

    /**
     * 修改真实姓名
     */
    @POST("customer/modifyRealName")
    fun modifyRealName(@Body reqBody: ModifyRealNameRequest): Observable<ModifyRealNameResponse>

    /**
     * 查询积分信息
     */
    @POST("a03/integral/queryInfo")
    fun queryIntegralInfo(@Body reqBody: QueryInfoRequest): Observable<QueryInfoResponse>

    /**
     * 查询红包活动状态
     */
    @POST("a03/activity/queryBaijialeStatus")
    fun queryRedPackageStatus(@Body reqBody: QueryRedPackageStatusRequest): Observable<QueryRedPackageStatusResponse>

    /**
     * 查询银行
     */
    @POST("deposit/queryBQBanks")
    fun queryBqBankList(@Body reqBody: QueryPayRequest): Observable<QureyPayResponse>

    /**
     * 查询最低转入金额
     */
    @POST("yeb/transferInMinAmt")
    fun queryTransferInMinAmt(@Body reqBody: TransferInMinAmtRequest): Observable<TransferInMinAmtResponse>

    /**
     * 查询推荐好友收益
     */
    @POST("a03/queryDownlineAction")
    fun queryDownlineAction(@Body reqBody: CommonRequest): Observable<RecommendFriendIncomeResponse>

    /**
     * 领取礼品
     */
    @POST("a03/createOtherRequest")
    fun receiveGifts(@Body reqBody: ReceiveGiftsRequest): Observable<CommonResponse>

    /**
     * 查询利息
     */
    @POST("yeb/yebInterestCreditLogs")
    fun queryYebInterestLogs(@Body reqBody: OrderRecordRequest): Observable<OrderRecordResponse>

    /**
     * 查询收益
     */
    @POST("yeb/yebInterestStatis")
    fun queryYebInterestStats(@Body reqBody: YebInterestStatisRequest): Observable<YebInterestAmtResponse>

    /**
     * 转出
     */
    @POST("yeb/transferOut")
    fun transferOut(@Body reqBody: TransferInMinAmtRequest): Observable<TransferResponse>

    /**
     * 查询洗码比例
     */
    @POST("a03/vips/queryXMRate")
    fun queryXmRate(@Body reqBody: XMRateRequest): Observable<XMRateResponse>

    /**
     * 查询币种范围
     */
    @POST("dynamic/query")
    fun queryCoinScope(@Body reqBody: QueryScopeOfCoinRequest): Observable<QueryScopeOfCoinResponse>

    /**
     * 查询注册好友
     */
    @POST("a03/getByParentLoginName")
    fun queryRegisterFriends(@Body reqBody: PageRequest): Observable<RegisterFriendResponse>

    /**
     * 查询快速充值状态
     */
    @POST("customer/getByLoginNameEx")
    fun queryQuickChargeStatus(@Body reqBody: QueryquickChargeStatusRequest): Observable<QueryquickChargeStatusResponse>

    /**
     * 抢红包
     */
    @POST("a03/activity/snatchRedEnvelope")
    fun snatchRedPackage(@Body reqBody: RelsoveRedPackageRequest): Observable<ResolveRedPackageResponse>

    /**
     * 查询充值优惠
     */
    @POST("constant/query")
    fun queryRechargePromo(@Body reqBody: RechargePromoRequest): Observable<RechargePromoResponse>

    /**
     * 重新绑定手机号
     */
    @POST("customer/reBindMobileNoV2")
    fun unbindPhone(@Body reqBody: UnBindPhoneRequest): Observable<UnBindPhoneResponse>

    /**
     * 根据卡BIN查询银行卡信息
     */
    @POST("getByCardBin")
    fun getByCardBin(@Body reqBody: GetByCardBinRequest): Observable<GetByCardBinResponse>

    /**
     * 查询App下载地址
     */
    @POST("a03/queryByKeyList")
    fun queryAppDownloadUrls(@Body reqBody: QueryByKeyListRequest): Observable<QueryByKeyListAppDownLoadUrlResponse>

    /**
     * 根据登录名获取用户扩展信息
     */
    @POST("customer/getByLoginNameEx")
    fun getByLoginNameEx(@Body reqBody: GetByLoginNameExRequest): Observable<GetByLoginNameExResponse>

    /**
     * 更新阅读数
     */
    @POST("a03/article/updateReadNum")
    fun updateReadNum(@Body reqBody: UpdateReadNumRequest): Observable<UpdateReadNumResponse>

    /**
     * 图片列表
     */
    @POST("a03/queryImageList")
    fun queryImageList(@Body reqBody: ImageListRequest): Observable<ImageListResponse>

    /**
     * 获取live800地址
     */
    @POST("a03/queryImageList")
    fun getLive800Address(@Body reqBody: GetLive800AddressRequest): Observable<GetLive800AddressResponse>

    /**
     * 发送短信验证码
     */
    @POST("sms/sendCode")
    fun sendSms(@Body reqBody: SendSmsRequest): Observable<SendSmsResponse>

    /**
     * 查询未读信件
     */
    @POST("letter/query")
    fun queryUnreadLetters(@Body reqBody: LetterUnreadRequest): Observable<GetNoticeResponse>

    /**
     * 删除通知
     */
    @POST("message/delNotice")
    fun deleteNotice(@Body reqBody: DelNoticeRequest): Observable<DelNoticeResponse>

    /**
     * 按登录名发送短信验证码
     */
    @POST("sms/sendCodeByLoginName")
    fun sendSmsByLoginName(@Body reqBody: SendCodeByLoginNameRequest): Observable<SendSmsResponse>

    /**
     * 查询分享图片
     */
    @POST("a03/queryImageList")
    fun shareImageList(@Body reqBody: ImageListRequest): Observable<ShareResponse>

    /**
     * 查看信件
     */
    @POST("letter/view")
    fun viewLetter(@Body reqBody: LetterUnreadRequest): Observable<GetNoticeResponse>

    /**
     * 查找投注详情
     */
    @POST("bet/findBetById")
    fun findBetDetails(@Body reqBody: FindBetDetailsRequest): Observable<FindBetDetailsResponse>

    /**
     * 批量上报埋点数据
     */
    @POST("data_gather_batch")
    fun uploadCoverPoints(@Body list: List<CoverPointRequest>): Observable<CoverPointResponse>

    /**
     * 兑换积分
     */
    @POST("a03/integral/exchange")
    fun exchangePoints(@Body reqBody: ExchangePointRequest): Observable<ExchangePointResponse>

    /**
     * 查询支付方式V3
     */
    @POST("deposit/queryPayWaysV3")
    fun queryPayWaysV3(@Body reqBody: BaseMsgRequest): Observable<QueryPayWaysV3Response>

    /**
     * 获取游戏平台列表
     */
    @POST("a03/queryByKeyList")
    fun queryGamePlatforms(@Body reqBody: QueryByKeyListRequest): Observable<GamePlatformListResponse>

    /**
     * 查询支付方式V2
     */
    @POST("deposit/queryPayWaysV2")
    fun queryPayWaysV2(@Body reqBody: BaseMsgRequest): Observable<QueryPayWaysV2Response>

    /**
     * 上报埋点数据
     */
    @POST("data_gather")
    fun uploadCoverPoint(@Body reqBody: CoverPointRequest): Observable<CoverPointResponse>

    /**
     * 获取助手信息
     */
    @POST("message/getAssistant")
    fun getAssistant(@Body reqBody: GetAssistantRequest): Observable<GetAssistantResponse>

    /**
     * 获取余额
     */
    @POST("customer/getBalance")
    fun getBalance(@Body reqBody: GetBalanceRequest): Observable<GetBalanceResponse>

    /**
     * 获取H5令牌
     */
    @POST("getH5TokenByApp")
    fun getH5TokenByApp(@Body reqBody: GetH5TokenByAppRequest): Observable<GetH5TokenByAppResponse>

    /**
     * 获取首页游戏
     */
    @POST("a03/home/game")
    fun getHomeGames(@Body reqBody: HomeGameRequest): Observable<HomeGameResponse>

    /**
     * 手机回拨
     */
    @POST("callback")
    fun mobileCallBack(@Body reqBody: MobileCallRequest): Observable<MobileCallResponse>

    /**
     * 修改用户信息
     */
    @POST("customer/modify")
    fun modifyUserInfo(@Body reqBody: ModifyUserInfoRequest): Observable<ModifyUserInfoResponse>

    /**
     * 退出游戏
     */
    @POST("game/outGame")
    fun exitGame(@Body reqBody: OutGameRequest): Observable<OutGameResponse>

    /**
     * 通过手机号找回密码前置请求
     */
    @POST("customer/preForgetPwdByMobileNo")
    fun preForgetPasswordByMobileNo(@Body reqBody: PreFogetPwdByMobileNoRequest): Observable<PreForgetPwdByMobileNoResponse>

    /**
     * 查询订阅
     */
    @POST("subscribe/query")
    fun querySubscribe(@Body reqBody: SubscribeRequest): Observable<SubscribeResponse>

    /**
     * 提交建议
     */
    @POST("createSuggest")
    fun createSuggest(@Body reqBody: SuggestRequest): Observable<SuggestionResponse>

    /**
     * 转入
     */
    @POST("yeb/transferIn")
    fun transferIn(@Body reqBody: TransferInMinAmtRequest): Observable<TransferResponse>

    /**
     * 获取用户状态
     */
    @POST("a03/getUserStatus")
    fun getUserStatus(@Body reqBody: UserStatusRequest): Observable<UserStatusResponse>

    /**
     * 校验图形验证码
     */
    @POST("captcha/validate")
    fun validateCaptcha(@Body reqBody: ValidateCodeRequest): Observable<ValidateCodeResponse>

}
