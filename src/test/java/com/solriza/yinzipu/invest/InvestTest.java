package com.solriza.yinzipu.invest;

import static com.solriza.yinzipu.StartApp.await;
import static com.solriza.yinzipu.StartApp.follow;
import static com.solriza.yinzipu.StartApp.request;
import static com.solriza.yinzipu.StartApp.server;
import static com.solriza.yinzipu.StartApp.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solriza.yinzipu.App;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.StartApp;
import com.solriza.yinzipu.entity.Project;
import com.solriza.yinzipu.entity.Result;
import com.solriza.yinzipu.supports.network.ApiClient;
import com.solriza.yinzipu.utils.UserSession;
import com.solriza.yinzipu.views.activity.ProjectDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InvestTest {

    private static ProjectDetailActivity openProject(String no) throws Exception {
        Intent intent = new Intent(App.app, ProjectDetailActivity.class).putExtra("ProjectDetailActivity_dataID", no);
        ProjectDetailActivity detail = Robolectric.buildActivity(ProjectDetailActivity.class, intent).setup().get();
        TextView title = detail.findViewById(R.id.toolbar_title);
        await(() -> !"正在加载".contentEquals(title.getText()));
        return detail;
    }

    @Test
    public void balanceInvestment() throws Exception {
        StartApp.launch();
        StartApp.signIn("13700000101", "abc123");
        ProjectDetailActivity detail = openProject("YZP20019");
        System.out.println("== detail\n" + visibleTexts(detail.getWindow().getDecorView()));
        detail.findViewById(R.id.btn_next).performClick();
        PopupWindow popup = await(() -> shadowOf(App.app).getLatestPopupWindow());
        View money = ((ViewGroup) popup.getContentView()).getChildAt(0);
        System.out.println("== popup\n" + visibleTexts(money));
    }
}
