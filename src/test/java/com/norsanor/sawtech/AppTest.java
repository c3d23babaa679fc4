/*
 * Base for Robolectric tests that drive the app through its real screens against a local backend
 * stub, started once per test class. Subclasses open activities through start, launch or signIn,
 * which record each controller so the after-test step can tear down what is still alive; turn can
 * recreate any recorded activity. Requests complete in the background, so helpers poll the main
 * looper with waitFor until the UI reaches a state. Dialogs, toasts and views are then read
 * through Robolectric shadows.
 */
package com.norsanor.sawtech;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.norsanor.sawtech.modules.home.MainActivity;
import com.norsanor.sawtech.modules.login.LoginActivity;

import backend.BackendStub;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric against the backend stub, as a user does: from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static BackendStub backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Port 0 asks for any free port. The stub's actual URL is then published as the
        // sawtech.server property before any test starts an activity.
        backend = new BackendStub(0);
        System.setProperty("sawtech.server", backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * Static so the static helpers can record into it; it is cleared after each test so
     * controllers never carry over into the next test.
     */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    /**
     * Ends the test's activities as the system would, so that no screen outlives its test.
     */
    @After
    public void destroyActivities() {
        for (ActivityController<?> controller : started) {
            // Only live activities are driven down through pause, stop and destroy; ones already
            // destroyed are left alone.
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        started.clear();
    }

    /**
     * Runs the main looper until the condition holds, while requests go on in the background.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls every 10 ms for up to 20 seconds. Each round advances the main looper by 10 ms so
        // posted callbacks run, checks the condition, then sleeps on the real clock to give
        // background threads time.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) return;
        }
        // Reached only when 20 seconds pass without the condition holding.
        fail("timed out");
    }

    /**
     * Runs what the main looper has due in the next 100 ms.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    protected static LoginActivity launch() {
        return start(LoginActivity.class, null);
    }

    protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
        // setup drives the activity through create, start and resume. The short idle afterwards
        // lets work posted during startup run before the test looks at the screen.
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    /**
     * Turns the device: the activity is made again, as on a configuration change.
     */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T turn(T activity) {
        for (ActivityController<?> controller : started) {
            if (controller.get() == activity) {
                // recreate keeps the same controller, so the recorded entry stays valid and get
                // now returns the new instance.
                controller.recreate();
                idle();
                return (T) controller.get();
            }
        }
        // Only activities opened through start can be turned.
        throw new IllegalArgumentException("not started here");
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        // performClick runs the listener synchronously and idle then runs what it posted. Answers
        // from background requests still need waitFor.
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Signs in from the launcher and opens the main screen that sign-in starts.
     */
    protected static MainActivity signIn(String email, String password) throws Exception {
        final LoginActivity login = launch();
        type(login, R.id.txt_email, email);
        type(login, R.id.txt_password, password);
        click(login, R.id.email_sign_in_button);
        // Sign-in ends by finishing the login screen, which shows the response has arrived. The
        // next started intent then names the screen it opened.
        waitFor(login::isFinishing);
        return startNext(login, MainActivity.class);
    }

    protected static <T extends Activity> T startNext(Activity from, Class<T> expected) {
        // Takes and consumes the latest intent the activity asked to start. The assertions fail
        // the test if none was started or a different screen was chosen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(expected, intent);
    }

    /**
     * The message of the alert on top, once a request's answer shows one (the progress dialog aside).
     */
    protected static String awaitAlert() throws Exception {
        waitFor(() -> alert() != null);
        return alert();
    }

    protected static String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Progress dialogs extend AlertDialog, so they are filtered out. A dismissed alert also
        // counts as none, so awaitAlert waits for one that is showing.
        if (dialog == null || dialog instanceof ProgressDialog || !dialog.isShowing()) return null;
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    protected static void answerAlert(int button) {
        // Acts on the latest alert dialog, whatever it is; button is one of the DialogInterface
        // button constants.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    protected static String awaitToast() throws Exception {
        // Any toast satisfies the wait, including one left from earlier in the test, so callers
        // reset ShadowToast between waits.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is exactly what CheckNetwork treats as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    protected static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    protected static boolean shown(View view) {
        // Null-safe so it can be used on views that are not in the layout yet.
        return view != null && view.getVisibility() == View.VISIBLE;
    }
}
