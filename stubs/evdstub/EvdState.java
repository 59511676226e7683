/*
 * EVD stub (test support, not part of the app): the in-memory data of the small working
 * replacement of the "EVD web" server, which can't be had here. It is loaded afresh from
 * stubs/seed.json by every EvdStubServer.start(): users, products, operators and plans, voucher
 * operators and vouchers, bank accounts, past transactions and payments (dated relative to today).
 * Field names of the classes that go on the wire as they are match the app's model classes.
 */
package evdstub;

import com.google.gson.Gson;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.LocalDate;
import java.util.*;
import java.util.function.Predicate;

final class EvdState {
    static final class Product { Integer productId; String productCode, productDescription; }

    static final class User {
        int userId, countryId, brandId, circleId, productId, branchId;
        String userName, password, pin, active, firstName, lastName, retailerName, retailerCode, retailerBranch,
                retailerType, email, agentName, agentCode, city, country, lastLogin, device;
        boolean firstLogin;
        double wallet, dailyLimit;
        List<String> products = new ArrayList<>();
    }

    /** Goes out as model/Operator (countryId is extra, ignored by the app). */
    static final class Operator { int operatorId, countryId; String operatorCode, operatorDescription; }

    /** Goes out as model/OperatorPlan. */
    static final class Plan {
        Integer operatorPlanId, operatorId, circleId = 1, brandId = 1, productId = 1, subProductId = 0, snoLength = 0, pinLength = 0;
        Double dnValue, otherCharge = 0.0, discountValue = 0.0, retailerRate = 1.0;
        String operatorPlanTitle, operatorPlanDescription, dnCode;
    }

    /** Goes out as model/FixedOperator and model/CvOperator (no dnList). */
    static final class VoucherOperator { int operatorId, countryId, priority; String code, description, active; }

    /** Goes out as model/VoucherInfo (key expriyDate as the app spells it). */
    static final class Voucher {
        String voucherType, expriyDate, fromMsisdn, batchNumber, status, serialNo, spName, operatorCode, dealerCode,
                chainId, toMsisdn, transactionTime;
        double denomination;
        long id, requestId, transactionId;
    }

    /** Goes out as model/BankAccount. */
    static final class BankAccount { int bankAccountId; String accountNo, bankName, accountName, bankAddress, bankBranch, active; }

    /** A sale (flexi recharge or voucher). createTime is "yyyy-MM-dd HH:mm:ss", Lagos time. */
    static final class Txn {
        String userName, time, productCode, mobileNumber, status, errorCode, errorDescription;
        int daysAgo, planId, userId;
        double amount;
        long seqNum;
        String refno, createTime, operatorCode, operatorDescription, planTitle, planDescription;
        String day() { return createTime.substring(0, 10); }
    }

    /** A bank deposit (channel BANK) or card payment (channel ONLINE). */
    static final class Payment {
        String userName, channel, paymentType, paymentMode, status, referenceNo, referenceDate, chequeNo, comments,
                approverComments, paymentDate, createDate, partyCode, serverType;
        int daysAgo, bankAccountId, userId;
        double amount, approvedAmount;
        long id;
    }

    List<Product> products = new ArrayList<>();
    List<User> users = new ArrayList<>();
    List<Operator> operators = new ArrayList<>();
    List<Plan> plans = new ArrayList<>();
    List<VoucherOperator> fixedOperators = new ArrayList<>(), cvOperators = new ArrayList<>();
    List<Voucher> vouchers = new ArrayList<>();
    List<BankAccount> bankAccounts = new ArrayList<>();
    List<Txn> transactions = new ArrayList<>();
    List<Payment> payments = new ArrayList<>();

    /** Reads the seed: system property evd.stub.seed, else stubs/seed.json found near the classes or the cwd. */
    static EvdState load() {
        try (Reader in = new InputStreamReader(open(), StandardCharsets.UTF_8)) {
            EvdState s = new Gson().fromJson(in, EvdState.class);
            s.settle(EvdSecurity.today());
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("EVD stub: cannot read seed.json", e);
        }
    }

    private static InputStream open() throws IOException {
        String prop = System.getProperty("evd.stub.seed");
        if (prop != null) return Files.newInputStream(Paths.get(prop));
        List<Path> tries = new ArrayList<>();
        try {   // target/test-classes -> ../../stubs/seed.json
            Path classes = Paths.get(EvdState.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            tries.add(classes.resolve("../../stubs/seed.json").normalize());
        } catch (Exception ignored) {
            // no code source: rely on the working directory
        }
        tries.add(Paths.get("stubs/seed.json"));
        tries.add(Paths.get("seed.json"));
        for (Path p : tries) {
            if (Files.isRegularFile(p)) return Files.newInputStream(p);
        }
        throw new IOException("seed.json not found (set -Devd.stub.seed=<file>), tried " + tries);
    }

    /** Dates the seeded sales and payments, fills in their derived fields, numbers them in time order. */
    private void settle(LocalDate today) {
        for (Txn t : transactions) {
            User u = user(t.userName);
            Plan p = plan(t.planId);
            Operator o = operator(p.operatorId);
            t.userId = u.userId;
            t.createTime = today.minusDays(t.daysAgo) + " " + t.time;
            fill(t, o, p);
            if (t.errorCode == null) t.errorCode = "S".equals(t.status) ? "0" : "E100";
        }
        transactions.sort(Comparator.comparing(t -> t.createTime));
        for (Txn t : transactions) {
            t.seqNum = nextSeq++;
            t.refno = refno(t);
        }
        for (Payment p : payments) {
            p.userId = user(p.userName).userId;
            p.partyCode = user(p.userName).retailerCode;
            p.paymentDate = today.minusDays(p.daysAgo).toString();
            p.referenceDate = p.paymentDate;
            p.createDate = p.paymentDate + " 09:30:00";
            if (p.paymentType == null) p.paymentType = "ONLINE";
            if (p.approvedAmount == 0 && p.status.startsWith("A")) p.approvedAmount = p.amount;
        }
        payments.sort(Comparator.comparing(p -> p.createDate));
        for (Payment p : payments) p.id = nextPaymentId++;
    }

    long nextSeq = 100001, nextPaymentId = 5001, nextReference = 880001;

    static void fill(Txn t, Operator o, Plan p) {
        t.planId = p.operatorPlanId;
        t.operatorCode = o.operatorCode;
        t.operatorDescription = o.operatorDescription;
        t.planTitle = p.operatorPlanTitle;
        t.planDescription = p.operatorPlanDescription;
    }

    static String refno(Txn t) {
        return t.operatorCode + t.createTime.replaceAll("[^0-9]", "") + String.format("%03d", t.seqNum % 1000);
    }

    User user(String name) { return first(users, u -> u.userName.equals(name)); }

    Plan plan(long id) { return first(plans, p -> p.operatorPlanId == id); }

    Operator operator(long id) { return first(operators, o -> o.operatorId == id); }

    Product product(String code) { return first(products, p -> p.productCode.equalsIgnoreCase(code)); }

    BankAccount account(long id) { return first(bankAccounts, a -> a.bankAccountId == id); }

    static <T> T first(List<T> l, Predicate<T> p) { return l.stream().filter(p).findFirst().orElse(null); }
}
