/*
 * Builds and shows four kinds of modal dialog from fixed layouts: no buttons, one button, two
 * buttons, and one input field. The shared instance keeps whichever context was last passed to
 * getInstance, and every show method builds its Dialog on that context, so call
 * getInstance(context) right before each show. Each method fills in the icon type and texts, wires
 * the buttons to dismiss and report to the listener, shows the dialog, and then sets the window
 * width to a fraction of the display width. Any exception is printed and swallowed, so the caller
 * gets no error, and the dialog may already be showing with its default width.
 */
package com.solriza.yinzipu.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.views.customview.IconFontView;

import java.util.Timer;
import java.util.TimerTask;

public class DialogHelper {
	/**
	 * Replaced on every getInstance call; all later dialogs use the most recent context.
	 */
	private static   Context context;
	private static   DialogHelper instance;

	/**
	 * Creates the instance once, on the first call, and stores the given context on every call.
	 * For example, getInstance(a) then getInstance(b) leaves every later dialog on b.
	 */
	public static DialogHelper getInstance(Context context){
		if (instance==null){
			instance=new DialogHelper();
		}
		DialogHelper.context=context;
		return instance;
	}


	/**
	 * 无按钮提示
	 */
	public void showNoButtonDialog(final String type,String content){
		try {
			final Dialog dialog = new Dialog(context, R.style.My_Dialog_Fullscreen);
			dialog.setContentView(R.layout.dialog_no_button);
			IconFontView img_icon=(IconFontView) dialog.findViewById(R.id.title);
			LinearLayout lin_nobutton=(LinearLayout)dialog.findViewById(R.id.lin_nobutton);
			TextView tx_content= (TextView) dialog.findViewById(R.id.content);
			tx_content.setText(content);
			img_icon.setIconType(type);

			// Tapping the content area or the icon only dismisses the dialog; this variant has no
			// callback.
			lin_nobutton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			img_icon .setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			//如果context不为空才显示
			if(context!=null){
				dialog.show();
			}
			// The width is applied after show(). The multiplication comes before the integer
			// division, so a 1080 px display gives 1080*3/5 = 648 px.
			WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			lp.width = display.getWidth()*3/5; // 设置宽度
			dialog.getWindow().setAttributes(lp);
			// Unlike the button dialogs, which call setCancelable(false), this one also closes on
			// a touch outside it.
			dialog.setCanceledOnTouchOutside(true);

		}catch (Exception e){
			e.printStackTrace();
		}



	}


	/**
	 * showSingleButtonDialogWithGravity always passes an empty string to onSelected.
	 */
	public interface  SelectListener{
		void onSelected(Object obj);
	}


	/**
	 * 单按钮提示
	 */
	public void showSingleButtonDialog(final String type,String content,String singlebutton,SelectListener selectListener){
		// Same dialog as the gravity variant, with the content centered.
		showSingleButtonDialogWithGravity(type, content, singlebutton, Gravity.CENTER, selectListener);
	}
	/**
	 * 单按钮提示,可自定义内容位置
	 * @param type
	 * @param content
	 * @param singlebutton
	 * @param gravity 内容位置
	 * @param selectListener
	 */
	public void showSingleButtonDialogWithGravity(final String type,String content,String singlebutton,int gravity,final SelectListener selectListener){
		try {
			final Dialog dialog = new Dialog(context, R.style.My_Dialog_Fullscreen);
			dialog.setContentView(R.layout.dialog_single_button);
			IconFontView img_icon=(IconFontView) dialog.findViewById(R.id.title);
			TextView tv_ok=(TextView) dialog.findViewById(R.id.dialog_button_ok);
			TextView tx_content= (TextView) dialog.findViewById(R.id.content);
			tx_content.setGravity(gravity);
			tx_content.setText(content);
			tv_ok.setText(singlebutton);
			img_icon.setIconType(type);

			// The dialog is dismissed before the listener runs; a null listener just closes the
			// dialog.
			tv_ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				if(selectListener!=null)
					selectListener.onSelected("");
				}
			});
			//如果context不为空才显示
			if(context!=null){
				dialog.show();
			}
			WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

			// type must be non-null: a null type throws here after show(), and the exception is
			// caught, so the dialog stays up at its default width. "PAMENT_DATE" hides the icon
			// and uses 4/5 of the width (1080 → 864 px); every other type uses 3/4 (810 px).
			if(type.equals("PAMENT_DATE")){
				img_icon.setVisibility(View.GONE);
				lp.width = display.getWidth()*4/5; // 设置宽度
			}else{
				lp.width = display.getWidth()*3/4; // 设置宽度
			}
			dialog.getWindow().setAttributes(lp);
			// The back key cannot close it, so the button is the only way out.
			dialog.setCancelable(false);
		}catch (Exception e){
			e.printStackTrace();
		}
	}


	// 确认/取消时的回调接口
	public interface  ConfirmListener{
		/**
		 * showDoubleButtonDialog passes an empty string to both callbacks; showInputDialog passes
		 * the trimmed input text to confirm.
		 */
		void confirm(Object obj);
		void cancel(Object obj);
	}

	/**
	 * 带确认取消按钮的Dialog
	 * @param type
	 * @param content
	 * @param cancel  取消button
	 * @param ok		确认button
	 * @param listener
	 */
	public void showDoubleButtonDialog(final String type,String content,String cancel,String ok,final ConfirmListener listener){
		try {
			final Dialog dialog = new Dialog(context, R.style.My_Dialog_Fullscreen);
			dialog.setContentView(R.layout.dialog_double_button);
			IconFontView img_icon=(IconFontView) dialog.findViewById(R.id.title);
			TextView tv_cancel=(TextView) dialog.findViewById(R.id.dialog_button_cancel);
			TextView tv_ok=(TextView) dialog.findViewById(R.id.dialog_button_ok);
			TextView tx_content= (TextView) dialog.findViewById(R.id.content);

			img_icon.setIconType(type);
			tv_cancel.setText(cancel);
			tv_ok.setText(ok);
			tx_content.setText(content);

			tv_cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (listener!=null)
					listener.cancel("");
				}
			});

			tv_ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (listener!=null)
					listener.confirm("");
				}
			});
			//如果context不为空才显示
			if(context!=null){
				dialog.show();
			}
			// Requires an Activity context; any other context throws ClassCastException, which is
			// caught after the dialog is already shown.
			WindowManager windowManager = ((Activity)context).getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();


			// "UPDATE" hides the icon and uses 2/3 of the width; every other type uses 3/4.
			if(type.equals("UPDATE")){
				img_icon.setVisibility(View.GONE);
				lp.width = display.getWidth()*2/3; // 设置宽度
			}else{
				lp.width = display.getWidth()*3/4; // 设置宽度
			}

			dialog.getWindow().setAttributes(lp);
			dialog.setCancelable(false);

		}catch (Exception e){
			e.printStackTrace();
		}
	}





	// 有一个输入框的 Dialog

	public void showInputDialog(final String type,String content,final ConfirmListener listener){
		try {
			final Dialog dialog = new Dialog(context, R.style.My_Dialog_Fullscreen);
			dialog.setContentView(R.layout.dialog_input);
			IconFontView img_icon=(IconFontView) dialog.findViewById(R.id.title);
			TextView tv_cancel=(TextView) dialog.findViewById(R.id.dialog_button_cancel);
			TextView tv_ok=(TextView) dialog.findViewById(R.id.dialog_button_ok);
			TextView tx_content= (TextView) dialog.findViewById(R.id.content);
			final EditText editText=(EditText) dialog.findViewById(R.id.edt_content);

			// Focus is requested before show(), so the field is already focused when the keyboard
			// request arrives.
			editText.setFocusableInTouchMode(true);
			editText.requestFocus();

			img_icon.setIconType(type);
			tx_content.setText(content);


			// Asks for the soft keyboard 200 ms later, on the Timer's own thread rather than the
			// UI thread.
			Timer timer = new Timer();//设置定时器
			timer.schedule(new TimerTask() {//弹出软键盘的定时器
				@Override
				public void run() {
					InputMethodManager inputManager =
							(InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(editText, 0);
				}
			}, 200);



			tv_cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Here cancel is reported before dismiss, the reverse of the order in the
					// other dialogs.
					if(listener!=null)
						listener.cancel("");
					dialog.dismiss();
				}
			});

			tv_ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Blank or whitespace-only input shows a toast and keeps the dialog open.
					// Otherwise the trimmed text goes to confirm, so "  abc " is reported as
					// "abc".
					if (editText.getText().toString().trim().equals("")){
						ToastUtils.showToast("请输入密码");
					}
					else {
						if(listener!=null){
							listener.confirm(editText.getText().toString().trim());
						}
						dialog.dismiss();
					}
				}
			});
			//如果context不为空才显示
			if(context!=null){
				dialog.show();
			}
			WindowManager windowManager = ((Activity)context).getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

			// The input dialog is always 2/3 of the display width, whatever the type.
			lp.width = display.getWidth()*2/3; // 设置宽度
			dialog.getWindow().setAttributes(lp);
			dialog.setCancelable(false);

		}catch (Exception e){
			e.printStackTrace();
		}
	}

}
