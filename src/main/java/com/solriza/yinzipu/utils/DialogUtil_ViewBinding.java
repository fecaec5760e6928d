/*
 * Links each @BindView field of DialogUtil to the view with the matching id under a source view,
 * and clears those links again on unbind. ButterKnife.bind(this, rootView) in DialogUtil's init is
 * what builds this object.
 */
package com.solriza.yinzipu.utils;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.views.customview.IconFontView;

public class DialogUtil_ViewBinding<T extends DialogUtil> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required: if an id is missing or the view has the wrong type, ButterKnife
   * throws, naming the field in the message. Ids and field names have to stay in step with the
   * layout and the annotations.
   */
  public DialogUtil_ViewBinding(T target, View source) {
    this.target = target;

    target.titleTextview = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'titleTextview'", TextView.class);
    target.iconView = Utils.findRequiredViewAsType(source, R.id.icon_view, "field 'iconView'", IconFontView.class);
    target.contentTextview = Utils.findRequiredViewAsType(source, R.id.content_textview, "field 'contentTextview'", TextView.class);
    target.dialogContentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'dialogContentView'", LinearLayout.class);
    // These two divider fields are plain Views, so no type check is applied to them.
    target.dialogButtonUponLineView = Utils.findRequiredView(source, R.id.dialog_button_upon_line_view, "field 'dialogButtonUponLineView'");
    target.dialogLeftButton = Utils.findRequiredViewAsType(source, R.id.dialog_left_button, "field 'dialogLeftButton'", TextView.class);
    target.dialogButtonBetweenLineView = Utils.findRequiredView(source, R.id.dialog_button_between_line_view, "field 'dialogButtonBetweenLineView'");
    target.dialogRightButton = Utils.findRequiredViewAsType(source, R.id.dialog_right_button, "field 'dialogRightButton'", TextView.class);
    target.dialogButtonView = Utils.findRequiredViewAsType(source, R.id.dialog_button_view, "field 'dialogButtonView'", LinearLayout.class);
  }

  /**
   * Drops the target first, so a second call finds it null and throws IllegalStateException, then
   * nulls every bound field.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextview = null;
    target.iconView = null;
    target.contentTextview = null;
    target.dialogContentView = null;
    target.dialogButtonUponLineView = null;
    target.dialogLeftButton = null;
    target.dialogButtonBetweenLineView = null;
    target.dialogRightButton = null;
    target.dialogButtonView = null;
  }

}
