/*
 * Keeps the app's single login session. It holds the signed-in user, the operators, plans and bank
 * accounts, the server address, signature and validity values, device details and the last known
 * location. getInstance creates the session on first use, and invalidate drops it together with
 * the user, so the next getInstance starts again from the field defaults. The user lives in a
 * static field apart from the session object, so setUser changes what every caller sees through
 * getUser.
 */
package com.brisarix.kadick.evd.flexi.model;

import androidx.annotation.Keep;

import app.ui.util.AppLogger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Keep
public class LoginSession {
    private static final String TAG = "Norvale-Retail " + LoginSession.class.getSimpleName();
    /**
     * Shared instance; null until the first getInstance call and again after invalidate.
     */
    private static LoginSession session = null;
    /**
     * Static rather than per instance, so every reference shares it and it changes only through
     * setUser or invalidate.
     */
    private static LoginUser user = null;
    private ArrayList<Operator> operators = new ArrayList<Operator>();
    private ArrayList<OperatorPlan> operatorPlans = new ArrayList<OperatorPlan>();
    private List<BankAccount> bankAccounts=new ArrayList<BankAccount>();
    private int signature = 0;
    private String key = "key";
    /**
     * Set to the construction time. Nothing here moves it forward from validSeconds, so callers
     * set it with setValidUntil.
     */
    private Date validUntil = new Date();
    /**
     * The server address comes from the evd.server.url system property, with a built-in default
     * when that property is unset.
     */
    private String serverURL = System.getProperty("evd.server.url", "https://ws.norvale.example");
    private String serverName = "Norvale - EVD";
    private int localSignature = 0;
    private int serverSignature = 0;
    /**
     * A number of seconds that is only stored; no method here uses it.
     */
    private int validSeconds = 600;
    private String currentScreen = "";
    private String serialNo = "ABCD12345ABCD";
    private String vendor = "";
    private String version = "";
    private String type = "";
    private Date locationTime = null;
    /**
     * Location fields start as placeholders; locationTime stays null until a location is recorded
     * through its setter.
     */
    private String locationType = "N";
    private String latitudeStr = "0.00";
    private String longitudeStr = "0.00";
    /**
     * Kept apart from latitudeStr and longitudeStr in the form latitude|longitude. Setting either
     * part does not rebuild it, so it has to be set through setFullLocationStr as well.
     */
    private String fullLocationStr = "0.00|0.00";
    private String appVersion="2.0 20210520";

    /**
     * Private, so instances come only from getInstance.
     */
    private LoginSession() {
        operators = new ArrayList<Operator>();
        operatorPlans = new ArrayList<OperatorPlan>();
        bankAccounts=new ArrayList<BankAccount>();
    }

    /**
     * Creates the session on the first call and returns the same object until invalidate clears
     * it.
     */
    public static LoginSession getInstance() {
        if (session == null) {
            AppLogger.debug(TAG, "inside session = null");
            session = new LoginSession();
        }
        return session;
    }



    /**
     * Clears both the static user and the session. References already held to the old session keep
     * working, but getInstance no longer returns that object.
     */
    public static void invalidate() {
        AppLogger.debug(TAG, "inside session invalidate");
        user = null;
        session = null;

    }

    public String getAppVersion() {
        return appVersion;
    }

    public List<BankAccount> getBankAccounts() {
        return bankAccounts;
    }

    /**
     * Returns the same field as getFullLocationStr.
     */
    public String getCompleteLocation() {
        return fullLocationStr;
    }

    public String getCurrentScreen() {
        return currentScreen;
    }

    public String getFullLocationStr() {
        return fullLocationStr;
    }

    public String getKey() {
        return key;
    }

    public String getLatitudeStr() {
        return latitudeStr;
    }

    public int getLocalSignature() {
        return localSignature;
    }

    public Date getLocationTime() {
        return locationTime;
    }

    public String getLocationType() {
        return locationType;
    }

    public String getLongitudeStr() {
        return longitudeStr;
    }

    /**
     * Returns the stored lists themselves, so changes made by callers alter the session's lists.
     */
    public ArrayList<OperatorPlan> getOperatorPlans() {
        return operatorPlans;
    }

    public ArrayList<Operator> getOperators() {
        return operators;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getServerName() {
        return serverName;
    }

    public int getServerSignature() {
        return serverSignature;
    }

    public String getServerURL() {
        return serverURL;
    }

    public int getSignature() {
        return signature;
    }

    public String getType() {
        return type;
    }

    public LoginUser getUser() {
        return user;
    }

    public int getValidSeconds() {
        return validSeconds;
    }

    public Date getValidUntil() {
        return validUntil;
    }

    public String getVendor() {
        return vendor;
    }

    public String getVersion() {
        return version;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBankAccounts(List<BankAccount> bankAccounts) {
        this.bankAccounts = bankAccounts;
    }

    public void setCurrentScreen(String currentScreen) {
        this.currentScreen = currentScreen;
    }

    public void setFullLocationStr(String fullLocationStr) {
        this.fullLocationStr = fullLocationStr;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLatitudeStr(String latitudeStr) {
        this.latitudeStr = latitudeStr;
    }

    public void setLocalSignature(int localSignature) {
        this.localSignature = localSignature;
    }

    public void setLocationTime(Date locationTime) {
        this.locationTime = locationTime;
    }

    public void setLocationType(String locationType) {
        this.locationType = locationType;
    }

    public void setLongitudeStr(String longitudeStr) {
        this.longitudeStr = longitudeStr;
    }

    public void setOperatorPlans(ArrayList<OperatorPlan> operatorPlans) {
        this.operatorPlans = operatorPlans;
    }

    public void setOperators(ArrayList<Operator> operators) {
        this.operators = operators;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setServerSignature(int serverSignature) {
        this.serverSignature = serverSignature;
    }

    public void setServerURL(String serverURL) {
        this.serverURL = serverURL;
    }

    public void setSignature(int signature) {
        this.signature = signature;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Writes the static field, so the user is shared across all session instances.
     */
    public void setUser(LoginUser user) {
        LoginSession.user = user;
    }

    public void setValidSeconds(int validSeconds) {
        this.validSeconds = validSeconds;
    }

    public void setValidUntil(Date validUntil) {
        this.validUntil = validUntil;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
