// Stand-in for the app's backend API server, for local runs and tests only: the endpoints that
// ApiService calls, each working on the Store, and the JSON members the app's entities read.
package stubserver;

import stubserver.ApiServer.Req;
import stubserver.ApiServer.Res;
import stubserver.Store.Bank;
import stubserver.Store.Card;
import stubserver.Store.Commission;
import stubserver.Store.Coupon;
import stubserver.Store.Flow;
import stubserver.Store.Invest;
import stubserver.Store.Member;
import stubserver.Store.Project;
import stubserver.Store.Repay;
import stubserver.Store.Session;
import stubserver.Store.Transfer;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Serves WCF-style endpoints from a Store. The static block fills ROUTES, keyed by lower-cased
 * path, with a handler and two flags: open marks the three SecurityHelperService calls, and member
 * marks handlers that are given r.m() as the signed-in member. Each handler checks request fields,
 * reads or changes Store state and answers with Res.ok, fail or msg, using code 1 for ordinary
 * user errors. Answers are LinkedHashMaps built by o(), with times written by date() as
 * /Date(ms+0800)/. List endpoints filter newest first with pick, then page slices them by
 * DataIndex and DataLength and sets total to the full count.
 */
final class Api {
    interface H { Res go(Store s, Req r); }
    interface MH { Res go(Store s, Req r, Member m); }

    static final class Route {
        final H h;
        final boolean open, member;
        Route(H h, boolean open, boolean member) { this.h = h; this.open = open; this.member = member; }
    }

    static final Map<String, Route> ROUTES = new HashMap<>();
    static final String PHONE = "^(1[34578])\\d{9}$";

    private static void open(String path, H h) { ROUTES.put(path.toLowerCase(), new Route(h, true, false)); }
    private static void on(String path, H h) { ROUTES.put(path.toLowerCase(), new Route(h, false, false)); }
    private static void mem(String path, MH h) { ROUTES.put(path.toLowerCase(), new Route((s, r) -> h.go(s, r, r.m()), false, true)); }

    static {
        open("SecurityHelperService.svc/PushPublicKey", Api::pushPublicKey);
        open("SecurityHelperService.svc/GetAnonymityToken", (s, r) -> resources(s, Res.ok(s.issue(r.cid, null).token)));
        open("SecurityHelperService.svc/GetRenewalToken", Api::renew);
        on("memberservice.svc/login", Api::login);
        on("memberservice.svc/mobilelogin", Api::login);
        on("memberservice.svc/logout", (s, r) -> {
            s.sessions.remove(r.session.token);
            return Res.ok(s.issue(r.cid, null).token);
        });
        mem("memberservice.svc/getmemberfinance", (s, r, m) -> Res.ok(finance(s, m)));
        on("shortmessageservice.svc/sendregcode", (s, r) -> sms(s, r.s("MobileNumber"), "reg"));
        on("shortmessageservice.svc/sendmobilelogincode", (s, r) -> sms(s, r.s("PhoneNumber"), "login"));
        on("shortmessageservice.svc/sendresetpwdcode", (s, r) -> sms(s, r.s("PhoneNumber"), "reset"));
        on("memberservice.svc/register", Api::register);
        on("memberservice.svc/resetpassword", Api::resetPassword);
        mem("memberService.svc/GetInviteLink", Api::inviteLink);
        mem("MemberService.svc/Invitation", (s, r, m) -> page(pick(new ArrayList<>(s.members.values()), x -> x.inviter == m), r,
                x -> o("UserName", Store.mask(x.phone), "RegisterDateTime", date(x.registered), "LastLoginTime", date(x.lastLogin))));

        on("CrowdfundingService.svc/GetTop", (s, r) -> {
            List<Project> all = sorted(s);
            List<Object> top = new ArrayList<>();
            for (int i = 0; i < Math.max(1, r.i("TopN")) && i < all.size(); i++) top.add(project(s, all.get(i), r.m()));
            return Res.ok(top);
        });
        on("CrowdfundingService.svc/GetAll", (s, r) -> page(sorted(s), r, p -> project(s, p, r.m())));
        on("CrowdfundingService.svc/Details", (s, r) -> {
            Project p = s.project(r.s("No"));
            return p == null ? Res.fail(1, "项目不存在") : Res.ok(project(s, p, r.m()));
        });
        on("CrowdfundingInvestmentService.svc/GetAll", (s, r) -> page(pick(s.invests,
                v -> v.bought == null && v.project.no.equals(r.s("CrowdfundingNO"))), r, Api::invest));
        mem("CrowdfundingInvestmentService.svc/GetByPaymentStatus", (s, r, m) -> page(pick(s.invests,
                v -> v.member == m && v.status == (r.i("PaymentStatus") == 2 ? 2 : 1)), r, Api::invest));
        mem("CrowdfundingInvestmentService.svc/Details", (s, r, m) -> {
            Invest v = s.investment(m, r.i("CrowdfundingInvestmentID"));
            return v == null ? Res.fail(1, "投资记录不存在") : Res.ok(invest(v));
        });
        mem("MemberService.svc/BalanceInvest", Api::balanceInvest);
        on("AdvService.svc/GetAllDatas", (s, r) -> page(s.banners, r, b -> o("AdvID", b.id, "Title", b.title, "Pic", b.pic, "Url", b.url)));
        on("NewsService.svc/GetAll", (s, r) -> page(pick(s.news, n -> true), r, n -> o("NewsID", n.id, "Title", n.title,
                "ShortDescription", n.summary, "CoverPic", s.base + "/img/news" + n.id + ".png", "CreatedOn", date(n.time))));
        on("VersionService.svc/getLastVersion", (s, r) -> Res.ok(o("NO", s.versionNo, "IsBeta", false,
                "Url", s.base + "/download/yinzipu-" + s.versionNo + ".apk", "SubmitTime", date(s.versionTime), "MustUpdate", s.mustUpdate)));

        on("TransferOfClaimService.svc/GetAll", (s, r) -> {
            List<Transfer> all = pick(s.transfers, t -> t.status == 1);
            all.addAll(pick(s.transfers, t -> t.status == 2));
            return page(all, r, Api::transferItem);
        });
        on("TransferOfClaimService.svc/Details", Api::transferDetail);
        mem("TransferOfClaimService.svc/GetByMember", Api::memberTransfers);
        mem("TransferOfClaimService.svc/Create", (s, r, m) -> {
            Invest v = s.investment(m, r.i("CrowdfundingInvestmentID"));
            String err = s.checkOffer(v);
            if (err == null && !r.s("Password").equals(m.password)) err = "密码错误";
            if (err != null) return Res.fail(1, err);
            s.offer(v, Store.now());
            return Res.msg("转让申请成功");
        });
        mem("TransferOfClaimService.svc/Cancel", (s, r, m) -> {
            Transfer t = s.transfer(r.s("TransferOfClaimNo"));
            if (t == null || t.inv.member != m || t.status != 1) return Res.fail(1, "该转让不可撤销");
            s.transfers.remove(t);
            return Res.msg("撤销转让成功");
        });
        mem("MemberService.svc/TransferInvest", (s, r, m) -> {
            String err = s.buy(m, s.transfer(r.s("TransferOfClaimNO")), r.d("InvestAmount"), Store.now());
            return err == null ? Res.msg("购买成功") : Res.fail(1, err);
        });

        mem("CouponService.svc/GetAllByMember", (s, r, m) -> page(pick(s.coupons,
                c -> c.member == m && c.usable(Store.now()) == (r.i("TypeID") != 2)), r, Api::coupon));
        mem("CouponService.svc/availablecoupondropdownlist", (s, r, m) -> page(pick(s.coupons, c -> c.member == m
                && c.usable(Store.now()) && (c.category != 5 || "true".equals(r.s("UseRateHike")))), null, Api::coupon));
        on("CouponService.svc/GetActivateInfo", (s, r) -> page(s.activities, null,
                a -> o("ActivateID", a.id, "Title", a.title, "BeginTime", date(a.begin), "EndTime", date(a.end))));

        mem("MemberBankService.svc/List", (s, r, m) -> page(pick(s.cards, c -> c.member == m), null, c -> card(s, c)));
        on("memberService.svc/banklist", (s, r) -> page(s.banks, null,
                b -> o("BankID", b.id, "Name", b.name, "OncePayLimit", b.once, "DayPayLimit", b.day)));
        on("ThirdPartyQuickPayChannelService.svc/QueryBankCardBin", (s, r) -> {
            Bank b = r.s("BankCardNO").matches("\\d{15,19}") ? s.bankOfCard(r.s("BankCardNO")) : null;
            return b == null ? Res.fail(1, "暂不支持该银行卡") : Res.ok(o("BankID", b.id, "BankName", b.name));
        });
        mem("ThirdPartyQuickPayChannelService.svc/GetBindCardSms", Api::bindCard);
        mem("ThirdPartyQuickPayChannelService.svc/sendpaysms", Api::pay);
        mem("memberService.svc/dowithdraw", (s, r, m) -> {
            double amount = r.d("Amount");
            Card c = s.card(m, r.i("MemberBankID"));
            String err = c == null || r.i("MemberBankID") == 0 ? "请先绑定银行卡"
                    : Double.isNaN(amount) || amount < 10 ? "提现金额不能低于10元"
                    : amount > 1000000 ? "单笔提现不能超过100万元"
                    : amount > m.balance ? "可提现金额不足" : null;
            if (err != null) return Res.fail(1, err);
            m.balance = Store.r2(m.balance - amount);
            s.flow(m, 5, "提现", -amount, c.id, false, Store.now());
            return Res.msg("提现申请已提交");
        });
        mem("FinanceFlowService.svc/List", (s, r, m) -> page(pick(s.flows, f -> f.member == m
                && (r.i("FinanceTypeID") == 0 || f.type == r.i("FinanceTypeID"))
                && (r.i("MemberBankID") == 0 || f.cardId == r.i("MemberBankID"))), r, Api::flow));
        mem("FinanceFlowService.svc/CommissionList", (s, r, m) -> page(pick(s.commissions,
                k -> k.member == m && k.received == (r.i("TypeID") == 1)), r, k -> o("Amount", k.amount, "CreatTime", date(k.time),
                "FinanceStatusID", k.received ? 1 : 2, "FinanceStatusName", k.received ? "已收" : "待收",
                "FinanceTypeName", "邀请奖励 " + Store.mask(k.inv.member.phone), "FinishTime", date(k.received ? k.finish : k.time + 15 * Store.DAY))));
        mem("FinanceFlowService.svc/CommissionTotal", (s, r, m) -> {
            double[] c = commissions(s, m);
            return Res.ok(o("Total", Store.r2(c[0] + c[1]), "Waiting", c[0], "Received", c[1]));
        });
    }

    // ---- helpers ----
    static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static List<Object> list(Object... items) { return new ArrayList<>(Arrays.asList(items)); }

    static String date(long t) { return "/Date(" + t + "+0800)/"; }

    static int days(long until) { return (int) Math.max(0, Math.ceil((until - Store.now()) / (double) Store.DAY)); }

    /** Matching items, newest first. */
    static <T> List<T> pick(List<T> src, Predicate<T> p) {
        List<T> out = new ArrayList<>();
        for (int i = src.size() - 1; i >= 0; i--) if (p.test(src.get(i))) out.add(src.get(i));
        return out;
    }

    /** DataIndex is an offset; r == null answers the whole list. Total is the full count. */
    static <T> Res page(List<T> all, Req r, Function<T, Object> f) {
        int off = r == null ? 0 : Math.max(0, r.i("DataIndex"));
        int len = r == null || r.i("DataLength") <= 0 ? all.size() : r.i("DataLength");
        List<Object> out = new ArrayList<>();
        for (int i = off; i < all.size() && i < off + len; i++) out.add(f.apply(all.get(i)));
        Res res = Res.ok(out);
        res.total = all.size();
        return res;
    }

    static Res resources(Store s, Res res) {
        if (!s.resources.isEmpty()) {
            res.memo = s.base + "/res/yzp" + s.resourceTime.replaceAll("\\D", "") + ".zip";
            res.msg = s.resourceTime;
        }
        return res;
    }

    // ---- security and members ----
    static Res pushPublicKey(Store s, Req r) {
        if (r.cid.isEmpty()) return Res.fail(40001, "缺少ClientID");
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            KeyPair kp = g.generateKeyPair();
            s.clients.put(r.cid, kp);
            return Res.ok(Base64.getEncoder().encodeToString(kp.getPublic().getEncoded()));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, Object> user(Store s, Member m, Session session) {
        boolean active = false;
        for (Store.Activity a : s.activities) active |= a.begin < Store.now() && a.end > Store.now();
        return o("Awaked", false, "IDCode", m.idCode.isEmpty() ? "" : m.idCode.substring(0, 4) + "**********" + m.idCode.substring(14),
                "Interior", null, "HasActivity", active, "NeedUpgradeMemberBank", false, "InvestIdentity", 0,
                "LastLoginTime", date(m.lastLogin), "UserName", m.phone, "LotteryChances", 0, "Token", session.token,
                "RealName", m.realName, "RecordID", String.valueOf(m.id));
    }

    static Res signIn(Store s, Req r, Member m) {
        s.sessions.values().removeIf(x -> x.cid.equals(r.cid) && x.member != null);
        m.lastLogin = Store.now();
        return resources(s, Res.ok(user(s, m, s.issue(r.cid, m))));
    }

    static Res login(Store s, Req r) {
        String phone = r.s("UserName");
        Member m = s.members.get(phone);
        if (!phone.matches(PHONE)) return Res.fail(1, "请输入正确的手机号码");
        if (r.p.has("Password")) {
            if (m == null || !m.password.equals(r.s("Password"))) return Res.fail(1, "用户名或密码错误");
        } else if (m == null) return Res.fail(1, "该手机号未注册");
        else if (!s.useSms("login", phone, r.s("Code"))) return Res.fail(1, "验证码错误或已过期");
        return signIn(s, r, m);
    }

    static Res renew(Store s, Req r) {
        Session old = s.sessions.get(r.s("Token"));
        if (old == null || old.member == null || !old.cid.equals(r.cid) || !old.member.phone.equals(r.s("UserName"))
                || old.expires + 30 * Store.DAY < Store.now()) return Res.fail(1, "登录已失效，请重新登录");
        s.sessions.remove(old.token);
        return signIn(s, r, old.member);
    }

    static Res sms(Store s, String phone, String purpose) {
        if (!phone.matches(PHONE)) return Res.fail(1, "请输入正确的手机号码");
        boolean known = s.members.containsKey(phone);
        if (purpose.equals("reg") && known) return Res.fail(40312, "该手机号已注册");
        if (!purpose.equals("reg") && !known) return Res.fail(1, "该手机号未注册");
        s.sendSms(purpose, phone);
        return Res.msg("验证码已发送");
    }

    static Res register(Store s, Req r) {
        String phone = r.s("UserName"), password = r.s("Password"), inviter = r.s("InviterPhone");
        String err = !phone.matches(PHONE) ? "请输入正确的手机号码"
                : s.members.containsKey(phone) ? "该手机号已注册"
                : password.length() < 6 || password.length() > 12 ? "密码长度为6-12位"
                : !inviter.isEmpty() && (!s.members.containsKey(inviter) || inviter.equals(phone)) ? "推荐人不存在"
                : !s.useSms("reg", phone, r.s("SmsCode")) ? "验证码错误或已过期" : null;
        if (err != null) return Res.fail(1, err);
        s.register(phone, password, s.members.get(inviter), Store.now());
        return Res.msg("注册成功");
    }

    static Res resetPassword(Store s, Req r) {
        String phone = r.s("MobileNumber");
        Member m = s.members.get(phone);
        String err = m == null ? "该手机号未注册"
                : r.s("NewPassword").length() < 6 ? "密码长度不能少于6位"
                : !s.useSms("reset", phone, r.s("SmsCode")) ? "验证码错误或已过期" : null;
        if (err != null) return Res.fail(1, err);
        m.password = r.s("NewPassword");
        return Res.msg("密码修改成功");
    }

    static double[] commissions(Store s, Member m) {
        double[] c = new double[2];
        for (Commission k : s.commissions) if (k.member == m) c[k.received ? 1 : 0] += k.amount;
        c[0] = Store.r2(c[0]);
        c[1] = Store.r2(c[1]);
        return c;
    }

    static Map<String, Object> finance(Store s, Member m) {
        double investing = 0, waiting = 0, earned = 0;
        int count = 0, couponAmount = 0, experience = 0;
        for (Invest v : s.invests)
            if (v.member == m) {
                if (v.status == 1) { investing += v.left(false); waiting += v.left(true); count++; }
                for (Repay r : v.plan) if (r.status == 1) earned += r.interest;
            }
        for (Coupon c : s.coupons)
            if (c.member == m && c.usable(Store.now())) {
                if (c.category == 3) experience += (int) c.amount;
                else couponAmount += (int) c.amount;
            }
        double[] k = commissions(s, m);
        double total = Store.r2(m.balance + investing + waiting);
        return o("ActivityRedEnvelope", 0, "CurrentDepositRetentionAmount", 0, "CanWithdrawAmount", m.balance,
                "TotalAmount", total, "InvestingCount", count, "CouponAmount", couponAmount, "ShiftToCurrentDepositRemind", false,
                "WaitingReceivedInterest", Store.r2(waiting), "InvestingAmountTotal", Store.r2(investing), "DistanceDay", 0,
                "PayWayID", 1, "ExperienceAmount", experience, "DividendPaymentInterest", 0, "HasBeenReceivedCurrentDepositInterest", 0,
                "InterestTotal", Store.r2(earned + k[1]), "TotalAssets", total, "WaitingReceivedCommissionTotal", k[0],
                "AvailableBalance", m.balance, "DataJsonString", null, "TodayRansomAmount", 0);
    }

    static Res inviteLink(Store s, Req r, Member m) {
        return Res.ok(o("Url", s.base + "/invite?code=" + m.phone));
    }

    // ---- projects and investments ----
    static List<Project> sorted(Store s) {
        List<Project> all = pick(s.projects, p -> p.status == 2);
        all.addAll(pick(s.projects, p -> p.status != 2));
        return all;
    }

    static Object icons(Project p) { return list(o("CrowdfundingIconID", p.icon)); }

    static Map<String, Object> project(Store s, Project p, Member m) {
        String err = m == null ? "" : s.checkInvest(m, p, p.residue, p.type == 4 ? s.experience(m) : null);
        int invested = 0;
        for (Invest v : s.invests) if (v.project == p && v.bought == null) invested++;
        // Introduce is JSON text with its quotes written \" : ProjectDetailActivity unescapes them, and the
        // DataJsonString copy that app.html JSON-parses keeps them escaped inside its string.
        StringBuilder img = new StringBuilder();
        for (int i = 0; i < 3; i++)
            img.append(i > 0 ? "," : "").append(String.format("{'index':%d,'surl':'%s/img/p%d-%ds.png','src':'%s/img/p%d-%d.png'}",
                    i, s.base, p.id, i, s.base, p.id, i));
        String introduce = ("{'imglist':[" + img + "],'content':'" + p.mortgage + "，借款人" + p.borrower + "，信息已核验。'}").replace("'", "\\\"");
        return o("Amount", p.amount / 10000, "AuditTime", date(p.start), "AvailableBalance", m == null ? 0 : m.balance,
                "BorrowDays", p.days, "BorrowEndDate", date(p.start + 15 * Store.DAY), "BorrowMonth", p.months,
                "BorrowStartDate", date(p.start), "CanInvestment", err == null,
                "CornerMarkFillColor", "新手".equals(p.mark) ? "#ff503f" : "#ff9900", "CornerMarkTextColor", "#ffffff",
                "CornerMarkText", p.mark == null ? "" : p.mark, "CrowdfundID", p.id, "CrowdfundingNO", p.no,
                "CrowdfundingStatusID", p.status, "CrowdfundingTypeID", p.type, "ExpectRepaymentTime", date(p.end()),
                "FirstName", p.borrower.substring(0, 1), "Gender", "男", "HaveEarnings", 0, "IDCode", "3201**********1234",
                "IcoData", icons(p), "Introduce", introduce, "InvestmentAmountTotal", (int) (p.amount - p.residue),
                "InvestmentErrorMessage", err == null ? "" : err, "InvestmentLimit", null, "IsJackeroo", p.novice,
                "IsOwn", m != null && p.owner == m, "ItemPaymentTypeID", p.payType, "MarketPrice", (int) (p.amount * 1.5),
                "MemberIDVerify", true, "MemberMobile", "139****0000", "MemberRealName", p.borrower,
                "MinInvestementAmount", p.min, "MortgageCheckMsg", "已核验", "MortgageName", p.mortgage,
                "MortgageStorageLocation", "合作仓库", "OriginalYearEarnings", p.rate,
                "PercentageCompletion", Store.r2((p.amount - p.residue) * 100 / p.amount), "PersonTotal", invested,
                "Repayment", p.payType == 1 ? "按月付息，到期还本" : "到期还本付息", "ResidueAmount", (int) p.residue,
                "SubsidyYearEarnings", p.subsidy, "Title", p.title, "TypeName", p.typeName, "UseCornerMark", p.mark != null,
                "YearEarnings", p.rate + p.subsidy);
    }

    /** One map for MyProject, MyProjectDetails and InvestRecord. */
    static Object invest(Invest v) {
        Project p = v.project;
        Repay next = v.next();
        double interest = 0, paid = 0;
        List<Object> plan = new ArrayList<>();
        for (int k = 0; k < v.plan.size(); k++) {
            Repay r = v.plan.get(k);
            if (r.status != 2) interest += r.interest;
            if (r.status == 1) paid += r.interest;
            plan.add(o("ActualBorrowingEndTime", r.status == 1 ? date(r.due) : null, "BorrowCount", k + 1,
                    "ExpectBorrowingEndTime", date(r.due), "InterestAmount", r.interest, "Principle", r.principal, "Status", r.status,
                    "Memo", r.status == 1 ? "已回款" : r.status == 2 ? "已转让" : "待回款"));
        }
        String coupon = v.coupon == null ? "" : v.coupon.name;
        return o("Amount", v.principal, "AuditTime", date(p.start), "BorrowDays", p.days, "BorrowMonth", p.months,
                "BorrowStartDate", date(p.start), "BorrowEndDate", date(p.end()), "CouponName", coupon, "CreateTime", date(v.time),
                "CrowdfundingAmount", p.amount, "CrowdfundingBorrowEndDate", date(p.end()), "CrowdfundingID", p.id,
                "CrowdfundingInvestmentID", v.id, "CrowdfundingNO", p.no, "CrowdfundingStatusID", p.status,
                "CrowdfundingStatusName", p.status == 2 ? "募集中" : "还款中", "CrowdfundingTypeID", p.type,
                "CrowdfundingTypeName", p.typeName, "ExpectBorrowingEndTime", date(v.last()), "GiveBackDate", date(v.last()),
                "InterestAmount", Store.r2(interest), "InvestAmount", v.paid, "InvestCreate", date(v.time),
                "IsActivityRedEnvelope", false, "IsCoupon", v.coupon != null, "ItemPaymentTypeID", p.payType,
                "ItemPaymentTypeName", p.payType == 1 ? "按月付息，到期还本" : "到期还本付息",
                "MemberUserName", Store.mask(v.member.phone), "NextRepaymentTime", next == null ? null : date(next.due),
                "OverdueDays", v.status == 2 ? (v.next() == null && v.plan.get(0).status == 2 ? "已转让" : "已结束") : "剩余" + days(v.last()) + "天",
                "PaidInterest", Store.r2(paid), "PrincipalAmount", v.principal, "ProductTokensID", v.bought == null ? 1 : 3,
                "RateHikeRatio", v.coupon != null && v.coupon.category == 5 ? (int) v.coupon.rateHike : 0,
                "RealName", v.member.realName.isEmpty() ? "" : v.member.realName.charAt(0) + "**", "StatusID", v.status,
                "Title", p.title, "YearEarnings", v.rate, "RepaymentSchedules", plan);
    }

    static Res balanceInvest(Store s, Req r, Member m) {
        Project p = s.project(r.s("CrowdfundingNO"));
        Coupon c = "true".equals(r.s("UseCoupon")) ? s.coupon(m, r.i("CouponID")) : null;
        double amount = r.d("InvestAmount");
        String err = "true".equals(r.s("UseCoupon")) && c == null ? "红包不可用" : s.checkInvest(m, p, amount, c);
        if (err == null && m.balance < amount) err = "账户余额不足";
        if (err != null) return Res.fail(1, err);
        s.invest(m, p, amount, c, Store.now());
        return Res.msg("投资成功");
    }

    static Object coupon(Coupon c) {
        long now = Store.now();
        return o("Amount", c.amount, "CouponCategoryID", c.category, "CouponCategoryName", Store.categoryName(c.category),
                "CouponRecordID", c.id, "CreateTime", date(c.time), "CrowdfundingInvestmentID", c.usedBy == null ? 0 : c.usedBy.id,
                "EndDate", date(c.end), "InvestAmount", c.threshold, "IsSelected", false, "Name", c.name, "RateHikeRatio", c.rateHike,
                "RemainTime", c.usedBy != null ? "已使用" : c.end < now ? "已过期" : "剩余" + days(c.end) + "天");
    }

    // ---- transfers ----
    static String wast(Transfer t) {
        long min = Math.max(1, (t.finish - t.time) / 60000);
        return min >= 1440 ? min / 1440 + "天" : min >= 60 ? min / 60 + "小时" + min % 60 + "分钟" : min + "分钟";
    }

    static Object transferItem(Transfer t) {
        Invest cur = t.status == 2 ? t.bought : t.inv;
        Project p = cur.project;
        Repay next = cur.next();
        return o("Amount", t.price, "BorrowDays", p.days, "BorrowMonth", p.months, "CornerMarkFillColor", "#ff9900",
                "CornerMarkText", "转让", "CornerMarkTextColor", "#ffffff", "CrowdfundingStatusID", p.status,
                "CrowdfundingTypeName", p.typeName, "CurrentRemainingDays", next == null ? 0 : days(next.due),
                "CurrentRepaymentTime", next == null ? null : date(next.due), "ExpectBorrowingEndTime", date(cur.last()),
                "OverdueDays", "", "PercentageCompletion", t.status == 2 ? 100 : 0, "RemainingTotalDays", days(cur.last()),
                "ResidueAmount", t.status == 2 ? 0 : t.price, "Title", p.title, "TransferOfClaimNo", t.no,
                "TransferOfClaimStatusID", t.status, "UseCornerMark", t.status == 1, "WastTime", t.status == 2 ? wast(t) : "",
                "YearEarnings", t.inv.rate, "IcoData", icons(p));
    }

    static Res transferDetail(Store s, Req r) {
        Transfer t = s.transfer(r.s("TransferOfClaimNo"));
        if (t == null) return Res.fail(1, "该转让不存在");
        Invest cur = t.status == 2 ? t.bought : t.inv;
        Project p = cur.project;
        Member m = r.m();
        Repay next = cur.next();
        String err = m == null ? "" : t.status == 2 ? "该债权已转让" : t.inv.member == m ? "不能购买自己的债权" : "";
        List<Object> subsets = new ArrayList<>();
        int periods = 0;
        for (Repay x : cur.plan)
            if (x.status != 2) {
                if (x.status == 0) periods++;
                subsets.add(o("ExpectBorrowingEndTime", date(x.due), "InterestAmount", x.interest, "Principle", x.principal,
                        "StatusName", x.status == 1 ? "已还款" : "待还款"));
            }
        return Res.ok(o("Amount", t.price, "BorrowDays", p.days, "BorrowEndDate", date(p.end()), "BorrowMonth", p.months,
                "BorrowStartDate", date(p.start), "CanInvestment", err.isEmpty(), "CreateTime", date(t.time),
                "CrowdfundingNo", p.no, "CrowdfundingStatusID", p.status, "CrowdfundingStatusName", p.status == 2 ? "募集中" : "还款中",
                "CurrentRemainingDays", next == null ? 0 : days(next.due), "CurrentRepaymentTime", next == null ? null : date(next.due),
                "ExpectBorrowingEndTime", date(cur.last()), "FinishTime", t.finish == 0 ? null : date(t.finish),
                "InterestAmount", cur.left(true), "InvalidationTime", date(t.time + 3 * Store.DAY), "InvestmentErrorMessage", err,
                "MemberID", t.inv.member.id, "Numberofperiods", periods, "RemainingTotalDays", days(cur.last()),
                "ResidueAmount", t.status == 2 ? 0 : t.price, "Title", p.title, "TransferOfClaimID", t.id, "TransferOfClaimNo", t.no,
                "TransferOfClaimStatusID", t.status, "TransferOfClaimStatusName", t.status == 2 ? "已转让" : "转让中",
                "YearEarnings", t.inv.rate, "InvestmentRecords", t.buyer == null ? list() : list(o("InvestmentAmount", t.price,
                        "InvestmentTime", date(t.finish), "MemberUserName", Store.mask(t.buyer.phone))),
                "InvestmentSubsets", subsets));
    }

    static Res memberTransfers(Store s, Req r, Member m) {
        int status = r.i("Status");
        if (status == 0) return page(pick(s.invests, v -> v.member == m && s.checkOffer(v) == null), r, v -> myTransfer(v, null, 0));
        return page(pick(s.transfers, t -> t.inv.member == m && t.status == status), r, t -> myTransfer(t.inv, t, status));
    }

    static Object myTransfer(Invest v, Transfer t, int status) {
        Invest cur = status == 2 ? t.bought : v;
        Project p = v.project;
        Repay next = cur.next();
        return o("Amount", t != null ? t.price : v.left(false), "BorrowDays", p.days, "BorrowMonth", p.months,
                "CornerMarkFillColor", "#ff9900", "CornerMarkTextColor", "#ffffff", "CreatDate", date(t != null ? t.time : v.time),
                "CrowdfundingID", p.id, "CrowdfundingNo", p.no, "CrowdfundingStatusID", p.status,
                "CrowdfundingStatusName", p.status == 2 ? "募集中" : "还款中", "CrowdfundingTypeName", p.typeName,
                "CurrentRemainingDays", status == 1 ? days(t.time + 3 * Store.DAY) : next == null ? 0 : days(next.due),
                "CurrentRepaymentTime", next == null ? null : date(next.due), "ExpectBorrowingEndTime", date(cur.last()),
                "InterestAmount", cur.left(true), "InvalidationTime", t == null ? null : date(t.time + 3 * Store.DAY),
                "InvestAmount", v.paid, "OverdueDays", "", "PercentageCompletion", Store.r2((p.amount - p.residue) * 100 / p.amount),
                "PrimitiveInvestAmount", v.paid, "ResidueAmount", p.residue, "ServiceFee", t != null ? t.fee : Store.FEE,
                "Title", p.title, "TransferOfClaimNo", t == null ? "" : t.no, "TransferOfClaimStatusID", status,
                "TransferOfClaimStatusName", status == 0 ? "可转让" : status == 1 ? "转让中" : "已转让", "UseCornerMark", false,
                "WastTime", t != null && t.finish != 0 ? wast(t) : "", "YearEarnings", v.rate, "RemainingTotalDays", days(cur.last()),
                "FinishTime", t == null || t.finish == 0 ? null : date(t.finish), "CrowdfundingInvestmentID", String.valueOf(v.id));
    }

    // ---- cards, billing pages, funds ----
    static Object card(Store s, Card c) {
        return o("MobilePhone", Store.mask(c.phone), "MemberBankID", c.id, "IDCode", c.member.idCode.isEmpty() ? "" : c.member.idCode.substring(0, 4) + "**********" + c.member.idCode.substring(14),
                "RealName", c.member.realName, "BankID", Integer.parseInt(c.bank.id), "BankName", c.bank.name,
                "BankPic", s.base + "/img/bank" + c.bank.id + ".png", "BankPic80", s.base + "/img/bank" + c.bank.id + ".png",
                "CardNO", c.cardNo.substring(0, 6) + "******" + c.cardNo.substring(c.cardNo.length() - 4),
                "IsWithdrawCashCard", true, "PayWayID", 1, "ValidateStatus", true,
                "ValiateDate", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(c.time)), "IsAvailable", true,
                "OncePayLimit", c.bank.once, "DayPayLimit", c.bank.day, "FundsToTime", "预计T+1个工作日到账", "TypeID", 1);
    }

    static Res bindCard(Store s, Req r, Member m) {
        String no = r.s("CardNO").replace(" ", ""), phone = r.s("MobilePhone");
        Bank b = s.bank(r.s("BankID")), byBin = s.bankOfCard(no);
        String err = s.card(m, 0) != null ? "您已绑定银行卡"
                : !no.matches("\\d{15,19}") ? "请输入正确的银行卡号"
                : b == null ? "请选择开户银行"
                : byBin != null && byBin != b ? "银行卡号与所选银行不符"
                : !phone.matches(PHONE) ? "请输入银行预留手机号"
                : m.realName.isEmpty() && r.s("RealName").isEmpty() ? "请输入真实姓名"
                : m.realName.isEmpty() && !r.s("IDCode").matches("\\d{17}[\\dXx]") ? "请输入正确的身份证号" : null;
        if (err != null) return Res.fail(1, err);
        Store.Order o = s.order(m, 0);
        o.bank = b;
        o.cardNo = no;
        o.phone = phone;
        o.realName = r.s("RealName");
        o.idCode = r.s("IDCode").toUpperCase();
        Res res = Res.msg(s.base + "/pay/" + o.id);
        res.data = o.id;
        return res;
    }

    static Res pay(Store s, Req r, Member m) {
        Card c = r.i("MemberBankID") == 0 ? null : s.card(m, r.i("MemberBankID"));
        double fee = r.d("TotalFee");
        int kind = r.i("ProductTokensID");
        String no = r.s("CrowdfundingNO");
        Coupon cp = "true".equals(r.s("UseCoupon")) ? s.coupon(m, r.i("CouponID")) : null;
        String err = c == null ? "请先绑定银行卡"
                : Double.isNaN(fee) || fee <= 0 ? "请输入正确的金额"
                : fee > c.bank.once ? "超过银行单笔限额" + c.bank.once + "元"
                : "true".equals(r.s("UseCoupon")) && cp == null ? "红包不可用"
                : kind == -1 ? (fee < 10 || fee > 50000 ? "充值金额须在10元至50000元之间" : null)
                : kind == 1 ? s.checkInvest(m, s.project(no), fee, cp)
                : kind == 3 ? Store.checkBuy(m, s.transfer(no), fee) : "支付类型不正确";
        if (err != null) return Res.fail(1, err);
        Store.Order o = s.order(m, kind);
        o.card = c;
        o.amount = fee;
        o.no = no;
        o.coupon = cp;
        Res res = Res.msg(s.base + "/pay/" + o.id);
        res.data = o.id;
        return res;
    }

    static Object flow(Flow f) {
        return o("Amount", f.amount, "CreatTime", date(f.time), "FinanceStatusID", f.done ? 1 : 0,
                "FinanceStatusName", f.done ? "成功" : "处理中", "FinanceTypeName", f.name,
                "FinishTime", f.done ? date(f.time) : null, "RecordID", f.id);
    }
}
