// Stand-in for the app's backend API server, for local runs and tests only: its in-memory state,
// the seed data built at start-up, and the rules that move money (invest, transfer, pay, withdraw).
package stubserver;

import java.security.KeyPair;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;

final class Store {
    static final long HOUR = 3600000L, DAY = 24 * HOUR;
    static final double FEE = 0.5;
    final String base;
    final Random rnd = new Random();
    int seq = 1000;
    final Map<String, KeyPair> clients = new HashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Member> members = new LinkedHashMap<>();
    final Map<String, String[]> sms = new HashMap<>();
    final Map<String, String> lastSms = new HashMap<>();
    final List<Project> projects = new ArrayList<>();
    final List<Invest> invests = new ArrayList<>();
    final List<Transfer> transfers = new ArrayList<>();
    final List<Card> cards = new ArrayList<>();
    final List<Coupon> coupons = new ArrayList<>();
    final List<Flow> flows = new ArrayList<>();
    final List<Commission> commissions = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<News> news = new ArrayList<>();
    final List<Banner> banners = new ArrayList<>();
    final List<Bank> banks = new ArrayList<>();
    final List<Activity> activities = new ArrayList<>();
    final List<String> feedback = new ArrayList<>();
    final Map<String, byte[]> resources = new TreeMap<>();
    String resourceTime = "";
    String versionNo = "1.0.0";
    boolean mustUpdate;
    long versionTime;

    static final class Session { String token, cid; Member member; long expires; }
    static final class Member { int id; String phone, password, realName = "", idCode = ""; double balance; Member inviter; long registered, lastLogin; }
    static final class Project {
        int id, type, icon, days, months, status = 2, payType;
        String no, title, typeName, mark, borrower, mortgage;
        double amount, residue, min, rate, subsidy;
        long start;
        boolean novice;
        Member owner;
        long end() { return days == 30 ? addMonths(start, months) : start + (long) days * months * DAY; }
    }
    static final class Repay { long due; double principal, interest; int status; }
    static final class Invest {
        int id, status = 1;
        Member member;
        Project project;
        double paid, principal, rate;
        Coupon coupon;
        long time;
        Transfer bought;
        final List<Repay> plan = new ArrayList<>();
        double left(boolean interest) {
            double s = 0;
            for (Repay r : plan) if (r.status == 0) s += interest ? r.interest : r.principal;
            return r2(s);
        }
        Repay next() { for (Repay r : plan) if (r.status == 0) return r; return null; }
        long last() { return plan.isEmpty() ? time : plan.get(plan.size() - 1).due; }
    }
    static final class Transfer { int id, status = 1; String no; Invest inv, bought; Member buyer; double price, fee = FEE; long time, finish; }
    static final class Card { int id; Member member; Bank bank; String cardNo, phone; long time; }
    static final class Bank { String id, name; String[] bins; int once, day; }
    static final class Coupon {
        int id, category, threshold;
        Member member;
        String name;
        double amount, rateHike;
        long time, end;
        Invest usedBy;
        boolean usable(long now) { return usedBy == null && end > now; }
    }
    static final class Flow { String id; Member member; int type, cardId; String name; double amount; boolean done; long time; }
    static final class Commission { Member member; Invest inv; double amount; boolean received; long time, finish; }
    static final class News { int id; String title, summary, content; long time; }
    static final class Banner { int id; String title, pic, url; }
    static final class Activity { int id; String title; long begin, end; }

    /** A billing order: kind 0 binds a card, 1 pays a project, 3 a transfer, -1 a recharge. */
    final class Order {
        String id, no, cardNo, phone, realName, idCode, result;
        Member member;
        int kind, state;
        double amount;
        Coupon coupon;
        Card card;
        Bank bank;

        String title() { return kind == 0 ? "绑定银行卡" : "快捷支付"; }
        String page() {
            String what = kind == 0 ? bank.name + " 尾号" + cardNo.substring(cardNo.length() - 4)
                    : (kind == -1 ? "充值" : "投资 " + no) + "，金额 " + amount + " 元，" + card.bank.name + " 尾号" + card.cardNo.substring(card.cardNo.length() - 4);
            String action = kind == 0 ? "BindCard" : kind == -1 ? "Recharge" : "Investment";
            if (state == 1) return what + "<p>已完成</p><a id=done href='yzpinternal://WebPayResult?Action=" + action
                    + "'>返回</a><script>location.href=document.getElementById('done').href</script>";
            if (state == 2) return what + "<p>失败：" + result + "</p>";
            return what + "<p>订单 " + id + " 等待银行处理…</p><script>setTimeout(function(){location.reload()},3000)</script>";
        }
    }

    Store(String base) {
        this.base = base;
        versionTime = now() - 30 * DAY;
        seed();
    }

    static long now() { return System.currentTimeMillis(); }
    static double r2(double v) { return Math.round(v * 100) / 100.0; }
    static long addMonths(long t, int n) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        c.add(Calendar.MONTH, n);
        return c.getTimeInMillis();
    }
    static String mask(String phone) { return phone == null || phone.length() < 11 ? phone : phone.substring(0, 3) + "****" + phone.substring(7); }
    static String minute(long t) { return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t)); }

    // ---- sessions and SMS ----
    Session issue(String cid, Member m) {
        Session s = new Session();
        s.token = UUID.randomUUID().toString().replace("-", "");
        s.cid = cid;
        s.member = m;
        s.expires = now() + (m == null ? DAY : 2 * HOUR);
        sessions.put(s.token, s);
        return s;
    }

    Session session(String token, String cid) {
        Session s = sessions.get(token);
        return s != null && s.cid.equals(cid) && s.expires > now() ? s : null;
    }

    void sendSms(String purpose, String phone) {
        String code = String.format("%04d", rnd.nextInt(10000));
        sms.put(purpose + phone, new String[]{code, String.valueOf(now())});
        lastSms.put(phone, code);
        System.out.println("SMS " + phone + " " + code);
    }

    boolean useSms(String purpose, String phone, String code) {
        String[] c = sms.get(purpose + phone);
        if (c == null || !c[0].equals(code) || now() - Long.parseLong(c[1]) > 10 * 60000L) return false;
        sms.remove(purpose + phone);
        return true;
    }

    void putResource(String path, byte[] data) {
        resources.put(path, data);
        resourceTime = minute(now());
    }

    // ---- members ----
    Member register(String phone, String password, Member inviter, long t) {
        Member m = new Member();
        m.id = ++seq;
        m.phone = phone;
        m.password = password;
        m.inviter = inviter;
        m.registered = m.lastLogin = t;
        members.put(phone, m);
        coupon(m, 1, "新手抵扣红包", 50, 0, 1000, t, 30);
        coupon(m, 5, "新手加息券", 0, 1.0, 100, t, 30);
        coupon(m, 3, "新手体验金", 5000, 0, 100, t, 7);
        coupon(m, 4, "现金红包", 10, 0, 5000, t, 30);
        return m;
    }

    void coupon(Member m, int category, String name, double amount, double rateHike, int threshold, long t, int days) {
        Coupon c = new Coupon();
        c.id = ++seq;
        c.member = m;
        c.category = category;
        c.name = name;
        c.amount = amount;
        c.rateHike = rateHike;
        c.threshold = threshold;
        c.time = t;
        c.end = t + days * DAY;
        coupons.add(c);
    }

    static String categoryName(int c) { return c == 1 ? "抵扣红包" : c == 3 ? "体验金" : c == 4 ? "现金红包" : c == 5 ? "加息券" : "红包"; }

    void flow(Member m, int type, String name, double amount, int cardId, boolean done, long t) {
        Flow f = new Flow();
        f.id = "F" + (++seq);
        f.member = m;
        f.type = type;
        f.name = name;
        f.amount = r2(amount);
        f.cardId = cardId;
        f.done = done;
        f.time = t;
        flows.add(f);
    }

    Card card(Member m, int id) {
        for (Card c : cards) if (c.member == m && (id == 0 || c.id == id)) return c;
        return null;
    }

    Bank bank(String id) {
        for (Bank b : banks) if (b.id.equals(id)) return b;
        return null;
    }

    Bank bankOfCard(String cardNo) {
        for (Bank b : banks) for (String bin : b.bins) if (cardNo.startsWith(bin)) return b;
        return null;
    }

    // ---- projects and investments ----
    Project project(String no) {
        for (Project p : projects) if (p.no.equals(no)) return p;
        return null;
    }

    Coupon coupon(Member m, int id) {
        for (Coupon c : coupons) if (c.id == id && c.member == m) return c;
        return null;
    }

    Coupon experience(Member m) {
        for (Coupon c : coupons) if (c.member == m && c.category == 3 && c.usable(now())) return c;
        return null;
    }

    /** Why m may not invest amount (with coupon c) in p, or null; the balance is checked by the caller. */
    String checkInvest(Member m, Project p, double amount, Coupon c) {
        if (p == null) return "项目不存在";
        if (p.status != 2 || p.residue <= 0) return "该项目已满标";
        if (p.owner == m) return "不可投资自己的借款";
        if (Double.isNaN(amount) || amount <= 0 || amount != Math.floor(amount)) return "请输入整数金额";
        if (amount > p.residue) return "超过项目剩余可投金额" + (long) p.residue + "元";
        if (amount < p.min && amount != p.residue) return "投资金额不能低于" + (long) p.min + "元";
        if (c != null && !c.usable(now())) return "红包已使用或已过期";
        if (c != null && amount < c.threshold) return "投资金额未达到红包使用条件(满" + c.threshold + "元可用)";
        if (p.type == 4 && (c == null || c.category != 3)) return "您没有体验红包";
        return null;
    }

    /** Moves amount from m's balance into p, records the investment and its repayment plan. */
    Invest invest(Member m, Project p, double amount, Coupon c, long t) {
        m.balance = r2(m.balance - amount);
        flow(m, 2, "投资", -amount, 0, true, t);
        Invest v = new Invest();
        v.id = ++seq;
        v.member = m;
        v.project = p;
        v.paid = amount;
        v.time = t;
        v.coupon = c;
        int cat = c == null ? 0 : c.category;
        double gift = cat == 0 ? 0 : cat == 1 ? Math.min(amount, c.amount) : cat == 5 ? c.rateHike : c.amount;
        if (c != null) c.usedBy = v;
        v.rate = p.rate + p.subsidy + (cat == 5 ? gift : 0);
        v.principal = amount + (cat == 1 ? gift : 0);
        double basis = cat == 0 || cat == 5 ? amount : amount + gift;
        double interest = p.days == 30 ? basis * v.rate / 100 / 12 * p.months
                : (cat == 3 ? gift : basis) * v.rate / 100 / 365 * p.days * p.months;
        int periods = p.days == 30 ? p.months : 1;
        for (int k = 1; k <= periods; k++) {
            Repay r = new Repay();
            r.due = p.days == 30 ? addMonths(t, k) : t + (long) p.days * p.months * DAY;
            r.interest = k < periods ? r2(interest / periods) : r2(interest - r2(interest / periods) * (periods - 1) + (cat == 4 ? gift : 0));
            r.principal = k < periods ? 0 : v.principal;
            v.plan.add(r);
        }
        invests.add(v);
        if (m.inviter != null) {
            Commission k = new Commission();
            k.member = m.inviter;
            k.inv = v;
            k.amount = r2(amount * 0.005);
            k.time = t;
            commissions.add(k);
        }
        p.residue -= amount;
        if (p.residue <= 0) {
            p.status = 3;
            for (Commission k : commissions)
                if (!k.received && k.inv.project == p) {
                    k.received = true;
                    k.finish = t;
                    k.member.balance = r2(k.member.balance + k.amount);
                    flow(k.member, 1015, "佣金收入", k.amount, 0, true, t);
                }
        }
        return v;
    }

    Invest investment(Member m, int id) {
        for (Invest v : invests) if (v.id == id && v.member == m) return v;
        return null;
    }

    // ---- transfers ----
    Transfer transfer(String no) {
        for (Transfer t : transfers) if (t.no.equals(no)) return t;
        return null;
    }

    Transfer offerOf(Invest v) {
        for (Transfer t : transfers) if (t.inv == v && t.status == 1) return t;
        return null;
    }

    /** Offers expire after three days and go back to transferable. */
    void tick() {
        for (Iterator<Transfer> i = transfers.iterator(); i.hasNext(); ) {
            Transfer t = i.next();
            if (t.status == 1 && t.time + 3 * DAY < now()) i.remove();
        }
    }

    String checkOffer(Invest v) {
        if (v == null || v.status != 1 || v.next() == null) return "该投资不可转让";
        if (v.project.type == 4) return "体验标不可转让";
        if (offerOf(v) != null) return "该投资已在转让中";
        return null;
    }

    Transfer offer(Invest v, long t) {
        Transfer tr = new Transfer();
        tr.id = ++seq;
        tr.no = "ZR" + tr.id;
        tr.inv = v;
        tr.price = v.left(false);
        tr.time = t;
        transfers.add(tr);
        return tr;
    }

    static String checkBuy(Member b, Transfer tr, double amount) {
        if (tr == null || tr.status != 1) return "该债权已转让或已撤销";
        if (tr.inv.member == b) return "不能购买自己的债权";
        if ((int) amount != (int) tr.price) return "购买金额与转让金额不符";
        return null;
    }

    /** b pays the price from the balance; the seller gets it less the fee; the claim changes hands. */
    String buy(Member b, Transfer tr, double amount, long t) {
        String err = checkBuy(b, tr, amount);
        if (err != null) return err;
        if (b.balance < tr.price) return "账户余额不足";
        Member seller = tr.inv.member;
        b.balance = r2(b.balance - tr.price);
        flow(b, 2, "购买债权", -tr.price, 0, true, t);
        double net = r2(tr.price * (1 - tr.fee / 100));
        seller.balance = r2(seller.balance + net);
        flow(seller, 1013, "债权转让回款", net, 0, true, t);
        Invest nv = new Invest();
        nv.id = ++seq;
        nv.member = b;
        nv.project = tr.inv.project;
        nv.paid = nv.principal = tr.price;
        nv.rate = tr.inv.rate;
        nv.time = t;
        nv.bought = tr;
        for (Repay r : tr.inv.plan)
            if (r.status == 0) {
                Repay c = new Repay();
                c.due = r.due;
                c.principal = r.principal;
                c.interest = r.interest;
                nv.plan.add(c);
                r.status = 2;
            }
        invests.add(nv);
        tr.inv.status = 2;
        tr.status = 2;
        tr.finish = t;
        tr.buyer = b;
        tr.bought = nv;
        return null;
    }

    // ---- billing orders (completed only through ApiServer.completeOrder) ----
    Order order(Member m, int kind) {
        Order o = new Order();
        o.id = "P" + (++seq) + Integer.toString(rnd.nextInt(1 << 20), 36);
        o.member = m;
        o.kind = kind;
        orders.add(o);
        return o;
    }

    Order order(String id) {
        for (Order o : orders) if (o.id.equals(id)) return o;
        return null;
    }

    boolean complete(String id) {
        Order o = order(id);
        if (o == null || o.state != 0) return false;
        Member m = o.member;
        long t = now();
        String err = null;
        if (o.kind == 0) {
            if (card(m, 0) != null) err = "已绑定银行卡";
            else {
                Card c = new Card();
                c.id = ++seq;
                c.member = m;
                c.bank = o.bank;
                c.cardNo = o.cardNo;
                c.phone = o.phone;
                c.time = t;
                cards.add(c);
                if (m.realName.isEmpty()) { m.realName = o.realName; m.idCode = o.idCode; }
            }
        } else {
            m.balance = r2(m.balance + o.amount);
            flow(m, 1, "充值", o.amount, o.card.id, true, t);
            if (o.kind == 1) {
                Project p = project(o.no);
                err = checkInvest(m, p, o.amount, o.coupon);
                if (err == null) invest(m, p, o.amount, o.coupon, t);
            } else if (o.kind == 3) err = buy(m, transfer(o.no), o.amount, t);
        }
        o.state = err == null ? 1 : 2;
        o.result = err;
        return err == null;
    }

    News news(String id) {
        for (News n : news) if (String.valueOf(n.id).equals(id)) return n;
        return null;
    }

    // ---- seed data ----
    private void seed() {
        long now = now();
        String[][] bankData = {
                {"1", "工商银行", "622202,621226,620200"}, {"2", "农业银行", "622848,622845"},
                {"3", "中国银行", "621661,621785,601382"}, {"4", "建设银行", "621700,622700,436742"},
                {"5", "交通银行", "622260,622262"}, {"6", "招商银行", "622588,621483,622609"},
                {"7", "光大银行", "622666,622660"}, {"8", "民生银行", "622622,415599"},
                {"9", "兴业银行", "622909,622908"}, {"11", "中信银行", "622690,621771"},
                {"12", "浦发银行", "622521,622518"}, {"13", "平安银行", "622155,622157"},
                {"16", "邮储银行", "621799,622188"}, {"1021", "广发银行", "622568,621462"}};
        for (String[] d : bankData) {
            Bank b = new Bank();
            b.id = d[0];
            b.name = d[1];
            b.bins = d[2].split(",");
            b.once = d[0].length() > 2 ? 20000 : 50000;
            b.day = b.once * 2;
            banks.add(b);
        }
        String[] kinds = {"车贷宝", "票据通", "经营贷", "房易贷"};
        String[] mortgages = {"大众帕萨特轿车", "银行承兑汇票", "门店经营权", "住宅房产"};
        int[][] terms = {{30, 1}, {30, 3}, {30, 6}, {1, 45}, {30, 12}, {1, 90}};
        for (int i = 1; i <= 20; i++) {
            Project p = new Project();
            p.id = 100 + i;
            p.no = "YZP" + (20000 + i);
            boolean exp = i == 20;
            p.type = exp ? 4 : 1 + i % 3;
            p.icon = exp ? 5 : 1 + i % 4;
            p.typeName = exp ? "体验标" : kinds[i % 4];
            p.title = exp ? "新手体验标" : kinds[i % 4] + " 第" + (100 + i) + "期";
            p.mortgage = exp ? "平台体验金" : mortgages[i % 4];
            p.borrower = "张王李赵刘陈".charAt(i % 6) + "先生";
            int[] term = exp ? new int[]{1, 3} : terms[i % terms.length];
            p.days = term[0];
            p.months = term[1];
            p.payType = p.days == 30 ? 1 : 2;
            p.amount = p.residue = exp ? 1000000 : 50000 * (1 + i % 6);
            p.min = 100;
            p.rate = 6 + i % 6;
            p.subsidy = i % 3 == 0 ? 1.5 : 0;
            p.start = now - (21 - i) * DAY;
            p.novice = i % 5 == 0;
            p.mark = p.novice ? "新手" : i % 4 == 1 ? "热门" : null;
            projects.add(p);
        }
        Member a = register("13800000001", Long.toString(rnd.nextLong(), 36), null, now - 60 * DAY);
        Member b = register("13800000002", Long.toString(rnd.nextLong(), 36), a, now - 50 * DAY);
        Member c = register("13800000003", Long.toString(rnd.nextLong(), 36), null, now - 40 * DAY);
        a.balance = b.balance = c.balance = 5000000;
        for (Project p : projects) {
            if (p.type == 4) continue;
            long t = Math.max(p.start, now - 9 * DAY) + HOUR;
            Invest v = invest(a, p, 1000 * (1 + p.id % 7), null, t);
            invest(b, p, 2000, null, t + HOUR);
            if (p.id % 4 == 0) invest(c, p, p.residue, null, t + 2 * HOUR);
            if (p.id <= 118) {
                Transfer tr = offer(v, now - (120 - p.id) * HOUR);
                if (p.id % 5 == 0) buy(c, tr, tr.price, tr.time + 3 * HOUR);
            }
        }
        String[] heads = {"平台运营报告", "关于节假日提现到账时间的公告", "新手福利活动上线", "银行卡绑定升级公告", "理财小课堂"};
        for (int i = 1; i <= 18; i++) {
            News n = new News();
            n.id = i;
            n.title = heads[i % heads.length] + "（第" + i + "期）";
            n.summary = "本期" + heads[i % heads.length] + "的要点摘要。";
            n.content = n.summary + "详情请关注平台公告。";
            n.time = now - (19 - i) * 3 * DAY;
            news.add(n);
        }
        String[][] ads = {{"0", "启动页", ""}, {"1", "新手福利", "/WapArticle/Details/21"}, {"2", "安全保障", "/WapArticle/Details/20"}, {"3", "邀请好友", "/invite"}};
        for (String[] d : ads) {
            Banner bn = new Banner();
            bn.id = Integer.parseInt(d[0]);
            bn.title = d[1];
            bn.pic = base + "/img/" + (bn.id == 0 ? "welcome" : "banner" + bn.id) + ".png";
            bn.url = d[2].isEmpty() ? "" : base + d[2];
            banners.add(bn);
        }
        Activity act = new Activity();
        act.id = 2;
        act.title = "红包雨";
        act.begin = now - DAY;
        act.end = now + 30 * DAY;
        activities.add(act);
    }
}
