/*
 * Wraps each server endpoint in a static method that builds a flat map of string form parameters.
 * Each method hands the map, a path relative to the base address and the typed callback to the
 * inherited BaseClient.post; results arrive only through that callback, and nothing is returned
 * directly. Passwords and verification codes are never sent as typed. encryptPassword takes the
 * Md5Util digest and RSA-encrypts it to Base64 with the public key held by RFApplication, while
 * some codes are RSA-encrypted without the hashing step. That key therefore has to be stored
 * through RFApplication.setPublicKey before any method that encrypts. Numeric arguments are sent
 * as decimal strings, and many endpoints add fixed values the caller cannot change.
 */
package com.evtedex.core.api;

import com.evtedex.core.ApiConfig;
import com.evtedex.core.RFApplication;
import com.evtedex.core.bean.AfficheInfo;
import com.evtedex.core.bean.Bank;
import com.evtedex.core.bean.IndexControlInfo;
import com.evtedex.core.bean.IndexScrollerNoticeInfo;
import com.evtedex.core.bean.ProductCampaign;
import com.evtedex.core.bean.ProductDetails;
import com.evtedex.core.crypto.Md5Util;
import com.evtedex.core.crypto.RsaUtil;
import com.evtedex.core.mode.AccountInfo;
import com.evtedex.core.mode.AfficheDetailInfo;
import com.evtedex.core.mode.BankAccountInfo;
import com.evtedex.core.mode.BoundBankCard;
import com.evtedex.core.mode.InvestmentRecord;
import com.evtedex.core.mode.LoginInfo;
import com.evtedex.core.mode.MyReward;
import com.evtedex.core.mode.OrderDetailInfo;
import com.evtedex.core.mode.OrderInfo;
import com.evtedex.core.mode.OrderInvestAreaInfo;
import com.evtedex.core.mode.OrderLianchenghuoDetailInfo;
import com.evtedex.core.mode.OrderMsg;
import com.evtedex.core.mode.RSAPublicKeyInfo;
import com.evtedex.core.mode.RechargeSmsMsg;
import com.evtedex.core.mode.RechargeState;
import com.evtedex.core.mode.RepayInMonthInfo;
import com.evtedex.core.mode.RewardDetails;
import com.evtedex.core.mode.TransactionRecord;
import com.evtedex.core.mode.UpdateVersionBean;
import com.evtedex.core.volley.BaseClient;
import com.evtedex.core.volley.RFCallback;
import com.evtedex.core.volley.RFTokenCallback;

import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求接口
 */
public class RequestApi extends BaseClient
{
    /**
     * Read again on every call, so a key replaced through setPublicKey applies to the next
     * request; null until a key has been stored.
     */
    private static PublicKey currentPublicKey() {
        return RFApplication.getInstance().getPublicKey();
    }

    /**
     * Hashes first, then encrypts: the server receives Base64 of the RSA ciphertext of the MD5
     * digest, never the raw text. Login and account passwords use it, as do several verification
     * codes.
     */
    private static String encryptPassword(String password) {
        return RsaUtil.encryptToBase64(Md5Util.md5(password),currentPublicKey());
    }

    /**
     * 登录
     */
    public static void login(String userAccount, String loginPassword,final RFCallback<LoginInfo> callback)
    {
        // The account is sent as given; the password goes out only in encryptPassword form.
        Map<String, String> params = new HashMap<>();
        params.put("userAccount", userAccount);
        params.put("loginPassword", encryptPassword(loginPassword));
        post(params, "common/login.json", callback);
    }

    /**
     * Sends version and client unchanged to the update check endpoint.
     */
    public static void checkUpdate(String version,String client,final RFCallback<UpdateVersionBean> callback)
    {
        Map<String, String>params = new HashMap<>();
        params.put("version",version);
        params.put("client",client);
        post(params, "common/checkupdate.json", callback);
    }

    /**
     * Posts an empty parameter map to user/test.json; pingUserText posts to the same path but asks
     * for a String result instead of a Map.
     */
    public static void pingUser(final RFCallback<Map> callback)
    {
        Map<String, String>params = new HashMap<>();

        post(params, "user/test.json", callback);
    }

    /**
     * The caller's bidType is sent under the snake_case key bid_type, unlike the camelCase keys
     * used by most other calls.
     */
    public static void getBidList(String bidType,final RFCallback<ProductCampaign> callback)
    {
        Map<String, String>params = new HashMap<>();
        params.put("bid_type",bidType);
        post(params, "product/bid/getList.json", callback);
    }


    /**
     * type must be non-null, because equals is called on it. certiNo is included only when type is
     * "1" and is dropped otherwise, even if given. Example: type "1" sends six keys, and any other
     * type sends five.
     */
    public static void sendBindCardSms(String name, String certiNo, String cardNo, String bankCode, String mobile, String type, final RFTokenCallback<String> callback)
    {
        Map<String, String>params = new HashMap<>();
        params.put("name",name);
        if (type.equals("1"))
            params.put("certiNo",certiNo);
        params.put("cardNo",cardNo);
        params.put("bankCode",bankCode);
        params.put("mobile",mobile);
        params.put("type",type);
        post(params, "bank/card/bind/sendmsg.json", callback);
    }

    /**
     * The verification code is RSA-encrypted directly, without the MD5 step of encryptPassword,
     * and is sent together with a fixed length value of 4.
     */
    public static void changeBankCard(String cardNo, String vcode,final RFTokenCallback<BankAccountInfo> callback)
    {
        Map<String, String>params = new HashMap<>();
        params.put("validateCode",RsaUtil.encryptToBase64(vcode,currentPublicKey()));
        params.put("length", "4");
        post(params, "bank/card/change.json", callback);
    }

    /**
     * Sends the same path and the same single length parameter as getUserBankCard; only the result
     * type, BoundBankCard, differs.
     */
    public static void getBoundBankCard(String access_token,final RFTokenCallback<BoundBankCard> callback) {
        Map<String, String>params = new HashMap<>();
        params.put("length", "4");
        post(params, "bank/user/card/info.json", callback);
    }

    /**
     * The amount is forwarded as the caller's string, without parsing or checks.
     */
    public static void sendRechargeSms(String amount,final RFTokenCallback<RechargeSmsMsg> callback)
    {
        Map<String, String>params = new HashMap<>();
        params.put("amount",amount);
        post(params, "account/recharge/msg/send.json", callback);
    }

    /**
     * The code is RSA-encrypted directly, without MD5, as in confirmBindCard and changeBankCard.
     */
    public static void confirmRecharge(String payNo, String vcode,final RFTokenCallback<RechargeState> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("payNo", payNo);
        params.put("validateCode", RsaUtil.encryptToBase64(vcode, currentPublicKey()));
        post(params, "account/recharge/confirm/do.json", callback);
    }


    /**
     * Amount forwarded as the caller's string, without parsing.
     */
    public static void sendWithdrawSms(String amount,final RFTokenCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("amount", amount);
        post(params, "account/withdraw/msg/send.json", callback);
    }

    /**
     * Unlike confirmRecharge, the withdrawal code goes through encryptPassword, so it is
     * MD5-hashed before RSA encryption.
     */
    public static void confirmWithdraw(String amount, String vcode,final RFTokenCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("amount", amount);
        params.put("validateCode",  encryptPassword(vcode));
        post(params, "account/withdraw/confirm/do.json", callback);
    }

    /**
     * Same encoding as changeBankCard: the raw code RSA-encrypted to Base64, plus the fixed length
     * value 4.
     */
    public static void confirmBindCard(String vcode,final RFCallback<BankAccountInfo> callback)
    {
        Map<String, String>params = new HashMap<>();
        params.put("validateCode",RsaUtil.encryptToBase64(vcode,currentPublicKey()));
        params.put("length", "4");
        post(params, "bank/card/bind/confirm.json", callback);
    }

    /**
     * Takes no parameters, but an empty map is still passed so that post always receives a
     * non-null map.
     */
    public static void getBankList(final RFCallback<Bank> callback)
    {
        Map<String, String>params = new HashMap<>();
        post(params, "bank/getList.json", callback);
    }


    /**
     * Shared sender for the SMS endpoint: the caller's account goes under the key mobile and
     * smsType under type.
     */
    public static void sendSmsByMobile(String smsType,String account,final RFCallback<Object> callback)
    {
        Map<String, String>params = new HashMap<>();
        params.put("mobile",account);
        params.put("type",smsType);
        post(params, "common/sms/sendByMobile.json", callback);
    }

    /**
     * Fixes the SMS type to 101 and delegates to sendSmsByMobile.
     */
    public static void sendRegisterSms(String account,final RFCallback<Object> callback)
    {
        sendSmsByMobile("101",account,callback);
    }

    /**
     * Same as sendRegisterSms, but with type 117.
     */
    public static void sendForgetPasswordSms(String account,final RFCallback<Object> callback)
    {
        sendSmsByMobile("117",account,callback);
    }

    /**
     * Builds exactly the same request as sendRegisterSms, but asks for the result as an Integer
     * instead of an Object.
     */
    public static void sendRegisterSmsStatus(String account,final RFCallback<Integer> callback)
    {
        Map<String, String>params = new HashMap<>();
        params.put("mobile",account);
        params.put("type","101");
        post(params, "common/sms/sendByMobile.json", callback);
    }



    /**
     * The id is sent under the key bidId.
     */
    public static void getBidDetail(String id,final RFCallback<ProductDetails> callback)
    {
        Map<String, String>params = new HashMap<>();
        params.put("bidId",id);
        post(params, "product/bid/detail.json", callback);
    }

    public static void pingUserText(final RFCallback<String> callback)
    {
        Map<String, String>params = new HashMap<>();
        post(params, "user/test.json", callback);
    }


    /**
     * Thin wrappers like this one only fix the type argument of getIndexBanners; there is one for
     * 1 and for each of 4 through 10.
     */
    public static void getIndexBannerType1(final RFCallback<IndexControlInfo> callback)
    {
        getIndexBanners(1,callback);
    }

    public static void getIndexBannerType4(final RFCallback<IndexControlInfo> callback)
    {
        getIndexBanners(4,callback);
    }

    /**
     * The int is sent as its decimal string, so 4 becomes "4"; any value is passed on unchecked.
     */
    public static void getIndexBanners(int type,final RFCallback<IndexControlInfo> callback)
    {
        Map<String, String> params = new HashMap<>();
        params.put("type",String.valueOf(type));
        post(params, "content/ads/banners/getList.json", callback);
    }

    /**
     * Fixes the banner type to 9.
     */
    public static void getIndexBannerType9(final RFCallback<IndexControlInfo> callback)
    {
        getIndexBanners(9,callback);
    }

    public static void getIndexBannerType5(final RFCallback<IndexControlInfo> callback)
    {
        getIndexBanners(5,callback);
    }

    public static void getIndexBannerType6(final RFCallback<IndexControlInfo> callback)
    {
        getIndexBanners(6,callback);
    }


    public static void getIndexBannerType7(final RFCallback<IndexControlInfo> callback)
    {
        getIndexBanners(7,callback);
    }

    public static void getIndexBannerType8(final RFCallback<IndexControlInfo> callback)
    {
        getIndexBanners(8,callback);
    }

    public static void getIndexBannerType10(final RFCallback<IndexControlInfo> callback)
    {
        getIndexBanners(10,callback);
    }



    /**
     * The path comes from ApiConfig.noticeTitlesPath rather than a literal, and type is fixed at
     * 1.
     */
    public static void getNoticeTitles(final RFCallback<IndexScrollerNoticeInfo> callback)
    {
        Map<String, String>params = new HashMap<>();
        params.put("type","1");
        post(params, ApiConfig.noticeTitlesPath, callback);
    }

    /**
     * index and pagesize are sent as page and limit. Example: index 2 and pagesize 20 send page=2,
     * limit=20 and type=1.
     */
    public static void getAffichePage(int index,int pagesize,final RFCallback<AfficheInfo> callback)
    {
        Map<String, String>params = new HashMap<>();
        params.put("type","1");
        params.put("page",String.valueOf(index));
        params.put("limit",String.valueOf(pagesize));
        post(params, "content/notice/getList.json", callback);
    }

    /**
     * Both the password and the validation code pass through encryptPassword; inviter is sent as
     * given, and registSource is fixed to 02.
     */
    public static void register(String phone, String password, String authcode, String invite,final RFCallback<LoginInfo> callback)
    {
        Map<String, String>params = new HashMap<>();
        params.put("phone",phone);
        params.put("loginPassword",encryptPassword(password));
        params.put("validateCode",encryptPassword(authcode));
        params.put("inviter",invite);
        params.put("registSource", "02");
        post(params, "common/register.json", callback);
    }

    /**
     * Sends an empty parameter map; the token preference and other state held by RFApplication are
     * not cleared by this call.
     */
    public static void logout(final RFTokenCallback<Object> callback)
    {
        Map<String, String>params = new HashMap<>();
        post(params, "common/logout.json", callback);
    }

    public static void getUserBankCard(final RFTokenCallback<BankAccountInfo> callback)
    {
        Map<String, String>params = new HashMap<>();
        params.put("length", "4");
        post(params, "bank/user/card/info.json", callback);
    }


    /**
     * Old and new passwords each go through encryptPassword separately.
     */
    public static void modifyLoginPassword(String oldPassword, String newPassword,final RFTokenCallback<Object> callback)
    {
        Map<String, String>params = new HashMap<>();
        params.put("oldPwd",encryptPassword(oldPassword));
        params.put("newPwd",encryptPassword(newPassword));
        post(params, "user/loginpwd/modify.json?", callback);
    }


    /**
     * Uses the key no_length, not length as the bank card calls do.
     */
    public static void getAccountDetail(final RFTokenCallback<AccountInfo> callback)
    {
        Map<String, String>params = new HashMap<>();
        params.put("no_length", "4");
        post(params, "user/info/detail.json", callback);
    }

    /**
     * The mobile number is sent as given; both the code and the new password pass through
     * encryptPassword.
     */
    public static void resetLoginPassword(String mobile, String validateCode,String newPass,final RFCallback<Object> callback)
    {
        Map<String, String>params = new HashMap<>();
        params.put("mobile",mobile);
        params.put("validateCode",encryptPassword(validateCode));
        params.put("newPwd",encryptPassword(newPass));
        post(params, "user/loginpwd/forget/rst.json", callback);
    }


    /**
     * All four ints are sent as decimal strings. Example: type 1, status 0, page 2 and size 10 go
     * out as "1", "0", "2" and "10".
     */
    public static void getOrderRecords(int type, int status, int page, int size,final RFTokenCallback<OrderInfo> callback)
    {
        Map<String, String>params = new HashMap<>();
        params.put("type",String.valueOf(type));
        params.put("status",String.valueOf(status));
        params.put("page",String.valueOf(page));
        params.put("size",String.valueOf(size));
        post(params, "order/user/record/getList.json", callback);
    }

    /**
     * Optional ids are left out entirely when null rather than sent as empty values; clientType is
     * fixed to 02, the same value register uses for registSource.
     */
    public static void saveOrder(String productId, String amount, String raiseRateId, String couponRecordId,final RFTokenCallback<String> callback)
    {
        Map<String, String>params = new HashMap<>();
        params.put("productId", productId);
        params.put("amount", amount);
        if (raiseRateId != null)
            params.put("raiseRateId", raiseRateId);
        if (couponRecordId != null)
            params.put("couponRecordId", couponRecordId);
        params.put("clientType", "02");
        post(params, "order/save.json", callback);
    }


    /**
     * The payType sent here is also what decides how confirmOrderPay encodes the verification
     * code.
     */
    public static void sendPaySms(String orderId, String payType,String couponRecordId,final RFTokenCallback<String> callback)
    {
        Map<String, String>params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("payType", payType);
        post(params, "order/pay/msg/send.json", callback);
    }


    /**
     * payType must be non-null, because equals is called on it. For "2" the code is RSA-encrypted
     * directly; any other value sends it through encryptPassword, so it is MD5-hashed first.
     * Example: payType "1" with code 1234 sends the encrypted MD5 digest of 1234.
     */
    public static void confirmOrderPay(String orderId, String payType,String vcode,String couponRecordId,final RFTokenCallback<RechargeState> callback)
    {
        Map<String, String>params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("payType", payType);
        if (payType.equals("2"))
            params.put("validateCode",RsaUtil.encryptToBase64(vcode,currentPublicKey()));
        else
            params.put("validateCode", encryptPassword(vcode));
        post(params, "order/pay/confirm/do.json", callback);
    }

    public static void getOrderDetail(String orderId,final RFTokenCallback<OrderDetailInfo> callback)
    {
        Map<String, String>params = new HashMap<>();
        params.put("orderId",orderId);
        post(params, "order/detail/get.json", callback);
    }

    public static void getWaitPayInfo(String orderId,final RFTokenCallback<OrderMsg> callback)
    {
        Map<String, String>params = new HashMap<>();
        params.put("orderId",orderId);
        post(params, "order/waitpay/info.json", callback);
    }

    /**
     * Takes no parameters; the summary is looked up by the endpoint alone.
     */
    public static void getRewardStatistic(final RFTokenCallback<MyReward> callback)
    {
        Map<String, String>params = new HashMap<>();
        post(params, "coupon/user/statistic/getInfo.json", callback);
    }

    /**
     * Page size is fixed at 10; type, status and page are forwarded as the caller's strings.
     */
    public static void getRewardList(String type,String status,String page,final RFTokenCallback<RewardDetails> callback)
    {
        Map<String, String>params = new HashMap<>();
        params.put("type", type);
        params.put("status", status);
        params.put("page", page);
        params.put("size","10");
        post(params, "coupon/user/getList.json", callback);
    }

    /**
     * The caller's access_token is sent as a form parameter next to the card number.
     */
    public static void checkBankBin(String access_token,String cardNo,final RFTokenCallback<Bank> callback)
    {
        Map<String, String>params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("cardNo", cardNo);
        post(params, "bank/card/bin/check.json", callback);
    }


    /**
     * status 0, month 3 and size 10 are fixed; only type and page vary with the caller.
     */
    public static void getTransactionRecords(String type,String access_token,String page,final RFTokenCallback<TransactionRecord> callback)
    {
        Map<String, String>params = new HashMap<>();
        params.put("type", type);
        params.put("status","0");
        params.put("month","3");
        params.put("page",page);
        params.put("size","10");
        post(params, "account/trans/records.json", callback);
    }

    /**
     * Page size is fixed at 10, and productId, type and page are forwarded as given.
     */
    public static void getProductRewardList(String productId, String type, String page, final RFTokenCallback<RewardDetails> callback)
    {
        Map<String, String>params = new HashMap<>();
        params.put("productId", productId);
        params.put("type", type);
        params.put("page", page);
        params.put("size","10");
        post(params, "coupon/user/product/getList.json", callback);
    }

    /**
     * productType is fixed to 2.
     */
    public static void getFinanceStat(final RFTokenCallback<OrderInvestAreaInfo> callback)
    {
        Map<String, String>params = new HashMap<>();
        params.put("productType","2");
        post(params, "order/finace/stat.json", callback);
    }

    /**
     * month is forwarded as the caller's string, without checks.
     */
    public static void getRepayPlanByMonth(String month,final RFTokenCallback<RepayInMonthInfo> callback)
    {
        Map<String, String>params = new HashMap<>();
        params.put("month",month);
        post(params, "order/repay/plan/month.json", callback);
    }

    /**
     * Uses the same content/notice path family as getAffichePage; the id is sent as given.
     */
    public static void getAfficheDetail(String id,final RFCallback<AfficheDetailInfo> callback)
    {
        Map<String, String>params = new HashMap<>();
        params.put("id",id);
        post(params, "content/notice/detail.json", callback);
    }


    /**
     * productId and page are forwarded as the caller's strings.
     */
    public static void getInvestRecords(String productId, String page, String size, final RFTokenCallback<InvestmentRecord> callback)
    {
        Map<String, String>params = new HashMap<>();
        params.put("productId", productId);
        params.put("page", page);
        params.put("size", "10");
        post(params, "product/invest/records.json", callback);
    }

    /**
     * Sends no parameters.
     */
    public static void removeBankCard(final RFTokenCallback<String> callback)
    {
        Map<String, String>params = new HashMap<>();
        post(params, "bank/card/remove.json", callback);
    }

    /**
     * Needs no encryption, so it can run before any key is stored. Turning the result into a
     * PublicKey and passing it to RFApplication.setPublicKey happens outside this method.
     */
    public static void getRsaPublicKey(final RFCallback<RSAPublicKeyInfo> callback)
    {
        Map<String, String>params = new HashMap<>();
        post(params, "common/public_key.json", callback);
    }


    /**
     * Uses the key orderNo, while the other order calls use orderId.
     */
    public static void cancelOrder(String orderNo,final RFTokenCallback<Object> callback)
    {
        Map<String, String>params = new HashMap<>();
        params.put("orderNo",orderNo);
        post(params, "order/cancel.json", callback);
    }


    /**
     * Same shape as getOrderDetail, but with its own path and the result type
     * OrderLianchenghuoDetailInfo.
     */
    public static void getLianchenghuoOrderDetail(String orderId,final RFTokenCallback<OrderLianchenghuoDetailInfo> callback)
    {
        Map<String, String>params = new HashMap<>();
        params.put("orderId", orderId);
        post(params, "order/consumer/detail/get.json", callback);
    }
}
