/*
 * Singleton gateway from UI code to the server: each public method builds a form-field map, calls
 * the matching ApiService endpoint, passes the reply through ResultChecker and hands the stream to
 * execute. execute runs the request on an IO thread and delivers callbacks on the Android main
 * thread. A non-zero Result status becomes an APIException in the subscriber's onError, so onNext
 * only ever sees status 0. All requests share one OkHttp client built once in the private
 * constructor, and the base URL is fixed at that moment. Methods return at once; outcomes arrive
 * only through the subscriber.
 */
package com.solriza.yinzipu.supports.network;

import com.solriza.yinzipu.AppConstants;
import com.solriza.yinzipu.entity.Result;
import com.solriza.yinzipu.utils.AppUtils;
import com.solriza.yinzipu.utils.StringUtils;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

/**
 * API Client
 */

public class ApiClient {

    /**
     * Picks the base URL from AppConstants.serverFlag; a flag other than 0 or 1 leaves the empty
     * string. A system property named yinzipu.api, when set, replaces whatever the switch chose.
     */
    private static String getBaseUrl() {
        String baseUrl = "";
        // the server selector is fixed to the first entry
        switch (AppConstants.serverFlag) {
            case 0:
                baseUrl = "http://api-v2.server.example";
                break;
            case 1:
                baseUrl = "http://203.0.113.2:15117";
                break;
        }
        // Example: with the property unset and serverFlag 1, the second case's URL is returned
        // unchanged.
        return System.getProperty("yinzipu.api", baseUrl);
    }

    /**
     * Retrofit proxy created once in the constructor; every request method goes through it.
     */
    private ApiService apiService;

    private ApiClient() {
        // All calls go to the single host behind the base URL, so setMaxRequestsPerHost(1) lets
        // only one call run at a time and queues the rest. The pool of 20 threads and the total
        // limit of 20 do not raise that concurrency; the per-host limit decides it.
        Dispatcher dispatcher =
                new Dispatcher(Executors.newFixedThreadPool(20));
        dispatcher.setMaxRequests(20);
        dispatcher.setMaxRequestsPerHost(1);
        // addInterceptor registers EncryptionInterceptor as an application interceptor, so it sees
        // each request and reply once. Only the connect phase gets the 15-second limit; the other
        // timeouts keep OkHttp's defaults.
        OkHttpClient client = new OkHttpClient.Builder()
                .dispatcher(dispatcher)
                .connectTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new EncryptionInterceptor())
                .build();
        // Gson turns the JSON body into Result objects, and the RxJava adapter makes each endpoint
        // return a cold Observable whose HTTP call starts only on subscribe.
        apiService = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(getBaseUrl())
                .build()
                .create(ApiService.class);
    }

    /**
     * The JVM initialises the holder class on the first call here, so the client is constructed
     * exactly once and lazily, without explicit locking.
     */
    public static ApiClient getInstance() {
        return ClientHolder.instance;
    }

    private static class ClientHolder {
        private static final ApiClient instance = new ApiClient();
    }

    /**
     * subscribeOn moves the request to the IO scheduler. observeOn posts onNext, onError and
     * onCompleted to the main thread so subscribers may touch views. unsubscribeOn keeps
     * cancellation of the HTTP call off the main thread.
     */
    private <T> void execute(Observable<T> observable, rx.Subscriber<T> subscriber) {
        observable
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * check result and throw exception if failed.
     */
    private class ResultChecker implements rx.functions.Func1 {
        /**
         * Raw Func1 so that one checker fits every Result<T> stream; the cast relies on each
         * element being a Result, which every ApiService method returns.
         */
        @Override
        public Object call(Object o) {
            return checkResult(((Result) o));
        }

        /**
         * Status 0 is the only success value. Any other status throws, and RxJava turns the throw
         * into onError carrying an APIException; its getErrorCode returns that status, so status 3
         * gives 3.
         */
        public Result checkResult(Result result) {
            if (result.getStatus() != 0) {
                throw new APIException(result);
            }
            return result;
        }
    }

    /**
     * The maps use double-brace initialisation: an anonymous HashMap subclass that captures the
     * final parameters. Retrofit writes each value with toString as a form field and rejects a map
     * holding a null value, so arguments placed in maps must be non-null.
     */
    public void pushPublicKey(final String value, rx.Subscriber<Result> subscriber) {
        execute(apiService
                .pushPublicKey(new HashMap<String, Object>() {{
                    put("Value", value);
                    // Src carries the same AppConstants.srcValue that register sends as SourceID.
                    put("Src", AppConstants.srcValue);
                }})
                .map(new ResultChecker()), subscriber);
    }

    /**
     * Sends no token or user data, only the signing time and app version from AppUtils, read when
     * the method is called.
     */
    public void getAnonymityToken(rx.Subscriber<Result> subscriber) {
        execute(apiService
                .getAnonymityToken(new HashMap<String, Object>() {{
                    put("SignTime", AppUtils.getCurrentTime());
                    put("Version", AppUtils.getVersionName());
                }})
                .map(new ResultChecker()), subscriber);
    }

    /**
     * The anonymous-token request, for its answer's resource package: URL in Memo, date in Msg.
     */
    public void getResourceUpdate(rx.Subscriber<Result> subscriber) {
        // Sends exactly the anonymous-token request, so this subscriber receives the same Result
        // that getAnonymityToken would deliver.
        getAnonymityToken(subscriber);
    }

    /**
     * Sends the stored username and token with the app version; the reply is parsed as a User, the
     * same type that login returns.
     */
    public void renewToken(final String username, final String token, rx.Subscriber<Result> subscriber) {
        execute(apiService
                .getRenewalToken(new HashMap<String, Object>() {{
                    put("UserName", username);
                    put("Token", token);
                    put("Version", AppUtils.getVersionName());
                }})
                .map(new ResultChecker()), subscriber);
    }

    public void login(final String username, final String code, final boolean isPassword, rx.Subscriber<Result> subscriber) {
        HashMap<String, Object> params = new HashMap<String, Object>() {{
            put("UserName", username);
            // The secret's key follows isPassword. True sends Password to login; false sends Code
            // to mobileLogin. The code argument therefore holds either a password or an SMS code.
            put(isPassword ? "Password" : "Code", code);
        }};
        if (isPassword) {
            execute(apiService.login(params).map(new ResultChecker()), subscriber);
        } else {
            execute(apiService.mobileLogin(params).map(new ResultChecker()), subscriber);
        }
    }

    public void logout(rx.Subscriber<Result> subscriber) {
        execute(apiService
                .logout(new HashMap<String, Object>())
                .map(new ResultChecker()), subscriber);
    }

    public void getMemberFinance(rx.Subscriber<Result> subscriber) {
        execute(apiService
                .getMemberFinance(new HashMap<String, Object>())
                .map(new ResultChecker()), subscriber);
    }

    public void getTopProjects(final String topN, rx.Subscriber<Result> subscriber) {
        execute(apiService
                .getTopProjects(new HashMap<String, Object>() {{
                    put("TopN", topN);
                    // CurrentDepositTopN is always the string 1; only TopN varies, and it is
                    // passed through as given.
                    put("CurrentDepositTopN", "1");
                }})
                .map(new ResultChecker()), subscriber);
    }

    /**
     * Requests the banners only when loadAll is false; otherwise nothing is sent.
     */
    public void getAdBanners(boolean loadAll, rx.Subscriber<Result> subscriber) {
        // Width is always 375. With loadAll true the subscriber gets no onNext, onError or
        // onCompleted, so callers must not wait on it.
        if (!loadAll) {
            execute(apiService
                    .getAdBanners(new HashMap<String, Object>() {{
                        put("Width", 375);
                    }})
                    .map(new ResultChecker()), subscriber);
        }
    }

    public void getProjects(final int dataIndex, final int pageSize, final int currentDepositTopNo, rx.Subscriber<Result> subscriber) {
        execute(apiService
                .getProjects(new HashMap<String, Object>() {{
                    // These numbers go in as strings, while other methods put Integers; form
                    // encoding writes both the same way, so dataIndex 20 becomes the field
                    // DataIndex=20.
                    put("DataIndex", String.valueOf(dataIndex));
                    put("DataLength", String.valueOf(pageSize));
                    put("CurrentDepositTopNo", String.valueOf(currentDepositTopNo));
                }})
                .map(new ResultChecker()), subscriber);
    }

    public void getBankCards(rx.Subscriber<Result> subscriber) {
        execute(apiService
                .getBankCards(new HashMap<String, Object>())
                .map(new ResultChecker()), subscriber);
    }

    public void getTransferList(final int dataIndex, final int pageSize, rx.Subscriber<Result> subscriber) {
        execute(apiService
                .getTransferList(new HashMap<String, Object>() {{
                    put("DataIndex", String.valueOf(dataIndex));
                    put("DataLength", String.valueOf(pageSize));
                }})
                .map(new ResultChecker()), subscriber);
    }

    public void getFundList(final String financeTypeID, final int dataIndex, final int pageSize, final String memberBankID, rx.Subscriber<Result> subscriber) {
        execute(apiService
                .getFundList(new HashMap<String, Object>() {{
                    put("FinanceTypeID", financeTypeID);
                    put("DataIndex", dataIndex);
                    put("DataLength", pageSize);
                    put("MemberBankID", memberBankID);
                }})
                .map(new ResultChecker()), subscriber);
    }

    /**
     * Uses the same paging keys as getProjects, but the values are Integers here, and
     * PaymentStatus is a string supplied by the caller.
     */
    public void getProjectsByPaymentStatus(final int dataIndex, final String paymentStatus, final int pageSize, rx.Subscriber<Result> subscriber) {
        execute(apiService
                .getProjectsByPaymentStatus(new HashMap<String, Object>() {{
                    put("PaymentStatus", paymentStatus);
                    put("DataIndex", dataIndex);
                    put("DataLength", pageSize);
                }})
                .map(new ResultChecker()), subscriber);
    }

    /**
     * @param codeType 0 for register, 1 for mobile login, 2 for reset password
     */
    public void sendSmsCode(final String phoneNumber, final int codeType, rx.Subscriber<Result> subscriber) {
        // codeType 0 uses the key MobileNumber, while 1 and 2 use PhoneNumber; codeType 1, for
        // example, sends PhoneNumber to the mobile-login endpoint.
        final HashMap<String, Object> params = new HashMap<String, Object>() {{
            put(codeType == 0 ? "MobileNumber" : "PhoneNumber",
                    phoneNumber);
        }};
        // A codeType other than 0, 1 or 2 sends nothing, and the subscriber receives no callbacks.
        switch (codeType) {
            case 0:
                execute(apiService.sendRegisterCode(params).map(new ResultChecker()), subscriber);
                break;
            case 1:
                execute(apiService.sendMobileLoginCode(params).map(new ResultChecker()), subscriber);
                break;
            case 2:
                execute(apiService.sendResetPasswordCode(params).map(new ResultChecker()), subscriber);
                break;
        }
    }

    public void resetPassword(final String mobileNumber, final String smsCode, final String newPassword, rx.Subscriber<Result> subscriber) {
        execute(apiService
                .resetPassword(new HashMap<String, Object>() {{
                    put("MobileNumber", mobileNumber);
                    // smsCode pairs with the code that sendSmsCode requests for codeType 2, the
                    // reset-password endpoint.
                    put("SmsCode", smsCode);
                    put("NewPassword", newPassword);
                }})
                .map(new ResultChecker()), subscriber);
    }

    public void register(final String userName, final String password, final String smsCode, final String inviterPhone, rx.Subscriber<Result> subscriber) {
        execute(apiService
                .register(new HashMap<String, Object>() {{
                    put("UserName", userName);
                    put("Password", password);
                    put("SmsCode", smsCode);
                    // InviterPhone is always put, so a caller with no inviter must still pass a
                    // non-null value.
                    put("InviterPhone", inviterPhone);
                    put("SourceID", AppConstants.srcValue);
                }})
                .map(new ResultChecker()), subscriber);
    }

    public void getInviteLink(rx.Subscriber<Result> subscriber) {
        execute(apiService
                .getInviteLink(new HashMap<String, Object>())
                .map(new ResultChecker()), subscriber);
    }

    public void getCommissionList(final int typeId, final int dataIndex, final int pageSize, rx.Subscriber<Result> subscriber) {
        execute(apiService
                .getCommissionList(new HashMap<String, Object>() {{
                    put("TypeID", typeId);
                    put("DataIndex", dataIndex);
                    put("DataLength", pageSize);
                }})
                .map(new ResultChecker()), subscriber);
    }

    public void getMemberTransfers(final int status, final int dataIndex, final int pageSize, rx.Subscriber<Result> subscriber) {
        execute(apiService
                .getMemberTransfers(new HashMap<String, Object>() {{
                    put("Status", status);
                    put("DataIndex", dataIndex);
                    put("DataLength", pageSize);
                }})
                .map(new ResultChecker()), subscriber);
    }

    public void getAvailableBanks(rx.Subscriber<Result> subscriber) {
        execute(apiService
                .getAvailableBanks(new HashMap<String, Object>())
                .map(new ResultChecker()), subscriber);
    }

    public void queryBankCardBin(final String bankCardNO, rx.Subscriber<Result> subscriber) {
        execute(apiService
                .queryBankCardBin(new HashMap<String, Object>() {{
                    put("BankCardNO", bankCardNO);
                }})
                .map(new ResultChecker()), subscriber);
    }

    public void getBindCardSms(final String realName, final String IDCode, final String cardNO, final String mobilePhone, final String bankID, rx.Subscriber<Result> subscriber) {
        execute(apiService
                .getBindCardSms(new HashMap<String, Object>() {{
                    // RealName and IDCode are sent as a pair when StringUtils reports either as
                    // non-empty, and both are left out otherwise. The card, phone and bank fields
                    // are always sent.
                    if (StringUtils.isNotEmpty(realName) || StringUtils.isNotEmpty(IDCode)) {
                        put("RealName", realName);
                        put("IDCode", IDCode);
                    }
                    put("CardNO", cardNO);
                    put("MobilePhone", mobilePhone);
                    put("BankID", bankID);
                }})
                .map(new ResultChecker()), subscriber);
    }

    public void sendPaySms(final int memberBankID, final double totalFee, final String crowdfundingNO,
                           final int couponID, final int productTokensID, rx.Subscriber<Result> subscriber) {
        execute(apiService
                .sendPaySms(new HashMap<String, Object>() {{
                    put("MemberBankID", memberBankID);
                    // totalFee is a double, so an amount of 100 goes out as 100.0 through
                    // toString.
                    put("TotalFee", totalFee);
                    put("CrowdfundingNO", crowdfundingNO);
                    // IsInvesting is always true, and ProductTokensID is always sent, unlike the
                    // coupon fields.
                    put("IsInvesting", true);
                    // couponID -1 means no coupon, and both CouponID and UseCoupon are omitted.
                    // Any other value, 0 included, sends both.
                    if (couponID != -1) {
                        put("CouponID", couponID);
                        put("UseCoupon", true);
                    }
                    put("ProductTokensID", productTokensID);
                }})
                .map(new ResultChecker()), subscriber);
    }

    public void getMemberCoupons(final int typeID, final int dataIndex, final int pageSize, rx.Subscriber<Result> subscriber) {
        execute(apiService
                .getMemberCoupons(new HashMap<String, Object>() {{
                    put("TypeID", typeID);
                    put("DataIndex", dataIndex);
                    put("DataLength", pageSize);
                }})
                .map(new ResultChecker()), subscriber);
    }

    public void withdraw(final double amount, final int memberBankID, rx.Subscriber<Result> subscriber) {
        execute(apiService
                .withdraw(new HashMap<String, Object>() {{
                    // amount is a double, so 50.5 is sent as 50.5 and 50 as 50.0.
                    put("Amount", amount);
                    put("MemberBankID", memberBankID);
                }})
                .map(new ResultChecker()), subscriber);
    }

    public void getInvestmentDetails(final int crowdFundingInvestmentID, rx.Subscriber<Result> subscriber) {
        execute(apiService
                .getInvestmentDetails(new HashMap<String, Object>() {{
                    // The investment ID is an int here, while createTransfer takes it as a String;
                    // both send it under CrowdfundingInvestmentID as text.
                    put("CrowdfundingInvestmentID", crowdFundingInvestmentID);
                }})
                .map(new ResultChecker()), subscriber);
    }

    public void getProjectDetails(final String no, rx.Subscriber<Result> subscriber) {
        execute(apiService
                .getProjectDetails(new HashMap<String, Object>() {{
                    put("No", no);
                }})
                .map(new ResultChecker()), subscriber);
    }

    public void getInviteRecords(final int dataIndex, final int pageSize, rx.Subscriber<Result> subscriber) {
        execute(apiService
                .getInviteRecords(new HashMap<String, Object>() {{
                    put("DataIndex", dataIndex);
                    put("DataLength", pageSize);
                }})
                .map(new ResultChecker()), subscriber);
    }

    public void getAvailableCoupons(rx.Subscriber<Result> subscriber) {
        execute(apiService
                .getAvailableCoupons(new HashMap<String, Object>() {{
                    // UseRateHike is always true; this method offers no way to send any other
                    // value.
                    put("UseRateHike", true);
                }})
                .map(new ResultChecker()), subscriber);
    }

    public void getNewsList(final int dataIndex, final int pageSize, rx.Subscriber<Result> subscriber) {
        execute(apiService
                .getNewsList(new HashMap<String, Object>() {{
                    put("DataIndex", dataIndex);
                    put("DataLength", pageSize);
                }})
                .map(new ResultChecker()), subscriber);
    }

    public void getInvestRecords(final String crowdFundingNO, final int dataIndex, final int pageSize, rx.Subscriber<Result> subscriber) {
        execute(apiService
                .getInvestRecords(new HashMap<String, Object>() {{
                    put("CrowdfundingNO", crowdFundingNO);
                    put("DataIndex", dataIndex);
                    put("DataLength", pageSize);
                }})
                .map(new ResultChecker()), subscriber);
    }

    public void cancelTransfer(final String transferOfClaimNo, rx.Subscriber<Result> subscriber) {
        execute(apiService
                .cancelTransfer(new HashMap<String, Object>() {{
                    // Keys must match the server's spelling exactly: cancelTransfer and
                    // getTransferDetail send TransferOfClaimNo, but investTransfer sends
                    // TransferOfClaimNO.
                    put("TransferOfClaimNo", transferOfClaimNo);
                }})
                .map(new ResultChecker()), subscriber);
    }

    public void createTransfer(final String crowdFundingInvestmentID, final String password, rx.Subscriber<Result> subscriber) {
        execute(apiService
                .createTransfer(new HashMap<String, Object>() {{
                    put("CrowdfundingInvestmentID", crowdFundingInvestmentID);
                    put("Password", password);
                }})
                .map(new ResultChecker()), subscriber);
    }

    public void investWithBalance(final String crowdfundingNO, final int investAmount, final int couponID, rx.Subscriber<Result> subscriber) {
        execute(apiService
                .investWithBalance(new HashMap<String, Object>() {{
                    put("CrowdfundingNO", crowdfundingNO);
                    put("InvestAmount", investAmount);
                    // Same -1 sentinel as sendPaySms: -1 omits UseCoupon and CouponID, and any
                    // other value adds both.
                    if (couponID != -1) {
                        put("UseCoupon", true);
                        put("CouponID", couponID);
                    }
                }})
                .map(new ResultChecker()), subscriber);
    }

    public void investTransfer(final String transferOfClaimNO, final int investAmount, rx.Subscriber<Result> subscriber) {
        execute(apiService
                .investTransfer(new HashMap<String, Object>() {{
                    put("TransferOfClaimNO", transferOfClaimNO);
                    put("InvestAmount", investAmount);
                }})
                .map(new ResultChecker()), subscriber);
    }

    public void getCommissionTotal(rx.Subscriber<Result> subscriber) {
        execute(apiService
                .getCommissionTotal(new HashMap<String, Object>() {{
                }})
                .map(new ResultChecker()), subscriber);
    }

    public void getTransferDetail(final String transferOfClaimNo, rx.Subscriber<Result> subscriber) {
        execute(apiService
                .getTransferDetail(new HashMap<String, Object>() {{
                    put("TransferOfClaimNo", transferOfClaimNo);
                }})
                .map(new ResultChecker()), subscriber);
    }

    public void getLastVersion(rx.Subscriber<Result> subscriber) {
        execute(apiService
                .getLastVersion(new HashMap<String, Object>())
                .map(new ResultChecker()), subscriber);
    }

    public void getActivateInfo(rx.Subscriber<Result> subscriber) {
        execute(apiService
                .getActivateInfo(new HashMap<String, Object>())
                .map(new ResultChecker()), subscriber);
    }
}
