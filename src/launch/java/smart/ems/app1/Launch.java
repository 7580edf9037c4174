/*
 * Starts the app once by hand, as a run and not as a check. It sets up a ServiceServer on
 * loopback, points the lookup and ping properties at it and sets the device clock, all before main
 * is built. Each call to run then alternates looper steps with short real sleeps, so the HTTP
 * threads can answer, and reports which page is visible. The optional typing follows a person's
 * order: company code, a wait, then user, password and login, with a longer wait for the refresh
 * timer's steps.
 */
package smart.ems.app1;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import standin.ServiceServer;

/**
 * The start. On a phone the launcher starts main; here Robolectric is the phone and this does the host's part:
 * it starts the server stand-in and points the app's settings at it, sets the device clock, launches main, runs
 * the main looper for a while so that the app's own posts, jobs and timer run, and prints the app's log.
 * With -Dlaunch.code (and -Dlaunch.user, -Dlaunch.password) it also types them in and taps on as a person would.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        // Set first, so even the log lines of main's first start reach the console.
        ShadowLog.stream = System.out;
        ServiceServer server = ServiceServer.start(0);
        System.setProperty("smart.ems.lookup", server.lookupUrl());
        System.setProperty("smart.ems.ping", "127.0.0.1");
        // Robolectric's device clock is separate from the host's; this gives the app the host's
        // current time.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        String[] sample = server.sample();
        // sample holds the company code, the user and the password, in that order.
        System.out.println("To try: company code " + sample[0] + ", user " + sample[1] + ", password " + sample[2]);
        main app = Robolectric.buildActivity(main.class).setup().get();
        run(app, 2);
        String code = System.getProperty("launch.code");
        if (code != null) {
            app._txtcode.getObject().setText(code);
            app._btnsubmit.getObject().performClick();
            // Two seconds let the company lookup answer and the login page appear before the user
            // fields are typed.
            run(app, 2);
            app._txtuserid.getObject().setText(System.getProperty("launch.user", ""));
            app._txtpswd.getObject().setText(System.getProperty("launch.password", ""));
            app._btnlogin.getObject().performClick();
            // Twenty seconds cover the timer's steps, which come a second apart.
            run(app, 20);
        }
        server.stop();
    }

    /** Runs the main looper for that many seconds of device time, while the jobs' threads answer. */
    static void run(main app, int seconds) throws InterruptedException {
        // Ten rounds a second: each moves device time on 100 ms and runs what fell due, then
        // sleeps 20 ms of real time for the job threads, whose results are posted to the looper
        // and run in the next round. For seconds = 2 that is 20 rounds, 2 s of device time and
        // about 0.4 s of real sleep.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // The first visible page in this order is named; the balance is read from the Home label
        // as shown.
        System.out.println("Shown: " + (app._pnlcode.getObject().isShown() ? "company-code page"
                : app._login.getObject().isShown() ? "login page"
                : app._pnlhome.getObject().isShown() ? "Home page, balance " + app._lbl_balance.getText()
                : "another page"));
    }
}
