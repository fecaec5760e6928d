/*
 * Downloads an update APK from a URL into a folder under AppConstants.resourcePath, shows a
 * centered progress popup over a dimmed anchor view, and hands the finished file to the system
 * installer. The constructor starts a thread that opens the HTTP connection and reads the content
 * length, and the download thread joins it before reading, so connection and contentLength are
 * shared state written by one thread and read by another. checkUpdate picks the path: a forced
 * update (HomeFragment.instance.mustUpdate) on Wi-Fi downloads at once, while other cases ask
 * first through DialogHelper dialogs. The download thread reports progress, completion and failure
 * to the main thread through handler codes 1, 2 and 3, and polls the static cancelled flag.
 * Refusing or cancelling a forced update finishes the activity and ends the process.
 */
package com.solriza.yinzipu.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solriza.yinzipu.AppConstants;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.views.customview.RoundProgressBar;
import com.solriza.yinzipu.views.fragment.main.HomeFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * App自动升级
 */
public class AppUpdater {

    private Context context;
    private View anchorView;
    private URL url;
    private HttpURLConnection connection;
    /**
     * Set by the connect thread from the Content-Length header, then used as the divisor for the
     * percentage and for the size text in MB.
     */
    private int contentLength;
    private PopupWindow popupWindow;
    private RoundProgressBar progressBar;
    private TextView progressTextView;
    /**
     * Written by the download thread before each message 1, and read by the handler on the main
     * thread.
     */
    private String progressLabel;
    private int progress;
    private File downloadDir;
    private Thread downloadThread;
    private Thread connectThread;
    private File apkFile;
    private String updateMessage = "有新版本哟，马上去下载更新吧！";
    /**
     * Static, so every instance shares it: showDownloadDialog resets it, the popup button sets it,
     * and the download loop checks it once per buffer.
     */
    public static boolean cancelled = false;

    // 1: 刷新下载进度, 2: 下载完成后安装, 3: 下载失败
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // new Handler() binds to the looper of the thread that builds this object, so
            // AppUpdater must be built on the main thread for these view updates to run there.
            switch (msg.what) {
                case 1:
                    progressBar.setProgress(progress);
                    progressTextView.setText(progressLabel);
                    break;
                case 2:
                    // Dismissing fires dismissListener, which restores the anchor's alpha and
                    // clears popupWindow before the installer or the toast appears.
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    installApk();
                    break;
                case 3:
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    ToastUtils.showToast("下载失败，请稍后重试");
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private Runnable downloadRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // The connection is opened on its own thread, which may still be running.
                connectThread.join();
                // The join also makes the connect thread's writes to connection and contentLength
                // visible here.
                InputStream inStream = connection.getInputStream();
                // mkdir creates only the last folder, so resourcePath itself must already exist.
                downloadDir = new File(AppConstants.resourcePath, "updatedemo");
                if (!downloadDir.exists()) {
                    downloadDir.mkdir();
                }
                // installApk rebuilds this same path on its own, so the two must stay in step.
                File file = new File(downloadDir, "UpdateDemoRelease.apk");
                FileOutputStream outStream = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int len = 0;
                int totalReadLen = 0;
                while (true) {
                    len = inStream.read(buffer);
                    totalReadLen += len;
                    // Integer percentage, for example 524288 bytes read of 2097152 gives
                    // 524288*100/2097152 = 25.
                    progress = totalReadLen*100 / contentLength;
                    // For example 1572864 of 3145728 bytes gives "1.50MB / 3.00MB".
                    progressLabel = String.format("%.2fMB / %.2fMB",(float)totalReadLen / 1024.0 / 1024.0, (float)contentLength / 1024.0 / 1024.0);
                    // One update is posted per 1024-byte buffer, so the handler receives about one
                    // message per kilobyte.
                    handler.sendEmptyMessage(1);
                    // read returns -1 at end of stream, and only that exit sends message 2; a
                    // cancelled loop leaves without installing.
                    if (len <= 0) {
                        handler.sendEmptyMessage(2);
                        break;
                    }
                    outStream.write(buffer, 0, len);
                    // Checked after the write, so the current buffer is saved before the loop
                    // stops.
                    if (cancelled) {
                        break;
                    }
                }
                outStream.close();
                inStream.close();

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, from reading the connection through writing the file, ends in
                // message 3, which closes the popup and shows a toast.
                handler.sendEmptyMessage(3);
            }
        }
    };

    /**
     * The connection starts opening as soon as the object is built, before the user chooses
     * anything, so the size is often known by the time a dialog needs it.
     */
    public AppUpdater(Context context, String url, View anchorView) {
        this.context = context;
        this.anchorView = anchorView;
        try {
            this.url = new URL(url);
            connectThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        connection = (HttpURLConnection) AppUpdater.this.url.openConnection();
                        connection.connect();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // HttpURLConnection.getContentLength returns -1 when the server sends no
                    // length header.
                    contentLength = connection.getContentLength();
                }
            });
            connectThread.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 检查App更新
     */
    public void checkUpdate() {
        // For a forced update on Wi-Fi the download starts without a prompt.
        if (HomeFragment.instance != null && HomeFragment.instance.mustUpdate) {
            if (AppUtils.isWifiConnected(context)) {
                showDownloadDialog("发现新版本" + HomeFragment.instance.versionNo + "\n正在自动更新，请勿退出App\n正在更新...");
            } else {
                // For a forced update on mobile data the user is asked twice: here, then in
                // confirmDownload with the package size.
                DialogHelper.getInstance(context).showDoubleButtonDialog("温馨提示",
                        updateMessage, "以后再说", "马上下载", new DialogHelper.ConfirmListener() {
                            @Override
                            public void confirm(Object msg) {
                                confirmDownload();
                            }

                            @Override
                            public void cancel(Object msg) {
                                exitApp(); // 强制更新的话关闭App
                            }
                        });
            }
        } else {
            // For an optional update, promptUpdate asks first and checks the network only after
            // the user agrees.
            promptUpdate();
        }

    }

    /**
     * 非Wifi下，提醒用户下载更新
     */
    private void confirmDownload() {
        // For example a contentLength of 3145728 bytes shows as "3.00MB".
        String sizeText = String.format("%.2fMB", (float) contentLength / 1024.0 / 1024.0);
        DialogHelper.getInstance(context).showDoubleButtonDialog("温馨提示",
                "当前网络为2/3/4G，当前安装包大小为" + sizeText + "，是否继续下载？", "以后再说",
                "马上下载", new DialogHelper.ConfirmListener() {
                    @Override
                    public void confirm(Object msg) {
                        showDownloadDialog("正在下载...");
                    }

                    @Override
                    public void cancel(Object msg) {
                        exitApp(); // 强制更新的话关闭App
                    }
                });
    }

    /**
     * 下载更新
     */
    private void promptUpdate() {
        DialogHelper.getInstance(context).showDoubleButtonDialog("温馨提示",
                updateMessage, "以后再说", "马上下载", new DialogHelper.ConfirmListener() {
                    @Override
                    public void confirm(Object msg) {
                        if (AppUtils.isWifiConnected(context)) {// wifi网络下直接下载
                            showDownloadDialog("正在下载...");
                        } else {
                            confirmDownload();
                        }
                    }

                    @Override
                    public void cancel(Object msg) {
                        exitApp(); // 强制更新的话关闭App
                    }
                });
    }


    /**
     * 显示下载对话框
     */
    protected void showDownloadDialog(String message) {
        // The flag is static and may still be true from an earlier cancel, so it must be cleared
        // before the new download thread starts.
        cancelled = false;
        showProgressPopup(message, "取消", new DialogHelper.SelectListener() {

            @Override
            public void onSelected(Object msg) {
                cancelled = true;
                try {
                    if (downloadDir.exists()) {
                        downloadDir.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                exitApp(); // 强制更新的话关闭App
            }
        });
        // The popup is built first, so progressBar and progressTextView exist before the first
        // message 1 arrives.
        startDownload();
    }


    /**
     * 强制更新的话关闭App
     */
    private void exitApp() {
        // For an optional update this does nothing, so declining only closes the dialog; for a
        // forced one it finishes the activity and then System.exit ends the whole process.
        if (HomeFragment.instance != null && HomeFragment.instance.mustUpdate) {// 强制性更新
            HomeFragment.instance.getActivity().finish();
            System.exit(0);
        }
    }

    /**
     * 开始下载
     */
    private void startDownload() {
        // Each call starts a new thread on the same shared downloadRunnable.
        downloadThread = new Thread(downloadRunnable);
        downloadThread.start();
    }

    /**
     * 安装apk
     */
    protected void installApk() {
        apkFile = new File(AppConstants.resourcePath, "updatedemo/UpdateDemoRelease.apk");
        if (apkFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("file://" + apkFile.toString()),
                    "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }

    /***
     * 升级中的对话框
     */
    public void showProgressPopup(String message, String confirmText,
                                  final DialogHelper.SelectListener listener) {
        // This works as a toggle: the first call builds and shows the popup, a call while it is
        // hidden shows it again, and a call while it is showing dismisses it.
        if (popupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.pop_seekbar, null);
            TextView tv_ok = (TextView) view.findViewById(R.id.dialog_button_ok);
            progressBar = (RoundProgressBar)view.findViewById(R.id.progressbar);
            progressTextView = (TextView)view.findViewById(R.id.progress_text1);
            tv_ok.setText(confirmText);
            TextView tv_info = (TextView) view.findViewById(R.id.icon_locontype);
            tv_info.setText(message);
            // For a forced update the layout's cancle_button and line_view are hidden, so only
            // tv_ok stays to end the dialog.
            if (HomeFragment.instance != null && HomeFragment.instance.mustUpdate) {// 强制更新时隐藏取消按钮
                ((LinearLayout) view.findViewById(R.id.cancle_button)).setVisibility(View.GONE);
                view.findViewById(R.id.line_view).setVisibility(View.INVISIBLE);
                tv_info.setTextSize(15f);
            }
            // Dismissing first runs dismissListener, so popupWindow is already null when the
            // listener runs.
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    if (listener != null) {
                        listener.onSelected("");
                    }
                }
            });
            // The width is three quarters of the screen width, and the height wraps the content.
            popupWindow = new PopupWindow(view, (int) (ScreenUtil.getInstance().screenWidth * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT,
                    false);
            popupWindow.setAnimationStyle(R.style.AnimationPopupBottom);
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(false);
            popupWindow.setOnDismissListener(dismissListener);
            // Posted to the anchor so the popup is shown once the anchor is attached to a window
            // and can supply its token.
            anchorView.post(new Runnable() {
                @Override
                public void run() {
                    popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
                }
            });
            popupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Back is returned as not handled; every other key is reported as handled.
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            return false;
                    }
                    return true;
                }
            });
            // The anchor is dimmed to half opacity while the popup shows, and dismissListener
            // restores it to 1.
            anchorView.setAlpha(0.5f);
        } else if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
            anchorView.setAlpha(0.5f);
        } else {
            popupWindow.dismiss();
        }
    }

    /**
     * Clearing popupWindow makes the next showProgressPopup build a fresh layout and set
     * progressBar and progressTextView again.
     */
    PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            anchorView.setAlpha(1);
            popupWindow = null;
        }
    };
}
