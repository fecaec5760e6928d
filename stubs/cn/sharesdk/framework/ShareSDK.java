// Stand-in for the ShareSDK social share service, which can't be had here: it hands out platforms
// that share nothing (see Platform).
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(final String name) {
        return new Platform() {
            @Override
            public String getName() {
                return name;
            }
        };
    }
}
