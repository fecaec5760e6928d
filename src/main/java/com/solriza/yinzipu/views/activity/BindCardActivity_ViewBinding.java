/*
 * Connects BindCardActivity's annotated fields and handlers to its layout. The constructor finds
 * each required view, assigns it to the target and installs touch, text and click listeners that
 * call the activity's handlers. Every view that gets a listener, plus the card-number TextWatcher,
 * is held in a field so unbind can remove exactly those objects. unbind nulls the target's fields,
 * detaches the listeners and throws if called twice.
 */
package com.solriza.yinzipu.views.activity;

import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.views.customview.IconFontView;

public class BindCardActivity_ViewBinding<T extends BindCardActivity> implements Unbinder {
    protected T target;

    private View realnameView;
    private View idcodeView;
    private View cardnoView;
    /**
     * Kept because removeTextChangedListener needs the same watcher instance that was added.
     */
    private TextWatcher cardnoWatcher;

    private View phonenumView;

    private View choiceBankView;
    private View nextStepView;

    @UiThread
    public BindCardActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.icon_arrow = Utils.findRequiredViewAsType(source, R.id.icon_arrow, "field 'icon_arrow'", IconFontView.class);
        target.ll_firstbind = Utils.findRequiredViewAsType(source, R.id.ll_firstbind, "field 'll_firstbind'", LinearLayout.class);
        // findRequiredView throws with the quoted description when the id is absent, and castView
        // throws when the view has another type, so the layout must keep these ids and types.
        View realnameTarget = Utils.findRequiredView(source, R.id.put_cusrealname, "field 'put_cusrealname' and method 'realnameClicked'");
        target.put_cusrealname = Utils.castView(realnameTarget, R.id.put_cusrealname, "field 'put_cusrealname'", EditText.class);
        realnameView = realnameTarget;
        // Returns the handler's result; the handlers return false, so the EditText still handles
        // the touch itself.
        realnameTarget.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.realnameClicked();
            }
        });
        View idcodeTarget = Utils.findRequiredView(source, R.id.putIDcode, "field 'putIDcode' and method 'idcodeClicked'");
        target.putIDcode = Utils.castView(idcodeTarget, R.id.putIDcode, "field 'putIDcode'", EditText.class);
        idcodeView = idcodeTarget;
        idcodeTarget.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.idcodeClicked();
            }
        });
        // put_cardno gets two bindings: a watcher that calls textChanged and a touch listener that
        // calls cardnoClicked.
        View view = Utils.findRequiredView(source, R.id.put_cardno, "field 'put_cardno', method 'textChanged', and method 'cardnoClicked'");
        target.put_cardno = Utils.castView(view, R.id.put_cardno, "field 'put_cardno'", EditText.class);
        cardnoView = view;
        cardnoWatcher = new TextWatcher() {
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                // Only onTextChanged forwards. For an EditText the text passed is its Editable,
                // which castParam checks before the call; the before and after callbacks are
                // empty.
                target.textChanged((Editable) Utils.castParam(p0, "onTextChanged", 0, "textChanged", 0, Editable.class));
            }

            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {}

            public void afterTextChanged(Editable p0) {}
        };
        ((TextView) view).addTextChangedListener(cardnoWatcher);
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.cardnoClicked();
            }
        });
        // The layout id is phonenum while the field is named put_phonenum.
        view = Utils.findRequiredView(source, R.id.phonenum, "field 'put_phonenum' and method 'phonenumClicked'");
        target.put_phonenum = Utils.castView(view, R.id.phonenum, "field 'put_phonenum'", EditText.class);
        phonenumView = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.phonenumClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.choice_bank, "field 'choice_bank' and method 'choiceClicked'");
        target.choice_bank = Utils.castView(view, R.id.choice_bank, "field 'choice_bank'", RelativeLayout.class);
        choiceBankView = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap does not open the
        // bank picker or send the SMS request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.choiceClicked();
            }
        });
        // Plain lookup with no listener, so unbind only nulls this field.
        target.choice_bank_txt = Utils.findRequiredViewAsType(source, R.id.choice_bank_txt, "field 'choice_bank_txt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.next_step, "method 'nextClicked'");
        nextStepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.nextClicked();
            }
        });
    }

    public void unbind() {
        T target = this.target;
        // A second call throws IllegalStateException instead of dereferencing the views the first
        // call nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icon_arrow = null;
        target.ll_firstbind = null;
        target.put_cusrealname = null;
        target.putIDcode = null;
        target.put_cardno = null;
        target.put_phonenum = null;
        target.choice_bank = null;
        target.choice_bank_txt = null;
        realnameView.setOnTouchListener(null);
        realnameView = null;
        this.idcodeView.setOnTouchListener(null);
        this.idcodeView = null;
        // The watcher is removed before the touch listener, and both are removed before the stored
        // view is dropped. The null check skips removal if the watcher is already cleared.
        TextView cardnoTextView = (TextView) this.cardnoView;
        TextWatcher cardnoWatcher = this.cardnoWatcher;
        if (cardnoWatcher != null) {
            cardnoTextView.removeTextChangedListener(cardnoWatcher);
            this.cardnoWatcher = null;
        }

        cardnoTextView.setOnTouchListener(null);
        cardnoView = null;
        phonenumView.setOnTouchListener(null);
        phonenumView = null;
        this.choiceBankView.setOnClickListener(null);
        this.choiceBankView = null;
        nextStepView.setOnClickListener(null);
        nextStepView = null;
    }
}
