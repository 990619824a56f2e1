/*
 * Stands in for the app's own backend (ApiConfig.baseUrl + the paths of RequestApi/BaseClient), which can't be had.
 * A small HTTP/1.1 server on 127.0.0.1, written from the app's calls. It answers the POSTed forms (and GET the same
 * way) with the {code,msg,data,total} envelope that DefaultRFJsonParser reads (code 0 = success, a non-zero code and a
 * Chinese msg = refused, 3000 = not logged in), and does the work behind them: an RSA key pair made at start whose
 * public half it serves and whose private half decrypts what the app encrypts ("RSA/ECB/PKCS1Padding"); users who
 * register with an SMS code and log in with MD5 passwords; tokens (header "chaincaraccesstoken") and a SESSION
 * cookie; per user a balance, a bound bank card, orders (placed, paid by balance or card with an SMS code, cancelled),
 * recharges and withdrawals, rewards. Bids, notices, banners, banks, reward templates and the latest app version come
 * from data.json beside this file; users and what they do are kept in memory. It also serves the plain files the app
 * loads: img/<name>.png, pages/...html and the purchase agreements files/agreement-<orderNo>.pdf.
 * SMS codes are random per request, printed as "SMS <mobile> <code>" and readable through lastSmsCode(mobile).
 * Raw sockets rather than com.sun.net.httpserver: the app's cookie regex needs the header spelled "Set-Cookie".
 * Start: java -cp <classes>:<gson.jar> stubserver.StubServer [port]   (default 8080, 0 = a free port)
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import javax.crypto.Cipher;
import java.io.*;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.*;
import java.security.interfaces.RSAPublicKey;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.ToDoubleFunction;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {

    static final int REFUSED = 1, NOT_LOGIN = 3000, NOT_BOUND = 8008;
    static final long MINUTE = 60_000L, DAY = 86_400_000L;
    static final int[] CYCLES = {30, 40, 90, 180};

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final KeyPair keyPair;
    private final Data data;
    private final Map<String, User> users = new LinkedHashMap<>();     // by mobile
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();   // by orderNo, oldest first
    private final Map<String, Sms> smsCodes = new HashMap<>();         // by purpose + ":" + mobile
    private final Map<String, String> lastSms = new ConcurrentHashMap<>();
    private int serial;
    private volatile ServerSocket server;

    public StubServer() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            keyPair = generator.generateKeyPair();
            InputStream in = StubServer.class.getResourceAsStream("data.json");
            if (in == null) in = new FileInputStream("stubs/stubserver/data.json");
            try (Reader reader = new InputStreamReader(in, UTF_8)) {
                data = gson.fromJson(reader, Data.class);
            }
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException("stub server cannot start", e);
        }
        for (Seed s : data.investRecords) {   // earlier investors: paid orders without a user
            Order o = newOrder(null, s.mobile, bid(s.bidId), s.amount, null, System.currentTimeMillis() - s.daysAgo * DAY);
            markPaid(o, o.createTime + MINUTE, 1, "");
        }
    }

    // ------------------------------------------------------------------ life cycle

    public void start(int port) throws IOException {
        ServerSocket socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        server = socket;
        Thread acceptor = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket connection = socket.accept();
                    Thread worker = new Thread(() -> serve(connection), "stubserver-conn");
                    worker.setDaemon(true);
                    worker.start();
                } catch (IOException e) {
                    if (!socket.isClosed()) e.printStackTrace();
                }
            }
        }, "stubserver");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
    }

    /** The last SMS code sent to this mobile (any purpose), or null. */
    public String lastSmsCode(String mobile) {
        return lastSms.get(mobile);
    }

    public static void main(String[] args) throws Exception {
        StubServer stub = new StubServer();
        stub.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("StubServer listening on http://127.0.0.1:" + stub.getPort() + "/");
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ HTTP

    private void serve(Socket socket) {
        try (socket) {
            socket.setSoTimeout(10_000);
            InputStream in = new BufferedInputStream(socket.getInputStream());
            String[] requestLine = readLine(in).split(" ");
            if (requestLine.length < 2) return;
            Req r = new Req();
            for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
                int colon = h.indexOf(':');
                if (colon > 0) r.headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
            }
            // Only a Content-Length body is read: a body sent with Transfer-Encoding: chunked,
            // which HTTP/1.1 allows, is taken as empty here. A length that is not a number throws,
            // and the catch below closes the connection with no reply.
            byte[] body = in.readNBytes(Integer.parseInt(r.headers.getOrDefault("content-length", "0")));
            String target = requestLine[1];
            int q = target.indexOf('?');
            r.path = (q < 0 ? target : target.substring(0, q)).replaceFirst("^/+", "");
            if (q >= 0) parseForm(target.substring(q + 1), r.params);
            parseForm(new String(body, UTF_8), r.params);
            r.base = "http://" + r.headers.get("host") + "/";
            Resp resp = handle(r);
            // Each connection serves one request and is closed after the reply (Connection:
            // close). HTTP/1.1 keeps connections open by default, but here the client needs a new
            // connection for every call.
            StringBuilder head = new StringBuilder("HTTP/1.1 ").append(resp.status).append(resp.status == 200 ? " OK" : resp.status == 404 ? " Not Found" : " Error")
                    .append("\r\nContent-Type: ").append(resp.type)
                    .append("\r\nCache-Control: no-store\r\nContent-Length: ").append(resp.body.length)
                    .append("\r\nConnection: close\r\n");
            if (r.setCookie != null) head.append("Set-Cookie: ").append(r.setCookie).append("; Path=/\r\n");
            OutputStream out = socket.getOutputStream();
            out.write(head.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
            out.write(resp.body);
            out.flush();
        } catch (IOException | RuntimeException e) {
            System.err.println("stubserver: " + e);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') line.write(c);
        }
        return line.toString(UTF_8);
    }

    private static void parseForm(String form, Map<String, String> into) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
    }

    private Resp handle(Req r) {
        if (r.path.startsWith("img/") && r.path.endsWith(".png")) {
            return new Resp(200, "image/png", png(r.intOpt("w", 64), r.intOpt("h", 64), r.path.hashCode()));
        }
        Object result;
        int code = 0;
        String msg = "成功";
        synchronized (this) {
            try {
                refreshOrders();
                if (r.path.startsWith("pages/")) return htmlPage(r);
                if (r.path.startsWith("files/agreement-")) return agreement(r);
                result = dispatch(r);
                if (result == NOT_FOUND) return new Resp(404, "application/json;charset=UTF-8", "{\"code\":404,\"msg\":\"接口不存在\"}".getBytes(UTF_8));
            } catch (Refused e) {
                code = e.code;
                msg = e.getMessage();
                result = null;
            } catch (RuntimeException e) {
                e.printStackTrace();
                return new Resp(500, "application/json;charset=UTF-8", "{\"code\":500,\"msg\":\"服务器内部错误\"}".getBytes(UTF_8));
            }
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("msg", msg);
        int total = 0;
        if (result instanceof Page) {
            total = ((Page) result).total;
            result = ((Page) result).items;
        } else if (result instanceof List) {
            total = ((List<?>) result).size();
        }
        envelope.add("data", gson.toJsonTree(result));
        envelope.addProperty("total", total);
        return new Resp(200, "application/json;charset=UTF-8", gson.toJson(envelope).replace("{base}", r.base).getBytes(UTF_8));
    }

    private static final Object NOT_FOUND = new Object();

    /** Every path of RequestApi, mapped to its handler. */
    private Object dispatch(Req r) {
        return switch (r.path) {
            case "common/public_key.json" -> publicKey();
            case "common/login.json" -> login(r);
            case "common/register.json" -> register(r);
            case "common/logout.json" -> logout(r);
            case "common/checkupdate.json" -> checkUpdate(r);
            case "common/sms/sendByMobile.json" -> sendSmsByMobile(r);
            case "user/test.json" -> map("login", tokens.containsKey(r.token()));
            case "user/loginpwd/forget/rst.json" -> resetPassword(r);
            case "user/loginpwd/modify.json" -> modifyPassword(r);
            case "user/info/detail.json" -> accountDetail(r);
            case "product/bid/getList.json" -> bidList(r);
            case "product/bid/detail.json" -> bidDetail(r);
            case "product/invest/records.json" -> investRecords(r);
            case "content/ads/banners/getList.json" -> banners(r);
            case "content/notice/titles.json" -> noticeTitles();
            case "content/notice/getList.json" -> notices(r);
            case "content/notice/detail.json" -> noticeDetail(r);
            case "bank/getList.json" -> bankList();
            case "bank/user/card/info.json" -> cardInfo(r);
            case "bank/card/bind/sendmsg.json" -> sendBindCardSms(r);
            case "bank/card/bind/confirm.json" -> bindCard(r, false);
            case "bank/card/change.json" -> bindCard(r, true);
            case "bank/card/bin/check.json" -> checkBankBin(r);
            case "bank/card/remove.json" -> removeCard(r);
            case "account/recharge/msg/send.json" -> sendRechargeSms(r);
            case "account/recharge/confirm/do.json" -> confirmRecharge(r);
            case "account/withdraw/msg/send.json" -> sendWithdrawSms(r);
            case "account/withdraw/confirm/do.json" -> confirmWithdraw(r);
            case "account/trans/records.json" -> transactionRecords(r);
            case "order/user/record/getList.json" -> orderRecords(r);
            case "order/save.json" -> saveOrder(r);
            case "order/waitpay/info.json" -> waitPayInfo(r);
            case "order/pay/msg/send.json" -> sendPaySms(r);
            case "order/pay/confirm/do.json" -> confirmOrderPay(r);
            case "order/detail/get.json" -> orderDetail(r);
            case "order/consumer/detail/get.json" -> consumerOrderDetail(r);
            case "order/cancel.json" -> cancelOrder(r);
            case "order/finace/stat.json" -> financeStat(r);
            case "order/repay/plan/month.json" -> repayPlanByMonth(r);
            case "coupon/user/statistic/getInfo.json" -> rewardStatistic(r);
            case "coupon/user/getList.json" -> rewardList(r);
            case "coupon/user/product/getList.json" -> productRewardList(r);
            default -> NOT_FOUND;
        };
    }

    // ------------------------------------------------------------------ users, keys, SMS

    private Object publicKey() {
        RSAPublicKey key = (RSAPublicKey) keyPair.getPublic();
        return map("modulus", key.getModulus().toString(16), "exponent", key.getPublicExponent().toString(16));
    }

    private String rsa(Req r, String name) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
            return new String(cipher.doFinal(Base64.getDecoder().decode(r.req(name))), UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new Refused(REFUSED, "加密参数无效，请重试");
        }
    }

    private User me(Req r) {
        User u = tokens.get(r.token());
        if (u == null) throw new Refused(NOT_LOGIN, "请先登录");
        expireRewards(u);
        return u;
    }

    private Object login(Req r) {
        String password = rsa(r, "loginPassword");
        User u = users.get(r.req("userAccount"));
        if (u == null || !u.pwdMd5.equalsIgnoreCase(password)) throw refused("用户名或密码错误");
        return loginInfo(u, r);
    }

    private Object register(Req r) {
        String mobile = mobile(r.req("phone"));
        String password = rsa(r, "loginPassword"), code = rsa(r, "validateCode");
        if (users.containsKey(mobile)) throw refused("该手机号已注册");
        checkSms("101", mobile, code, true);
        User u = new User();
        u.userId = String.valueOf(10001 + users.size());
        u.mobile = mobile;
        u.userName = maskMobile(mobile);
        u.pwdMd5 = password.toLowerCase(Locale.ROOT);
        long now = System.currentTimeMillis();
        for (Reward t : data.rewards) {   // a new user's welcome rewards, from the templates
            Reward c = gson.fromJson(gson.toJson(t), Reward.class);
            if (c.type.equals("02") && c.status == 1) u.balance += c.incomePrice;   // an activated red packet is money in the account
            c.userCouponId = nextNo("UC");
            c.couponNo = nextNo("CP");
            c.createTime = now;
            c.beginTime = c.validDays < 0 ? now + (c.validDays - 30) * DAY : now;
            c.endTime = now + c.validDays * DAY;
            u.coupons.add(c);
        }
        for (ConsumerTemplate t : data.consumerOrders) {   // orders bought outside the app (fuel card mall)
            Order o = newOrder(u, mobile, null, t.price, null, now - t.daysAgo * DAY);
            o.consumer = t;
            o.payPrice = t.payPrice;
            markPaid(o, o.createTime + MINUTE, t.payType, "");
        }
        users.put(mobile, u);
        return loginInfo(u, r);
    }

    private Object loginInfo(User u, Req r) {
        String token = hex(16);
        tokens.put(token, u);
        r.setCookie = "SESSION=" + hex(16);
        return map("userId", u.userId, "userAccount", u.mobile, "userName", u.userName, "token", token);
    }

    private Object logout(Req r) {
        me(r);
        tokens.remove(r.token());
        return null;
    }

    private Object sendSmsByMobile(Req r) {
        String mobile = mobile(r.req("mobile")), type = r.req("type");
        if ("101".equals(type) && users.containsKey(mobile)) throw refused("该手机号已注册");
        if ("117".equals(type) && !users.containsKey(mobile)) throw refused("该手机号未注册");
        sendSms(type, mobile);
        return null;
    }

    private Object resetPassword(Req r) {
        String mobile = r.req("mobile");
        String code = rsa(r, "validateCode"), password = rsa(r, "newPwd");
        User u = users.get(mobile);
        if (u == null) throw refused("该手机号未注册");
        checkSms("117", mobile, code, true);
        u.pwdMd5 = password.toLowerCase(Locale.ROOT);
        tokens.values().removeIf(x -> x == u);
        return null;
    }

    private Object modifyPassword(Req r) {
        User u = me(r);
        String oldPwd = rsa(r, "oldPwd"), newPwd = rsa(r, "newPwd");
        if (!u.pwdMd5.equalsIgnoreCase(oldPwd)) throw refused("原密码错误");
        u.pwdMd5 = newPwd.toLowerCase(Locale.ROOT);
        return null;
    }

    private void sendSms(String purpose, String mobile) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(purpose + ":" + mobile, new Sms(code, System.currentTimeMillis() + 10 * MINUTE));
        lastSms.put(mobile, code);
        System.out.println("SMS " + mobile + " " + code);
    }

    /** Checks and uses up the code sent for this purpose; md5 = the app sent md5hex(code) rather than the code. */
    private void checkSms(String purpose, String mobile, String given, boolean md5) {
        Sms sms = smsCodes.get(purpose + ":" + mobile);
        if (sms == null || System.currentTimeMillis() > sms.expires) throw refused("验证码已失效，请重新获取");
        if (!(md5 ? md5(sms.code) : sms.code).equalsIgnoreCase(given)) throw refused("验证码错误");
        smsCodes.remove(purpose + ":" + mobile);
    }

    private Object checkUpdate(Req r) {
        Version v = data.latestVersion;
        String version = r.opt("version", "0");
        boolean older = compareVersions(version, v.versionName) < 0;
        boolean force = older && v.minVersion != null && compareVersions(version, v.minVersion) < 0;
        return map("versionName", v.versionName, "versionValue", v.versionValue, "discribe", v.discribe,
                "downUrl", v.downUrl, "primaryKey", "1", "update", older && !force, "forceUpdate", force);
    }

    // ------------------------------------------------------------------ account, bank card, recharge, withdraw

    private Object accountDetail(Req r) {
        User u = me(r);
        long now = System.currentTimeMillis();
        double locked = 0, invested = 0, interest = 0;
        for (Order o : ordersOf(u, 2)) {
            if (o.status != 2 && o.status != 4) continue;
            if (now < o.lendTime) locked += o.amount; else invested += o.amount;
            interest += o.revenue;
        }
        Card c = u.card;
        int shown = r.intOpt("no_length", 4);
        return map("userMobile", u.mobile, "userName", u.userName,
                "accountName", c == null ? "" : c.bankName, "accountNo", c == null ? "" : mask(c.cardNo, shown),
                "bankCode", c == null ? "" : c.bankCode, "cashBalance", u.balance, "unlockedValue", u.balance,
                "lockedAmt", round2(locked), "finace", round2(invested), "loanBalance", round2(invested + locked),
                "interestAmt", round2(interest), "assetValue", (int) Math.round(u.balance + locked + invested));
    }

    private Object cardInfo(Req r) {
        User u = me(r);
        if (u.card == null) throw new Refused(NOT_BOUND, "未绑卡");   // the app's AccountSafeActivity.NOT_BOUND_CODE
        return cardMap(u, u.card, r.intOpt("length", 4));
    }

    private Object cardMap(User u, Card c, int shown) {
        return map("accountId", c.accountId, "accountName", c.bankName, "accountNo", mask(c.cardNo, shown),
                "bankCode", c.bankCode, "bankMobilePhone", c.mobile, "cardholderName", c.holder,
                "certiCode", c.certiNo.substring(0, 4) + "**********" + c.certiNo.substring(c.certiNo.length() - 4),
                "everyLimit", c.everyLimit, "dailyLimit", c.dailyLimit, "cashBalance", (int) u.balance,
                "unlockedValue", (int) u.balance, "assetValue", (int) u.balance);
    }

    private Object bankList() {
        return data.banks.stream().map(StubServer::bankMap).collect(Collectors.toList());
    }

    private Object checkBankBin(Req r) {
        me(r);
        Bank b = bankOfCard(r.req("cardNo"));
        if (b == null) throw refused("暂不支持该银行卡");
        return bankMap(b);
    }

    private static Object bankMap(Bank b) {
        return map("code", b.code, "name", b.name, "everyLimit", b.everyLimit, "dailyLimit", b.dailyLimit);
    }

    private Object sendBindCardSms(Req r) {
        User u = me(r);
        boolean replace = !"1".equals(r.req("type"));
        if (!replace && u.card != null) throw refused("已绑定银行卡");
        if (replace && u.card == null) throw refused("尚未绑定银行卡");
        Bank bank = data.banks.stream().filter(b -> b.code.equals(r.req("bankCode"))).findFirst()
                .orElseThrow(() -> refused("不支持该银行"));
        String cardNo = r.req("cardNo").replace(" ", "");
        if (!cardNo.matches("\\d{12,19}")) throw refused("银行卡号格式不正确");
        if (bankOfCard(cardNo) != bank) throw refused("卡号与所选银行不符");
        Card c = new Card();
        c.replace = replace;
        c.accountId = nextNo("AC");
        c.bankCode = bank.code;
        c.bankName = bank.name;
        c.everyLimit = bank.everyLimit;
        c.dailyLimit = bank.dailyLimit;
        c.cardNo = cardNo;
        c.mobile = mobile(r.req("mobile"));
        c.holder = r.req("name");
        c.certiNo = replace ? u.card.certiNo : r.req("certiNo");
        if (!c.certiNo.matches("\\d{17}[\\dXx]")) throw refused("身份证号格式不正确");
        u.pendingCard = c;
        sendSms("card", c.mobile);
        return "验证码已发送";
    }

    private Object bindCard(Req r, boolean replace) {
        User u = me(r);
        Card c = u.pendingCard;
        if (c == null || c.replace != replace) throw refused("请先获取验证码");
        checkSms("card", c.mobile, rsa(r, "validateCode"), false);
        u.card = c;
        u.pendingCard = null;
        return cardMap(u, c, r.intOpt("length", 4));
    }

    private Object removeCard(Req r) {
        User u = me(r);
        card(u);
        u.card = null;
        return "解绑成功";
    }

    private Object sendRechargeSms(Req r) {
        User u = me(r);
        Card c = card(u);
        double amount = amount(r);
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        double todayTotal = u.trans.stream().filter(t -> t.busCode.equals("CZ") && t.createTime >= today).mapToDouble(t -> t.amt).sum();
        if (amount > c.everyLimit) throw refused("超出单笔限额" + c.everyLimit + "元");
        if (todayTotal + amount > c.dailyLimit) throw refused("超出单日限额" + c.dailyLimit + "元");
        String payNo = nextNo("CZ");
        u.recharges.put(payNo, amount);
        sendSms("recharge:" + payNo, c.mobile);
        return map("payNo", payNo);
    }

    private Object confirmRecharge(Req r) {
        User u = me(r);
        String payNo = r.req("payNo"), code = rsa(r, "validateCode");
        Double amount = u.recharges.get(payNo);
        if (amount == null) throw refused("充值单不存在");
        checkSms("recharge:" + payNo, card(u).mobile, code, false);
        u.recharges.remove(payNo);
        u.balance = round2(u.balance + amount);
        addTrans(u, "CZ", payNo, amount);
        return map("status", 1);
    }

    private Object sendWithdrawSms(Req r) {
        User u = me(r);
        card(u);
        double amount = amount(r);
        if (amount > u.balance) throw refused("可提现余额不足");
        u.withdrawing = amount;
        sendSms("withdraw", u.mobile);
        return "验证码已发送";
    }

    private Object confirmWithdraw(Req r) {
        User u = me(r);
        card(u);
        double amount = amount(r);
        String code = rsa(r, "validateCode");
        if (u.withdrawing == null || Math.abs(u.withdrawing - amount) > 0.001) throw refused("提现金额已变更，请重新获取验证码");
        checkSms("withdraw", u.mobile, code, true);
        if (amount > u.balance) throw refused("可提现余额不足");
        u.withdrawing = null;
        u.balance = round2(u.balance - amount);
        return addTrans(u, "TS", nextNo("TS"), amount).operateId;
    }

    private Object transactionRecords(Req r) {
        User u = me(r);
        String type = r.opt("type", "");
        long from = System.currentTimeMillis() - r.intOpt("month", 3) * 30L * DAY;
        List<Object> list = new ArrayList<>();
        for (int i = u.trans.size() - 1; i >= 0; i--) {
            Trans t = u.trans.get(i);
            if ((type.isEmpty() || t.busCode.equals(type)) && t.createTime >= from) {
                list.add(map("amt", t.amt, "busCode", t.busCode, "busCodeShowName", t.busCode.equals("CZ") ? "充值" : "提现",
                        "createTime", t.createTime, "operateId", t.operateId, "status", 1, "statDiscribe", "成功"));
            }
        }
        return page(r, list);
    }

    private Trans addTrans(User u, String busCode, String operateId, double amount) {
        Trans t = new Trans();
        t.busCode = busCode;
        t.operateId = operateId;
        t.amt = amount;
        t.createTime = System.currentTimeMillis();
        u.trans.add(t);
        return t;
    }

    // ------------------------------------------------------------------ products, notices, banners

    private Object bidList(Req r) {
        String type = r.opt("bid_type", "");
        return data.bids.stream().filter(b -> type.isEmpty() || b.bidType.equals(type)).map(b -> map(
                "bidId", b.bidId, "productId", b.productId, "bidName", b.bidName, "issue", b.issue, "discribe", b.discribe,
                "annualRate", b.annualRate, "cycle", b.cycle, "cycleUnit", b.cycleUnit, "completeRate", completeRate(b),
                "saledRate", round2(saled(b) * 100.0 / b.totalAmount),
                "millionProcess", round2(10000.0 * b.annualRate / 100 * days(b) / 360))).collect(Collectors.toList());
    }

    private Object bidDetail(Req r) {
        Bid b = bid(r.req("bidId"));
        List<Order> paid = paidOrdersOf(b);
        return map("bidId", b.bidId, "productId", b.productId, "bidName", b.bidName, "issue", b.issue,
                "annualRate", b.annualRate, "cycle", b.cycle, "cycleUnit", b.cycleUnit, "lenderFlag", b.lenderFlag,
                "minInvestment", b.minInvestment, "minIncrement", b.minIncrement, "maxInvestment", b.maxInvestment,
                "totalAmount", b.totalAmount, "saledAmount", saled(b), "restAmount", rest(b), "completeRate", completeRate(b),
                "bidTimes", paid.size(), "totalTimes", (int) paid.stream().map(o -> o.mobile).distinct().count(),
                "totalRevenue", round2(paid.stream().mapToDouble(o -> o.revenue).sum()));
    }

    private Object investRecords(Req r) {
        me(r);
        Bid b = bid(r.req("productId"));
        List<Object> list = new ArrayList<>();
        List<Order> paid = paidOrdersOf(b);
        Collections.reverse(paid);
        for (Order o : paid) {
            list.add(map("investId", "IV" + o.orderNo, "orderNo", o.orderNo, "contractNo", "HT" + o.orderNo, "productId", b.productId,
                    "amount", (int) o.amount, "rate", b.annualRate, "cycle", days(b), "revenue", o.revenue,
                    "createTime", o.payTime, "signingTime", ymd(o.payTime), "lendTime", ymd(o.lendTime),
                    "expireTime", ymd(o.expireTime), "updateTime", ymd(o.payTime), "userMobilePhone", maskMobile(o.mobile),
                    "userRaiseCouponIncomeAmount", (int) Math.round(o.amount * o.raiseRate / 100 * days(b) / 360),
                    "protocolUrl", "{base}files/agreement-" + o.orderNo + ".pdf"));
        }
        return page(r, list);
    }

    private Object banners(Req r) {
        int type = r.intOpt("type", 1);
        return data.banners.stream().filter(b -> b.type == type)
                .map(b -> map("name", b.name, "imageUrl", b.imageUrl, "contentUrl", b.contentUrl)).collect(Collectors.toList());
    }

    private Object noticeTitles() {
        return data.notices.stream().limit(5).map(n -> map("title", n.title)).collect(Collectors.toList());
    }

    private Object notices(Req r) {
        return page(r, data.notices.stream().map(StubServer::noticeMap).collect(Collectors.toList()));
    }

    private Object noticeDetail(Req r) {
        return noticeMap(data.notices.stream().filter(x -> x.id.equals(r.req("id"))).findFirst().orElseThrow(() -> refused("公告不存在")));
    }

    private static Object noticeMap(Notice n) {
        return map("id", n.id, "noticeId", n.id, "primaryKey", n.id, "title", n.title, "shortContent", n.shortContent,
                "context", n.context, "contextHtml", "<p>" + n.context + "</p>", "type", "1", "isvalid", "1", "opuser", n.opuser,
                "releaseDate", millis(n.releaseDate), "endDate", 0);
    }

    // ------------------------------------------------------------------ orders

    private Object saveOrder(Req r) {
        User u = me(r);
        Bid b = bid(r.req("productId"));
        double value = amount(r);
        int amount = (int) value, rest = rest(b);
        if (amount != value) throw refused("投资金额须为整数");
        if (rest <= 0) throw refused("该产品已售罄");
        if (amount > rest) throw refused("剩余可投金额为" + rest + "元");
        if (amount < b.minInvestment && amount != rest) throw refused("起投金额为" + b.minInvestment + "元");
        if (amount > b.maxInvestment) throw refused("单笔最多可投" + b.maxInvestment + "元");
        if ("4".equals(b.bidType) && ordersOf(u, 2).stream().anyMatch(StubServer::paid)) throw refused("新手标仅限首次投资");
        Reward raise = null;
        if (!r.opt("raiseRateId", "").isEmpty()) {
            raise = coupon(u, r.req("raiseRateId"), "03");
            if (raise == null || amount < raise.principal) throw refused("该加息券不可用");
        }
        Reward experience = null;
        if (!r.opt("couponRecordId", "").isEmpty() && (experience = coupon(u, r.req("couponRecordId"), "01")) == null) {
            throw refused("该体验金不可用");
        }
        Order o = newOrder(u, u.mobile, b, amount, raise, System.currentTimeMillis());
        o.experience = experience;
        return o.orderNo;
    }

    private Object waitPayInfo(Req r) {
        Order o = unpaidOrder(me(r), r.req("orderId"));
        return map("orderId", o.orderNo, "productName", o.bid.bidName, "productBidRate", o.bid.annualRate, "revenue", o.revenue);
    }

    private Object sendPaySms(Req r) {
        User u = me(r);
        Order o = unpaidOrder(u, r.req("orderId"));
        sendSms("pay:" + o.orderNo, payingMobile(u, o, r.req("payType")));
        return "验证码已发送";
    }

    private Object confirmOrderPay(Req r) {
        User u = me(r);
        Order o = unpaidOrder(u, r.req("orderId"));
        String payType = r.req("payType"), code = rsa(r, "validateCode");
        checkSms("pay:" + o.orderNo, payingMobile(u, o, payType), code, !payType.equals("2"));
        if (o.raise != null && o.raise.status != 0) throw refused("该加息券已使用");
        if (payType.equals("1")) u.balance = round2(u.balance - o.amount);
        if (o.raise != null) o.raise.status = 1;
        if (o.experience != null) o.experience.status = 1;
        markPaid(o, System.currentTimeMillis(), Integer.parseInt(payType), payType.equals("2") ? mask(u.card.cardNo, 4) : "");
        for (Reward c : u.coupons) {   // red packets that this investment activates go to the balance
            if (c.type.equals("02") && c.status == 0 && c.redPaketSource == 0 && c.principal <= o.amount) {
                c.status = 1;
                u.balance = round2(u.balance + c.incomePrice);
            }
        }
        return map("status", 2);
    }

    /** Checks that the order can be paid this way and answers the mobile its SMS code goes to. */
    private String payingMobile(User u, Order o, String payType) {
        switch (payType) {
            case "1":
                if (u.balance < o.amount) throw refused("余额不足");
                return u.mobile;
            case "2":
                Card c = card(u);
                if (o.amount > c.everyLimit) throw refused("超出银行卡单笔限额" + c.everyLimit + "元");
                return c.mobile;
            default:
                throw refused("暂不支持该支付方式");
        }
    }

    private Object cancelOrder(Req r) {
        Order o = myOrder(me(r), r.req("orderNo"));
        if (o.status != 0) throw refused("该订单不能取消");
        o.status = 9;
        return null;
    }

    private Object orderRecords(Req r) {
        User u = me(r);
        int status = r.intOpt("status", -1);
        List<Order> list = ordersOf(u, r.intOpt("type", 2));
        Collections.reverse(list);
        return page(r, list.stream().filter(o -> status == -1 || o.status == status || status == 2 && paid(o))
                .map(this::orderInfo).collect(Collectors.toList()));
    }

    private Map<String, Object> orderInfo(Order o) {
        boolean consumer = o.consumer != null;
        return map("orderNo", o.orderNo, "productName", productName(o), "issue", consumer ? "" : o.bid.issue, "status", o.status,
                "price", o.amount, "payPrice", o.payPrice, "revenue", o.revenue, "createTime", o.createTime,
                "expiredTime", o.expiredTime, "payTime", o.payTime, "lendTime", o.lendTime, "stage", stage(o),
                "curNo", consumer ? periodsDone(o) : 0, "totalNo", consumer ? o.consumer.totalPeriods : 0,
                "productExtType", consumer ? 1 : 2, "payCardNo", o.payCardNo, "rechargeCardNo", consumer ? o.consumer.cardNo : "");
    }

    private Object orderDetail(Req r) {
        Order o = myOrder(me(r), r.req("orderId"));
        Map<String, Object> m = orderInfo(o);
        m.putAll(map("repayAmt", (int) Math.round(o.amount + o.revenue), "expireTime", o.expireTime, "repayTime", o.repayTime,
                "repaySucTime", o.repaySucTime, "rechargeDates", new long[0],
                "protocolUrl", paid(o) && o.consumer == null ? "{base}files/agreement-" + o.orderNo + ".pdf" : ""));
        return m;
    }

    private Object consumerOrderDetail(Req r) {
        Order o = myOrder(me(r), r.req("orderId"));
        if (o.consumer == null) throw refused("订单不存在");
        ConsumerTemplate t = o.consumer;
        List<Object> periods = new ArrayList<>();
        int done = periodsDone(o);
        for (int i = 0; i < t.totalPeriods; i++) {
            periods.add(map("periods", i + 1, "amount", round2(t.price / t.totalPeriods), "expectRechargeDate", periodDate(o, i),
                    "isSuc", i < done, "processing", i == done));
        }
        Card c = o.payType == 2 && o.user.card != null ? o.user.card : null;
        return map("orderNo", o.orderNo, "productName", t.productName, "createTime", o.createTime, "price", t.price,
                "payPrice", t.payPrice, "payType", o.payType, "payCardCode", c == null ? "" : c.cardNo,
                "bankName", c == null ? "" : c.bankName, "cardNo", t.cardNo, "totalPeriods", t.totalPeriods,
                "fuelCardOrderPeriods", periods);
    }

    private Object financeStat(Req r) {
        User u = me(r);
        List<Object> list = new ArrayList<>();
        for (int cycle : CYCLES) {
            double sum = ordersOf(u, 2).stream().filter(o -> (o.status == 2 || o.status == 4) && days(o.bid) == cycle)
                    .mapToDouble(o -> o.amount).sum();
            list.add(map("cycle", cycle, "investAmount", sum));
        }
        return list;
    }

    private Object repayPlanByMonth(Req r) {
        User u = me(r);
        YearMonth month;
        try {
            month = YearMonth.parse(r.req("month"), DateTimeFormatter.ofPattern("yyyyMM"));
        } catch (DateTimeException e) {
            throw refused("月份格式不正确");
        }
        List<Order> due = ordersOf(u, 2).stream().filter(o -> paid(o) && YearMonth.from(date(o.repayTime)).equals(month))
                .collect(Collectors.toList());
        double capital = due.stream().mapToDouble(o -> o.amount).sum(), interest = due.stream().mapToDouble(o -> o.revenue).sum();
        return map("count", due.size(), "capital", round2(capital), "interest", round2(interest), "totalAmount", round2(capital + interest),
                "repayTimes", due.stream().map(o -> o.repayTime).collect(Collectors.toList()));
    }

    private Order newOrder(User u, String mobile, Bid b, double amount, Reward raise, long createTime) {
        Order o = new Order();
        o.orderNo = nextNo("");
        o.user = u;
        o.mobile = mobile;
        o.bid = b;
        o.amount = amount;
        o.payPrice = amount;
        o.raise = raise;
        o.raiseRate = raise == null ? 0 : raise.raiseRate;
        o.revenue = b == null ? 0 : round2(amount * (b.annualRate + o.raiseRate) / 100 * days(b) / 360);
        o.createTime = createTime;
        o.expiredTime = createTime + 30 * MINUTE;
        orders.put(o.orderNo, o);
        return o;
    }

    private void markPaid(Order o, long payTime, int payType, String payCardNo) {
        o.status = 2;
        o.payTime = payTime;
        o.payType = payType;
        o.payCardNo = payCardNo;
        if (o.bid != null) {   // interest from the next day, principal and interest back one day after expiry
            o.lendTime = date(payTime).plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            o.expireTime = o.lendTime + days(o.bid) * DAY;
            o.repayTime = o.expireTime + DAY;
            o.repaySucTime = o.repayTime + DAY;
        }
    }

    /** Moves orders on with the clock: unpaid ones expire, paid ones come back and settle to the balance. */
    private void refreshOrders() {
        long now = System.currentTimeMillis();
        for (Order o : orders.values()) {
            if (o.status == 0 && now > o.expiredTime) o.status = 9;
            if (!paid(o)) continue;
            if (o.consumer != null) {
                o.status = periodsDone(o) >= o.consumer.totalPeriods ? 5 : 2;
            } else {
                o.status = now >= o.repaySucTime ? 5 : now >= o.repayTime ? 4 : 2;
                if (o.status == 5 && !o.settled && o.user != null) o.user.balance = round2(o.user.balance + o.amount + o.revenue);
                o.settled = o.status == 5;
            }
        }
    }

    private int stage(Order o) {
        long now = System.currentTimeMillis();
        if (o.consumer != null) return periodsDone(o);
        if (!paid(o)) return 0;
        return now >= o.repaySucTime ? 4 : now >= o.repayTime ? 3 : now >= o.expireTime ? 2 : now >= o.lendTime ? 1 : 0;
    }

    private long periodDate(Order o, int i) {
        return date(o.createTime).plusMonths(i).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private int periodsDone(Order o) {
        int done = 0;
        while (done < o.consumer.totalPeriods && periodDate(o, done) <= System.currentTimeMillis()) done++;
        return done;
    }

    private static boolean paid(Order o) {
        return o.status == 2 || o.status == 4 || o.status == 5;
    }

    private String productName(Order o) {
        return o.consumer != null ? o.consumer.productName : o.bid.bidName;
    }

    private List<Order> ordersOf(User u, int type) {
        return orders.values().stream().filter(o -> o.user == u && (o.consumer != null ? 1 : 2) == type).collect(Collectors.toList());
    }

    private List<Order> paidOrdersOf(Bid b) {
        return orders.values().stream().filter(o -> o.bid == b && paid(o)).collect(Collectors.toList());
    }

    private Order myOrder(User u, String orderNo) {
        Order o = orders.get(orderNo);
        if (o == null || o.user != u) throw refused("订单不存在");
        return o;
    }

    private Order unpaidOrder(User u, String orderNo) {
        Order o = myOrder(u, orderNo);
        if (o.status == 9) throw refused("订单已取消或已超时");
        if (o.status != 0) throw refused("订单已支付");
        return o;
    }

    // ------------------------------------------------------------------ rewards

    private Object rewardStatistic(Req r) {
        User u = me(r);
        List<Reward> unused = u.coupons.stream().filter(c -> c.status == 0).collect(Collectors.toList());
        return map("redPocket", count(unused, "02"), "redAmount", (int) sum(unused, "02", c -> c.incomePrice),
                "raiseRateCount", count(unused, "03"), "bbinCount", (int) sum(unused, "01", c -> c.experiencePrice),
                "deductionCount", 0, "deductionAmount", 0);
    }

    private Object rewardList(Req r) {
        User u = me(r);
        String type = r.opt("type", ""), status = r.opt("status", "");
        return page(r, u.coupons.stream().filter(c -> (type.isEmpty() || c.type.equals(type)) && (status.isEmpty() || String.valueOf(c.status).equals(status)))
                .map(c -> rewardMap(u, c)).collect(Collectors.toList()));
    }

    private Object productRewardList(Req r) {
        User u = me(r);
        Bid b = bid(r.req("productId"));
        String type = String.format("%02d", r.intOpt("type", 3));
        return page(r, u.coupons.stream().filter(c -> c.type.equals(type) && c.status == 0 && c.principal <= b.maxInvestment)
                .map(c -> rewardMap(u, c)).collect(Collectors.toList()));
    }

    private Object rewardMap(User u, Reward c) {
        float income = c.type.equals("01") ? (float) round2(c.experiencePrice * c.raiseRate / 100 * c.interestCycle / 360) : c.incomePrice;
        return map("userCouponId", c.userCouponId, "couponNo", c.couponNo, "couponName", c.couponName, "couponType", c.type,
                "userId", u.userId, "status", c.status, "batchNo", 1, "principal", c.principal, "raiseRate", c.raiseRate,
                "experiencePrice", c.experiencePrice, "incomePrice", income, "interestCycle", c.interestCycle,
                "redPaketSource", c.redPaketSource, "isCommon", "1", "isvalid", c.status == 4 ? "0" : "1", "remark", c.remark,
                "beginTime", c.beginTime, "endTime", c.endTime, "createTime", c.createTime, "updateTime", c.createTime);
    }

    private void expireRewards(User u) {
        long now = System.currentTimeMillis();
        for (Reward c : u.coupons) if (c.status == 0 && c.endTime < now) c.status = 4;
    }

    private Reward coupon(User u, String id, String type) {
        return u.coupons.stream().filter(c -> c.userCouponId.equals(id) && c.type.equals(type) && c.status == 0).findFirst().orElse(null);
    }

    private static int count(List<Reward> list, String type) {
        return (int) list.stream().filter(c -> c.type.equals(type)).count();
    }

    private static double sum(List<Reward> list, String type, ToDoubleFunction<Reward> value) {
        return list.stream().filter(c -> c.type.equals(type)).mapToDouble(value).sum();
    }

    // ------------------------------------------------------------------ plain files: pages, images, agreements

    private Resp htmlPage(Req r) {
        String name = r.path.substring("pages/".length());
        String title, body;
        Bid b = data.bids.stream().filter(x -> x.bidId.equals(r.opt("productid", ""))).findFirst().orElse(null);
        if (b != null && (name.equals("product/companyinfo.html") || name.equals("product/safeguard.html"))) {
            boolean company = name.startsWith("product/company");
            title = b.bidName + (company ? " 企业信息" : " 安全保障");
            body = company ? b.company : b.safeguard;
        } else if (data.pages.containsKey(name)) {
            title = data.pages.get(name).title;
            body = data.pages.get(name).body;
        } else {
            return new Resp(404, "text/html;charset=UTF-8", "<html><body>页面不存在</body></html>".getBytes(UTF_8));
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3><p>" + body + "</p></body></html>";
        return new Resp(200, "text/html;charset=UTF-8", html.getBytes(UTF_8));
    }

    private Resp agreement(Req r) {
        String orderNo = r.path.replaceFirst("^files/agreement-(.*)\\.pdf$", "$1");
        Order o = orders.get(orderNo);
        if (o == null || o.bid == null || !paid(o)) return new Resp(404, "text/plain;charset=UTF-8", "协议不存在".getBytes(UTF_8));
        return new Resp(200, "application/pdf", pdf(List.of("投资协议", "协议编号：HT" + o.orderNo, "出借人：" + maskMobile(o.mobile),
                "产品：" + o.bid.bidName + " 第" + o.bid.issue + "期", "出借金额：" + String.format("%.2f", o.amount) + "元",
                "年化收益率：" + o.bid.annualRate + "%", "期限：" + days(o.bid) + "天", "预期收益：" + String.format("%.2f", o.revenue) + "元",
                "签订日期：" + date(o.payTime))));
    }

    /** A one-page PDF with the lines in Adobe's built-in Chinese font (no font file embedded). */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 60 780 Td 22 TL");
        for (String line : lines) {
            text.append(" <");
            for (char ch : line.toCharArray()) text.append(String.format("%04X", (int) ch));
            text.append("> Tj T*");
        }
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type0 /BaseFont /STSong-Light /Encoding /UniGB-UCS2-H /DescendantFonts [6 0 R] >>",
                "<< /Type /Font /Subtype /CIDFontType0 /BaseFont /STSong-Light /CIDSystemInfo << /Registry (Adobe) /Ordering (GB1) /Supplement 2 >> /FontDescriptor 7 0 R >>",
                "<< /Type /FontDescriptor /FontName /STSong-Light /Flags 6 /FontBBox [-25 -254 1000 880] /ItalicAngle 0 /Ascent 880 /Descent -120 /CapHeight 880 /StemV 93 >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xrefAt = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xrefAt).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A solid-colour RGB PNG, its colour picked from seed. */
    static byte[] png(int width, int height, int seed) {
        byte[] rgb = {(byte) (60 + (seed & 0x7f)), (byte) (60 + (seed >> 8 & 0x7f)), (byte) (60 + (seed >> 16 & 0x7f))};
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) raw.write(rgb, 0, 3);
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) z.write(buffer, 0, deflater.deflate(buffer));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        header.writeBytes(int32(width));
        header.writeBytes(int32(height));
        header.writeBytes(new byte[]{8, 2, 0, 0, 0});   // 8 bits a sample, RGB
        pngChunk(png, "IHDR", header.toByteArray());
        pngChunk(png, "IDAT", z.toByteArray());
        pngChunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void pngChunk(ByteArrayOutputStream out, String type, byte[] body) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(body);
        out.writeBytes(int32(body.length));
        out.writeBytes(typeBytes);
        out.writeBytes(body);
        out.writeBytes(int32((int) crc.getValue()));
    }

    private static byte[] int32(int v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    // ------------------------------------------------------------------ helpers

    private Bid bid(String id) {
        return data.bids.stream().filter(b -> b.bidId.equals(id) || b.productId.equals(id)).findFirst().orElseThrow(() -> refused("产品不存在"));
    }

    private int saled(Bid b) {
        return (int) paidOrdersOf(b).stream().mapToDouble(o -> o.amount).sum();
    }

    /** What is left to invest: the total less what is sold and what unpaid orders hold. */
    private int rest(Bid b) {
        int held = (int) orders.values().stream().filter(o -> o.bid == b && o.status == 0).mapToDouble(o -> o.amount).sum();
        return b.totalAmount - saled(b) - held;
    }

    private int completeRate(Bid b) {
        return saled(b) * 100 / b.totalAmount;
    }

    private static int days(Bid b) {
        return b.cycleUnit == 1 ? b.cycle : b.cycleUnit == 2 ? b.cycle * 30 : b.cycle * 365;
    }

    private Card card(User u) {
        if (u.card == null) throw refused("未绑卡");
        return u.card;
    }

    private Bank bankOfCard(String cardNo) {
        return data.banks.stream().filter(b -> b.bins.stream().anyMatch(cardNo::startsWith)).findFirst().orElse(null);
    }

    private double amount(Req r) {
        try {
            double amount = Double.parseDouble(r.req("amount").replace(",", ""));
            if (amount > 0 && round2(amount) == amount) return amount;
        } catch (NumberFormatException ignored) {
        }
        throw refused("金额格式不正确");
    }

    private String mobile(String mobile) {
        if (!mobile.matches("1\\d{10}")) throw refused("手机号格式不正确");
        return mobile;
    }

    private Page page(Req r, List<?> all) {
        int page = Math.max(1, r.intOpt("page", 1)), size = Math.max(1, r.intOpt("size", r.intOpt("limit", 10)));
        int from = Math.min(all.size(), (page - 1) * size);
        return new Page(all.subList(from, Math.min(all.size(), from + size)), all.size());
    }

    private String nextNo(String prefix) {
        return prefix + DateTimeFormatter.ofPattern("yyyyMMddHHmmss").format(LocalDateTime.now()) + String.format("%04d", ++serial % 10000);
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    static String md5(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static int compareVersions(String a, String b) {
        String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? parseIntOr(x[i], 0) : 0, i < y.length ? parseIntOr(y[i], 0) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    static int parseIntOr(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static String mask(String cardNo, int shown) {
        return "****" + cardNo.substring(Math.max(0, cardNo.length() - shown));
    }

    static String maskMobile(String mobile) {
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static LocalDate date(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    static long millis(String isoDate) {
        return LocalDate.parse(isoDate).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** A date as the int yyyyMMdd, for the int date fields of mode.InvestmentRecord; 0 for none. */
    static int ymd(long millis) {
        return millis == 0 ? 0 : Integer.parseInt(DateTimeFormatter.BASIC_ISO_DATE.format(date(millis)));
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    static Refused refused(String msg) {
        return new Refused(REFUSED, msg);
    }

    // ------------------------------------------------------------------ types

    static class Refused extends RuntimeException {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static class Req {
        String path, base, setCookie;
        final Map<String, String> headers = new HashMap<>(), params = new HashMap<>();

        String token() {
            return headers.getOrDefault("chaincaraccesstoken", "");
        }

        String req(String name) {
            String v = params.get(name);
            if (v == null || v.isEmpty()) throw refused("缺少参数" + name);
            return v;
        }

        String opt(String name, String fallback) {
            return params.getOrDefault(name, fallback);
        }

        int intOpt(String name, int fallback) {
            return parseIntOr(params.getOrDefault(name, ""), fallback);
        }
    }

    record Resp(int status, String type, byte[] body) {
    }

    record Page(List<?> items, int total) {
    }

    record Sms(String code, long expires) {
    }

    static class User {
        String userId, mobile, userName, pwdMd5;
        double balance;
        Double withdrawing;
        Card card, pendingCard;
        final List<Reward> coupons = new ArrayList<>();
        final List<Trans> trans = new ArrayList<>();
        final Map<String, Double> recharges = new HashMap<>();   // payNo -> amount waiting for its SMS code
    }

    static class Card {
        String accountId, bankCode, bankName, cardNo, mobile, holder, certiNo;
        int everyLimit, dailyLimit;
        boolean replace;
    }

    static class Order {
        String orderNo, mobile, payCardNo = "";
        User user;
        Bid bid;
        ConsumerTemplate consumer;
        Reward raise, experience;
        double amount, payPrice, revenue;
        float raiseRate;
        int status, payType;
        long createTime, expiredTime, payTime, lendTime, expireTime, repayTime, repaySucTime;
        boolean settled;
    }

    static class Trans {
        String busCode, operateId;
        double amt;
        long createTime;
    }

    // data.json
    static class Data {
        Version latestVersion;
        List<Bid> bids;
        List<Seed> investRecords;
        List<Notice> notices;
        List<Banner> banners;
        Map<String, PageText> pages;
        List<Bank> banks;
        List<Reward> rewards;
        List<ConsumerTemplate> consumerOrders;
    }

    static class Version {
        String versionName, versionValue, minVersion, discribe, downUrl;
    }

    static class Bid {
        String bidId, productId, bidType, bidName, issue, discribe, company, safeguard;
        int annualRate, cycle, cycleUnit, totalAmount, minInvestment, minIncrement, maxInvestment, lenderFlag;
    }

    static class Seed {
        String bidId, mobile;
        int amount, daysAgo;
    }

    static class Notice {
        String id, title, shortContent, context, opuser, releaseDate;
    }

    static class Banner {
        int type;
        String name, imageUrl, contentUrl;
    }

    static class PageText {
        String title, body;
    }

    static class Bank {
        String code, name;
        int everyLimit, dailyLimit;
        List<String> bins;
    }

    /** A reward template from data.json, and each user's own copy of it. */
    static class Reward {
        String type, couponName, remark, userCouponId, couponNo;
        int status, principal, interestCycle, redPaketSource, validDays;
        float incomePrice, experiencePrice, raiseRate;
        long beginTime, endTime, createTime;
    }

    static class ConsumerTemplate {
        String productName, cardNo;
        double price, payPrice;
        int totalPeriods, payType, daysAgo;
    }
}
