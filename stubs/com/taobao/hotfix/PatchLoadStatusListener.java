// Stand-in for the Taobao HotFix hot-patch SDK's patch-load listener.
package com.taobao.hotfix;

/**
 * HotFixManager's stub never calls it.
 */
public interface PatchLoadStatusListener {
    void onload(int mode, int code, String info, int handlePatchVersion);
}
