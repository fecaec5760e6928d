/*
 * Turns URI strings into in-app actions. For the internal scheme, the URI host is read as an
 * action that either opens a screen or shows a share panel. To open a screen, a view key from the
 * query is mapped to an activity name through viewPathMap and that class is loaded by reflection.
 * Query values are copied into intent extras, typed after the class's own field declarations, and
 * the class is started from the top activity; the four home tab names go to HomeActivity instead.
 * A needLogin=1 request made while logged out shows login first and replays the request later
 * through an RxBus listener.
 */
package com.solriza.yinzipu.utils;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.solriza.yinzipu.App;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.supports.bus.BusEvent;
import com.solriza.yinzipu.supports.bus.RxBus;
import com.solriza.yinzipu.views.activity.HomeActivity;
import com.solriza.yinzipu.views.customview.popup.ShareView;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

/**
 * URL scheme 处理工具类（页面跳转、分享等）
 */
public class SchemeUtil {

    /**
     * Requests under this scheme are acted on only when they arrive through the String overload of
     * handleScheme.
     */
    public final String SCHEME_INTERNAL = "yzpinternal";
    /**
     * Matched in handleScheme, but it leads to no action.
     */
    private final String SCHEME_EXTERNAL = "yinzipu";
    /**
     * Action names are compared with the lower-cased URI host; openview and showshare are the only
     * actions that do anything.
     */
    private final String ACTION_OPENVIEW = "openview";
    private final String ACTION_PAYRESULT = "webpayresult";
    private final String ACTION_SHOWSHARE = "showshare";
    private final String ACTION_ACTIVITY = "activity";

    private final String PACKAGE_NAME = App.app.getPackageName().toLowerCase();

    /**
     * Static, yet filled in the private constructor of the singleton. Keys are lower-case. Values
     * are simple class names under com.solriza.yinzipu.views.activity, or one of the four home tab
     * names, which are handled separately.
     */
    private static HashMap<String, String> viewPathMap;

    /**
     * Created on the first share request and reused after that, each time pointed at the current
     * top activity.
     */
    private ShareView shareView;

    /**
     * Keys are lower-cased here and lookups lower-case the incoming key, so MainViewController and
     * mainviewcontroller both match.
     */
    private SchemeUtil() {
        viewPathMap = new HashMap<>();
        viewPathMap.put("MainViewController".toLowerCase(), "HomeFragment");
        viewPathMap.put("ProjectViewController".toLowerCase(), "ProjectsFragment");
        viewPathMap.put("PersonalViewController".toLowerCase(), "PersonalFragment");
        viewPathMap.put("MoreViewController".toLowerCase(), "MoreFragment");
        viewPathMap.put("ProjectDetailViewController".toLowerCase(), "ProjectDetailActivity");
        viewPathMap.put("TransferDetailViewController".toLowerCase(), "TransferDetailActivity");
        viewPathMap.put("InvestmentViewController".toLowerCase(), "InvestRecordActivity");
        viewPathMap.put("PayInvestmentViewController".toLowerCase(), "InvestPayActivity");
        viewPathMap.put("RepaymentPlansViewController".toLowerCase(), "RepaymentPlanActivity");
        viewPathMap.put("MyAccountViewController".toLowerCase(), "AccountActivity");
        viewPathMap.put("MyFundListViewController".toLowerCase(), "MyFundRecordActivity");
        // An empty value makes getViewPathByKey return an empty string, which showViewWithQuery
        // treats like an unknown page and answers with the not-found toast.
        viewPathMap.put("MessageCenterTableViewController".toLowerCase(), "");
        viewPathMap.put("MyProjectsViewController".toLowerCase(), "MyProjectsActivity");
        viewPathMap.put("MyProjectDetailViewController".toLowerCase(), "MyProjectsDetailsActivity");
        viewPathMap.put("MyTransferViewController".toLowerCase(), "MyTransferActivity");
        viewPathMap.put("MyTransferDetailViewController".toLowerCase(), "MyTransferDetailActivity");
        viewPathMap.put("MyAutoInvestViewController".toLowerCase(), "MyAutoInvestActivity");
        viewPathMap.put("MyCardsViewController".toLowerCase(), "MyCardActivity");
        viewPathMap.put("AddCardViewController".toLowerCase(), "BindCardActivity");
        viewPathMap.put("RechargeViewController".toLowerCase(), "RechargeActivity");
        viewPathMap.put("WithdrawalViewController".toLowerCase(), "WithdrawActivity");
        viewPathMap.put("GeneralizeViewController".toLowerCase(), "MyInviteActivity");
        viewPathMap.put("MyCutViewController".toLowerCase(), "MyCutActivity");
        viewPathMap.put("MyCouponViewController".toLowerCase(), "MyGiftActivity");
        viewPathMap.put("LoginViewController".toLowerCase(), "LoginActivity");
        viewPathMap.put("ForgetViewController".toLowerCase(), "ResetPwdActivity");
        viewPathMap.put("RegisterViewController".toLowerCase(), "RegisterActivity");
        viewPathMap.put("SafetyEnsureViewController".toLowerCase(), "SafetyActivity");
        viewPathMap.put("InviteRecordViewController".toLowerCase(), "InviteRecordActivity");
        viewPathMap.put("NewsListViewController".toLowerCase(), "NewsListActivity");
        viewPathMap.put("WebViewController".toLowerCase(), "WebViewActivity");
    }

    public static SchemeUtil getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Passes postRequest false, and the internal branch acts only when postRequest is true, so a
     * URI delivered in an Intent produces no action.
     */
    public void handleScheme(@NonNull Intent intent) {
        Uri uri = intent.getData();
        handleScheme(uri, false);
    }

    /**
     * Empty or null strings are ignored; any other string is parsed and handled with postRequest
     * true.
     */
    public void handleScheme(@NonNull String uriString) {
        if (StringUtils.isNotEmpty(uriString)) {
            Uri uri = Uri.parse(uriString);
            handleScheme(uri, true);
        }
    }

    private void handleScheme(@NonNull Uri uri, boolean postRequest) {
        switch (uri.getScheme()) {
            case SCHEME_EXTERNAL:
                break;
            case SCHEME_INTERNAL:
                if (postRequest) {
                    // 解析请求
                    String action = uri.getHost();
                    switch (action.toLowerCase()) {
                        case ACTION_OPENVIEW:
                            showViewWithQuery(hashMapQueryString(uri.getQuery()), postRequest);
                            break;
                        case ACTION_PAYRESULT:
                            break;
                        case ACTION_SHOWSHARE:
                            HashMap<String, Object> queryMap = hashMapQueryString(uri.getQuery());
                            if (shareView == null) {
                                // App.topActivity() supplies the context the panel is built on the
                                // first time, or rebound to on later calls.
                                shareView = new ShareView(App.topActivity());
                            } else {
                                shareView.updateContext(App.topActivity());
                            }
                            // Query keys read here: t title, c content, u url, i image, ti
                            // thumbnail. A key that is left out gives null, which the share
                            // treats as empty.
                            shareView.setTypeID(1);
                            shareView.setTitle((String) queryMap.get("t"));
                            shareView.setContent((String) queryMap.get("c"));
                            shareView.setUrl((String) queryMap.get("u"));
                            shareView.setImage((String) queryMap.get("i"));
                            shareView.setThumbImage((String) queryMap.get("ti"));
                            shareView.show();
                            break;
                        case ACTION_ACTIVITY:
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Both outcomes of a request are handled here: the login detour and the screen start. Any
     * ClassNotFoundException, including the one thrown for an unmapped view, ends in the not-found
     * toast. Other exceptions, such as a non-numeric value for an int field, show their own
     * message as a toast.
     */
    private void showViewWithQuery(@NonNull final HashMap<String, Object> params, boolean postRequest) {
        try {
            // 页面跳转识别处理
            if (params.containsKey("needLogin") &&
                    params.get("needLogin").toString().equals("1") && !UserSession.getInstance().isLoggedIn()) {
                // The listener is registered with the singleton as its key, which lets the
                // unregister call below remove it.
                RxBus.getInstance().register(getInstance(), new Action1<BusEvent>() {
                    @Override
                    public void call(BusEvent e) {
                        handleEvent(e);
                    }

                    public void handleEvent(BusEvent e) {
                        switch (e.id) {
                            // Event 6001 replays the same params and then falls through to 6006,
                            // so both events unregister the listener; any other id leaves it
                            // registered.
                            case 6001:
                                showViewWithQuery(params, false);
                            case 6006:
                                RxBus.getInstance().unregister(getInstance());
                                break;
                        }
                    }
                });
                App.app.showLoginActivity();
                return;
            }

            // The lookup ignores case. A key that is not in the map yields an empty string, which
            // takes the else branch.
            String view = getViewPathByKey(params.get("view").toString());
            if (StringUtils.isNotEmpty(view)) {
                // 首页各标签页及已登录状态处理
                switch (view) {
                    case "HomeFragment":
                        startHomeActivityWithIndex(0);
                        return;
                    case "ProjectsFragment":
                        startHomeActivityWithIndex(1);
                        return;
                    case "PersonalFragment":
                        startHomeActivityWithIndex(2);
                        return;
                    case "MoreFragment":
                        startHomeActivityWithIndex(3);
                        return;
                    case "LoginActivity":
                        if (UserSession.getInstance().isLoggedIn()) {
                            ToastUtils.showToast("你已经处于登录状态,请勿重复登录");
                            return;
                        }
                }

                // The mapped name must be a class in this package; otherwise
                // ClassNotFoundException leads to the not-found toast.
                Class targetActivity = Class.forName("com.solriza.yinzipu.views.activity." + view);
                Intent targetIntent = new Intent(App.app, targetActivity);
                // Maps the target's declared field names to their types; only query keys that
                // match one of those names are copied.
                HashMap<String, Class> destinationFields = getClassFields(targetActivity);
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    Class destinationClazz = destinationFields.get(entry.getKey());
                    if (null != destinationClazz) {
                        // Class.toString gives "class java.lang.String" for classes and "int" for
                        // primitives, so stripping the prefix yields names that match the cases
                        // below. Types with no case, such as an interface, are skipped.
                        String destinationDataType = destinationClazz.toString().replace("class ", "");
                        switch (destinationDataType) {
                            case "java.lang.String":
                                // Each extra key is the view name, an underscore and the query
                                // key. Example: view=ProjectDetailViewController&id=5, with an int
                                // field named id, puts ProjectDetailActivity_id = 5.
                                targetIntent.putExtra(view + "_" + entry.getKey(), entry.getValue().toString());
                                break;
                            case "int":
                                targetIntent.putExtra(view + "_" + entry.getKey(), Integer.valueOf(entry.getValue().toString()).intValue());
                                break;
                            case "java.lang.Integer":
                                targetIntent.putExtra(view + "_" + entry.getKey(), Integer.valueOf(entry.getValue().toString()));
                                break;
                            case "long":
                                targetIntent.putExtra(view + "_" + entry.getKey(), Long.valueOf(entry.getValue().toString()).longValue());
                                break;
                            case "java.lang.Long":
                                targetIntent.putExtra(view + "_" + entry.getKey(), Long.valueOf(entry.getValue().toString()));
                                break;
                            case "float":
                                targetIntent.putExtra(view + "_" + entry.getKey(), Float.valueOf(entry.getValue().toString()).floatValue());
                                break;
                            case "java.lang.Float":
                                targetIntent.putExtra(view + "_" + entry.getKey(), Float.valueOf(entry.getValue().toString()));
                                break;
                            case "double":
                                targetIntent.putExtra(view + "_" + entry.getKey(), Double.valueOf(entry.getValue().toString()).doubleValue());
                                break;
                            case "java.lang.Double":
                                targetIntent.putExtra(view + "_" + entry.getKey(), Double.valueOf(entry.getValue().toString()));
                                break;
                            case "boolean":
                                // A boolean is true only for the string 1; the string true gives
                                // false.
                                targetIntent.putExtra(view + "_" + entry.getKey(), entry.getValue().toString().equals("1"));
                                break;
                            case "java.lang.Boolean":
                                targetIntent.putExtra(view + "_" + entry.getKey(), Boolean.valueOf(entry.getValue().toString().equals("1")));
                                break;
                        }
                    }
                }

                targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.topActivity().overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                App.topActivity().startActivity(targetIntent);
            } else {
                throw new ClassNotFoundException();
            }
        } catch (ClassNotFoundException e) {
            ToastUtils.showToast("找不到对应页面");
        } catch (Exception e) {
            ToastUtils.showToast(e.getMessage());
        }
    }

    /**
     * iOS指定页面路径映射
     * 不在映射中的直接返回""
     */
    private String getViewPathByKey(@NonNull String key) {
        // Both containsKey and get lower-case the key, so callers may pass it in any case.
        if (viewPathMap.containsKey(key.toLowerCase())) {
            return viewPathMap.get(key.toLowerCase());
        }
        return "";
    }

    /**
     * URL参数转HashMap
     */
    private HashMap<String, Object> hashMapQueryString(String queryString) {
        // Values are kept as Strings; callers read them through toString or a cast.
        HashMap<String, Object> hashMap = new HashMap<>();
        if (StringUtils.isNotEmpty(queryString)) {
            // Example: a=1&b=x=y&c gives {a=1, b=x=y, c=}, since only the first = splits. A repeated
            // key keeps its last value.
            String[] params = queryString.split("&");
            for (String param : params) {
                if (StringUtils.isNotEmpty(param)) {
                    String[] keyValue = param.split("=", 2);
                    hashMap.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
                }
            }
        }
        return hashMap;
    }

    /**
     * 实体Class反射相关方法
     *
     * @param clazz 需要反射的class
     */
    private HashMap<String, Class> getClassFields(Class<?> clazz) {
        HashMap<String, Class> fieldMap = new HashMap<>();
        try {
            // getDeclaredFields returns only the class's own fields, of any visibility; inherited
            // fields are left out, so query keys naming them are not copied.
            Field[] fields = clazz.getDeclaredFields();
            int length = fields.length;
            for (int i = 0; i < length; i++) {
                Class fieldClass = fields[i].getType();
                // Keeps primitives, whose toString has no "class" prefix, as well as interfaces
                // and java.lang classes such as String or Integer. Other classes are dropped,
                // including arrays, whose toString starts with "class [".
                if (!fieldClass.toString().startsWith("class") || fieldClass.toString().startsWith("class java.lang.")) {
                    fieldMap.put(fields[i].getName(), fieldClass);
                }
            }
        } catch (Exception ex) {
            // A reflection failure is printed and whatever was collected is returned, so fields
            // past the failure get no extras.
            ex.printStackTrace();
        }
        return fieldMap;
    }

    /**
     * index is the tab position: 0 home, 1 projects, 2 personal, 3 more, as chosen in
     * showViewWithQuery.
     */
    private void startHomeActivityWithIndex(int index) {
        // Starts HomeActivity only when it is not on top and App.backHome() returns true. In
        // either case the tab is then selected through the static HomeActivity.instance.
        if (!(App.topActivity() instanceof HomeActivity)) {
            if (App.backHome()) {
                Intent home = new Intent(App.app, HomeActivity.class);
                App.app.startActivity(home);
            }
        }
        HomeActivity.instance.selectTab(index);
    }

    /**
     * Holder class: the singleton, and with it viewPathMap, is built on the first getInstance
     * call.
     */
    private static class InstanceHolder {
        private static final SchemeUtil INSTANCE = new SchemeUtil();
    }
}
