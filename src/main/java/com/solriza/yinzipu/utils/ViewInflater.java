/*
 * Inflates a layout resource with no parent, so the layout_ attributes on the root are not applied
 * until the view is added to a parent.
 */
package com.solriza.yinzipu.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class ViewInflater {
    public static View inflateView(Context context,int rid){
        LayoutInflater inflater=LayoutInflater.from(context);
        return inflater.inflate(rid,null);
    }
}
