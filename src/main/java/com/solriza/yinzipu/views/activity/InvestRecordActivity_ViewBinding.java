package com.solriza.yinzipu.views.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.views.customview.MRefreshView;

public class InvestRecordActivity_ViewBinding<T extends InvestRecordActivity> implements Unbinder {
    protected T target;

    @UiThread
    public InvestRecordActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mRefreshView = Utils.a(source, R.id.xrefreshview, "field 'mRefreshView'", MRefreshView.class);
        target.rv = Utils.a(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }
}
