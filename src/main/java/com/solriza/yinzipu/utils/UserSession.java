/*
 * Holds the logged-in user as a single process-wide instance and runs login, token renewal, logout
 * and data refreshes through ApiClient. Results are broadcast over RxBus as BusEvent codes, not
 * returned to the caller. A successful login or renewal goes through handleLoginSuccess, which
 * saves the user, sets the push alias and app token, and stores an auto-login flag plus the
 * AES-encrypted phone and token in preferences. autoLogin later reads those stored values to renew
 * the session, and logout or a failed renewal clears them. Setup errors thrown inside each public
 * method are caught and shown as toasts.
 */
package com.solriza.yinzipu.utils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.solriza.yinzipu.App;
import com.solriza.yinzipu.entity.Result;
import com.solriza.yinzipu.entity.User;
import com.solriza.yinzipu.entity.MyCard;
import com.solriza.yinzipu.entity.UserFinance;
import com.solriza.yinzipu.supports.bus.BusEvent;
import com.solriza.yinzipu.supports.bus.RxBus;
import com.solriza.yinzipu.supports.network.ApiClient;
import com.solriza.yinzipu.supports.network.ResultSubscriber;
import com.solriza.yinzipu.supports.security.SecurityHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import rx.functions.Action1;

public class UserSession {

    /**
     * Null before login and after logout; set by handleLoginSuccess, and updateFinance creates a
     * blank User if it is empty.
     */
    public User currentUser;
    /**
     * Set before each request so handleLoginSuccess can persist the phone number together with the
     * new token.
     */
    private String loginPhone;

    private UserSession(){

    }

    /**
     * The holder class is loaded on first call, so the instance is created lazily and once,
     * through class initialisation.
     */
    public static UserSession getInstance(){
        return SingletonHolder.instance;
    }

    public boolean isLoggedIn(){
        return ObjectUtils.isNotEmpty(currentUser);
    }

    public User getUser(){
        return currentUser;
    }

    /**
     * currentUser must be set first: the saved map reads currentUser.getToken() and the activity
     * check reads getUser().
     */
    private void handleLoginSuccess(User user) {
        currentUser = user;
        // The alias is the user's record ID; the callback ignores the result.
        JPushInterface.setAlias(App.app, user.getRecordID(), new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {

            }
        });
        App.app.setToken(user.getToken());
        UserSession.getInstance().saveAutoLoginFlag(true);
        // The anonymous map subclass fills itself in its initializer, reading loginPhone and
        // currentUser at that moment.
        UserSession.getInstance().saveUserData(new HashMap<String, Object>(){{
            put("phone", loginPhone);
            put("token", currentUser.getToken());
        }});
        RxBus.getInstance().post(new BusEvent(6001));
        if(getUser().isHasActivity()){
            new ActivateManager().fetchActivateInfos();
        }
    }

    /**
     * Manual login failure posts false, while a failed token renewal posts true.
     */
    private void notifyAutoLogin(boolean error){
        RxBus.getInstance().post(new BusEvent(6005, error));
    }

    private void updateFinance(UserFinance finance){
        // A finance result arriving with no user still gets a User object to attach to, and event
        // 6002 carries that user.
        if(ObjectUtils.isEmpty(currentUser)) currentUser = new User();
        currentUser.setFinace(finance);
        RxBus.getInstance().post(new BusEvent(6002, currentUser));
    }

    private void notifyUserError(){
        RxBus.getInstance().post(new BusEvent(7001));
    }

    /**
     * Does nothing but show a toast when a user is already held. On success the response's memo
     * and msg are also passed to the version-update check.
     */
    public void login(final String phone, final String password, final boolean isNewVersion) {
        try
        {
            if(isLoggedIn()){
                ToastUtils.showToast("你已经处于登录状态,请勿重复登录");
                return;
            }
            loginPhone = phone;
            ApiClient.getInstance().login(phone, password, isNewVersion, new ResultSubscriber<>(new Action1<Result<User>>() {
                @Override
                public void call(Result<User> userResult) {
                    handleResult(userResult);
                }

                public void handleResult(Result<User> loginResult) {
                    handleLoginSuccess(loginResult.getData());
                    AppUtils.checkVersionUpdate(loginResult.getMemo(), loginResult.getMsg());
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    handleError(throwable);
                }

                public void handleError(Throwable throwable) {
                    notifyAutoLogin(false);
                }
            }));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            ToastUtils.showToast(e.getMessage());
        }
    }

    /**
     * Runs only if stored user data exists and the auto-login flag reads true. A stored map
     * missing "phone" or "token" throws inside the try and ends as a toast.
     */
    public void autoLogin() {
        try
        {
            if(isLoggedIn()){
                ToastUtils.showToast("你已经处于登录状态,请勿重复登录");
                return;
            }
            HashMap<String, Object> userData = loadUserData();
            if (ObjectUtils.isMapNotEmpty(userData)&&isAutoLogin()) {
                loginPhone = userData.get("phone").toString();
                ApiClient.getInstance().renewToken(loginPhone, userData.get("token").toString(),
                        new ResultSubscriber<>(new Action1<Result<User>>() {
                            @Override
                            public void call(Result<User> userResult) {
                                handleResult(userResult);
                            }

                            public void handleResult(Result<User> userResult) {
                                handleLoginSuccess(userResult.getData());
                                AppUtils.checkVersionUpdate(userResult.getMemo(), userResult.getMsg());
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                handleError(throwable);
                            }

                            public void handleError(Throwable throwable) {
                                // Clearing both the flag and the stored data means a failed
                                // renewal is not retried on the next start.
                                UserSession.getInstance().saveAutoLoginFlag(false);
                                UserSession.getInstance().clearUserData();
                                notifyAutoLogin(true);
                            }
                        }, false));
            }
        }
        catch (Exception e)
        {
            ToastUtils.showToast(e.getMessage());
        }
    }

    public void logout(){
        try
        {
            if(isLoggedIn()){
                ApiClient.getInstance().logout(new ResultSubscriber<>(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> stringResult) {
                        handleResult(stringResult);
                    }

                    public void handleResult(Result<String> stringResult) {
                        // Resetting the alias to an empty string detaches push delivery from the
                        // old record ID.
                        JPushInterface.setAlias(App.app, "", null);
                        LockManager.saveOpened(LockManager.lockStatusKey, false);
                        currentUser = null;
                        UserSession.getInstance().saveAutoLoginFlag(false);
                        UserSession.getInstance().clearUserData();
                        // The app token is replaced with whatever string the logout response
                        // returns.
                        App.app.setToken(stringResult.getData().toString());

                        RxBus.getInstance().post(new BusEvent(6003, null));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {
                        // On failure the user stays logged in locally; only event 7002 is posted.
                        RxBus.getInstance().post(new BusEvent(7002, null));
                    }
                }));
            }
        }
        catch (Exception e)
        {
            ToastUtils.showToast(e.getMessage());
        }
    }

    /**
     * Skipped when no user is held; success posts event 6002 via updateFinance and failure posts
     * 7001.
     */
    public void refreshFinance(){
        try
        {
            if(isLoggedIn()){
                ApiClient.getInstance().getMemberFinance( new ResultSubscriber<>(new Action1<Result<UserFinance>>() {
                    @Override
                    public void call(Result<UserFinance> financeResult) {
                        handleResult(financeResult);
                    }

                    public void handleResult(Result<UserFinance> financeResult){
                        updateFinance(financeResult.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {
                        notifyUserError();
                    }
                }, false));
            }
        }
        catch (Exception e)
        {
            ToastUtils.showToast(e.getMessage());
        }
    }

    public void refreshUserInfo(){
        try
        {
            if(isLoggedIn()){
                // Bank cards are posted as event 6004 with the card list; errors are ignored, so
                // subscribers get no event on failure.
                ApiClient.getInstance().getBankCards( new ResultSubscriber<>(new Action1<Result<List<MyCard>>>() {
                    @Override
                    public void call(Result<List<MyCard>> bankCardResult) {
                        handleResult(bankCardResult);
                    }

                    public void handleResult(Result<List<MyCard>> bankCardResult){
                        RxBus.getInstance().post(new BusEvent(6004, bankCardResult.getData()));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {

                    }
                }));
            }
        }
        catch (Exception e)
        {
            ToastUtils.showToast(e.getMessage());
        }
    }

    public void saveAutoLoginFlag(boolean autoLogin){
        try
        {
            // Stored as the string "true" or "false", which isAutoLogin parses back.
            PreferenceUtils.putValue("AUTO_LOGIN_FLAG", String.valueOf(autoLogin));
        }
        catch (Exception e)
        {
            ToastUtils.showToast(e.getMessage());
        }
    }

    public boolean isAutoLogin(){
        boolean autoLogin = false;
        try
        {
            // A missing value defaults to "false"; Boolean.valueOf yields true only for "true" in
            // any letter case.
            autoLogin = Boolean.valueOf(PreferenceUtils.getValue("AUTO_LOGIN_FLAG", Boolean.FALSE.toString()).toString());
        }
        catch (Exception e)
        {
            ToastUtils.showToast(e.getMessage());
        }
        return autoLogin;
    }

    public void saveUserData(HashMap<String, Object> userData){
        try
        {
            // The map is turned into a string, AES-encrypted, and stored as one preference value.
            PreferenceUtils.putValue("USER_DATA", SecurityHelper.aesEncrypt(AppUtils.mapToString(userData)));
        }
        catch (Exception e)
        {
            ToastUtils.showToast(e.getMessage());
        }
    }

    public HashMap<String, Object> loadUserData(){
        HashMap<String, Object> result = null;
        try
        {
            // Reverses saveUserData: decrypt, then parse. If any step throws, a toast is shown and
            // null is returned.
            result = AppUtils.parseJsonToMap(SecurityHelper.aesDecrypt(PreferenceUtils.getValue("USER_DATA", "").toString()));
        }
        catch (Exception e)
        {
            ToastUtils.showToast(e.getMessage());
        }
        return result;
    }

    public void clearUserData(){
        try
        {
            PreferenceUtils.removeValue("USER_DATA");
        }
        catch (Exception e)
        {
            ToastUtils.showToast(e.getMessage());
        }
    }

    private static class SingletonHolder {
        private static final UserSession instance = new UserSession();
    }
}
