/*
 * Drives the dashboard's menu and settings pages after a sign-in, using AppTest's tap, type and
 * refresh. Each of these waits until the main looper and the HTTP pool are quiet, so an assertion
 * after a tap sees the finished job. The checks are of four kinds: which panel is visible, the
 * latest toast, rows in data.db through rows, and the JSON that ServiceServer keeps for consumer
 * 1001. Some tests stop the activity and start it again to see what the store keeps.
 */
package smart.ems.app1;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** The jobs on the dashboard's menu and settings, from a signed-in start, against the server stand-in. */
public class AccountTest extends AppTest {
    @Test
    public void messagesAreFetchedAndTheMessagePageShown() throws Exception {
        signedIn();
        // The messages are fetched on this tap; each row holds the account number, the date and
        // the text.
        tap(view("btnmessage"));
        assertTrue(shown(app._pnlmessage));
        assertEquals(List.of("1001|2026-12-12|Recharge of Rs. 500 received.", "1001|2026-12-14|Grid supply restored at 17:05."),
                rows("select ca_no, on_date, sms_msg from Message"));
    }

    @Test
    public void rechargeChecksTheAmountThenOpensTheUnpaidRechargePage() throws Exception {
        signedIn();
        tap(view("btnrecharge"));
        assertTrue(shown(app._pnlrecharge));
        assertEquals("2529.00", text(app._lblbal));
        // The checks run in order: an empty field first, then the minimum of 100. So 50 is
        // refused, and 500 goes through to the payment page in webview1, with the user and the
        // amount in its query.
        tap(view("btn_rchrg"));
        assertEquals("Alert: Please enter amount", ShadowToast.getTextOfLatestToast());
        type(app._txt_rg_amt, "50");
        tap(view("btn_rchrg"));
        assertEquals("Alert: Recharge Minimum Amount Should be Rs. 100", ShadowToast.getTextOfLatestToast());
        type(app._txt_rg_amt, "500");
        tap(view("btn_rchrg"));
        String page = server.url() + "/GPR01/rechargemobileapp/insertrecharge?uname=amit&amount=500";
        assertEquals(page, shadowOf(app._webview1.getObject()).getLastLoadedUrl());
        assertTrue(shown(app._webview1));
        // Read straight from the server to confirm that its page reports the recharge as not paid.
        try (InputStream in = new URL(page).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("not paid"));
        }
        // After a refresh the unpaid recharge is in R_History as Not Paid, and the balance is
        // unchanged.
        refresh();
        assertEquals(List.of("Online|500.00|Not Paid"), rows("select Mode, Amount, Status from R_History where Status <> 'Paid'"));
        assertEquals("2529.00", text(app._lbl_balance));
    }

    @Test
    public void alertSettingsAreShownAndAChangeIsSaved() throws Exception {
        signedIn();
        // The alert settings page shows what the timer's steps stored, so the timer runs first;
        // MainTest finds the same values in NOTIFICATION.
        runTimer();
        tap(view("btnnotice"));
        assertTrue(shown(app._pnl_notification));
        assertEquals("Tower A, Flat 101 300 20 5", String.join(" ", text(app._lbl_flatno), text(app._txt_lowbal),
                text(app._txt_gridunit), text(app._txt_dgunit)));
        // The five boxes follow the stored flags 1 1 1 0 0: low balance, power cut and source
        // ticked, recharge and the last one not.
        assertEquals("true true true false false", app._chk_lwbal.getChecked() + " " + app._chk_pv_cut.getChecked() + " "
                + app._chk_source.getChecked() + " " + app._chk_recharge.getChecked() + " " + app._chk_off.getChecked());
        type(app._txt_lowbal, "450");
        app._chk_lwbal.setChecked(false);
        app._chk_recharge.setChecked(true);
        tap(app._btn_submit);
        assertEquals("Notification Changed Successfully !", ShadowToast.getTextOfLatestToast());
        // With 450 typed, low balance unticked and recharge ticked, the server holds amount 450,
        // low_bal_alert 0, Recharge_Alert 1, and power_cut_alert still 1.
        JSONObject saved = server.consumer("1001").getJSONObject("alert_settings");
        assertEquals("450 0 1 1", saved.get("Alert_amount") + " " + saved.get("low_bal_alert") + " "
                + saved.get("Recharge_Alert") + " " + saved.get("power_cut_alert"));
        app._chk_lwbal.setChecked(true);
        tap(app._btn_submit);
        assertEquals(1, server.consumer("1001").getJSONObject("alert_settings").get("low_bal_alert"));
        controller.pause().stop().destroy(); // a later start's timer brings them back
        start();
        runTimer();
        tap(view("btnnotice"));
        // 450 and the unchanged 5 come back from the server through the new start's timer.
        assertEquals("450 5", text(app._txt_lowbal) + " " + text(app._txt_dgunit));
    }

    @Test
    public void passwordChangeChecksItsFieldsAndTheNewPasswordSignsIn() throws Exception {
        signedIn();
        controller.pause().stop().destroy(); // a later start signs in from the store
        // With the statics reset, this start runs main's process globals again and must find the
        // signed-in user in the store.
        newProcess();
        start();
        tap(view("btnsetting"));
        tap(view("pnl_chg_pswd"));
        assertTrue(shown(app._pnl_changepassword) && !shown(app._pnl_setting));
        // Each case fills all three fields and expects one toast. Empty fields are reported in the
        // order old, new, confirm; then the old password is compared with the stored one, before
        // confirm is compared with new. Only the last case saves.
        String[][] cases = {{"", "", "", "Please Fill Old Password"}, {"amit123", "", "", "Please Fill New Password"},
                {"amit123", "new1", "", "Please Fill Confirm Password"}, {"amit12", "new1", "new1", "Old Password Not Matched"},
                {"amit123", "new1", "new2", "Confirm Password Not Matched"},
                {"amit123", "new1", "new1", "Password Changed Successfully !"}};
        for (String[] c : cases) {
            type(app._txt_oldpswd, c[0]);
            type(app._txt_newpswd, c[1]);
            type(app._txt_confrmpswd, c[2]);
            tap(view("btnchg_pswd"));
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // The server now holds new1, and signing out and back in with it reaches Home.
        assertEquals("new1", server.consumer("1001").getString("password"));
        tap(view("btnsetting"));
        tap(view("pnl_logout"));
        signIn("amit", "new1");
        assertTrue(shown(app._pnlhome));
    }

    @Test
    public void profileIsShownAndAGoodChangeIsSaved() throws Exception {
        signedIn();
        refresh();
        tap(view("btnsetting"));
        tap(view("pnl_profile"));
        assertTrue(shown(app._pnlprofile));
        assertEquals("1001 Amit Sharma Tower A, Flat 101 1250 sq ft EM-20451 amit@mail.example 9811100001",
                String.join(" ", text(app._lbl_ca_no), text(app._lbl_ca_name), text(app._lbl_ca_address),
                        text(app._lbl_property), text(app._lbl_deviceno), text(app._txt_email), text(app._txt_phone)));
        // The phone is checked before the email: a five-digit phone is refused even with a good
        // email, then a good phone with a refused email, and only the third case saves.
        String[][] cases = {{"98111", "amit@mail.example", "Oops, please double check your phone number..."},
                {"9811100009", "amit@mail", "Oops, please double check your email address..."},
                {"9811100009", "amit.s@mail.example", "Profile Changed Successfully !"}};
        for (String[] c : cases) {
            type(app._txt_phone, c[0]);
            type(app._txt_email, c[1]);
            tap(view("btnprofile_submit"));
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // A saved profile leaves the page in place, and the server keeps the new email and phone.
        assertTrue(shown(app._pnlprofile));
        JSONObject c = server.consumer("1001");
        assertEquals("amit.s@mail.example 9811100009", c.get("email") + " " + c.get("phone"));
    }

    @Test
    public void helpDeskShowsTheCompanysContacts() throws Exception {
        signedIn();
        refresh();
        tap(view("btnsetting"));
        tap(view("pnl_help"));
        assertTrue(shown(app._pnl_helpdesk));
        // The three help-desk lines are the company's contacts as the server sent them, each after
        // its label text.
        assertEquals("Email Address : help@greenpark.example", text(app._label32));
        assertEquals("Contact No. : 9800011111", text(app._label55));
        assertEquals("Company Name : Green Park Facility Office", text(app._label65));
    }

    @Test
    public void logOutClearsTheUsersDataAndShowsTheLoginPage() throws Exception {
        signedIn();
        refresh();
        tap(view("btnsetting"));
        tap(view("pnl_logout"));
        assertTrue(shown(app._login) && !shown(app._dasboard));
        tick(60); // the timer fetches no more
        // Checked after tick(60), so a timer step run after logout would have filled them again.
        for (String table : new String[] {"tblUser", "Dashboard", "Profile", "R_History", "Message", "ALERTS"})
            assertEquals(table, List.of(), rows("select * from " + table));
    }

    @Test
    public void changeSiteClearsAllDataAndShowsTheCompanyCodePage() throws Exception {
        signedIn();
        refresh();
        tap(view("btnsetting"));
        tap(view("pnl_sitechange"));
        // Changing site also disables the timer, and unlike the logout test its list includes
        // tbllogin and tblhelpdesk.
        assertTrue(shown(app._pnlcode) && !shown(app._dasboard) && !main._refreshtimer.getEnabled());
        for (String table : new String[] {"tbllogin", "tblUser", "Dashboard", "Daily_Summary", "Consumption", "tblhelpdesk"})
            assertEquals(table, List.of(), rows("select * from " + table));
    }

    @Test
    public void homeAndBackReturnToTheStoredFigures() throws Exception {
        signedIn();
        refresh();
        tap(view("btnreport"));
        // Leaving the reports by Home shows the same balance and name as at sign-in.
        tap(view("btnhome"));
        assertTrue(shown(app._pnlhome) && !shown(app._pnlrpt));
        assertEquals("2529.00", text(app._lbl_balance));
        assertEquals("Amit Sharma (Tower A, Flat 101)", text(app._lbl_username));
        tap(view("btnsetting"));
        // btnback on the settings page also returns to Home.
        tap(view("btnback"));
        assertTrue(shown(app._pnlhome) && !shown(app._pnl_setting));
    }

    @Test
    public void aServerThatCantBeReachedLeavesThePageAsItIs() throws Exception {
        start();
        // Stopped before the code is entered, so the lookup's connection fails; the page stays and
        // nothing is stored.
        server.stop();
        enterCompany("GPR01");
        assertTrue(shown(app._pnlcode));
        assertEquals(List.of(), rows("select * from tbllogin"));
    }
}
