/*
 * Retrofit declaration of the server endpoints the app calls. Each method is a form-encoded POST
 * to a path relative to the base URL, takes all its fields from one map, and yields an Observable
 * of a Result wrapping the type Gson should build from the reply. ApiClient creates the proxy and
 * supplies the maps; the type argument matters to subscribers, because ResultChecker reads only
 * the status. Non-2xx HTTP replies never become a Result, because the RxJava adapter delivers them
 * to onError as an HttpException.
 */
package com.solriza.yinzipu.supports.network;

import com.solriza.yinzipu.entity.ActivateInfo;
import com.solriza.yinzipu.entity.AdBanner;
import com.solriza.yinzipu.entity.AvilableBank;
import com.solriza.yinzipu.entity.CommissionTotal;
import com.solriza.yinzipu.entity.Gift;
import com.solriza.yinzipu.entity.InvestRecord;
import com.solriza.yinzipu.entity.InviteRecord;
import com.solriza.yinzipu.entity.MyAvailableGift;
import com.solriza.yinzipu.entity.MyCard;
import com.solriza.yinzipu.entity.MyCut;
import com.solriza.yinzipu.entity.MyFund;
import com.solriza.yinzipu.entity.MyInviteInfo;
import com.solriza.yinzipu.entity.MyProject;
import com.solriza.yinzipu.entity.MyProjectDetails;
import com.solriza.yinzipu.entity.MyTransfer;
import com.solriza.yinzipu.entity.NewList;
import com.solriza.yinzipu.entity.Project;
import com.solriza.yinzipu.entity.Result;
import com.solriza.yinzipu.entity.TransferDetail;
import com.solriza.yinzipu.entity.TransferItem;
import com.solriza.yinzipu.entity.User;
import com.solriza.yinzipu.entity.UserFinance;
import com.solriza.yinzipu.entity.Version;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * API Service
 */

public interface ApiService {

    /**
     * The security helper endpoints answer with a plain String payload, while the login-style
     * calls below answer with User.
     */
    @FormUrlEncoded
    @POST("SecurityHelperService.svc/PushPublicKey")
    Observable<Result<String>> pushPublicKey(@FieldMap Map<String, Object> options);

    /**
     * This String payload is also what ApiClient.getResourceUpdate delivers, since it sends this
     * same request.
     */
    @FormUrlEncoded
    @POST("SecurityHelperService.svc/GetAnonymityToken")
    Observable<Result<String>> getAnonymityToken(@FieldMap Map<String, Object> options);

    /**
     * Token renewal returns the same User type as both login routes, so one handler can read all
     * three.
     */
    @FormUrlEncoded
    @POST("SecurityHelperService.svc/GetRenewalToken")
    Observable<Result<User>> getRenewalToken(@FieldMap Map<String, Object> options);

    /**
     * Path case differs between services (memberservice, memberService, MemberService). URL paths
     * are case-sensitive by default, so keep each one exactly as written.
     */
    @FormUrlEncoded
    @POST("memberservice.svc/login")
    Observable<Result<User>> login(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("memberservice.svc/mobilelogin")
    Observable<Result<User>> mobileLogin(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("memberservice.svc/logout")
    Observable<Result<String>> logout(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("memberservice.svc/getmemberfinance")
    Observable<Result<UserFinance>> getMemberFinance(@FieldMap Map<String, Object> options);

    /**
     * The top list, the full list and Details all use the Project type, as a list in the first two
     * and a single object in the last.
     */
    @FormUrlEncoded
    @POST("CrowdfundingService.svc/GetTop")
    Observable<Result<List<Project>>> getTopProjects(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("AdvService.svc/GetAllDatas")
    Observable<Result<List<AdBanner>>> getAdBanners(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("CrowdfundingService.svc/GetAll")
    Observable<Result<List<Project>>> getProjects(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("CrowdfundingService.svc/Details")
    Observable<Result<Project>> getProjectDetails(@FieldMap Map<String, Object> options);

    /**
     * The bank-card list yields MyCard entries, while the bank list under memberService yields
     * AvilableBank entries.
     */
    @FormUrlEncoded
    @POST("MemberBankService.svc/List")
    Observable<Result<List<MyCard>>> getBankCards(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("TransferOfClaimService.svc/GetAll")
    Observable<Result<List<TransferItem>>> getTransferList(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("FinanceFlowService.svc/List")
    Observable<Result<List<MyFund>>> getFundList(@FieldMap Map<String, Object> options);


    /**
     * Result<Object> leaves the payload to Gson's default mapping: JSON objects become maps, and
     * numbers become Double.
     */
    @FormUrlEncoded
    @POST("shortmessageservice.svc/sendresetpwdcode")
    Observable<Result<Object>> sendResetPasswordCode(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("shortmessageservice.svc/sendregcode")
    Observable<Result<Object>> sendRegisterCode(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("shortmessageservice.svc/sendmobilelogincode")
    Observable<Result<Object>> sendMobileLoginCode(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("memberservice.svc/resetpassword")
    Observable<Result<Object>> resetPassword(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("memberservice.svc/register")
    Observable<Result<Object>> register(@FieldMap Map<String, Object> options);

    /**
     * The paged lists take DataIndex and DataLength from the map; the interface itself checks no
     * field.
     */
    @FormUrlEncoded
    @POST("CrowdfundingInvestmentService.svc/GetByPaymentStatus")
    Observable<Result<List<MyProject>>> getProjectsByPaymentStatus(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("FinanceFlowService.svc/CommissionList")
    Observable<Result<List<MyCut>>> getCommissionList(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("TransferOfClaimService.svc/GetByMember")
    Observable<Result<List<MyTransfer>>> getMemberTransfers(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("memberService.svc/GetInviteLink")
    Observable<Result<MyInviteInfo>> getInviteLink(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("memberService.svc/banklist")
    Observable<Result<List<AvilableBank>>> getAvailableBanks(@FieldMap Map<String, Object> options);

    /**
     * The quick-pay channel endpoints return untyped payloads, so callers read values out of
     * Gson's maps.
     */
    @FormUrlEncoded
    @POST("ThirdPartyQuickPayChannelService.svc/QueryBankCardBin")
    Observable<Result<Object>> queryBankCardBin(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("ThirdPartyQuickPayChannelService.svc/GetBindCardSms")
    Observable<Result<Object>> getBindCardSms(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("ThirdPartyQuickPayChannelService.svc/sendpaysms")
    Observable<Result<Object>> sendPaySms(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("CouponService.svc/GetAllByMember")
    Observable<Result<List<Gift>>> getMemberCoupons(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("CouponService.svc/availablecoupondropdownlist")
    Observable<Result<List<MyAvailableGift>>> getAvailableCoupons(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("memberService.svc/dowithdraw")
    Observable<Result<Object>> withdraw(@FieldMap Map<String, Object> options);

    /**
     * Investment details are typed as MyProjectDetails, distinct from the Project returned by the
     * CrowdfundingService Details call.
     */
    @FormUrlEncoded
    @POST("CrowdfundingInvestmentService.svc/Details")
    Observable<Result<MyProjectDetails>> getInvestmentDetails(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("MemberService.svc/Invitation")
    Observable<Result<List<InviteRecord>>> getInviteRecords(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("NewsService.svc/GetAll")
    Observable<Result<List<NewList>>> getNewsList(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("CrowdfundingInvestmentService.svc/GetAll")
    Observable<Result<List<InvestRecord>>> getInvestRecords(@FieldMap Map<String, Object> options);


    /**
     * Creating and cancelling a transfer return untyped payloads; callers depend on the status
     * that ResultChecker checks.
     */
    @FormUrlEncoded
    @POST("TransferOfClaimService.svc/Cancel")
    Observable<Result<Object>> cancelTransfer(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("TransferOfClaimService.svc/Create")
    Observable<Result<Object>> createTransfer(@FieldMap Map<String, Object> options);

    /**
     * Balance investment and transfer investment both live under MemberService, not under the
     * investment service.
     */
    @FormUrlEncoded
    @POST("MemberService.svc/BalanceInvest")
    Observable<Result<Object>> investWithBalance(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("MemberService.svc/TransferInvest")
    Observable<Result<Object>> investTransfer(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("FinanceFlowService.svc/CommissionTotal")
    Observable<Result<CommissionTotal>> getCommissionTotal(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("TransferOfClaimService.svc/Details")
    Observable<Result<TransferDetail>> getTransferDetail(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("VersionService.svc/getLastVersion")
    Observable<Result<Version>> getLastVersion(@FieldMap Map<String, Object> options);

    /**
     * Unlike getLastVersion's single Version, this reply is a list, despite the singular method
     * name.
     */
    @FormUrlEncoded
    @POST("CouponService.svc/GetActivateInfo")
    Observable<Result<List<ActivateInfo>>> getActivateInfo(@FieldMap Map<String, Object> options);
}
