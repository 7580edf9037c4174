/*
 * Follows the app from its first start through company code, sign-in, the refresh timer, alerts
 * and reports. It checks main's pages, toasts, data.db rows and notifications against what
 * ServiceServer serves. Tests that start the activity twice stop and destroy the first, so the
 * second start reads what the first stored. Data on the server is changed between steps, as
 * paidRecharge does, to see a later refresh bring it in.
 */
package smart.ems.app1;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Each job of the app from its start, through main's own code, against the server stand-in. */
public class MainTest extends AppTest {
    @Test
    public void firstStartShowsCompanyCodePageAndWantsACode() throws Exception {
        start();
        assertTrue(shown(app._pnlcode) && shown(app._txtcode) && shown(app._btnsubmit));
        assertFalse(shown(app._login) || shown(app._dasboard));
        tap(app._btnsubmit);
        assertEquals("Please enter company code.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void companyCodeStoresAKnownCompanyAndRefusesAnUnknownOne() throws Exception {
        start();
        // An unknown code stores nothing and the code page stays. A known one stores the code, the
        // name and the company's base URL on the server, and the login page takes over.
        enterCompany("NOPE9");
        assertEquals(List.of(), rows("select * from tbllogin"));
        assertTrue(shown(app._pnlcode));
        enterCompany("GPR01");
        assertEquals(List.of("GPR01|Green Park Residency|" + server.url() + "/GPR01"),
                rows("select propertycode, Nick_Name, USERID from tbllogin"));
        assertTrue(shown(app._login) && !shown(app._pnlcode));
    }

    @Test
    public void loginShowsHomeWithTheServersFiguresAndStartsTheTimer() throws Exception {
        start();
        enterCompany("GPR01");
        // A wrong password gives a toast and keeps the login page.
        signIn("amit", "wrong");
        assertEquals("Invalid user name or password", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(app._login));
        signIn("amit", "amit123");
        assertTrue(shown(app._pnlhome) && !shown(app._login));
        assertEquals(List.of("amit|amit123|1001|Amit Sharma|EM-20451"), rows("select * from tblUser"));
        assertEquals("2529.00", text(app._lbl_balance));
        assertEquals("Amit Sharma (Tower A, Flat 101)", text(app._lbl_username));
        // Worked through the labels: today's total of 93.00 is grid 72.00 plus DG 9.00 plus fixed
        // 12.00, and the month's 471.00 is 351.00 plus 72.00 plus 48.00. The same 93.00 is stored
        // as Total_Day_Deduction.
        assertEquals("1246.80 44.00 72.00 9.00 12.00 93.00 351.00 72.00 48.00 471.00 7.50 18.00 2026-12-12",
                String.join(" ", text(app._lbl_gridread), text(app._lbl_dgread), text(app._lblgrid_curr),
                        text(app._lbldg_curr), text(app._lblfix_curr), text(app._lbl_total_curr),
                        text(app._lblgrid_mon), text(app._lbldg_mon), text(app._lblfix_mon),
                        text(app._lbl_total_mon), text(app._lblgrid_rate), text(app._lbldg_rate),
                        text(app._lblrechrg)));
        assertEquals("Green Park Residency", text(app._lbl_compname));
        assertEquals(List.of("1001|2529.00|Tower A, Flat 101|93.00"),
                rows("select ca_no, pv_bal, ca_address, Total_Day_Deduction from Dashboard"));
        assertTrue(main._refreshtimer.getEnabled());
    }

    @Test
    public void secondStartShowsHomeFromTheStoreThenRefreshes() throws Exception {
        signedIn();
        // No newProcess here, so the second start keeps the process statics of the first.
        controller.pause().stop().destroy();
        paidRecharge("2026-12-15");
        synchronized (server) { // the stand-in answers nothing until the Home page stands
            app = Robolectric.buildActivity(main.class).setup().get();
            assertTrue(shown(app._pnlhome));
            assertEquals("2529.00", text(app._lbl_balance));
            assertEquals("Amit Sharma (Tower A, Flat 101)", text(app._lbl_username));
        }
        // Leaving the block lets the server answer, and the refresh adds the new paid 100: 2529.00
        // + 100 = 2629.00, and R_History grows from 2 rows to 3.
        settle();
        assertEquals("2629.00", text(app._lbl_balance));
        assertEquals(3, rows("select * from R_History").size());
    }

    @Test
    public void withoutConnectionSignInAndStartShowHomeAndTheTimerStillRuns() throws Exception {
        start();
        enterCompany("GPR01");
        System.setProperty("smart.ems.ping", ""); // the connection check's ping has no host to reach
        signIn("amit", "amit123");
        // The connection check fails, yet Home shows and the timer is on. A restart also shows
        // Home from the store, without the refresh icon, and the timer still fetches the alert
        // settings into NOTIFICATION.
        tick(1);
        assertTrue(shown(app._pnlhome) && main._refreshtimer.getEnabled());
        controller.pause().stop().destroy();
        start();
        assertTrue(shown(app._pnlhome) && !shown(app._logorefresh));
        assertEquals("2529.00", text(app._lbl_balance));
        runTimer();
        assertEquals(1, rows("select * from NOTIFICATION").size());
    }

    @Test
    public void refreshFillsTheReportTablesAndShowsEachNewAlertOnce() throws Exception {
        signedIn();
        refresh();
        // Worked from the rows: grid use of 1246.80 − 1237.20 = 9.60 units at 7.50 gives 72.00, DG
        // use of 0.50 at 18.00 gives 9.00, and with 12.00 fixed the day costs 93.00.
        assertEquals(List.of("2026-12-13|11.20|2.50|141.00", "2026-12-14|9.60|0.50|93.00"),
                rows("select Date, Grid, DG, Cost from Consumption where Date > '2026-12-12'"));
        assertEquals(List.of("2026-12-14|1237.20|1246.80|9.60|72.00|9.00|12.00|2529.00"), rows("select Date, EB_OPENING_READING,"
                + " EB_PV_READING, EB_CONSUMPTION, EBAmount, DGAmount, CAMAmount, Balance from Daily_Summary where Date = ?",
                "2026-12-14"));
        assertEquals(2, rows("select * from R_History").size());
        assertEquals(2, rows("select * from Acc_Statment").size());
        // Both alerts are stored, but a refresh alone puts up no notification.
        assertEquals(List.of("1|Source Change", "2|Source Change"), rows("select ROWID, ALERT_TYPE from ALERTS"));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).size());
        tick(1); // the timer that the refresh restarted shows the refresh icon
        tap(app._logorefresh);
        // Tapping the icon shows both alerts, the later one with the grid message; the second
        // refresh adds none, as each alert is shown once.
        assertEquals(2, shadowOf(nm).size());
        assertEquals("Supply moved to grid at 17:05.",
                shadowOf(shadowOf(nm).getAllNotifications().get(1)).getContentText());
        refresh();
        assertEquals(2, shadowOf(nm).size());
    }

    @Test
    public void withNotificationsOffAlertsWaitForThePermission() throws Exception {
        signedIn();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).setNotificationsEnabled(false);
        for (int answer : new int[] {-1, 0}) { // refused, then granted for a new alert
            // Each round adds a power-cut alert with ID 5 + answer: 4, then 5.
            server.consumer("1001").getJSONArray("alerts").put(new JSONObject()
                    .put("ALERT_ID", 5 + answer).put("ALERT_TYPE", "Power Cut").put("ALERT_DESC", "Grid supply lost."));
            refresh();
            refresh();
            String[] asked = shadowOf(app).getLastRequestedPermission().requestedPermissions;
            assertEquals(List.of("android.permission.POST_NOTIFICATIONS"), Arrays.asList(asked));
            // Request code 1 with the answer, where -1 is PERMISSION_DENIED and 0 is
            // PERMISSION_GRANTED.
            app.onRequestPermissionsResult(1, asked, new int[] {answer});
            settle();
        }
        // After one refusal and one grant there is a single notification in all.
        assertEquals(1, shadowOf(nm).size());
        assertEquals("Grid supply lost.", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText());
    }

    @Test
    public void timerFetchesTheReportsAndTheAlertSettingsThenWaitsAMinute() throws Exception {
        signedIn();
        paidRecharge("2026-12-15");
        // runTimer ends at the ALERTS step; by then the paid 100 is counted (2529.00 + 100 =
        // 2629.00) and every report table is filled.
        runTimer();
        assertEquals("2629.00", text(app._lbl_balance));
        // NOTIFICATION keeps the alert settings in one row: the account, the location, the three
        // thresholds 300, 20 and 5, then the five flags.
        assertEquals(List.of("1001|Tower A, Flat 101|300|20|5|1|1|1|0|0"), rows("select * from NOTIFICATION"));
        assertEquals(4, rows("select * from Consumption").size());
        assertEquals(4, rows("select * from Daily_Summary").size());
        assertEquals(3, rows("select * from R_History").size());
        assertEquals(2, rows("select * from ALERTS").size());
        paidRecharge("2026-12-16");
        // A minute later the timer refreshes again and takes in the second paid 100: 2729.00.
        tick(60);
        assertEquals("2729.00", text(app._lbl_balance));
        server.stop(); // a refresh that fails leaves the timer running
        tick(60);
        assertTrue(main._refreshtimer.getEnabled());
    }

    @Test
    public void reportsShowTheStoredRowsAndABillOpensInTheBrowser() throws Exception {
        signedIn();
        refresh();
        tap(view("btnreport"));
        assertTrue(shown(app._pnlrpt));
        // Each entry names the panel to tap, the title the report page shows and a text its HTML
        // must hold.
        String[][] reports = {{"pnl_rg_hst", "RECHARGE HISTORY", "500.00"}, {"pnl_dt_ws", "DAILY SUMMARY", "1237.20"},
                {"pnl_mth_ws", "CONSUMPTION", "<td style='text-align:center'>2.50</td>"},
                {"pnl_msg_rg", "MESSAGES", "Grid supply restored"}, {"pnl_visual", "VISUAL VIEW", "UNDER CONSTRUCTION"},
                {"pnl_cmprt", "ACCOUNT STATEMENT", "B-1001-2611"}};
        for (String[] r : reports) {
            tap(view(r[0]));
            assertTrue(shown(app._pnlrch_hst_rpt) && !shown(app._pnlrpt));
            assertEquals(r[1], text(app._lblname_rpt));
            assertTrue(r[1], webview2().contains(r[2]));
            // The test goes back to the report list after each entry but the last, so the account
            // statement stays open for the bill link.
            if (r != reports[reports.length - 1])
                tap(view("lbl_back"));
        }
        String bill = server.url() + "/GPR01/bills/B-1001-2611.pdf";
        assertTrue(webview2().contains("<a href='" + bill + "'"));
        // The page's WebViewClient takes the bill link itself, returning true, and opens it in the
        // browser through an ACTION_VIEW intent carrying that URL.
        assertTrue(shadowOf(app._webview2.getObject()).getWebViewClient()
                .shouldOverrideUrlLoading(app._webview2.getObject(), bill));
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(bill, browser.getDataString());
    }

    /** A paid counter recharge of Rs. 100 on that day, entered at the server. */
    void paidRecharge(String date) throws Exception {
        // Appended to the server's JSON for consumer 1001, so only a later fetch brings it in.
        server.consumer("1001").getJSONArray("recharges").put(new JSONObject()
                .put("Date", date).put("Mode", "Counter").put("Amount", "100.00").put("Status", "Paid"));
    }
}
