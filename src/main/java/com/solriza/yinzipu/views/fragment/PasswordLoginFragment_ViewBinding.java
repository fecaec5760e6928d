/*
 * Connects a PasswordLoginFragment to its inflated layout. The constructor finds each view by id,
 * stores the icons and text fields into the fragment's fields, and wires click and touch listeners
 * that forward to the fragment's handlers. Each view that got a listener is kept so unbind can
 * detach it and drop every reference. After unbind the binding cannot be used again.
 */
package com.solriza.yinzipu.views.fragment;

import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.views.customview.IconFontView;

public class PasswordLoginFragment_ViewBinding<T extends PasswordLoginFragment> implements Unbinder {
	/**
	 * The bound fragment; unbind sets it to null, which is how a repeated unbind is detected.
	 */
	protected T target;
	/**
	 * Each of these holds a view that received a listener, kept only so unbind can remove that
	 * listener again.
	 */
	private View txtUsernameView;
	private View txtPasswordView;
	private View iconAttentionView;
	private View btnLoginView;
	private View commonProblemView;
	private View forgetPassView;
	private View cusRegistView;

	@UiThread
	public PasswordLoginFragment_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// Each lookup fails with the quoted description if the layout lacks the id or the view has
		// the wrong type, so a missing view shows up at binding time rather than as a later null.
		target.icon_username = Utils.findRequiredViewAsType(source, R.id.icon_username, "field 'icon_username'", IconFontView.class);
		target.icon_password = Utils.findRequiredViewAsType(source, R.id.icon_password, "field 'icon_password'", IconFontView.class);
		view = Utils.findRequiredView(source, R.id.icon_attention, "field 'icon_attention' and method 'attentionClicked'");
		target.icon_attention = Utils.castView(view, R.id.icon_attention, "field 'icon_attention'", IconFontView.class);
		iconAttentionView = view;
		// The debouncing listener drops further clicks until it re-enables itself on the main
		// thread, so a quick double tap does not toggle the password twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.attentionClicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.txtPassword, "field 'txtPassword' and method 'passwordClicked'");
		target.txtPassword = Utils.castView(view, R.id.txtPassword, "field 'txtPassword'", EditText.class);
		txtPasswordView = view;
		// The touch result comes straight from passwordClicked, whose false keeps the event
		// flowing to the EditText.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				return target.passwordClicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.txtUsername, "field 'txtUsername' and method 'usernameClicked'");
		target.txtUsername = Utils.castView(view, R.id.txtUsername, "field 'txtUsername'", EditText.class);
		txtUsernameView = view;
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				return target.usernameClicked();
			}
		});
		// The login button has no field in the fragment; only its click handler is bound, so the
		// view is kept purely for unbinding.
		view = Utils.findRequiredView(source, R.id.btnLogin, "method 'doLogin'");
		btnLoginView = view;
		// Debouncing here helps keep a rapid double tap from calling doLogin twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.doLogin();
			}
		});
		view = Utils.findRequiredView(source, R.id.common_problem, "method 'commonClicked'");
		commonProblemView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.commonClicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.forget_mypass, "method 'forgetPassClicked'");
		forgetPassView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.forgetPassClicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.cus_regist, "method 'registClicked'");
		cusRegistView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.registClicked();
			}
		});
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind fails here because the first call already cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.icon_username = null;
		target.icon_password = null;
		target.icon_attention = null;
		target.txtPassword = null;
		target.txtUsername = null;
		// Listeners are removed before the references are dropped, so these views no longer call
		// back into the fragment after unbinding.
		iconAttentionView.setOnClickListener(null);
		iconAttentionView = null;
		txtPasswordView.setOnTouchListener(null);
		txtPasswordView = null;
		txtUsernameView.setOnTouchListener(null);
		txtUsernameView = null;
		btnLoginView.setOnClickListener(null);
		btnLoginView = null;
		commonProblemView.setOnClickListener(null);
		commonProblemView = null;
		forgetPassView.setOnClickListener(null);
		forgetPassView = null;
		cusRegistView.setOnClickListener(null);
		cusRegistView = null;

		this.target = null;
	}
}
