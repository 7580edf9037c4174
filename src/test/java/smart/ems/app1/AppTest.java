/*
 * Base of the Robolectric tests. Before each test come a fresh ServiceServer on loopback, the
 * app's lookup and ping properties pointed at it, main's process statics reset and the device
 * clock set. After each test, jobs in flight may finish before the server stops. Tests then call
 * start or signedIn and act through tap, type, refresh and tick, which all end in settle, so what
 * follows sees the looper drained and no HTTP thread busy. rows and webview2 read back data.db and
 * the report page's HTML.
 */
package smart.ems.app1;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import anywheresoftware.b4a.objects.TextViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import standin.ServiceServer;

/** Starts main as the launcher does, against the server stand-in on loopback, with the device clock set. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    ServiceServer server;
    ActivityController<main> controller;
    main app;

    @Before
    public void startServer() throws Exception {
        server = ServiceServer.start(0);
        System.setProperty("smart.ems.lookup", server.lookupUrl());
        System.setProperty("smart.ems.ping", "127.0.0.1");
        newProcess();
        setClock(2026, 12, 16, 10, 1);
    }

    /** A new process: Robolectric keeps the app's static fields from one test to the next. */
    static void newProcess() throws Exception {
        // processGlobalsRun is private, hence the reflection; with it false and processBA null,
        // the next buildActivity runs main's process globals as a new process would.
        main.processBA = null;
        main.isFirst = true;
        Field run = main.class.getDeclaredField("processGlobalsRun");
        run.setAccessible(true);
        run.set(null, false);
    }

    @After
    public void stopServer() throws Exception {
        // Settled first, so a job still talking to the server finishes and its JobDone runs before
        // the server goes.
        settle();
        server.stop();
    }

    static void setClock(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // Calendar counts months from 0, so month 12 becomes 11; the seconds are zeroed, but the
        // milliseconds keep those of the current instant.
        c.set(year, month - 1, day, hour, minute, 0);
        SystemClock.setCurrentTimeMillis(c.getTimeInMillis());
    }

    void start() throws Exception {
        // setup takes the activity through create, start and resume; settle then lets its first
        // jobs end.
        controller = Robolectric.buildActivity(main.class).setup();
        app = controller.get();
        settle();
    }

    /** Runs the main looper until no job is running or waiting to run. */
    static void settle() throws Exception {
        // Loops until five looks in a row, 10 ms apart, find no active pool thread and no message
        // due. Any busy look resets the count, and after 1000 rounds the test fails. A job posts
        // its result to the looper from its own thread, so the pool and the looper are checked
        // together.
        for (int quiet = 0, i = 0; quiet < 5; Thread.sleep(10), i++) {
            assertTrue("the jobs never settled", i < 1000);
            // idle runs only messages due now; delayed ones, such as the timer's next step, wait
            // for tick.
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = httputils2service._executor != null
                    && ((ThreadPoolExecutor) httputils2service._executor).getActiveCount() > 0;
            quiet = busy || !shadowOf(Looper.getMainLooper()).isIdle() ? 0 : quiet + 1;
        }
    }

    static void tick(int seconds) throws Exception {
        // Moves device time on by that many seconds, running delayed messages as they fall due;
        // settle then lets any job they started finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        settle();
    }

    /** The timer's steps, a second apart, through to its last one (ALERTS), which enables it again. */
    static void runTimer() throws Exception {
        // At most 15 one-second ticks, stopping early once _refreshstep reaches 10.
        for (int i = 0; i < 15 && main._refreshstep != 10; i++)
            tick(1);
    }

    static void tap(ViewWrapper<?> view) throws Exception {
        tap(view.getObject());
    }

    static void tap(View view) throws Exception {
        // performClick would fire on a hidden view as well, so this stops a test from tapping what
        // a user could not see.
        assertTrue("tapped a hidden view", view.isShown());
        view.performClick();
        settle();
    }

    static void type(TextViewWrapper<?> field, String text) {
        field.getObject().setText(text);
    }

    /** A refresh through the dashboard's header panel. */
    void refresh() throws Exception {
        tap(view("pnlhead_updt"));
    }

    View view(String id) {
        // Looks the id up by name in the app's package; an unknown name finds no view, and tap
        // then fails on it.
        return app.findViewById(app.getResources().getIdentifier(id, "id", "smart.ems.app1"));
    }

    static boolean shown(ViewWrapper<?> view) {
        return view.getObject().isShown();
    }

    static String text(TextViewWrapper<?> label) {
        return label.getText();
    }

    /** The rows of a query on data.db, each as its columns' text joined by "|". */
    static List<String> rows(String query, String... args) {
        List<String> rows = new ArrayList<>();
        // args bind to the query's ? marks in order; a null column is appended as the text null.
        try (Cursor c = main._sql1.ExecQuery2(query, args)) {
            while (c.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < c.getColumnCount(); i++)
                    row.append(i == 0 ? "" : "|").append(c.getString(i));
                rows.add(row.toString());
            }
        }
        return rows;
    }

    void enterCompany(String code) throws Exception {
        type(app._txtcode, code);
        tap(app._btnsubmit);
    }

    void signIn(String user, String password) throws Exception {
        type(app._txtuserid, user);
        type(app._txtpswd, password);
        tap(app._btnlogin);
    }

    /** First start, company GPR01, signed in as amit: the Home page with the stand-in's figures. */
    void signedIn() throws Exception {
        start();
        enterCompany("GPR01");
        signIn("amit", "amit123");
    }

    String webview2() {
        // The HTML last loaded into webview2 with a base URL, which is how the report pages fill
        // it.
        return shadowOf(app._webview2.getObject()).getLastLoadDataWithBaseURL().data;
    }
}
