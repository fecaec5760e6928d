/*
 * A RelativeLayout popup showing one square image that, when tapped, closes the popup and opens
 * MyGiftActivity. The image is the bitmap BitmapLoader returns for first_login.png, or the bundled
 * drawable when it returns null. show places the view centred with the AnimationPopupScale style
 * and with outside touch turned off.
 */
package com.solriza.yinzipu.views.customview.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.utils.BitmapLoader;
import com.solriza.yinzipu.utils.ScreenSize;
import com.solriza.yinzipu.views.activity.MyGiftActivity;

public class FirstLoginView extends RelativeLayout {

    @BindView(R.id.rl_layout)
    RelativeLayout rlLayout;
    @BindView(R.id.img)
    ImageView img;

    private Context context;

    public FirstLoginView(Context context) {
        super(context);
        init(context);
    }

    public FirstLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FirstLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.pop_firstlogin, this);
        ButterKnife.bind(view);
        // The cast expects rl_layout to sit in a RelativeLayout; a parent of another type would
        // throw ClassCastException.
        LayoutParams layoutParams = (LayoutParams) rlLayout.getLayoutParams();
        float width = 0;
        // The square uses the shorter screen side so it fits in either orientation: 1080 x 1920
        // gives 1080 x 1080.
        if (ScreenSize.getInstance().width < ScreenSize.getInstance().height) {
            width = ScreenSize.getInstance().width;
        } else {
            width = ScreenSize.getInstance().height;
        }
        layoutParams.width = (int) width;
        layoutParams.height = (int) width;
        rlLayout.setLayoutParams(layoutParams);

        // The bitmap is kept in a field because dismiss needs it later.
        bitmap = BitmapLoader.getInstance().load("first_login.png");
        if (bitmap != null) {
            img.setImageBitmap(bitmap);
        } else {
            img.setImageResource(R.drawable.first_login);
        }
    }

    @OnClick(R.id.img)
    public void btnImageClick() {
        // Dismissing first runs the bitmap handling in dismiss before startActivity is called. The
        // activity starts from the context passed at construction.
        dismiss();
        context.startActivity(new Intent(context, MyGiftActivity.class));
    }

    /**
     * Created on the first show and reused after that. It is null until then, which dismiss
     * checks.
     */
    private CustomPopupWindow popup;
    private Bitmap bitmap;

    public void dismiss() {
        dismiss(true);
    }

    public void dismiss(boolean animated) {
        if (popup != null) {
            popup.dismiss(animated);
        }
        // Recycles the bitmap loaded in init, even if no popup was ever shown. The image falls back
        // to the bundled drawable first, so the exit animation or a later show never draws it.
        if (bitmap != null) {
            img.setImageResource(R.drawable.first_login);
            bitmap.recycle();
        }
    }

    public void show() {
        show(true);
    }

    public void show(boolean animated) {
        if (context instanceof Activity) {
            if (popup == null) {
                popup = new CustomPopupWindow();
            }
            popup.show((Activity) context, this, animated, Gravity.CENTER, R.style.AnimationPopupScale);
            // Applied after each show call rather than once when the popup is created.
            popup.setOutsideTouchable(false);
        }
    }
}
