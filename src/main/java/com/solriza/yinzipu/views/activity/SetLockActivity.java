/*
 * Lets the user set a gesture unlock pattern by drawing it twice. The pattern view reports each
 * finished drawing to onComplete, or a mismatch to onError. currentStep counts how far the user
 * has got. The first drawing lights the matching dots in a nine-dot preview. The second saves the
 * pattern through LockManager under the session user's real name and goes back. Closing, the back
 * key and finishing all clear the lock-enabled and dismissed flags.
 */
package com.solriza.yinzipu.views.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.bases.baseActivity.BaseActivity;
import com.solriza.yinzipu.utils.LockManager;
import com.solriza.yinzipu.utils.PreferenceUtils;
import com.solriza.yinzipu.utils.UserSession;
import com.solriza.yinzipu.views.customview.PatternLockView;

import java.util.ArrayList;
import java.util.List;

public class SetLockActivity extends BaseActivity {

  @BindView(R.id.patterlockview)
  public PatternLockView patternLockView;
  @BindView(R.id.close)
  public TextView close;
  @BindView(R.id.forget_pwd)
  public TextView forget_pwd;
  @BindView(R.id.iva)
  public ImageView iva;
  @BindView(R.id.ivb)
  public ImageView ivb;
  @BindView(R.id.ivc)
  public ImageView ivc;
  @BindView(R.id.ivd)
  public ImageView ivd;
  @BindView(R.id.ive)
  public ImageView ive;
  @BindView(R.id.ivf)
  public ImageView ivf;
  @BindView(R.id.ivg)
  public ImageView ivg;
  @BindView(R.id.ivh)
  public ImageView ivh;
  @BindView(R.id.ivi)
  public ImageView ivi;
  @BindView(R.id.reset)
  public TextView reset;
  @BindView(R.id.tvWarn)
  public TextView tvWarn;
  /**
   * Is 0 before the first drawing and 1 after it. Only reset sets it back to 0.
   */
  private int currentStep = 0;// 1 代表第二次绘制，最终的密码
  /**
   * Holds the most recent drawing. It is saved only when a drawing completes at step 1.
   */
  private int[] pattern = null;// 最近一次绘制的图案
  /**
   * Filled by initViews in the order iva to ivi, so a point index 0 to 8 selects its preview dot.
   */
  public  List<ImageView> imageViews = new ArrayList<>();
  /**
   * Assigned in initData, so other code can reach the live screen while it exists.
   */
  public static SetLockActivity instance;

  @Override
  protected int getContentViewLayoutResId() {
    return R.layout.activity_lock;
  }

  @Override public void initData(@NonNull final Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    instance = this;
    //禁止滑动
    setSwipeBackEnable(false);
    initViews();
    patternLockView.setStatus(0);

    patternLockView.setOnCompleteListener(new PatternLockView.OnCompleteListener() {
      @Override
      public void onComplete(int[] selectedPoints) {
        pattern = selectedPoints;
        if (currentStep == 0) {// 首次绘制
          // Lights each drawn point's preview dot. For example, points {0,4,8} light iva, ive and
          // ivi.
          for (int j = 0; j < selectedPoints.length; j++) {
            imageViews.get(selectedPoints[j])
                .setImageDrawable(getResources().getDrawable(R.mipmap.gesturecirlebrownsmall));
          }
          tvWarn.setText("再次绘制解锁图案");
          tvWarn.setTextColor(getResources().getColor(R.color.lightFontColor));

          currentStep++;

        } else if (currentStep == 1) {// 第二次绘制
          //第一次第二次密码一致
          LockManager.saveIntArray(UserSession.getInstance().getUser().getRealName(), pattern);
          LockManager.saveOpened(LockManager.lockStatusKey,true);
          // Stores 5 under errorTimesKey along with the pattern.
          PreferenceUtils.putValue(LockManager.errorTimesKey,5);
          onBackKeyClick(0);
          // Completing clears the same two flags as close and the back key.
          LockManager.setLockEnabled(false);
          LockManager.setLockDismissed(false);
        }
      }

      @Override
      public void onError() {
        tvWarn.setText("与上一次绘制不一致，请重新绘制");
        LockManager.shakeView(SetLockActivity.this,tvWarn);
        reset.setVisibility(View.VISIBLE);
        tvWarn.setTextColor(getResources().getColor(R.color.homeYellow));
        // Clears all nine preview dots but leaves currentStep at 1, so the next drawing is still
        // treated as the second one.
        for(int i=0;i<9;i++){
          imageViews.get(i).setImageDrawable(
              getResources().getDrawable(R.mipmap.unselected_small));
        }
      }
    });
  }

  /**
   * Clears both flags, switches HomeActivity to tab 0 through its static instance, then goes back.
   */
  @OnClick
  public void close(){
    LockManager.setLockEnabled(false);
    LockManager.setLockDismissed(false);
    HomeActivity.instance.selectTab(0);
    onBackKeyClick(0);
  }

  /**
   * Restarts from the first drawing: currentStep returns to 0, the pattern view and the preview
   * are cleared, and the reset button is hidden again.
   */
  @OnClick
  public void reset(){
    currentStep = 0;
    tvWarn.setText("绘制解锁图案");
    patternLockView.clearCurrent();
    tvWarn.setTextColor(getResources().getColor(R.color.lightFontColor));
    for(int i=0;i<imageViews.size();i++){
      imageViews.get(i).setImageDrawable(
          getResources().getDrawable(R.mipmap.unselected_small));
    }
    reset.setVisibility(View.INVISIBLE);
  }

  /**
   * Builds the preview list once per initData. It must run before any drawing completes, since
   * onComplete indexes into it.
   */
  private void initViews(){
    imageViews.add(iva);
    imageViews.add(ivb);
    imageViews.add(ivc);
    imageViews.add(ivd);
    imageViews.add(ive);
    imageViews.add(ivf);
    imageViews.add(ivg);
    imageViews.add(ivh);
    imageViews.add(ivi);
    // Hidden because this screen sets a pattern rather than asking for one.
    forget_pwd.setVisibility(View.INVISIBLE);
  }

  /**
   * The back key takes the same exit as close but goes back first and then clears the flags. It
   * returns false. Other keys go to the default handling.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean flag = false;
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      onBackKeyClick(0);
      LockManager.setLockEnabled(false);
      LockManager.setLockDismissed(false);
      HomeActivity.instance.selectTab(0);
    } else {
      flag = super.onKeyDown(keyCode, event);
    }
    return flag;
  }
}
