/*
 * Stand-in for the app's backend (the jeecg-boot server under /jeecg-boot/ at commDefine.BASE_URL) and for
 * Baidu's OCR service (baiduOcr: /oauth/2.0/token, /rest/2.0/ocr/v1/general_basic and /numbers).
 * State lives in memory, seeded from data.json; OCR hands the image to Debian's tesseract.
 *
 * Run: java stubs/server/MockServer.java [port] [datafile]   (defaults 18080, stubs/server/data.json; binds 127.0.0.1)
 * App settings: -Dycrm.baseUrl=http://127.0.0.1:18080/jeecg-boot/ -Dycrm.ocrHost=http://127.0.0.1:18080
 *
 * Test only (plays the payment service's notice, no app code calls it):
 *   POST /jeecg-boot/test/payNotify?orderSn=<out_trade_no>[&tradeNo=...]  marks the order paid: state "sQ",
 *   membership "mpZC", beginTime today, endTime today plus the package's term.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MockServer {
    static final String BASE = "/jeecg-boot/";
    static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final Set<String> TOKEN_PATHS = Set.of(
            "ycrm/membership-base/queryNonMemberByEnterprise", "ycrm/membership-base/queryNonMemberByPerson",
            "wxsd/relationship-employee-member/getMemberBaseListByEmployeeId",
            "wxsd/relationship-employee-member/getEventTimeMemberBaseListByEmployeeId",
            "wmps/tag/view/queryByMchId", "ycrm/membership-base/queryByPhone",
            "wxsd/relationship-employee-member/getMemberBaseByEmployeeId",
            "wxsd/relationship-employee-member/createMemberBaseEmployeeGrant",
            "wxsd/call-log-report/queryCallLogReportByMchId");

    static Map<String, Object> db;
    static final Map<String, String> tokens = new HashMap<>();      // token -> employee id
    static final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    static final Set<String> ocrTokens = new java.util.HashSet<>();

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        Path data = Path.of(args.length > 1 ? args[1] : "stubs/server/data.json");
        db = map(Json.parse(Files.readString(data)));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", MockServer::handle);
        server.start();
        System.out.println("MockServer on http://127.0.0.1:" + port + BASE + " data " + data);
    }

    static void handle(HttpExchange ex) {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> p = form(ex.getRequestURI().getRawQuery());
            Object answer;
            try {
                if (path.startsWith(BASE)) {
                    String api = path.substring(BASE.length());
                    if (!api.equals("sys/mtLogin")) p.putAll(form(body));
                    answer = api.equals("sys/common/static/updateFiles.json") ? updateFiles() : backend(api, p, body, ex.getRequestHeaders().getFirst("X-Access-Token"));
                } else {
                    p.putAll(form(body));
                    answer = ocr(path, p);
                }
            } catch (Exception e) {
                answer = fail(500, "服务器处理异常: " + e);
            }
            byte[] out = Json.write(answer).getBytes(StandardCharsets.UTF_8);
            System.out.println(ex.getRequestMethod() + " " + path + " -> " + (out.length > 160 ? new String(out, 0, 160, StandardCharsets.UTF_8) + "..." : new String(out, StandardCharsets.UTF_8)));
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---------------------------------------------------------------- backend

    static Map<String, Object> backend(String api, Map<String, String> p, String body, String token) throws Exception {
        if (TOKEN_PATHS.contains(api) && (token == null || !tokens.containsKey(token)))
            return fail(401, "Token失效，请重新登录!");
        Map<String, Object> mch = map(db.get("merchant"));
        switch (api) {
            case "sys/mtLogin": {
                Map<String, Object> in;
                try {
                    in = map(Json.parse(body));
                } catch (Exception e) {
                    return fail(500, "请求参数错误");
                }
                Map<String, Object> emp = find(list("employees"), "phone", in.get("username"));
                if (emp == null) return fail(500, "该用户不存在，请注册");
                if (!Objects.equals(emp.get("password"), in.get("password"))) return fail(500, "用户名或密码错误");
                // Login tokens are random and stay in memory until the server stops, with no
                // expiry. jeecg-boot's signed JWT tokens, by contrast, carry an expiry time.
                String t = UUID.randomUUID().toString().replace("-", "");
                tokens.put(t, (String) emp.get("id"));
                Map<String, Object> user = obj("workNo", emp.get("workNo"), "realname", emp.get("realname"), "phone", emp.get("phone"),
                        "sex", emp.get("sex"), "status", emp.get("status"));
                Map<String, Object> info = obj("employeeId", emp.get("id"), "shopId", mch.get("shopId"), "shopName", mch.get("shopName"),
                        "shopAreaCode", mch.get("shopAreaCode"), "mchId", mch.get("id"), "mchName", mch.get("name"),
                        "serviceName", mch.get("serviceName"), "salerName", emp.get("salerName"));
                if (emp.get("endTime") != null) {
                    info.put("beginTime", emp.get("beginTime"));
                    info.put("endTime", emp.get("endTime"));
                }
                return ok("登录成功", obj("token", t, "userInfo", user, "employeeInfor", info));
            }
            case "ycrm/membership-base/queryNonMemberByEnterprise":
            case "ycrm/membership-base/queryNonMemberByPerson": {
                if (api.endsWith("Enterprise") && !mch.get("id").equals(p.get("mchId"))) return fail(500, "商户不存在");
                if (find(list("employees"), "id", p.get("employeeId")) == null) return fail(500, "员工不存在");
                List<Object> all = new ArrayList<>();
                for (Map<String, Object> m : maps(list("members")))
                    if (relation(p.get("employeeId"), (String) m.get("id")) == null)
                        all.add(obj("id", m.get("id"), "userCode", m.get("userCode"), "name", m.get("name"), "phone", m.get("phone"),
                                "age", m.get("age"), "sex", m.get("sex"), "company", m.get("company")));
                int no = Math.max(1, num(p.get("pageNo"), 1)), size = Math.max(1, num(p.get("pageSize"), 10));
                int from = Math.min(all.size(), (no - 1) * size);
                return ok("查询成功", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
            }
            case "wxsd/relationship-employee-member/getMemberBaseListByEmployeeId":
            case "wxsd/relationship-employee-member/getEventTimeMemberBaseListByEmployeeId": {
                if (find(list("employees"), "id", p.get("employeeId")) == null) return fail(500, "员工不存在");
                boolean event = api.contains("EventTime");
                List<Map<String, Object>> rels = new ArrayList<>();
                for (Map<String, Object> r : maps(list("relations")))
                    if (r.get("employeeId").equals(p.get("employeeId")) && (!event || r.get("eventTime") != null)) rels.add(r);
                if (event) rels.sort((a, b) -> ((String) a.get("eventTime")).compareTo((String) b.get("eventTime")));
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> r : rels) {
                    Map<String, Object> m = find(list("members"), "id", r.get("memberBaseId"));
                    out.add(obj("baseId", m.get("id"), "userCode", m.get("userCode"), "memberName", m.get("name"), "memberPhone", m.get("phone"),
                            "memberAge", m.get("age"), "memberSex", m.get("sex"), "memberCompany", m.get("company"), "tags", r.get("tags"),
                            "memo", r.get("memo"), "memberBaseLevel", r.get("level"), "eventTime", r.get("eventTime")));
                }
                return ok("查询成功", out);
            }
            case "wmps/tag/view/queryByMchId": {
                if (!mch.get("id").equals(p.get("mchId"))) return fail(500, "商户不存在");
                return ok("查询成功", list("tags"));
            }
            case "ycrm/membership-base/queryByPhone": {
                Map<String, Object> m = find(list("members"), "phone", p.get("phone"));
                if (!mch.get("id").equals(p.get("mchId")) || m == null) return fail(500, "未找到该号码的客户");
                return ok("查询成功", obj("id", m.get("id"), "company", Objects.toString(m.get("company"), ""), "name", m.get("name"), "phone", m.get("phone"),
                        "sex", m.get("sex"), "age", m.get("age")));
            }
            case "wxsd/relationship-employee-member/getMemberBaseByEmployeeId": {
                Map<String, Object> r = relation(p.get("employeeId"), p.get("baseMemberId"));
                if (r == null) return fail(500, "未找到该客户的跟进记录");
                return ok("查询成功", obj("memberBaseId", r.get("memberBaseId"), "memberBaseLevel", r.get("level"), "tags", r.get("tags"), "memo", r.get("memo")));
            }
            case "ebs/sys/getLastVersionByPlatype": {
                Map<String, Object> v = map(db.get("version"));
                return ok("查询成功", obj("VersionCode", v.get("VersionCode"), "VersionName", v.get("VersionName")));
            }
            case "wxsd/relationship-employee-member/createMemberBaseEmployeeGrant": {
                if (find(list("employees"), "id", p.get("employeeId")) == null) return fail(500, "员工不存在");
                if (find(list("members"), "id", p.get("baseMemberId")) == null) return fail(500, "客户不存在");
                String level = p.getOrDefault("levelType", "");
                if (!level.matches("[A-D]")) return fail(500, "客户类型错误");
                String when = p.get("followupDate") == null || p.get("followupDate").isBlank() ? null : dateTime(p.get("followupDate"));
                if (p.get("followupDate") != null && !p.get("followupDate").isBlank() && when == null) return fail(500, "跟进时间格式错误");
                Map<String, Object> r = relation(p.get("employeeId"), p.get("baseMemberId"));
                if (r == null) {
                    r = obj("employeeId", p.get("employeeId"), "memberBaseId", p.get("baseMemberId"));
                    list("relations").add(r);
                }
                r.put("level", level);
                r.put("tags", p.getOrDefault("tags", ""));
                r.put("memo", p.getOrDefault("memo", ""));
                r.put("eventTime", when);
                return ok("保存成功", null);
            }
            case "orgn/employee/createEmployeeByMchCode": {
                String phone = p.getOrDefault("registPhone", ""), pwd = p.getOrDefault("registPassword", "");
                if (!mch.get("code").equals(p.get("mchCode"))) return fail(500, "商户代码不存在");
                if (phone.isBlank() || pwd.isBlank()) return fail(500, "手机号和密码不能为空");
                if (find(list("employees"), "phone", phone) != null) return fail(500, "该手机号已注册");
                int n = list("employees").size() + 1;
                list("employees").add(obj("id", String.format("E%04d", n), "workNo", String.format("W%03d", n), "realname", phone,
                        "phone", phone, "password", pwd, "sex", 2, "status", 1, "salerName", ""));
                return ok("注册成功", null);
            }
            case "wxsd/call-log-report/createCallLogReport": {
                if (find(list("employees"), "id", p.get("employeeId")) == null) return fail(500, "员工不存在");
                String wdate = dateTime(p.getOrDefault("wdate", ""));
                if (wdate == null) return fail(500, "日报日期格式错误");
                Map<String, Object> rep = obj("mchId", p.get("mchId"), "shopId", p.get("shopId"), "employeeId", p.get("employeeId"),
                        "wdate", wdate, "cycle", p.get("cycle"));
                for (String k : new String[]{"outgoingHangupNum", "outgoingLessthanNum", "outgoingGreaterNum", "incomingIncomingNum", "incomingMissedNum"}) {
                    if (p.get(k) == null || !p.get(k).matches("\\d+")) return fail(500, "日报数据错误: " + k);
                    rep.put(k, Long.parseLong(p.get(k)));
                }
                list("reports").removeIf(o -> map(o).get("employeeId").equals(rep.get("employeeId")) && map(o).get("wdate").equals(wdate)
                        && Objects.equals(map(o).get("cycle"), rep.get("cycle")));
                list("reports").add(rep);
                return ok("日报提交成功", null);
            }
            case "wxsd/call-log-report/queryCallLogReportByMchId": {
                String from = dateTime(p.getOrDefault("startTime", "")), to = dateTime(p.getOrDefault("endTime", ""));
                if (from == null || to == null) return fail(500, "查询时间格式错误");
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> r : maps(list("reports"))) {
                    String w = (String) r.get("wdate");
                    if (!r.get("mchId").equals(p.get("mchId")) || (p.get("employeeId") != null && !r.get("employeeId").equals(p.get("employeeId")))
                            || (p.get("shopId") != null && !p.get("shopId").equals(r.get("shopId"))) || w.compareTo(from) < 0 || w.compareTo(to) > 0)
                        continue;
                    Map<String, Object> o = new LinkedHashMap<>(r);
                    o.put("employeeName", find(list("employees"), "id", r.get("employeeId")).get("realname"));
                    out.add(o);
                }
                if (out.isEmpty()) return fail(500, "该时段暂无日报");
                return ok("查询成功", out);
            }
            case "spgs/config/package/listBySale": {
                if (!mch.get("id").equals(p.get("mchId")) || !mch.get("shopId").equals(p.get("shopId"))) return fail(500, "商户或门店不存在");
                List<Object> recs = new ArrayList<>();
                for (Map<String, Object> k : maps(list("packages")))
                    recs.add(obj("id", k.get("id"), "postPrice", k.get("postPrice"), "name", k.get("name"), "memo", k.get("memo")));
                return ok("查询成功", obj("records", recs, "total", recs.size(), "current", 1, "size", recs.size()));
            }
            case "spgs/order/appSale/appPayV2ByWX":
            case "spgs/order/appSale/appPayByZFB": {
                if (!mch.get("id").equals(p.get("mchId")) || !mch.get("shopId").equals(p.get("shopId"))) return fail(500, "商户或门店不存在");
                Map<String, Object> pack = find(list("packages"), "id", p.get("packageId"));
                String sn = p.getOrDefault("out_trade_no", "");
                if (pack == null) return fail(500, "套餐不存在");
                if (sn.isBlank() || orders.containsKey(sn)) return fail(500, "订单号为空或重复");
                if (p.get("money") == null || !p.get("money").matches("\\d+(\\.\\d+)?")) return fail(500, "支付金额不合法");
                boolean wx = api.endsWith("WX");
                Matcher phone = Pattern.compile("1[3-9]\\d{9}").matcher(sn);
                String ph = phone.lookingAt() ? phone.group() : "";     // the ordering phone: the mobile number that leads out_trade_no
                orders.put(sn, obj("orderSn", sn, "packageId", pack.get("id"), "title", p.getOrDefault("orderName", (String) pack.get("name")),
                        "debitTransFee", p.get("money"), "payType", wx ? "LineOnChWeiXin" : "LineOnChALIZFB", "state", "sW", "tradeNo", "",
                        "payTime", "", "membershipName", pack.get("name"), "membershipPhone", ph, "mstate", "mpWZ", "beginTime", "", "endTime", ""));
                Map<String, Object> pay = map(db.get("pay"));
                String ts = String.valueOf(System.currentTimeMillis() / 1000);
                if (wx) {
                    String nonce = UUID.randomUUID().toString().replace("-", "");      // random, as WeChat Pay's is: not the order number
                    // The prepayid is made here rather than by WeChat Pay's unified order, so no
                    // WeChat order stands behind it and the WeChat app cannot pay with it. The
                    // sign does follow WeChat's app-pay form: the MD5 of the sorted fields plus
                    // the key, upper-cased.
                    Map<String, Object> r = obj("appId", pay.get("wxAppId"), "partnerid", pay.get("wxPartnerId"),
                            "prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""), "package", "Sign=WXPay", "nonceStr", nonce, "timeStamp", ts);
                    r.put("sign", md5("appid=" + r.get("appId") + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + r.get("partnerid")
                            + "&prepayid=" + r.get("prepayid") + "&timestamp=" + ts + "&key=" + pay.get("wxKey")).toUpperCase());
                    return ok("下单成功", r);
                }
                String biz = Json.write(obj("out_trade_no", sn, "total_amount", p.get("money"), "subject", p.getOrDefault("orderName", ""),
                        "product_code", "QUICK_MSECURITY_PAY"));
                String info = "app_id=" + pay.get("alipayAppId") + "&biz_content=" + URLEncoder.encode(biz, StandardCharsets.UTF_8)
                        + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                        + URLEncoder.encode(LocalDateTime.now().format(DT), StandardCharsets.UTF_8) + "&version=1.0";
                // This sign is the lowercase hex MD5 of the other fields, even though sign_type
                // says RSA2. Alipay's RSA2 sign is a Base64 SHA256withRSA signature made with the
                // merchant's private key.
                return ok("下单成功", info + "&sign=" + md5(info));
            }
            case "chsd/shop/Financial/queryByOrderSn": {
                Map<String, Object> o = orders.get(p.get("orderSn"));
                if (o == null) return fail(500, "订单不存在");
                return ok("查询成功", obj("title", o.get("title"), "state", o.get("state"), "debitTransFee", o.get("debitTransFee"),
                        "payType", o.get("payType"), "tradeNo", o.get("tradeNo"), "orderSn", o.get("orderSn"), "payTime", o.get("payTime")));
            }
            case "spgs/order/mbpsOrder/querymbpsOrderBySn": {
                Map<String, Object> o = orders.get(p.get("orderSn"));
                if (o == null) return fail(500, "订单不存在");
                return ok("查询成功", obj("membershipName", o.get("membershipName"), "membershipPhone", o.get("membershipPhone"),
                        "state", o.get("mstate"), "beginTime", o.get("beginTime"), "endTime", o.get("endTime")));
            }
            case "test/payNotify": {
                Map<String, Object> o = orders.get(p.get("orderSn"));
                if (o == null) return fail(500, "订单不存在");
                if (!"sQ".equals(o.get("state"))) {
                    Map<String, Object> pack = find(list("packages"), "id", o.get("packageId"));
                    LocalDate begin = LocalDate.now();
                    LocalDate end = begin.plusMonths(num(String.valueOf(pack.get("termMonths")), 0)).plusDays(num(String.valueOf(pack.get("termDays")), 0));
                    o.put("state", "sQ");
                    o.put("tradeNo", p.getOrDefault("tradeNo", "T" + System.currentTimeMillis()));
                    o.put("payTime", LocalDateTime.now().format(DT));
                    o.put("mstate", "mpZC");
                    o.put("beginTime", begin.toString());
                    o.put("endTime", end.toString());
                }
                return ok("支付通知已处理", null);
            }
            default:
                return fail(404, "接口不存在: " + api);
        }
    }

    static Map<String, Object> updateFiles() {
        Map<String, Object> v = map(db.get("version"));
        return obj("Code", 0, "Msg", "", "UpdateStatus", v.getOrDefault("UpdateStatus", 1L), "VersionCode", v.get("VersionCode"),
                "VersionName", v.get("VersionName"), "ModifyContent", v.get("ModifyContent"), "DownloadUrl", v.get("DownloadUrl"),
                "ApkSize", v.get("ApkSize"), "ApkMd5", v.get("ApkMd5"));
    }

    // ---------------------------------------------------------------- OCR

    static Map<String, Object> ocr(String path, Map<String, String> p) throws Exception {
        long logId = System.nanoTime();
        if (path.equals("/oauth/2.0/token")) {
            // grant_type is never read here. Baidu's token endpoint answers unsupported_grant_type
            // unless grant_type is client_credentials.
            for (Map<String, Object> c : maps(list("ocrClients")))
                if (c.get("clientId").equals(p.get("client_id"))) {
                    if (!c.get("clientSecret").equals(p.get("client_secret")))
                        return obj("error", "invalid_client", "error_description", "Client authentication failed");
                    String t = "24." + UUID.randomUUID().toString().replace("-", "") + "." + (System.currentTimeMillis() / 1000);
                    ocrTokens.add(t);
                    // The answer has no refresh_token, which Baidu's token answer carries. The
                    // token also never expires here despite expires_in (2592000 seconds, 30 days),
                    // unlike Baidu's.
                    return obj("access_token", t, "expires_in", 2592000, "scope", "brain_all_scope", "session_key", "", "session_secret", "");
                }
            return obj("error", "invalid_client", "error_description", "unknown client id");
        }
        if (!path.equals("/rest/2.0/ocr/v1/general_basic") && !path.equals("/rest/2.0/ocr/v1/numbers"))
            return obj("error_code", 3, "error_msg", "Unsupported openapi method", "log_id", logId);
        if (!ocrTokens.contains(p.get("access_token")))
            return obj("error_code", 110, "error_msg", "Access token invalid or no longer valid", "log_id", logId);
        if (p.get("image") == null || p.get("image").isBlank())
            return obj("error_code", 216101, "error_msg", "not enough param", "log_id", logId);
        File img = File.createTempFile("ocr", ".img");
        try {
            Files.write(img.toPath(), Base64.getMimeDecoder().decode(p.get("image").replace(' ', '+')));
            // tesseract runs with its default English language data. Chinese text, which Baidu's
            // general_basic reads, mostly comes back garbled or missing.
            Process proc = new ProcessBuilder("tesseract", img.getPath(), "stdout").redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String text = new String(proc.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (proc.waitFor() != 0) return obj("error_code", 216201, "error_msg", "image format error", "log_id", logId);
            List<Object> words = new ArrayList<>();
            for (String line : text.split("\\R"))
                if (!line.isBlank() && (!path.endsWith("numbers") || line.matches(".*\\d.*"))) words.add(obj("words", line.trim()));
            return obj("log_id", logId, "words_result_num", words.size(), "words_result", words);
        } catch (IllegalArgumentException e) {
            return obj("error_code", 216201, "error_msg", "image format error", "log_id", logId);
        } finally {
            img.delete();
        }
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, Object> ok(String msg, Object result) {
        // Neither ok nor fail adds the timestamp field that jeecg-boot's Result carries.
        return obj("success", true, "message", msg, "code", 200, "result", result);
    }

    static Map<String, Object> fail(int code, String msg) {
        return obj("success", false, "message", msg, "code", code, "result", null);
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(String key) {
        return (List<Object>) db.computeIfAbsent(key, k -> new ArrayList<>());
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> maps(List<Object> l) {
        return (List<Map<String, Object>>) (List<?>) l;
    }

    static Map<String, Object> find(List<Object> l, String key, Object value) {
        for (Map<String, Object> m : maps(l))
            if (value != null && value.equals(m.get(key))) return m;
        return null;
    }

    static Map<String, Object> relation(String employeeId, String memberBaseId) {
        for (Map<String, Object> r : maps(list("relations")))
            if (r.get("employeeId").equals(employeeId) && r.get("memberBaseId").equals(memberBaseId)) return r;
        return null;
    }

    // "yyyy-MM-dd[ HH:mm[:ss]]" (any spacing) -> "yyyy-MM-dd HH:mm:ss", or null
    static String dateTime(String s) {
        s = s.trim().replaceAll("\\s+", " ");
        if (s.length() == 10) s += " 00:00:00";
        if (s.length() == 16) s += ":00";
        try {
            return LocalDateTime.parse(s, DT).format(DT);
        } catch (Exception e) {
            return null;
        }
    }

    static int num(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    static String md5(String s) throws Exception {
        StringBuilder b = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
        return b.toString();
    }

    static Map<String, String> form(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    // A small JSON reader/writer: objects -> LinkedHashMap, arrays -> ArrayList, integers -> Long.
    static final class Json {
        final String s;
        int i;

        Json(String s) {
            this.s = s;
        }

        static Object parse(String s) {
            Json j = new Json(s);
            Object v = j.value();
            j.ws();
            if (j.i != s.length()) throw new IllegalArgumentException("JSON: trailing text at " + j.i);
            return v;
        }

        void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        char next() {
            ws();
            if (i >= s.length()) throw new IllegalArgumentException("JSON: unexpected end");
            return s.charAt(i++);
        }

        Object value() {
            char c = next();
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                ws();
                if (s.startsWith("}", i)) { i++; return m; }
                do {
                    if (next() != '"') throw new IllegalArgumentException("JSON: key expected at " + i);
                    String k = str();
                    if (next() != ':') throw new IllegalArgumentException("JSON: ':' expected at " + i);
                    m.put(k, value());
                    c = next();
                } while (c == ',');
                if (c != '}') throw new IllegalArgumentException("JSON: '}' expected at " + i);
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                ws();
                if (s.startsWith("]", i)) { i++; return l; }
                do {
                    l.add(value());
                    c = next();
                } while (c == ',');
                if (c != ']') throw new IllegalArgumentException("JSON: ']' expected at " + i);
                return l;
            }
            if (c == '"') return str();
            i--;
            for (String w : new String[]{"true", "false", "null"})
                if (s.startsWith(w, i)) { i += w.length(); return w.equals("null") ? null : Boolean.valueOf(w); }
            int st = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(st, i);
            if (n.isEmpty()) throw new IllegalArgumentException("JSON: value expected at " + i);
            return n.matches("-?\\d+") ? (Object) Long.valueOf(n) : (Object) Double.valueOf(n);
        }

        String str() {
            StringBuilder b = new StringBuilder();
            for (char c; (c = s.charAt(i++)) != '"'; ) {
                if (c != '\\') { b.append(c); continue; }
                c = s.charAt(i++);
                switch (c) {
                    case 'n': b.append('\n'); break;
                    case 't': b.append('\t'); break;
                    case 'r': b.append('\r'); break;
                    case 'b': b.append('\b'); break;
                    case 'f': b.append('\f'); break;
                    case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                    default: b.append(c);
                }
            }
            return b.toString();
        }

        static String write(Object v) {
            StringBuilder b = new StringBuilder();
            write(b, v);
            return b.toString();
        }

        static void write(StringBuilder b, Object v) {
            if (v instanceof Map) {
                b.append('{');
                String sep = "";
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    b.append(sep);
                    write(b, String.valueOf(e.getKey()));
                    b.append(':');
                    write(b, e.getValue());
                    sep = ",";
                }
                b.append('}');
            } else if (v instanceof List) {
                b.append('[');
                String sep = "";
                for (Object o : (List<?>) v) {
                    b.append(sep);
                    write(b, o);
                    sep = ",";
                }
                b.append(']');
            } else if (v instanceof String) {
                b.append('"');
                for (char c : ((String) v).toCharArray()) {
                    if (c == '"' || c == '\\') b.append('\\').append(c);
                    else if (c == '\n') b.append("\\n");
                    else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
                }
                b.append('"');
            } else {
                b.append(v);
            }
        }
    }
}
