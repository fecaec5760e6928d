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

import rx.b_2;

/**
 * API Service
 */

public interface ApiService {

    @FormUrlEncoded
    @POST("SecurityHelperService.svc/PushPublicKey")
    b_2<Result<String>> pushPublicKey(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("SecurityHelperService.svc/GetAnonymityToken")
    b_2<Result<String>> getAnonymityToken(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("SecurityHelperService.svc/GetRenewalToken")
    b_2<Result<User>> getRenewalToken(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("memberservice.svc/login")
    b_2<Result<User>> login(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("memberservice.svc/mobilelogin")
    b_2<Result<User>> mobileLogin(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("memberservice.svc/logout")
    b_2<Result<String>> logout(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("memberservice.svc/getmemberfinance")
    b_2<Result<UserFinance>> getMemberFinance(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("CrowdfundingService.svc/GetTop")
    b_2<Result<List<Project>>> getTopProjects(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("AdvService.svc/GetAllDatas")
    b_2<Result<List<AdBanner>>> getAdBanners(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("CrowdfundingService.svc/GetAll")
    b_2<Result<List<Project>>> getProjects(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("CrowdfundingService.svc/Details")
    b_2<Result<Project>> getProjectDetails(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("MemberBankService.svc/List")
    b_2<Result<List<MyCard>>> getBankCards(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("TransferOfClaimService.svc/GetAll")
    b_2<Result<List<TransferItem>>> getTransferList(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("FinanceFlowService.svc/List")
    b_2<Result<List<MyFund>>> getFundList(@FieldMap Map<String, Object> options);


    @FormUrlEncoded
    @POST("shortmessageservice.svc/sendresetpwdcode")
    b_2<Result<Object>> sendResetPasswordCode(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("shortmessageservice.svc/sendregcode")
    b_2<Result<Object>> sendRegisterCode(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("shortmessageservice.svc/sendmobilelogincode")
    b_2<Result<Object>> sendMobileLoginCode(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("memberservice.svc/resetpassword")
    b_2<Result<Object>> resetPassword(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("memberservice.svc/register")
    b_2<Result<Object>> register(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("CrowdfundingInvestmentService.svc/GetByPaymentStatus")
    b_2<Result<List<MyProject>>> getProjectsByPaymentStatus(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("FinanceFlowService.svc/CommissionList")
    b_2<Result<List<MyCut>>> getCommissionList(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("TransferOfClaimService.svc/GetByMember")
    b_2<Result<List<MyTransfer>>> getMemberTransfers(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("memberService.svc/GetInviteLink")
    b_2<Result<MyInviteInfo>> getInviteLink(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("memberService.svc/banklist")
    b_2<Result<List<AvilableBank>>> getAvailableBanks(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("ThirdPartyQuickPayChannelService.svc/QueryBankCardBin")
    b_2<Result<Object>> queryBankCardBin(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("ThirdPartyQuickPayChannelService.svc/GetBindCardSms")
    b_2<Result<Object>> getBindCardSms(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("ThirdPartyQuickPayChannelService.svc/sendpaysms")
    b_2<Result<Object>> sendPaySms(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("CouponService.svc/GetAllByMember")
    b_2<Result<List<Gift>>> getMemberCoupons(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("CouponService.svc/availablecoupondropdownlist")
    b_2<Result<List<MyAvailableGift>>> getAvailableCoupons(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("memberService.svc/dowithdraw")
    b_2<Result<Object>> withdraw(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("CrowdfundingInvestmentService.svc/Details")
    b_2<Result<MyProjectDetails>> getInvestmentDetails(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("MemberService.svc/Invitation")
    b_2<Result<List<InviteRecord>>> getInviteRecords(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("NewsService.svc/GetAll")
    b_2<Result<List<NewList>>> getNewsList(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("CrowdfundingInvestmentService.svc/GetAll")
    b_2<Result<List<InvestRecord>>> getInvestRecords(@FieldMap Map<String, Object> options);


    @FormUrlEncoded
    @POST("TransferOfClaimService.svc/Cancel")
    b_2<Result<Object>> cancelTransfer(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("TransferOfClaimService.svc/Create")
    b_2<Result<Object>> createTransfer(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("MemberService.svc/BalanceInvest")
    b_2<Result<Object>> investWithBalance(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("MemberService.svc/TransferInvest")
    b_2<Result<Object>> investTransfer(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("FinanceFlowService.svc/CommissionTotal")
    b_2<Result<CommissionTotal>> getCommissionTotal(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("TransferOfClaimService.svc/Details")
    b_2<Result<TransferDetail>> getTransferDetail(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("VersionService.svc/getLastVersion")
    b_2<Result<Version>> getLastVersion(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("CouponService.svc/GetActivateInfo")
    b_2<Result<List<ActivateInfo>>> getActivateInfo(@FieldMap Map<String, Object> options);
}
