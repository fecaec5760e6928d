package com.solriza.yinzipu.supports.network;

import com.solriza.yinzipu.entity.Result;
import com.solriza.yinzipu.utils.AppUtils;
import com.solriza.yinzipu.utils.StringUtils;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.o;
import okhttp3.w;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.b_2;

/**
 * API Client
 */

public class ApiClient {

    private static String getBaseUrl() {
        String baseUrl = "";
        // the server selector is fixed to the first entry
        switch (0) {
            case 0:
                baseUrl = "http://api-v2.server.example";
                break;
            case 1:
                baseUrl = "http://203.0.113.2:15117";
                break;
        }
        return baseUrl;
    }

    private ApiService apiService;

    private ApiClient() {
        o dispatcher =
                new o(Executors.newFixedThreadPool(20));
        dispatcher.a(20);
        dispatcher.b(1);
        w client = new w.a()
                .a(dispatcher)
                .a(15, TimeUnit.SECONDS)
                .a(new EncryptionInterceptor())
                .a();
        apiService = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(getBaseUrl())
                .build()
                .create(ApiService.class);
    }

    public static ApiClient getInstance() {
        return ClientHolder.instance;
    }

    private static class ClientHolder {
        private static final ApiClient instance = new ApiClient();
    }

    private <T> void execute(b_2<T> observable, rx.h<T> subscriber) {
        observable
                .b(rx.e.d.b())
                .c(rx.e.d.b())
                .a(rx.a.b.a.a())
                .b(subscriber);
    }

    /**
     * check result and throw exception if failed.
     */
    private class ResultChecker implements rx.b.e {
        @Override
        public Object call(Object o) {
            return checkResult(((Result) o));
        }

        public Result checkResult(Result result) {
            if (result.getStatus() != 0) {
                throw new APIException(result);
            }
            return result;
        }
    }

    public void pushPublicKey(final String value, rx.h<Result> subscriber) {
        execute(apiService
                .pushPublicKey(new HashMap<String, Object>() {{
                    put("Value", value);
                    put("Src", "6");
                }})
                .c(new ResultChecker()), subscriber);
    }

    public void getAnonymityToken(rx.h<Result> subscriber) {
        execute(apiService
                .getAnonymityToken(new HashMap<String, Object>() {{
                    put("SignTime", AppUtils.getCurrentTime());
                    put("Version", AppUtils.getVersionName());
                }})
                .c(new ResultChecker()), subscriber);
    }

    public void renewToken(final String username, final String token, rx.h<Result> subscriber) {
        execute(apiService
                .getRenewalToken(new HashMap<String, Object>() {{
                    put("UserName", username);
                    put("Token", token);
                    put("Version", AppUtils.getVersionName());
                }})
                .c(new ResultChecker()), subscriber);
    }

    public void login(final String username, final String code, final boolean isPassword, rx.h<Result> subscriber) {
        HashMap<String, Object> params = new HashMap<String, Object>() {{
            put("UserName", username);
            put(isPassword ? "Password" : "Code", code);
        }};
        if (isPassword) {
            execute(apiService.login(params).c(new ResultChecker()), subscriber);
        } else {
            execute(apiService.mobileLogin(params).c(new ResultChecker()), subscriber);
        }
    }

    public void logout(rx.h<Result> subscriber) {
        execute(apiService
                .logout(new HashMap<String, Object>())
                .c(new ResultChecker()), subscriber);
    }

    public void getMemberFinance(rx.h<Result> subscriber) {
        execute(apiService
                .getMemberFinance(new HashMap<String, Object>())
                .c(new ResultChecker()), subscriber);
    }

    public void getTopProjects(final String topN, rx.h<Result> subscriber) {
        execute(apiService
                .getTopProjects(new HashMap<String, Object>() {{
                    put("TopN", topN);
                    put("CurrentDepositTopN", "1");
                }})
                .c(new ResultChecker()), subscriber);
    }

    /**
     * Requests the banners only when loadAll is false; otherwise nothing is sent.
     */
    public void getAdBanners(boolean loadAll, rx.h<Result> subscriber) {
        if (!loadAll) {
            execute(apiService
                    .getAdBanners(new HashMap<String, Object>() {{
                        put("Width", 375);
                    }})
                    .c(new ResultChecker()), subscriber);
        }
    }

    public void getProjects(final int dataIndex, final int pageSize, final int currentDeposi, rx.h<Result> subscriber) {
        execute(apiService
                .getProjects(new HashMap<String, Object>() {{
                    put("DataIndex", String.valueOf(dataIndex));
                    put("DataLength", String.valueOf(pageSize));
                    put("CurrentDepositTopNo", String.valueOf(currentDeposi));
                }})
                .c(new ResultChecker()), subscriber);
    }

    public void getBankCards(rx.h<Result> subscriber) {
        execute(apiService
                .getBankCards(new HashMap<String, Object>())
                .c(new ResultChecker()), subscriber);
    }

    public void getTransferList(final int dataIndex, final int pageSize, rx.h<Result> subscriber) {
        execute(apiService
                .getTransferList(new HashMap<String, Object>() {{
                    put("DataIndex", String.valueOf(dataIndex));
                    put("DataLength", String.valueOf(pageSize));
                }})
                .c(new ResultChecker()), subscriber);
    }

    public void getFundList(final String financeTypeID, final int dataIndex, final int pageSize, final String memberBankID, rx.h<Result> subscriber) {
        execute(apiService
                .getFundList(new HashMap<String, Object>() {{
                    put("FinanceTypeID", financeTypeID);
                    put("DataIndex", dataIndex);
                    put("DataLength", pageSize);
                    put("MemberBankID", memberBankID);
                }})
                .c(new ResultChecker()), subscriber);
    }

    public void getProjectsByPaymentStatus(final int dataIndex, final String paymentStatus, final int pageSize, rx.h<Result> subscriber) {
        execute(apiService
                .getProjectsByPaymentStatus(new HashMap<String, Object>() {{
                    put("PaymentStatus", paymentStatus);
                    put("DataIndex", dataIndex);
                    put("DataLength", pageSize);
                }})
                .c(new ResultChecker()), subscriber);
    }

    /**
     * @param codeType 0 for register, 1 for mobile login, 2 for reset password
     */
    public void sendSmsCode(final String phoneNumber, final int codeType, rx.h<Result> subscriber) {
        final HashMap<String, Object> params = new HashMap<String, Object>() {{
            put(codeType == 0 ? "MobileNumber" : "PhoneNumber",
                    phoneNumber);
        }};
        switch (codeType) {
            case 0:
                execute(apiService.sendRegisterCode(params).c(new ResultChecker()), subscriber);
                break;
            case 1:
                execute(apiService.sendMobileLoginCode(params).c(new ResultChecker()), subscriber);
                break;
            case 2:
                execute(apiService.sendResetPasswordCode(params).c(new ResultChecker()), subscriber);
                break;
        }
    }

    public void resetPassword(final String mobileNumber, final String smsCode, final String newPassword, rx.h<Result> subscriber) {
        execute(apiService
                .resetPassword(new HashMap<String, Object>() {{
                    put("MobileNumber", mobileNumber);
                    put("SmsCode", smsCode);
                    put("NewPassword", newPassword);
                }})
                .c(new ResultChecker()), subscriber);
    }

    public void register(final String userName, final String password, final String smsCode, final String inviterPhone, rx.h<Result> subscriber) {
        execute(apiService
                .register(new HashMap<String, Object>() {{
                    put("UserName", userName);
                    put("Password", password);
                    put("SmsCode", smsCode);
                    put("InviterPhone", inviterPhone);
                    put("SourceID", "6");
                }})
                .c(new ResultChecker()), subscriber);
    }

    public void getInviteLink(rx.h<Result> subscriber) {
        execute(apiService
                .getInviteLink(new HashMap<String, Object>())
                .c(new ResultChecker()), subscriber);
    }

    public void getCommissionList(final int typeId, final int dataIndex, final int pageSize, rx.h<Result> subscriber) {
        execute(apiService
                .getCommissionList(new HashMap<String, Object>() {{
                    put("TypeID", typeId);
                    put("DataIndex", dataIndex);
                    put("DataLength", pageSize);
                }})
                .c(new ResultChecker()), subscriber);
    }

    public void getMemberTransfers(final int status, final int dataIndex, final int pageSize, rx.h<Result> subscriber) {
        execute(apiService
                .getMemberTransfers(new HashMap<String, Object>() {{
                    put("Status", status);
                    put("DataIndex", dataIndex);
                    put("DataLength", pageSize);
                }})
                .c(new ResultChecker()), subscriber);
    }

    public void getAvailableBanks(rx.h<Result> subscriber) {
        execute(apiService
                .getAvailableBanks(new HashMap<String, Object>())
                .c(new ResultChecker()), subscriber);
    }

    public void queryBankCardBin(final String bankCardNO, rx.h<Result> subscriber) {
        execute(apiService
                .queryBankCardBin(new HashMap<String, Object>() {{
                    put("BankCardNO", bankCardNO);
                }})
                .c(new ResultChecker()), subscriber);
    }

    public void getBindCardSms(final String realName, final String IDCode, final String cardNO, final String mobilePhone, final String bankID, rx.h<Result> subscriber) {
        execute(apiService
                .getBindCardSms(new HashMap<String, Object>() {{
                    if (StringUtils.isNotEmpty(realName) || StringUtils.isNotEmpty(IDCode)) {
                        put("RealName", realName);
                        put("IDCode", IDCode);
                    }
                    put("CardNO", cardNO);
                    put("MobilePhone", mobilePhone);
                    put("BankID", bankID);
                }})
                .c(new ResultChecker()), subscriber);
    }

    public void sendPaySms(final int memberBankID, final double totalFee, final String crowdfundingNO,
                           final int couponID, final int productTokensID, rx.h<Result> subscriber) {
        execute(apiService
                .sendPaySms(new HashMap<String, Object>() {{
                    put("MemberBankID", memberBankID);
                    put("TotalFee", totalFee);
                    put("CrowdfundingNO", crowdfundingNO);
                    put("IsInvesting", true);
                    if (couponID != -1) {
                        put("CouponID", couponID);
                        put("UseCoupon", true);
                    }
                    put("ProductTokensID", productTokensID);
                }})
                .c(new ResultChecker()), subscriber);
    }

    public void getMemberCoupons(final int typeID, final int dataIndex, final int pageSize, rx.h<Result> subscriber) {
        execute(apiService
                .getMemberCoupons(new HashMap<String, Object>() {{
                    put("TypeID", typeID);
                    put("DataIndex", dataIndex);
                    put("DataLength", pageSize);
                }})
                .c(new ResultChecker()), subscriber);
    }

    public void withdraw(final float amount, final int memberBankID, rx.h<Result> subscriber) {
        execute(apiService
                .withdraw(new HashMap<String, Object>() {{
                    put("Amount", amount);
                    put("MemberBankID", memberBankID);
                }})
                .c(new ResultChecker()), subscriber);
    }

    public void getInvestmentDetails(final int crowdFundingInvestmentID, rx.h<Result> subscriber) {
        execute(apiService
                .getInvestmentDetails(new HashMap<String, Object>() {{
                    put("CrowdfundingInvestmentID", crowdFundingInvestmentID);
                }})
                .c(new ResultChecker()), subscriber);
    }

    public void getProjectDetails(final String no, rx.h<Result> subscriber) {
        execute(apiService
                .getProjectDetails(new HashMap<String, Object>() {{
                    put("No", no);
                }})
                .c(new ResultChecker()), subscriber);
    }

    public void getInviteRecords(final int dataIndex, final int pageSize, rx.h<Result> subscriber) {
        execute(apiService
                .getInviteRecords(new HashMap<String, Object>() {{
                    put("DataIndex", dataIndex);
                    put("DataLength", pageSize);
                }})
                .c(new ResultChecker()), subscriber);
    }

    public void getAvailableCoupons(rx.h<Result> subscriber) {
        execute(apiService
                .getAvailableCoupons(new HashMap<String, Object>() {{
                    put("UseRateHike", true);
                }})
                .c(new ResultChecker()), subscriber);
    }

    public void getNewsList(final int dataIndex, final int pageSize, rx.h<Result> subscriber) {
        execute(apiService
                .getNewsList(new HashMap<String, Object>() {{
                    put("DataIndex", dataIndex);
                    put("DataLength", pageSize);
                }})
                .c(new ResultChecker()), subscriber);
    }

    public void getInvestRecords(final String crowdFundingNO, final int dataIndex, final int pageSize, rx.h<Result> subscriber) {
        execute(apiService
                .getInvestRecords(new HashMap<String, Object>() {{
                    put("CrowdfundingNO", crowdFundingNO);
                    put("DataIndex", dataIndex);
                    put("DataLength", pageSize);
                }})
                .c(new ResultChecker()), subscriber);
    }

    public void cancelTransfer(final String transferOfClaimNo, rx.h<Result> subscriber) {
        execute(apiService
                .cancelTransfer(new HashMap<String, Object>() {{
                    put("TransferOfClaimNo", transferOfClaimNo);
                }})
                .c(new ResultChecker()), subscriber);
    }

    public void createTransfer(final String crowdFundingInvestmentID, final String password, rx.h<Result> subscriber) {
        execute(apiService
                .createTransfer(new HashMap<String, Object>() {{
                    put("CrowdfundingInvestmentID", crowdFundingInvestmentID);
                    put("Password", password);
                }})
                .c(new ResultChecker()), subscriber);
    }

    public void investWithBalance(final String crowdfundingNO, final int investAmount, final int couponID, rx.h<Result> subscriber) {
        execute(apiService
                .investWithBalance(new HashMap<String, Object>() {{
                    put("CrowdfundingNO", crowdfundingNO);
                    put("InvestAmount", investAmount);
                    if (couponID != -1) {
                        put("UseCoupon", true);
                        put("CouponID", couponID);
                    }
                }})
                .c(new ResultChecker()), subscriber);
    }

    public void investTransfer(final String transferOfClaimNO, final int investAmount, rx.h<Result> subscriber) {
        execute(apiService
                .investTransfer(new HashMap<String, Object>() {{
                    put("TransferOfClaimNO", transferOfClaimNO);
                    put("InvestAmount", investAmount);
                }})
                .c(new ResultChecker()), subscriber);
    }

    public void getCommissionTotal(rx.h<Result> subscriber) {
        execute(apiService
                .getCommissionTotal(new HashMap<String, Object>() {{
                }})
                .c(new ResultChecker()), subscriber);
    }

    public void getTransferDetail(final String transferOfClaimNo, rx.h<Result> subscriber) {
        execute(apiService
                .getTransferDetail(new HashMap<String, Object>() {{
                    put("TransferOfClaimNo", transferOfClaimNo);
                }})
                .c(new ResultChecker()), subscriber);
    }

    public void getLastVersion(rx.h<Result> subscriber) {
        execute(apiService
                .getLastVersion(new HashMap<String, Object>())
                .c(new ResultChecker()), subscriber);
    }

    public void getActivateInfo(rx.h<Result> subscriber) {
        execute(apiService
                .getActivateInfo(new HashMap<String, Object>())
                .c(new ResultChecker()), subscriber);
    }
}
