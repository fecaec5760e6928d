/*
 * Binds three views of MyGiftActivity by id with checked casts. unbind nulls them and refuses to
 * run a second time.
 */
package com.solriza.yinzipu.views.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solriza.yinzipu.R;

public class MyGiftActivity_ViewBinding<T extends MyGiftActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyGiftActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a wrong widget type throws here, with the quoted field name in the message.
    target.redPacketNum = Utils.findRequiredViewAsType(source, R.id.text_number, "field 'redPacketNum'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_lay, "field 'tabLayout'", TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.redPacketNum = null;
    target.tabLayout = null;
    target.vp = null;

    this.target = null;
  }
}
