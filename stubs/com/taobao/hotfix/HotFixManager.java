// Stand-in for the Taobao HotFix hot-patch SDK, which can't be had here: it takes the settings and
// loads no patch.
package com.taobao.hotfix;

import android.app.Application;

/**
 * Setters discard their arguments and initialize is empty, so the listener never fires, unlike the
 * SDK.
 */
public class HotFixManager {
    private static final HotFixManager instance = new HotFixManager();

    public static HotFixManager getInstance() {
        return instance;
    }

    public HotFixManager setContext(Application context) {
        return this;
    }

    public HotFixManager setAppVersion(String version) {
        return this;
    }

    public HotFixManager setAppId(String appId) {
        return this;
    }

    public HotFixManager setAesKey(String aesKey) {
        return this;
    }

    public HotFixManager setSupportHotpatch(boolean support) {
        return this;
    }

    public HotFixManager setEnableDebug(boolean debug) {
        return this;
    }

    public HotFixManager setPatchLoadStatusStub(PatchLoadStatusListener listener) {
        return this;
    }

    public void initialize() {
    }
}
