/*
 * Shares a title, text, link and optional image to one of four platforms through ShareSDK, chosen
 * by the index which. That index selects both a platform name and a client package from two
 * parallel lists, so their order must stay aligned. The default title and text come from the
 * IconFontManager string table when the instance is created. share checks the client is installed,
 * cuts the texts, builds platform-specific ShareParams, adds the image and reports the result as a
 * toast.
 */
package com.solriza.yinzipu.utils;

import android.support.annotation.NonNull;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ShareUtils {
    /**
     * Over-long texts are cut to one less than the limit: a 35-character title keeps 29
     * characters, while exactly 30 stays whole.
     */
    private final int maxTitleLength = 30;
    private final int maxTextLength = 40;
    private String defaultTitle;
    private String defaultText;
    private final List<String> platformNames = new ArrayList<>(Arrays.asList(
            Wechat.NAME,//微信好友
            WechatMoments.NAME,//微信朋友圈
            QQ.NAME,//QQ
            SinaWeibo.NAME//微博
    ));
    /**
     * Indices 0 and 1 hold the same package, so both give the same install check.
     */
    private final List<String> platformPackages = new ArrayList<>(Arrays.asList(
            "com.tencent.mm",
            "com.tencent.mm",
            "com.tencent.mobileqq",
            "com.sina.weibo"
    ));

    private static class InstanceHolder {
        private final static ShareUtils instance = new ShareUtils();
    }

    /**
     * Runs on the first getInstance call, which also creates IconFontManager if it does not exist
     * yet.
     */
    private ShareUtils() {
        defaultTitle = IconFontManager.getInstance().getString("分享默认标题");
        defaultText = IconFontManager.getInstance().getString("分享默认内容");
    }

    public static ShareUtils getInstance() {
        return InstanceHolder.instance;
    }

    public void share(String title, String text, @NonNull String url, String imageStr, @NonNull int which) {
        // which must be 0 to 3; it indexes the list before the switch, so an out-of-range value
        // throws IndexOutOfBoundsException and never reaches the default case.
        String packageName = platformPackages.get(which);
        boolean hasInstalledApp = AppUtils.isPackageInstalled(packageName);
        if (!hasInstalledApp) {
            ToastUtils.showToast("没有安装客户端");
            return;
        }
        Platform.ShareParams sp = new Platform.ShareParams();
        // A null or empty title or text takes the default before the length cap is applied.
        if (!StringUtils.isNotEmpty(title)) {
            title = defaultTitle;
        }
        if (title.length() > maxTitleLength) {
            title = title.substring(0, maxTitleLength - 1);
        }
        if (!StringUtils.isNotEmpty(text)) {
            text = defaultText;
        }
        if (text.length() > maxTextLength) {
            text = text.substring(0, maxTextLength - 1);
        }
        switch (which) {
            //微信好友
            case 0:
                //微信朋友圈
            case 1:
                // Cases 0 and 1 share setup as a web-page share; only index 0 also sets the text.
                if (which == 0) {
                    sp = new Wechat.ShareParams();
                    sp.setText(text);
                } else {
                    sp = new WechatMoments.ShareParams();
                }
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setTitle(title);
                sp.setUrl(url);
                break;
            //QQ
            case 2:
                sp = new QQ.ShareParams();
                sp.setTitle(title);
                sp.setText(text);
                // For this platform the link goes in as the title link.
                sp.setTitleUrl(url);
                break;
            //微博
            case 3:
                sp = new SinaWeibo.ShareParams();
                // Here a single text combines the cut text, the link and a fixed suffix; the title
                // is not set.
                sp.setText(text + "戳" + url + "，拿福利手速必须快快快！");
                break;
            default:
                ToastUtils.showToast("不支持的平台");
                return;
        }
        if (StringUtils.isNotEmpty(imageStr)) {
            // A value starting with http is sent as a remote image URL; anything else is sent as a
            // local file path.
            if (imageStr.startsWith("http")) {
                sp.setImageUrl(imageStr);
            } else {
                sp.setImagePath(imageStr);
            }
        }
        Platform platform = ShareSDK.getPlatform(platformNames.get(which));
        // Outcomes are shown through ToastUtils, which posts to the main thread, so any callback
        // thread works.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtils.showToast("分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtils.showToast("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.showToast("分享取消");
            }
        });
        platform.share(sp);
    }
}
