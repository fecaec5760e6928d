/*
 * Runs an in-layout numeric keyboard that stands in for the system soft keyboard for one EditText
 * at a time. attachEditText binds the field, turns off the system input method for it and slides
 * the panel in; keyListener then edits that field's text at the cursor on each key press. An
 * optional textWatcher clamps the value to min/max, cuts extra decimals and leading zeros, and can
 * reformat the number. The constructor only looks up views; keyboard and keyboardView are created
 * in showKeyboard, so getKeyboardHeight and key handling work only after a field has been attached
 * or the keyboard shown.
 */
package com.solriza.yinzipu.utils;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.views.customview.NumberKeyboardView;

import java.lang.reflect.Method;

public class NumberKeyboardManager {
    private Activity activity;
    private EditText editText;
    private int keyboardType;
    private Keyboard keyboard;
    public NumberKeyboardView keyboardView;
    private TextView completeButton;
    private View rootView;
    private TextView titleView;
    public LinearLayout keyboardLayout;
    RelativeLayout topKeyLayout;

    //number format
    private int decimalDigits = 2;//max decimal digits.
    /**
     * Range checks run only when minValue >= 0 and maxValue != 0, so with the default maxValue of
     * 0 there is no clamping at all.
     */
    private double minValue =0;//min input value
    private double maxValue =0;
    /**
     * False by default: the watcher then writes back only the filtered text, without number
     * formatting.
     */
    boolean formatNumbers;
    /**
     * When set, this view flashes red for 500 ms on out-of-range input.
     */
    private View highlightView;

    public void setHighlightView(View v) {
        highlightView = v;
    }

    public void setMinValue(int v) {
        minValue = v;
    }

    public void setMaxValue(int v) {
        maxValue = v;
    }

    /**
     * rootView must contain keyboardLayout, top_key_layout and keyboard_view, and keyboardLayout
     * must contain keyboardTitle and complete. Otherwise the lookups here or in showKeyboard fail
     * with a NullPointerException. keyboardType is passed on to the view, and type 4 keeps the
     * panel open on done.
     */
    public NumberKeyboardManager(View v, Activity activity, int keyboardType) {
        this.rootView = v;
        this.activity = activity;
        this.keyboardType = keyboardType;
        //加载根view
        keyboardLayout = (LinearLayout) rootView.findViewById(R.id.keyboardLayout);
        topKeyLayout = (RelativeLayout) rootView.findViewById(R.id.top_key_layout);
        titleView = (TextView) keyboardLayout.findViewById(R.id.keyboardTitle);


    }

    public void attachEditText(EditText editText) {
        attachEditTextWithWatcher(editText, true);
    }

    public void attachEditTextWithWatcher(EditText editText, boolean withFormatWatcher) {
        // The watcher is moved only when the target field changes. It is removed from the old
        // field so that field stops being reformatted, and attaching the same field again does not
        // add a second watcher.
        if (this.editText == null || (this.editText != null && !this.editText.equals(editText))) {
            if (this.editText != null) this.editText.removeTextChangedListener(textWatcher);
            this.editText = editText;
            if (withFormatWatcher)
                this.editText.addTextChangedListener(textWatcher);
        }
        // Runs on every call, even for the same field: refocus, turn off the system input method,
        // and show the panel only if it is INVISIBLE (GONE does not trigger it).
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        disableSoftInput(activity, editText);
        //启动显示容器提供动画效果
        if (keyboardLayout != null && keyboardLayout.getVisibility() == View.INVISIBLE) {
            this.showKeyboard();
        }


    }

    public void hideKeyboard() {

        // Only a visible panel is hidden and animated out, so repeated calls do nothing.
        if (keyboardLayout != null && keyboardLayout.getVisibility() == View.VISIBLE) {
            keyboardLayout.setVisibility(View.INVISIBLE);
            AppUtils.slideAnimate(keyboardLayout, false);

        }
    }

    public void showKeyboard() {
        // Each call builds a new Keyboard from the XML and replaces the key listener on the view.
        keyboard = new Keyboard(activity, R.xml.keyboardnumber);
        keyboardLayout.setVisibility(View.VISIBLE);
        //设置完成inputButton
        completeButton = (TextView) keyboardLayout.findViewById(R.id.complete);

        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();

            }
        });
        //开始动画
        if (animateKeyboard)AppUtils.slideAnimate(keyboardLayout, true);

        keyboardView = (NumberKeyboardView) rootView.findViewById(R.id.keyboard_view);
        keyboardView.setKeyboard(keyboard);
        keyboardView.setTypeId(keyboardType);
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(keyListener);
    }

    public interface OkClickListener {
        void onOkClick();
    }
    public void setOkListener(OkClickListener listener){
        this.okListener=listener;
    }

    /**
     * Throws a NullPointerException until showKeyboard has created the keyboard.
     */
    public int getKeyboardHeight() {
        return keyboard.getHeight();
    }

    //隐藏手机自带软键盘
    public static void hideSoftInput(Activity activity) {
        // Does nothing when no view has focus or the focused view has no window token.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && activity != null && activity.getCurrentFocus() != null
                && activity.getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                    .getWindowToken(), 0);
        }
    }

    public static void disableSoftInput(Context mContext, EditText mEditText) {
        // From API 16 this calls setShowSoftInputOnFocus(false) through reflection, so the field
        // keeps its cursor but tapping it does not open the system keyboard. Below API 11 it sets
        // TYPE_NULL instead.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                // below API 14 no method name is known, so the lookup fails and is caught below
                Method setShowSoftInputOnFocus =
                        EditText.class.getMethod((Build.VERSION.SDK_INT >= 16) ?
                                        "setShowSoftInputOnFocus" :
                                        (Build.VERSION.SDK_INT >= 14) ? "setSoftInputShownOnFocus" : null,
                                boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(mEditText, false);
            } catch (SecurityException se) {
                se.printStackTrace();
            } catch (NoSuchMethodException nme) {
                nme.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mEditText.setInputType(InputType.TYPE_NULL);
        }
        // Also closes any system keyboard that is already open for this field.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    private KeyboardView.OnKeyboardActionListener keyListener =
            new KeyboardView.OnKeyboardActionListener() {
                @Override
                public void onKey(int primaryCode, int[] keyCodes) {
                    // editText must already be attached; keys pressed before attachEditText throw
                    // a NullPointerException.
                    Editable editable = editText.getText();
                    int start = editText.getSelectionStart();
                    // Delete removes the character before the cursor and does nothing at position
                    // 0.
                    if (primaryCode == Keyboard.KEYCODE_DELETE) {
                        if (editable != null && editable.length() > 0) {
                            if (start > 0) {
                                editable.delete(start - 1, start);
                            }
                        }
                    } else if (primaryCode == Keyboard.KEYCODE_CANCEL) {
                        hideKeyboard();
                    } else if (primaryCode == Keyboard.KEYCODE_DONE) {
                        // Done has an effect only when an okListener is set. It hides the panel
                        // first, except for keyboard type 4, and then calls the listener.
                        if (okListener != null) {
                            if (keyboardType != 4) {
                                hideKeyboard();
                            }
                            okListener.onOkClick();
                        }
                    } else {
                        // Any other key inserts the character whose code point equals primaryCode
                        // at the cursor.
                        editable.insert(start, Character.toString((char) primaryCode));
                    }
                }

                @Override
                public void onPress(int keyCode) {

                }

                @Override
                public void onRelease(int keyCode) {

                }

                @Override
                public void onText(CharSequence text) {

                }

                @Override
                public void swipeLeft() {
                }

                @Override
                public void swipeRight() {
                }

                @Override
                public void swipeDown() {
                }

                @Override
                public void swipeUp() {
                }
            };
    public OkClickListener okListener = null;


    public boolean animateKeyboard = true;

    //inner class
    //input format.

    TextWatcher textWatcher = new TextWatcher() {
        // setText inside onTextChanged calls back into this watcher. The flag is set before each
        // setText, so the nested callback only clears it and returns instead of filtering again.
        Boolean ignoreChange = false;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (ignoreChange) {
                ignoreChange = false;
            } else {
                // Stays -1 if the text cannot be parsed, such as a lone "-".
                double num = -1;
                //控制最大最小值及小数位数
                s = filterInput(s, start);
                try {
                        // Commas are stripped before parsing, so "1,234.5" gives 1234.5; empty
                        // text counts as 0.
                        if (!ObjectUtils.isEmpty(s.toString()))
                            num = Double.parseDouble(s.toString().replace(",",""));
                        else num = 0;
                } catch (Exception e) {
                }
                ignoreChange = true;
                //formatNumbers==false的情况下不走下面的判断，直接设置s的值，输入框不进行格式化处理
                if (formatNumbers) {
                    // A value of 0 clears the field, so typing a lone "0" leaves it empty.
                    if (num == 0) {
                        editText.setText("");
                    } else if (!s.toString().endsWith(".") && !(s.toString().contains(".") && (s.toString().indexOf(".") == (s.toString().length() - 2)))) {
                        if (s.toString().contains("."))
                        {
                            editText.setText(StringUtils.formatTwoDecimalsWithInt(num));
                            editText.setSelection(StringUtils.formatTwoDecimalsWithInt(num).length());
                        }
                        else
                        {
                            editText.setText(StringUtils.formatInteger((float) num));
                            editText.setSelection(StringUtils.formatInteger((float) num).length());
                        }
                    } else {
                        //以小数点结尾或只有一位小数时不格式化，光标移到末尾
                        editText.setText(s);
                        editText.setSelection(s.toString().length());
                    }
                } else {
                    // The cursor always moves to the end, even when the edit was made in the
                    // middle of the text.
                    editText.setText(s);
                    editText.setSelection(s.toString().length());
                }

            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * When the field gains focus, this queues attachEditText for the stored field (not v) to run
     * after the current focus handling finishes.
     */
    View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        attachEditText(editText);
                    }

                }, 0L);
            }
        }
    };

    public void setFormatNumbers(boolean formatNumbers) {
        this.formatNumbers = formatNumbers;
    }

    /**
     * The three checks run in order, and the later ones test the original s rather than result, so
     * a later match replaces an earlier result. For example, with max 100, "150" becomes
     * trimDecimal(100).
     */
    private CharSequence filterInput(CharSequence s, int start) {
        CharSequence result = s;
        if (!ObjectUtils.isEmpty(s) && minValue >= 0 && maxValue != 0) {
            double value = 0;
            try {
                value = Double.parseDouble(s.toString().replaceAll(",", ""));
            } catch (Exception e) {
                // Unparseable text is treated as below the minimum, so it flashes the error
                // background.
                value = minValue - 1;
            }
            if (value > maxValue) {
                result = StringUtils.trimDecimal(maxValue);
                flashErrorBackground();
            } else if (value < minValue) {
                flashErrorBackground();
                if (value == 0) {
                    result = "";
                }
            }
        }
        if (s.toString().contains(".")) {
            // Cuts extra decimals: "3.14159" with 2 digits gives indexOf 1, 5 > 2, so the result
            // is "3.14".
            if (s.length() - 1 - s.toString().indexOf(".") > decimalDigits) {
                result = s.toString().subSequence(0, s.toString().indexOf(".") + decimalDigits + 1);
            } else if (s.toString().trim().substring(0).equals(".")) {
                result = "0" + s;
            }
        }
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            // A leading zero not followed by a dot keeps only the zero: "05" becomes "0", while
            // "0.5" is kept.
            if (!s.toString().substring(1, 2).equals(".")) {
                result = s.subSequence(0, 1);
            }
        }
        return result;
    }

    public void flashErrorBackground()
    {
        // Without a highlightView this does nothing. The 500 ms wait runs on a separate thread,
        // and the reset happens on the UI thread; it always restores homeWhite, whatever the color
        // was before.
        if (highlightView != null) {
            highlightView.setBackgroundColor(ContextCompat.getColor(activity, R.color.redButtonDisableColor));
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(500);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            highlightView.setBackgroundColor(ContextCompat.getColor(activity, R.color.homeWhite));
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * 设置keyboard键盘中的顶部自带按钮区域的可见性
     *
     * @param visible
     */
    public void setTopKeyVisibility(int visible) {
        topKeyLayout.setVisibility(visible);
    }

    public void setTitle(String title) {
        titleView.setText(title);

    }
}
