/*
 * Drives the app's first start on Robolectric and checks what must be settled before any API call:
 * the RSA public key and a token. One test proves a request then succeeds and that the guide's
 * jump button leads to home. The other clears the token to show that a request fails with 50307
 * and that a new token is fetched in its place.
 */
package com.solriza.yinzipu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solriza.yinzipu.entity.Result;
import com.solriza.yinzipu.supports.network.APIException;
import com.solriza.yinzipu.supports.network.ApiClient;
import com.solriza.yinzipu.supports.network.ResultSubscriber;
import com.solriza.yinzipu.supports.security.SecurityHelper;
import com.solriza.yinzipu.utils.StringUtils;
import com.solriza.yinzipu.views.activity.GuideActivity;
import com.solriza.yinzipu.views.activity.HomeActivity;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherExchangesKeysGetsAnAnonymousTokenAndShowsTheGuideThenHome() throws Exception {
        GuideActivity guide = StartApp.launch();
        // Both values are asserted straight after launch with no wait, so launch is expected to
        // return only once the key and the token are set.
        assertTrue(StringUtils.isNotEmpty(SecurityHelper.getRsaPublicKey()));
        assertTrue(StringUtils.isNotEmpty(App.app.getToken()));
        // The server reads a request only when it is sealed with the key it handed out.
        Object top = StartApp.request(s -> ApiClient.getInstance().getTopProjects("1", s));
        assertEquals(0, ((Result) top).getStatus());

        guide.findViewById(R.id.jump).performClick();
        assertTrue(StartApp.follow() instanceof HomeActivity);
    }

    @Test
    public void aRequestWithoutTokenFailsWith50307AndAnAnonymousTokenIsFetched() throws Exception {
        StartApp.launch();
        App.app.setToken("");
        AtomicReference<Throwable> error = new AtomicReference<>();
        // The success callback is null and the error callback is error::set, so only a failure is
        // reported here; the AtomicReference carries that error out of the callback to the polling
        // await.
        ApiClient.getInstance().getMemberFinance(new ResultSubscriber<Object>(null, error::set, false));
        assertEquals(50307, ((APIException) StartApp.await(error::get)).getErrorCode());
        assertTrue(StringUtils.isNotEmpty(App.app.getToken()));
    }
}
