/*
 * Loads, once per process, the icon glyph table, the string table and the icon typeface into one
 * lazily created instance. Each table is read from the downloaded resource path if present,
 * otherwise from bundled assets. It is then decrypted through SecurityHelper.aesDecrypt and parsed
 * from JSON into a map. getString looks text up in the string table and falls back to the key
 * itself.
 */
package com.solriza.yinzipu.utils;

import android.graphics.Typeface;

import com.solriza.yinzipu.App;
import com.solriza.yinzipu.AppConstants;
import com.solriza.yinzipu.supports.security.SecurityHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;

public class IconFontManager {

    public HashMap<String, Object> iconFontMap = new HashMap<>();
    private HashMap<String, Object> stringMap = new HashMap<>();
    public Typeface iconTypeface;

    /**
     * All three loads finish before getInstance first returns; a read or decryption failure leaves
     * that table as its initial empty map.
     */
    private IconFontManager() {
        loadResourceFile("iconfont");
        loadResourceFile("strings");
        loadIconTypeface();
    }

    private static class InstanceHolder {
        /**
         * Class initialisation of the holder builds the instance once, on the first getInstance
         * call.
         */
        private final static IconFontManager instance = new IconFontManager();
    }

    public static IconFontManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * A key missing from the string table is returned unchanged, so the key doubles as fallback
     * display text.
     */
    public String getString(String key) {
        if (IconFontManager.getInstance().stringMap.containsKey(key)) {
            return IconFontManager.getInstance().stringMap.get(key).toString();
        }
        return key;
    }

    private String loadResourceFile(String fileName) {
        String decryptedContent = "";
        try {
            File localFile = new File(AppConstants.resourcePath + "/" + fileName);
            // A file under AppConstants.resourcePath overrides the bundled asset of the same name;
            // loadIconTypeface applies the same rule to iconfont.ttf.
            InputStream in = localFile.exists() ? new FileInputStream(localFile) : App.app.getResources().getAssets().open(fileName);
            int len = in.available();
            byte[] buffer = new byte[len];
            in.read(buffer);
            String encryptedContent = new String(buffer, "UTF-8");
            try {
                decryptedContent = SecurityHelper.aesDecrypt(encryptedContent);
            } catch (Exception ex) {
                return encryptedContent;
            }
            // Only the name iconfont fills iconFontMap; any other name, here strings, fills
            // stringMap.
            if (fileName.equals("iconfont")) {
                iconFontMap = com.solriza.yinzipu.utils.AppUtils.parseJsonToMap(decryptedContent);
            }
            else {
                stringMap = com.solriza.yinzipu.utils.AppUtils.parseJsonToMap(decryptedContent);
            }
        } catch (Exception error) {
        }
        return decryptedContent;
    }

    private void loadIconTypeface() {
        File localFile = new File(AppConstants.resourcePath + "/iconfont.ttf");
        if (localFile.exists()) {
            iconTypeface = Typeface.createFromFile(localFile);
        } else {
            iconTypeface = Typeface.createFromAsset(App.app.getAssets(), "iconfont.ttf");
        }
    }
}
