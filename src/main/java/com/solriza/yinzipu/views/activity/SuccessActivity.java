/*
 * Result screen shown after a finished money operation. It reads a "tag" and an "amount" from the
 * starting intent. The tag picks the headline, the amount label, whether finances are refreshed
 * and whether a bus event is posted. done closes related screens that are still open, opens a
 * follow-up screen for some tags, and finishes. The back key is routed to done.
 */
package com.solriza.yinzipu.views.activity;

import android.graphics.drawable.AnimationDrawable;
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
import com.solriza.yinzipu.supports.bus.BusEvent;
import com.solriza.yinzipu.supports.bus.RxBus;
import com.solriza.yinzipu.utils.UserSession;

public class SuccessActivity extends BaseActivity {

  @BindView(R.id.time_sub)
  public TextView subTime;
  @BindView(R.id.money_sub)
  public TextView subMoney;
  @BindView(R.id.tv_great)
  public TextView great;
  @BindView(R.id.anim_img)
  public ImageView animImg;
  @BindView(R.id.money)
  public TextView money;
  @BindView(R.id.time)
  public TextView time;
  @BindView(R.id.time_layout)
  public View timeLayout;
  /**
   * Shown exactly as passed in, with no formatting.
   */
  private String amount ;
  /**
   * Cases 2 to 7 are handled, each once in initData and again in done. Any other value leaves the
   * layout's own texts and only finishes on done.
   */
  private int successTag;

  @Override
  protected int getContentViewLayoutResId() {
    return R.layout.activity_transfer_success;
  }

  @Override
  public void initData(@NonNull Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    //禁止滑动
    setSwipeBackEnable(false);
    successTag = getIntExtra("tag");
    amount = getStringExtra("amount");
    animImg.setImageResource(R.drawable.animation_complete);
    // The start waits 300 ms on the view. The cast needs the animation_complete resource to be an
    // AnimationDrawable.
    animImg.postDelayed(new Runnable() {
      @Override
      public void run() {
        ((AnimationDrawable) animImg.getDrawable()).start();
      }
    }, 300);
    // For example, tag 4 refreshes finances, posts BusEvent(4), sets the investment texts and
    // amount, and hides the time row. Tags 5 and 6 post no event, and tags 2 and 3 do not refresh
    // finances.
    switch (successTag) {
      case 2:
        RxBus.getInstance().post(new BusEvent(2));
        great.setText("恭喜您，提交债权转让成功！");
        subMoney.setText("转让金额");
        money.setText(amount);
        timeLayout.setVisibility(View.GONE);
        break;
      case 3:
        RxBus.getInstance().post(new BusEvent(3));
        great.setText("恭喜您，撤销债权转让成功！");
        subMoney.setText("转让金额");
        money.setText(amount);
        timeLayout.setVisibility(View.GONE);
        break;
      case 4:
        UserSession.getInstance().refreshFinance();
        RxBus.getInstance().post(new BusEvent(4));
        great.setText("恭喜您，投资成功！");
        subMoney.setText("投资金额");
        money.setText(amount);
        timeLayout.setVisibility(View.GONE);
        break;
      case 5:
        //充值成功-我的资产刷新
        UserSession.getInstance().refreshFinance();
        great.setText("恭喜您，充值成功！");
        subMoney.setText("充值金额");
        money.setText(amount);
        timeLayout.setVisibility(View.GONE);
        break;
      case 6:
        UserSession.getInstance().refreshFinance();
        great.setText("恭喜您，提现成功！");
        subMoney.setText("提现金额");
        money.setText(amount);
        timeLayout.setVisibility(View.GONE);
        break;
      case 7:
        UserSession.getInstance().refreshFinance();
        RxBus.getInstance().post(new BusEvent(7));
        great.setText("恭喜您，承接转让成功！");
        subMoney.setText("转让金额");
        money.setText(amount);
        timeLayout.setVisibility(View.GONE);
        break;
      default:
        break;
    }
  }

  @OnClick
  public void done(){
    // Each of the four screens is finished only if its static instance is non-null at this moment.
    if (MyTransferActivity.instance!=null){
      MyTransferActivity.instance.finish();
    }
    if (MyTransferDetailActivity.instance!=null){
      MyTransferDetailActivity.instance.finish();
    }
    if (ProjectDetailActivity.instance!=null){
      ProjectDetailActivity.instance.finish();
    }
    if (TransferDetailActivity.instance!=null){
      TransferDetailActivity.instance.finish();
    }
    // Tags 2 and 3 reopen MyTransferActivity with "current_item" set to the tag. Tag 4 opens
    // MyProjectsActivity and tag 7 opens MyTransferActivity, and both switch home to tab 2. Tags 5
    // and 6 only finish.
    switch (successTag){
      case 2:
      case 3:
        startActivity("current_item",successTag,MyTransferActivity.class);
        break;
      case 4:
        startActivity(MyProjectsActivity.class);
        if (HomeActivity.instance!=null){
          HomeActivity.instance.selectTab(2);
        }
        break;
      case 7:
        startActivity(MyTransferActivity.class);
        if (HomeActivity.instance!=null){
          HomeActivity.instance.selectTab(2);
        }
        break;

      default:
        break;
    }
    // The transition is overridden right after finish so the custom animations apply to this exit.
    finish();
    // 完成退出activity动画
    overridePendingTransition(R.anim.success_open_act_anim, R.anim.act_success_exit_anim);
  }

  // 屏蔽退出键
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The back key runs done, so it closes screens and navigates exactly like the button, then
    // returns false.
    boolean flag = false;
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      done();
    } else {
      flag = super.onKeyDown(keyCode, event);
    }
    return flag;
  }

}
