/*
 * EVD stub (test support, not part of the app): a small working replacement of the "EVD web"
 * server, which can't be had here. com.sun.net.httpserver + Gson. It serves POST /evdweb/<path>
 * for every endpoint of app/network/api, doing the real work on in-memory data loaded from
 * stubs/seed.json: logins checked by decrypting key1, sessions bound to the device of key2, the
 * day's server signature, wallet debits, reports and receipts from the stored sales, a mail outbox
 * (one file per mail), deposits and payments. Every outcome, errors included, is HTTP 200 + JSON.
 *
 * Use: EvdStubServer.start(0) in tests (then the app's server URL is "http://127.0.0.1:" + port()),
 * or run main [port]. System properties: evd.stub.outbox (default target/stub-outbox),
 * evd.stub.seed (seed file), evd.stub.host (default 127.0.0.1), evd.stub.port (main, default 8080),
 * evd.stub.sessionTimeout (idle seconds, default 600), evd.stub.verbose (log each call to stderr).
 */
package evdstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import evdstub.EvdState.*;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class EvdStubServer {
    /** The app's evdweb_base string: the path prefix of every endpoint. */
    public static final String BASE = "/evdweb/";
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String PASSWORD_RULE = "((?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?=\\S+$).{8,15})";

    private final HttpServer http;
    private final EvdState st = EvdState.load();
    private final Path outbox = Paths.get(System.getProperty("evd.stub.outbox", "target/stub-outbox"));
    private final long timeoutMillis = Long.getLong("evd.stub.sessionTimeout", 600) * 1000;
    private final boolean verbose = Boolean.getBoolean("evd.stub.verbose");
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Session> sessions = new HashMap<>();
    private final List<JsonObject> registrations = new ArrayList<>();
    private int mails;
    private Session current;

    private static final class Session { String key, device; User user; long signature, lastSeen; boolean passwordOnly; }

    /** A refused request, answered as result FAILURE with the code (AppAlerts.showErrorByCode). */
    private static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        final transient JsonObject extra;

        Refusal(int code, String message) { this(code, message, null); }

        Refusal(int code, String message, JsonObject extra) {
            super(message, null, false, false);
            this.code = code;
            this.extra = extra;
        }
    }

    private EvdStubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(System.getProperty("evd.stub.host", "127.0.0.1"), port), 0);
        http.createContext("/", this::exchange);
        http.start();
    }

    /** Starts a server with a fresh copy of the seed; port 0 takes a free port. */
    public static EvdStubServer start(int port) {
        try {
            return new EvdStubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    /** The server URL the app should use (the app appends "/evdweb/"). */
    public String url() { return "http://127.0.0.1:" + port(); }

    public Path outbox() { return outbox; }

    /** Ends every session, so the next request is answered with 200 (session timeout). */
    public synchronized void expireSessions() { sessions.clear(); }

    public void stop() { http.stop(0); }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("evd.stub.port", 8080);
        if (System.getProperty("evd.stub.verbose") == null) System.setProperty("evd.stub.verbose", "true");
        EvdStubServer s = start(port);
        System.out.println("EVD stub serving " + s.url() + BASE + " (outbox " + s.outbox.toAbsolutePath()
                + "); stop it with Ctrl-C");
    }

    // ---------------------------------------------------------------- transport

    private void exchange(HttpExchange ex) throws IOException {
        String op = ex.getRequestURI().getPath();
        JsonObject out;
        try (InputStream in = ex.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (!op.startsWith(BASE)) throw new Refusal(104, "Unknown service " + op);
            op = op.substring(BASE.length());
            JsonElement json = body.isBlank() ? new JsonObject() : JsonParser.parseString(body);
            if (!json.isJsonObject()) throw new Refusal(104, "A JSON object is expected");
            out = serve(op, json.getAsJsonObject());
        } catch (Refusal r) {
            out = fail(r);
        } catch (RuntimeException e) {
            out = fail(new Refusal(104, "Bad request: " + e.getMessage()));
        }
        byte[] bytes = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
        if (verbose) System.err.println("EVD stub " + op + " -> " + out.get("result") + " " + out.get("statusCode") + " " + out.get("message"));
    }

    private synchronized JsonObject serve(String op, JsonObject r) {
        current = null;
        JsonObject out;
        try {
            out = route(op, r);
        } catch (Refusal e) {
            out = fail(e);
        }
        if (current != null) out.addProperty("userId", current.user.userId);
        // the card-payment screen shows paymentMessage, not message
        if ((op.equals("onlinepay") || op.equals("bankdeposit")) && !out.has("paymentMessage")) {
            out.add("paymentMessage", out.get("message"));
        }
        return out;
    }

    private JsonObject route(String op, JsonObject r) {
        switch (op) {
            case "validate": return validate(r);
            case "register": return register(r);
            case "passchange": return passchange(r);
            case "myaccount": return myAccount(r);
            case "oprlist": return operators(r);
            case "alloprplanlist": return plans(r);
            case "flexisale": return flexiSale(r, false);
            case "9mflexisale": return flexiSale(r, true);
            case "flexireport": return flexiReport(r);
            case "txsalesreport": return salesReport(r);
            case "receipt": return receipts(r);
            case "sendmail": return sendMail(r);
            case "fixedoprlist": return voucherOperators(r, "FV", st.fixedOperators);
            case "cvoprlist": return voucherOperators(r, "CV", st.cvOperators);
            case "snocheck": return serialCheck(r);
            case "bankacclist":
                auth(r);
                return ok("OK", "accounts", filter(st.bankAccounts, a -> "Y".equalsIgnoreCase(a.active)));
            case "bankdeposit": return bankDeposit(r);
            case "onlinepay": return onlinePay(r);
            case "paymentreportlist": return paymentReport(r);
            default: throw new Refusal(104, "Unknown service " + op);
        }
    }

    // ---------------------------------------------------------------- login, sessions, account

    private JsonObject validate(JsonObject r) {
        String name = str(r, "username");
        User u = st.user(name);
        String plain = EvdSecurity.decrypt(str(r, "key1"));
        int cut = plain == null ? -1 : plain.lastIndexOf('~');
        if (u == null || cut < 0 || !plain.substring(cut + 1).equals(name) || !plain.substring(0, cut).equals(u.password)) {
            throw new Refusal(107, "Invalid username or password");
        }
        if (!"Y".equalsIgnoreCase(u.active)) throw new Refusal(108, "User is blocked. Contact Acme Admin");
        if (!EvdSecurity.acceptsLocal(num(r, "signature"))) throw new Refusal(100, "Invalid signature. Check the date of the device");
        String device = EvdSecurity.decrypt(str(r, "key2"));
        String serial = device == null ? "" : device.split("~", 3)[0];
        if (serial.isEmpty()) throw new Refusal(103, "Unknown device");
        Session s = new Session();
        s.key = UUID.randomUUID().toString().replace("-", "");
        s.user = u;
        s.device = serial;
        s.signature = num(r, "signature");
        s.lastSeen = System.currentTimeMillis();
        s.passwordOnly = u.firstLogin;
        sessions.put(s.key, s);
        u.device = serial;
        JsonObject out = u.firstLogin
                ? fail(new Refusal(102, "First login: please change your password"))
                : ok("Login successful");
        out.addProperty("signature", EvdSecurity.serverSignature(EvdSecurity.today()));
        out.addProperty("sessionKey", s.key);
        out.addProperty("userId", u.userId);
        out.addProperty("username", u.userName);
        out.add("user", loginUser(u));
        u.lastLogin = now();
        return out;
    }

    private JsonObject loginUser(User u) {
        return obj("userId", u.userId, "userName", u.userName, "firstName", u.firstName, "lastName", u.lastName,
                "retailerName", u.retailerName, "retailerCode", u.retailerCode, "retailerBranch", u.retailerBranch,
                "retailerType", u.retailerType, "email", u.email, "agentName", u.agentName, "agentCode", u.agentCode,
                "active", u.active, "lastLogin", u.lastLogin, "countryId", u.countryId, "brandId", u.brandId,
                "circleId", u.circleId, "productId", u.productId, "branchId", u.branchId,
                "products", u.products.stream().map(st::product).collect(Collectors.toList()));
    }

    private Session auth(JsonObject r) { return auth(r, false); }

    /** Checks session key (200), device (105), user (104), signature (100) and the user's state (108). */
    private Session auth(JsonObject r, boolean passwordChange) {
        Session s = sessions.get(str(r, "sessionKey"));
        long now = System.currentTimeMillis();
        if (s != null && now - s.lastSeen > timeoutMillis) {
            sessions.remove(s.key);
            s = null;
        }
        if (s == null) throw new Refusal(200, "Session expired. Please log in again");
        if (!s.device.equals(str(r, "imei"))) throw new Refusal(105, "Device does not match the session");
        String name = str(r, "username");
        if (r.has("userId") && num(r, "userId") != s.user.userId || name != null && !name.equals(s.user.userName)) {
            throw new Refusal(104, "User does not match the session");
        }
        if (r.has("signature") && num(r, "signature") != s.signature) throw new Refusal(100, "Invalid signature");
        if (!"Y".equalsIgnoreCase(s.user.active)) throw new Refusal(108, "User is blocked. Contact Acme Admin");
        if (s.passwordOnly && !passwordChange) throw new Refusal(104, "Change your password first");
        s.lastSeen = now;
        current = s;
        return s;
    }

    private JsonObject passchange(JsonObject r) {
        Session s = auth(r, true);
        User u = s.user;
        String type = text(r, "passType");
        if (!type.equals("L") && !type.equals("P")) throw new Refusal(236, "Unknown password type " + type);
        boolean login = type.equals("L");
        String old = secret(str(r, "key1"), u), neu = secret(str(r, "key2"), u);
        if (!old.equals(login ? u.password : u.pin)) throw new Refusal(233, login ? "Current password is wrong" : "Current PIN is wrong");
        if (neu.equals(old)) throw new Refusal(235, "The new one must differ from the current one");
        boolean fits = login ? neu.matches(PASSWORD_RULE)
                : neu.matches("\\d{6}") && !neu.equals("123456") && neu.chars().distinct().count() > 1;
        if (!fits) throw new Refusal(234, login ? "Password needs 8-15 characters with a digit, a lower and an upper case letter"
                : "PIN needs 6 digits, not all the same nor 123456");
        if (login) {
            u.password = neu;
            u.firstLogin = false;
        } else {
            u.pin = neu;
        }
        sessions.remove(s.key);
        return ok(login ? "Password changed. Please log in again" : "PIN changed. Please log in again", "passType", type);
    }

    /** The secret of a "secret~username" key, checking the user name. */
    private static String secret(String key, User u) {
        String plain = EvdSecurity.decrypt(key);
        int cut = plain == null ? -1 : plain.lastIndexOf('~');
        if (cut < 0 || !plain.substring(cut + 1).equals(u.userName)) throw new Refusal(236, "Invalid password key");
        return plain.substring(0, cut);
    }

    private JsonObject register(JsonObject r) {
        if (!EvdSecurity.acceptsLocal(num(r, "signature"))) throw new Refusal(100, "Invalid signature. Check the date of the device");
        for (String k : new String[] {"name", "mobile", "outletName", "email", "state", "city", "typeOfOrg", "natureOfBusiness"}) {
            if (text(r, k).isEmpty()) throw new Refusal(104, "Missing " + k);
        }
        String mobile = text(r, "mobile");
        if (!mobile.matches("0\\d{6,14}")) throw new Refusal(104, "Mobile number must be digits starting with 0");
        for (JsonObject g : registrations) {
            if (mobile.equals(text(g, "mobile"))) throw new Refusal(104, "Mobile number " + mobile + " is already registered");
        }
        long ref = st.nextReference++;
        JsonObject g = r.deepCopy();
        g.addProperty("referenceId", ref);
        g.addProperty("createTime", now());
        registrations.add(g);
        return ok("Registration received", "referenceId", ref);
    }

    private JsonObject myAccount(JsonObject r) {
        User u = auth(r).user;
        Txn last = txns(u).stream().filter(t -> "S".equals(t.status)).findFirst().orElse(null);
        return ok("OK", "myAccount", obj("userId", u.userId, "userName", u.userName, "retailerName", u.retailerName,
                "retailerCode", u.retailerCode, "agentName", u.agentName, "agentCode", u.agentCode, "city", u.city,
                "country", u.country, "email", u.email, "type", u.retailerType, "accountBalance", u.wallet,
                "dailyLimit", u.dailyLimit, "lastTransactionAmount", last == null ? 0.0 : last.amount,
                "lastTransactionDate", last == null ? "-" : last.createTime));
    }

    // ---------------------------------------------------------------- operators, plans, sales

    private JsonObject operators(JsonObject r) {
        long country = num(r, "countryId");
        auth(r);
        return ok("OK", "operatorList", filter(st.operators, o -> country == 0 || o.countryId == country));
    }

    private JsonObject plans(JsonObject r) {
        auth(r);
        long opr = num(r, "operatorId"), product = num(r, "productId"), brand = num(r, "brandId"), circle = num(r, "circleId");
        return ok("OK", "operatorPlanList", filter(st.plans, p -> (opr == 0 || p.operatorId == opr)
                && (product == 0 || p.productId == product) && (brand == 0 || p.brandId == brand)
                && (circle == 0 || p.circleId == circle)));
    }

    private JsonObject flexiSale(JsonObject r, boolean nineMobile) {
        User u = auth(r).user;
        Operator o = st.operator(num(r, "operatorId"));
        if (o == null) throw new Refusal(212, "Unknown operator");
        if (nineMobile != o.operatorCode.equalsIgnoreCase("9M")) {
            throw new Refusal(212, nineMobile ? "9mflexisale sells 9mobile only" : "9mobile is sold through 9mflexisale");
        }
        Plan p = st.plan(num(r, "operatorPlanId"));
        if (p == null || p.operatorId != o.operatorId) throw new Refusal(213, "Select a plan of " + o.operatorCode);
        Integer rv = st.product("RV").productId;
        if (!u.products.contains("RV") || num(r, "productId") != rv || !rv.equals(p.productId)) {
            throw new Refusal(213, "Flexi recharge is not enabled for this retailer");
        }
        double amount = dbl(r, "amount");
        String mobile = text(r, "mobileNumber");
        if (amount <= 0) throw new Refusal(214, "Enter a valid amount");
        if (p.dnValue != 0 && Math.abs(amount - p.dnValue) > 0.001) {
            throw new Refusal(214, "Amount must be " + money(p.dnValue) + " for " + p.operatorPlanDescription);
        }
        if (r.has("total") && Math.abs(dbl(r, "total") - amount) > 0.001) throw new Refusal(214, "Total does not match the amount");
        if (!mobile.matches("0\\d{6,14}") || !mobile.equals(text(r, "reMobileNumber"))) {
            throw new Refusal(214, "Invalid or mismatched mobile number");
        }
        if (u.wallet < amount) {
            throw new Refusal(207, "Insufficient wallet balance", obj("flexiMessage", obj("status", "E",
                    "mobileNumber", mobile, "operatorCode", o.operatorCode, "amount", money(amount),
                    "statusLabel", "Failed", "message", "Insufficient wallet balance", "showMessage", true)));
        }
        u.wallet -= amount;
        Txn t = new Txn();
        t.userId = u.userId;
        t.userName = u.userName;
        t.productCode = "RV";
        t.mobileNumber = mobile;
        t.amount = amount;
        t.status = "S";
        t.errorCode = "0";
        t.createTime = now();
        EvdState.fill(t, o, p);
        t.seqNum = st.nextSeq++;
        t.refno = EvdState.refno(t);
        st.transactions.add(t);
        return ok("Recharge successful", "flexiMessage", receipt(t));
    }

    /** A sale as model/Receipts and model/FlexiSuccessMessage read it. */
    private JsonObject receipt(Txn t) {
        boolean done = "S".equals(t.status);
        return obj("status", t.status, "refno", t.refno, "mobileNumber", t.mobileNumber, "amount", money(t.amount),
                "statusLabel", done ? "Success" : "Failed", "seqNum", String.valueOf(t.seqNum),
                "message", done ? "Transaction successful" : t.errorDescription, "showMessage", !done,
                "operatorCode", t.operatorCode, "oprPlan", t.planDescription, "dateLabel", t.createTime);
    }

    /** The user's sales, newest first. */
    private List<Txn> txns(User u) {
        List<Txn> l = filter(st.transactions, t -> t.userId == u.userId);
        l.sort(Comparator.comparingLong((Txn t) -> t.seqNum).reversed());
        return l;
    }

    // ---------------------------------------------------------------- reports and receipts

    private JsonObject flexiReport(JsonObject r) {
        User u = auth(r).user;
        LocalDate[] range = range(r);
        String opr = text(r, "operatorCode"), mobile = text(r, "mobileNumber");
        List<JsonObject> rows = new ArrayList<>();
        for (Txn t : txns(u)) {
            if (!"RV".equals(t.productCode) || !within(t.day(), range)
                    || !(opr.isEmpty() || opr.equalsIgnoreCase("ALL") || opr.equalsIgnoreCase(t.operatorCode))
                    || !(mobile.isEmpty() || mobile.equals(t.mobileNumber))) continue;
            rows.add(obj("flexiSaleLogId", String.valueOf(t.seqNum + 700000), "transactionId", String.valueOf(t.seqNum),
                    "operatorCode", t.operatorCode, "operatorDescription", t.operatorDescription,
                    "operatorPlanTitle", t.planTitle, "destMsisdn", t.mobileNumber, "amount", money(t.amount),
                    "referenceNo", t.refno, "errorCode", t.errorCode,
                    "errorDescription", "S".equals(t.status) ? "Success" : t.errorDescription, "createTime", t.createTime));
        }
        return ok(rows.isEmpty() ? "No record found" : "OK", "flexiReport", rows);
    }

    /** Totals of successful sales: type 1 by date, 2 date+operator, 3 date+product, 4 all three. */
    private JsonObject salesReport(JsonObject r) {
        User u = auth(r).user;
        LocalDate[] range = range(r);
        boolean byDate = bool(r, "byDateSelected"), byOpr = bool(r, "byOperatorSelected"), byProduct = bool(r, "byProductSelected");
        String product = text(r, "productCode");
        int type = byOpr && byProduct ? 4 : byOpr ? 2 : byProduct ? 3 : 1;
        Map<List<String>, Double> totals = new TreeMap<>(Comparator.comparing((List<String> k) -> String.join("|", k)));
        for (Txn t : txns(u)) {
            if (!"S".equals(t.status) || !within(t.day(), range) || byProduct && !t.productCode.equalsIgnoreCase(product)) continue;
            List<String> key = List.of(byDate ? t.day() : range[0] + " to " + range[1],
                    byOpr ? t.operatorCode : "", byProduct ? t.productCode : "");
            totals.merge(key, t.amount, Double::sum);
        }
        List<JsonObject> rows = new ArrayList<>();
        totals.forEach((k, total) -> rows.add(obj("date", k.get(0), "operatorCode", byOpr ? k.get(1) : null,
                "productName", byProduct ? st.product(k.get(2)).productDescription : null, "total", total, "reportType", type)));
        return ok(rows.isEmpty() ? "No record found" : "OK", "reportType", type, "salesReports", rows);
    }

    /** last10Tansaction "Y": the last 10; else by order number (transactionId) and/or receiptDate. */
    private JsonObject receipts(JsonObject r) {
        User u = auth(r).user;
        List<Txn> l = txns(u);
        if ("Y".equalsIgnoreCase(text(r, "last10Tansaction"))) {
            l = l.subList(0, Math.min(10, l.size()));
        } else {
            long id = num(r, "transactionId");
            String day = text(r, "receiptDate");
            if (id == 0 && day.isEmpty()) throw new Refusal(104, "Give an order number or a date");
            if (!day.isEmpty()) date(day, 104, "receipt date");
            l = filter(l, t -> (id == 0 || t.seqNum == id) && (day.isEmpty() || t.day().equals(day)));
        }
        return ok(l.isEmpty() ? "No record found" : "OK", "receipts", l.stream().map(this::receipt).collect(Collectors.toList()));
    }

    private JsonObject sendMail(JsonObject r) {
        User u = auth(r).user;
        String to = text(r, "email"), no = text(r, "transactionNo");
        if (to.isEmpty()) throw new Refusal(104, "No e-mail address to send the receipt to");
        String mail = "To: " + to + "\nFrom: noreply@evd.example\nSubject: Transaction Receipt " + no + "\nDate: " + now()
                + "\n\nDear " + u.retailerName + " (" + u.userName + "),\n\nType        : " + text(r, "requestType")
                + "\nTransaction : " + no + "\nDate        : " + text(r, "dateString") + "\nOperator    : " + text(r, "operatorCode")
                + "\nPlan        : " + text(r, "planText") + "\nMobile      : " + text(r, "mobileNumber")
                + "\nAmount      : NGN " + text(r, "amount") + "\nStatus      : " + text(r, "statusLabel") + "\n\nAcme EVD\n";
        try {
            Files.createDirectories(outbox);
            Files.write(outbox.resolve(String.format("mail-%d-%03d-%s.txt", System.currentTimeMillis(), ++mails,
                    no.replaceAll("[^A-Za-z0-9]", ""))), mail.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return ok("Mail queued to " + to);
    }

    // ---------------------------------------------------------------- vouchers

    private JsonObject voucherOperators(JsonObject r, String product, List<VoucherOperator> all) {
        User u = auth(r).user;
        long country = num(r, "countryId");
        List<VoucherOperator> l = filter(all, o -> u.products.contains(product) && "Y".equalsIgnoreCase(o.active)
                && (country == 0 || o.countryId == country));
        return ok(l.isEmpty() ? "No operator found" : "OK", "operatorList", l);
    }

    private JsonObject serialCheck(JsonObject r) {
        auth(r);
        String serial = text(r, "serialNo"), opr = text(r, "operatorCode");
        Voucher v = EvdState.first(st.vouchers, x -> x.serialNo.equalsIgnoreCase(serial) && x.operatorCode.equalsIgnoreCase(opr));
        if (v == null) throw new Refusal(228, "Voucher not found");
        return ok("OK", "voucherInfo", v);
    }

    // ---------------------------------------------------------------- payments

    private JsonObject bankDeposit(JsonObject r) {
        User u = auth(r).user;
        JsonObject pr = receiptOf(r);
        double amount = dbl(pr, "paymentAmount");
        BankAccount a = st.account(num(pr, "paymentAccountId"));
        String type = text(pr, "paymentType"), mode = text(pr, "paymentMode"), cheque = text(pr, "paymentChequeNo");
        if (amount <= 0) throw new Refusal(217, "Enter a valid amount");
        if (a == null) throw new Refusal(217, "Select a bank account");
        if (!type.matches("AC|CA|CH|OT") || !mode.matches("CA|CH") || type.equals("CH") && !mode.equals("CH")
                || type.equals("CA") && !mode.equals("CA")) throw new Refusal(217, "Invalid payment type or mode");
        if (type.equals("CH") && cheque.isEmpty()) throw new Refusal(217, "Cheque number is required");
        if (text(pr, "paymentReferenceNo").isEmpty()) throw new Refusal(217, "Reference number is required");
        Payment p = payment(u, pr, "BANK", amount);
        p.paymentType = type;
        p.paymentMode = mode;
        p.bankAccountId = a.bankAccountId;
        p.chequeNo = cheque;
        p.paymentDate = date(text(pr, "paymentDate"), 217, "payment date").toString();
        String refDate = text(pr, "paymentReferenceDate");
        p.referenceDate = refDate.isEmpty() ? p.paymentDate : date(refDate, 217, "reference date").toString();
        p.status = "P-Pending";
        st.payments.add(p);
        String msg = "Deposit of " + naira(amount) + " recorded; pending approval";
        return ok(msg, "paymentReceiptNo", p.id, "paymentMessage", msg);
    }

    /** Card payment: approved and credited when successTx, else recorded as unpaid (218). Idempotent on the reference. */
    private JsonObject onlinePay(JsonObject r) {
        User u = auth(r).user;
        JsonObject pr = receiptOf(r);
        String ref = text(pr, "paymentReferenceNo");
        if (ref.isEmpty()) throw new Refusal(217, "Payment reference is missing");
        Payment p = EvdState.first(st.payments, x -> x.userId == u.userId && "ONLINE".equals(x.channel) && ref.equals(x.referenceNo));
        if (p == null) {
            double amount = dbl(pr, "paymentAmount");
            if (amount <= 0) throw new Refusal(217, "Enter a valid amount");
            boolean paid = bool(pr, "successTx");
            p = payment(u, pr, "ONLINE", amount);
            p.paymentType = "ONLINE";
            p.paymentMode = "CARD";
            p.serverType = text(pr, "serverType");
            p.paymentDate = p.createDate.substring(0, 10);
            p.referenceDate = p.paymentDate;
            p.status = paid ? "A-Approved" : "U-Unpaid";
            p.approvedAmount = paid ? amount : 0;
            if (paid) u.wallet += amount;
            st.payments.add(p);
        }
        if (p.status.startsWith("A")) {
            String msg = "Payment of " + naira(p.amount) + " applied. Ref " + ref;
            return ok(msg, "paymentReceiptNo", p.id, "paymentMessage", msg);
        }
        throw new Refusal(218, "Card payment failed; ref " + ref + " recorded as unpaid (receipt # " + p.id + ")",
                obj("paymentReceiptNo", p.id));
    }

    private static JsonObject receiptOf(JsonObject r) {
        JsonElement e = r.get("paymentReceipt");
        if (e == null || !e.isJsonObject()) throw new Refusal(217, "Payment details are missing");
        return e.getAsJsonObject();
    }

    private Payment payment(User u, JsonObject pr, String channel, double amount) {
        String party = text(pr, "partyCode");
        if (!party.isEmpty() && !party.equals(u.retailerCode)) throw new Refusal(217, "Retailer code does not match the user");
        Payment p = new Payment();
        p.id = st.nextPaymentId++;
        p.userId = u.userId;
        p.userName = u.userName;
        p.partyCode = u.retailerCode;
        p.channel = channel;
        p.amount = amount;
        p.referenceNo = text(pr, "paymentReferenceNo");
        p.comments = text(pr, "comments");
        p.createDate = now();
        return p;
    }

    /** Filters: dates (payment date), paymentType ALL/BANK/ONLINE, status ALL/A/R/P/O, id (0 = any). */
    private JsonObject paymentReport(JsonObject r) {
        User u = auth(r).user;
        LocalDate[] range = range(r);
        String channel = text(r, "paymentType"), status = text(r, "status"), party = text(r, "partyCode");
        long id = num(r, "id");
        if (!party.isEmpty() && !party.equals(u.retailerCode)) throw new Refusal(104, "Retailer code does not match the user");
        List<JsonObject> rows = new ArrayList<>();
        List<Payment> mine = filter(st.payments, p -> p.userId == u.userId);
        mine.sort(Comparator.comparingLong((Payment p) -> p.id).reversed());
        for (Payment p : mine) {
            String s = p.status.substring(0, 1);
            boolean statusOk = status.isEmpty() || status.equalsIgnoreCase("ALL")
                    || (status.equalsIgnoreCase("O") ? !"ARP".contains(s) : status.equalsIgnoreCase(s));
            if (!within(p.paymentDate, range) || !statusOk || id != 0 && p.id != id
                    || !(channel.isEmpty() || channel.equalsIgnoreCase("ALL") || channel.equalsIgnoreCase(p.channel))) continue;
            BankAccount a = st.account(p.bankAccountId);
            rows.add(obj("id", p.id, "paymentType", p.paymentType, "reportType", p.channel, "partyType", "R",
                    "paymentStatus", p.status, "referenceNo", p.referenceNo, "paymentDate", p.paymentDate,
                    "partyCode", p.partyCode, "paymentMode", p.paymentMode,
                    "transactionId", "ONLINE".equals(p.channel) ? p.referenceNo : p.chequeNo, "createDate", p.createDate,
                    "paymentAccount", a == null ? "Card (Paystack)" : "[" + a.bankName + "]" + a.accountName + "-" + a.accountNo,
                    "comments", p.comments, "appoverComments", p.approverComments == null ? "" : p.approverComments,
                    "paymentAmount", p.amount, "approvedAmount", p.approvedAmount));
        }
        return ok(rows.isEmpty() ? "No record found" : "OK", "reports", rows);
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject ok(String message, Object... more) {
        JsonObject o = obj("result", "SUCCESS", "statusCode", 0, "message", message, "signature", 0, "userId", 0);
        obj(o, more);
        return o;
    }

    private JsonObject fail(Refusal r) {
        JsonObject o = obj("result", "FAILURE", "statusCode", r.code, "message", r.getMessage(), "signature", 0, "userId", 0);
        if (r.extra != null) r.extra.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return o;
    }

    /** A JSON object from key/value pairs; null values are left out, as Gson does. */
    private JsonObject obj(Object... kv) { return obj(new JsonObject(), kv); }

    private JsonObject obj(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) o.add((String) kv[i], gson.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    private static <T> List<T> filter(List<T> l, Predicate<T> keep) {
        return l.stream().filter(keep).collect(Collectors.toCollection(ArrayList::new));
    }

    private static String str(JsonObject o, String k) { JsonElement e = o.get(k); return e == null || e.isJsonNull() ? null : e.getAsString(); }

    private static String text(JsonObject o, String k) { String s = str(o, k); return s == null ? "" : s.trim(); }

    private static double dbl(JsonObject o, String k) {
        try {
            return Double.parseDouble(text(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long num(JsonObject o, String k) { return (long) dbl(o, k); }

    private static boolean bool(JsonObject o, String k) { return Boolean.parseBoolean(text(o, k)); }

    private static LocalDate date(String s, int code, String what) {
        try {
            return LocalDate.parse(s);
        } catch (RuntimeException e) {
            throw new Refusal(code, "Invalid " + what + " '" + s + "', use yyyy-MM-dd");
        }
    }

    private static LocalDate[] range(JsonObject r) {
        LocalDate from = date(text(r, "startDate"), 104, "start date"), to = date(text(r, "endDate"), 104, "end date");
        if (to.isBefore(from)) throw new Refusal(104, "The end date is before the start date");
        return new LocalDate[] {from, to};
    }

    private static boolean within(String day, LocalDate[] range) {
        LocalDate d = LocalDate.parse(day);
        return !d.isBefore(range[0]) && !d.isAfter(range[1]);
    }

    private static String now() { return LocalDateTime.now(EvdSecurity.LAGOS).format(STAMP); }

    private static String money(double v) { return String.format(Locale.US, "%.2f", v); }

    private static String naira(double v) { return String.format(Locale.US, "\u20A6%,.2f", v); }
}
