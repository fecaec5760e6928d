/*
 * Helpers that host the app under Robolectric, and one test that walks the first screens. server()
 * starts ApiServer once and points the app's settings at it; await() turns the main looper and
 * polls a condition, and follow(), launch(), request() and signIn() all wait through it. follow()
 * builds whichever activity the app last started, so every screen change needs its own follow()
 * call. The start test saves a picture of each screen it reaches.
 */
package com.solriza.yinzipu;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solriza.yinzipu.entity.Result;
import com.solriza.yinzipu.supports.network.ApiClient;
import com.solriza.yinzipu.utils.UserSession;
import com.solriza.yinzipu.views.activity.LuncherActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import rx.Subscriber;
import stubserver.ApiServer;

/**
 * The start, with Robolectric as the app's host: `mvn test -Dtest=StartApp` starts the stand-in server,
 * launches LuncherActivity as the launcher intent does, lets the splash finish, prints the visible texts
 * of the screen it reaches and writes target/start.png, then target/home.png and, from a second start, the
 * splash with the welcome image that home saved (target/welcome.png). The tests use its host part.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * Shared by every test in the JVM, started by the first server() call.
     */
    private static ApiServer server;

    /** The stand-in server on this machine; the app reaches it (API and web pages) through the yinzipu.api and yinzipu.web settings. */
    public static ApiServer server() throws Exception {
        if (server == null) {
            server = ApiServer.start(0);
            // launch() calls server() before the app starts, so these settings are in place for
            // its first request.
            System.setProperty("yinzipu.api", server.baseUrl());
            System.setProperty("yinzipu.web", server.baseUrl());
        }
        return server;
    }

    /** Runs the main looper until the condition gives a value other than null or false. */
    public static <T> T await(Callable<T> condition) throws Exception {
        // Twenty seconds of wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Advances the main looper's clock by 50 ms, running the tasks that fall due, such as
            // delayed posts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            T value = condition.call();
            // Null and Boolean.FALSE mean not yet; any other value, even 0 or an empty string,
            // ends the wait and is returned.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // A short real sleep lets background threads, such as network calls, move on between
            // polls.
            Thread.sleep(20);
        }
    }

    /** Starts the screen that the app asked for last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A follow() throws Exception {
        // Takes the intent off the app's record of started activities; it is null until one is
        // there, so this waits for it.
        Intent next = await(() -> shadowOf(App.app).getNextStartedActivity());
        // The class is loaded from the intent's component name, so the intent must name an
        // explicit class.
        Class<A> type = (Class<A>) Class.forName(next.getComponent().getClassName());
        // setup() creates, starts and resumes the activity with the intent it was started with.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Launches the app from its launcher and returns the screen that the splash opens. */
    public static <A extends Activity> A launch() throws Exception {
        server();
        // The same action and category as the launcher's intent.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(App.app, LuncherActivity.class);
        // The splash itself is not kept; only the screen it starts is returned.
        Robolectric.buildActivity(LuncherActivity.class, intent).setup();
        return follow();
    }

    /** Runs one ApiClient call and returns the Result or the Throwable that it ends with. */
    public static Object request(Consumer<Subscriber<Result>> call) throws Exception {
        // The answer may come on another thread, so it is kept in an AtomicReference that await
        // can read.
        AtomicReference<Object> out = new AtomicReference<>();
        call.accept(new Subscriber<Result>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // An error is kept as the value, so request returns it instead of throwing.
                out.set(e);
            }

            @Override
            public void onNext(Result result) {
                out.set(result);
            }
        });
        // Returns as soon as either a Result or a Throwable is set; a call that never answers
        // fails at the await time limit.
        return await(out::get);
    }

    /** Registers a member with the SMS code the server sent and logs in through UserSession. */
    public static void signIn(String phone, String password) throws Exception {
        // The token must exist before the first API call.
        await(() -> App.app.getToken());
        request(s -> ApiClient.getInstance().sendSmsCode(phone, 0, s));
        // The server keeps the code it sent, so it is read from there instead of from an SMS.
        String code = server().lastSmsCode(phone);
        request(s -> ApiClient.getInstance().register(phone, password, code, "", s));
        UserSession.getInstance().login(phone, password, true);
        // login may finish after the call returns, so the helper waits until isLoggedIn is true.
        await(() -> UserSession.getInstance().isLoggedIn());
    }

    /** The texts that are shown on the screen, one a line. */
    public static String visibleTexts(View view) {
        StringBuilder out = new StringBuilder();
        // Buttons and edit fields are TextViews too and count; isShown needs the view and all its
        // ancestors visible, so text in a hidden branch is left out.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth-first in child order, so texts come out in the order of the view tree.
                out.append(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Prints the screen's visible texts and draws it to target/NAME.png. */
    private static void show(Activity screen, String name) throws Exception {
        View root = screen.getWindow().getDecorView();
        System.out.println("== " + screen.getClass().getSimpleName() + "\n" + visibleTexts(root));
        // The decor view must already be laid out; a width or height of 0 makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        // The quality value has no effect for PNG, which is lossless.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void start() throws Exception {
        Activity screen = launch();
        show(screen, "start");
        // R.id.jump exists only on the guide screen; any other start ends after the first picture.
        if (screen.findViewById(R.id.jump) != null) {
            // A first run shows the guide; its 跳过 goes on to the home screen.
            screen.findViewById(R.id.jump).performClick();
            Activity home = follow();
            // Home fills in its texts after its data arrive, so the picture waits for the first
            // one.
            await(() -> visibleTexts(home.getWindow().getDecorView()).length() > 0);
            show(home, "home");
            // A second start shows the welcome image that home saved.
            File welcome = new File(AppConstants.resourcePath, "launcher/Welcome.jpg");
            // The second start needs the welcome image on disk with at least one byte, so this
            // waits for home to have written it.
            await(() -> welcome.length() > 0);
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(App.app, LuncherActivity.class);
            // This splash is kept and drawn itself instead of being followed, since the welcome
            // image is shown on it.
            Activity splash = Robolectric.buildActivity(LuncherActivity.class, intent).setup().get();
            show(splash, "welcome");
            // The launcher ImageView must hold a BitmapDrawable with a bitmap; any other drawable
            // makes the cast fail.
            assertNotNull(((BitmapDrawable) ((ImageView) splash.findViewById(R.id.launcher)).getDrawable()).getBitmap());
        }
    }
}
