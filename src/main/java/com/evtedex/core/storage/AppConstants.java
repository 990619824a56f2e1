/*
 * Holds the app's shared string constants: relative server API paths, preference keys, host roots,
 * full web page URLs built from those hosts, and a mode flag. Nothing here runs logic. Every field
 * is a compile-time constant, so Java copies its value into each class that reads it, and a change
 * takes effect only after those classes are recompiled.
 */
package com.evtedex.core.storage;

public class AppConstants {

    //URL.
    public static final String productRestAmountPath = "/api/product/restAmount.json";//查询产品剩余可投金额
    public static final String userExitsPath = "/api/user/exits.json";//检查用户账户是否存在
    public static final String smsSendPath = "/api/sms/sendMsg.json";//发送短信
    public static final String userRegistPath = "/api/user/regist.json";//用户注册
    public static final String userLoginPath = "/api/user/login.json";//用户登录
    public static final String userPasswordPath = "/api/user/password.json";//用户密码修改
    public static final String userPasswordAuthPath = "/api/user/passwordAuth.json";//设置支付密码
    public static final String bankTypePath = "/api/bank/getBankType.json";//查询银行卡类型
    public static final String payAccountAddPath = "/api/userPayAccount/add.json";//用户同步绑定的银行卡
    public static final String payAccountGetPath = "/api/userPayAccount/get.json";//查询用户绑定的银行卡
    public static final String calProductPath = "/api/calProduct/get.json";//获取产品及产品的费用信息
    public static final String orderAddPath = "/api/order/add.json";//订单的新增操作
    public static final String orderDeletePath = "/api/order/deleteOrder.json";//取消新增,删除订单
    public static final String userAccountPath = "/api/userAccount/get.json";//查询用户账户
    public static final String activityListPath = "/api/userActivity/getList.json";//查询用户收益列表(福利)
    public static final String activityDetailListPath = "/api/userActivity/getDetailList.json";//用户福利明晰
    public static final String orderListPath = "/api/order/getList.json";//查询用户所有定单
    public static final String orderDetailPath = "/api/order/getDetail.json";//查询单个订单详细
    public static final String orderPaySmsPath = "/api/order/paySms.json";//订单的支付时,发送短信
    public static final String orderPayPath = "/api/order/pay.json";//订单的支付(需要验证短信)
    public static final String orderPayListPath = "/api/order/payList.json";//查询可支付的有效订单(未支付的)
    public static final String versionPath = "/api/version/get.json";//获取最新的版本
    public static final String activityChCountPath = "/api/userActivity/getUserActivityCHCount.json";//查询='收益' 和 '占收益中的体验金'
    /**
     * Same string as activityListPath, so both names reach one endpoint.
     */
    public static final String activityListAltPath = "/api/userActivity/getList.json";//查询用户收益列表
    public static final String activityReadCountPath = "/api/userActivity/countReadUsesrActivity.json";//未读消息数量
    public static final String activityNoticeReadPath = "/api/userActivity/noticeReadUsesrActivity.json";//通知用户已读福利.
    public static final String accountPeriodWealthPath = "/api/userAccount/getPeriodWealth.json";//查询账户所投项目的派息列表.
    public static final String accountRepayListPath = "/api/userAccount/repayList.json";//查询账户所投项目的可回款列表.
    public static final String activityRedEnvelopeCountPath = "/api/userActivity/getRedEnvelopeCount.json";//查询 非体验金红包 数量
    public static final String activityRedEnvelopeReflectedPath = "/api/userActivity/redEnvelopeReflected.json";//非体验金红包 门店提现
    public static final String payAccountAddMsmPath = "/api/userPayAccount/addMsm.json";//绑定新卡
    public static final String payAccountModifyMsmPath = "/api/userPayAccount/modifyMsm.json";//修改原卡短信
    public static final String payAccountAddOrModifyPath = "/api/userPayAccount/addOrModify.json";//绑定/修改 银行卡
    public static final String orderPredetailPath = "/api/order/getPredetail.json";//订单预校验
    public static final String productRecordListPath = "/api/product/getRecordList.json";//查询产品未投资用户投资记录
    public static final String productInvestCountPath = "/api/product/getInvestCount.json";//查询产品可以投资的数量
    public static final String enterpriseNoticePath = "/api/enterpriseNotice/get.json";//查询指定渠道企业信息
    /**
     * A path, not a full URL like the PageUrl fields; its query already holds channel=app, so any
     * further parameters need an ampersand.
     */
    public static final String newMoneyWayPagePath = "/w/pages/newMoneyWay.html?channel=app";
    /**
     * The bid_type value is built into each of these three paths, so extra query parameters must
     * be joined with an ampersand, not a question mark.
     */
    public static final String bidListType4Path = "/product/bid/getList.json?bid_type=4";
    public static final String bidListType5Path = "/product/bid/getList.json?bid_type=5";
    public static final String bidListType6Path = "/product/bid/getList.json?bid_type=6";

    //Properties.
    public static final String appPackageName = "com.evtedex.core";//APP包名
    /**
     * These keys spell out the package name literally rather than building on appPackageName, so
     * changing appPackageName leaves them unchanged.
     */
    public static final String versionKey = "com.evtedex.core.version";//存储的版本。非正式版本
    public static final String forceUpdateKey = "com.evtedex.core.force_update";//强制更新版本。非正式版本
    public static final String welcomeShownKey = "com.evtedex.core.welcome_shown";//欢迎页面
    public static final String shortcutKey = "com.evtedex.core.shortcut";//是否发送到app目录到桌面快捷方式
    /**
     * Code that tests this static final boolean has the untaken branch dropped at compile time, so
     * switching it needs a full rebuild.
     */
    public static final boolean enabled = true;//测试环境True, 生产环境Flase

    //Domains.
    public static final String testHost = "https://qa.example";//测试环境URL
    public static final String productionHost = "https://prod.example";//生产环境URL
    /**
     * These page URLs are joined to testHost at compile time, so pointing them at productionHost
     * means editing each line.
     */
    public static final String newerGiftPageUrl = testHost + "/w/pages/newerGift.html?channel=app";//新人专享
    public static final String makeMoneyTogetherPageUrl = testHost + "/w/pages/makeMoneyTogether.html?channel=app";//邀请有礼
    public static final String addInterestTipsUrl = testHost + "/w/pages/tipsForAddInterest.html?channel=app";//加息券美途
    public static final String experienceMoneyTipsUrl = testHost + "/w/pages/tipsForExperienceMoney.html?channel=app";//体验金使用途
    public static final String makeMoneyTipsUrl = testHost + "/w/pages/tipsForMakeMoney.html?channel=app";//现金赚钱使用途
    public static final String redPacketTipsUrl = testHost + "/w/pages/tipsForRedPacket.html?channel=app";//现金红包使用途
    public static final String questionPageUrl = testHost + "/w/pages/questionApp.html";//常见问题
    public static final String aboutUsPageUrl = testHost + "/w/pages/aboutUs.html";//关于我们
    public static final String safeControlPageUrl = testHost + "/w/pages/safeControl.html?channel=app";//安全管控
    public static final String userProtocolPageUrl = testHost + "/w/pages/userProtocal.html";//用户协议
    /**
     * Unlike its neighbours, this URL is built on productionHost.
     */
    public static final String shareLoginPageUrl = productionHost + "/w/pages/share-login-app.html";
    public static final String errorBindingPageUrl = testHost + "/w/pages/errorBinding.html?channel=app";//错误的绑定
    public static final String errorPayingPageUrl = testHost + "/w/pages/errorPaying.html?channel=app";//错误的支付


    public static final String marketDetailsUrlPrefix = "market://details?id=";//跳转到应用商店

    //参数
    public static final String orderProtocolPath = "/api/order/protocol.do?";//算账单访问地址


    /**
     * Relative like the API paths above, and joined to a host the same way.
     */
    public static final String adPath = "/api/ad/get.json";
    public static final String homeProductsPath = "/api/product/getHomeScreenProducts.json";
    public static final String productPath = "/api/product/get.json";

}
