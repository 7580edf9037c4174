// Stands in for the servers that the app talks to and that can't be had here: the company look-up
// (services.asmx/GetIp), each company's MobileService (MobileAppService/MobileService.asmx/<Method>) and
// its recharge page (rechargemobileapp/insertrecharge). One loopback port serves them all; each company's
// service address is <this server>/<company code>. The data is held in memory, loaded from seed.json.
// A recharge is a payment, which this stand-in can't take: it records the recharge as not paid.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ServiceServer {
    /** main.java drops the last ten characters of every answer: the ASMX wrapper's tail. */
    private static final String TAIL = "{\"d\":null}";
    private static final String[] ALERT_KEYS = {"Alert_amount", "Grid_Alert_Unit", "Dg_Alert_Unit", "low_bal_alert",
            "power_cut_alert", "Source_Change_Alert", "Recharge_Alert", "Device_Off"};

    private final HttpServer http;
    private final JSONArray companies;

    private ServiceServer(int port) throws IOException, JSONException {
        try (InputStream in = ServiceServer.class.getResourceAsStream("seed.json")) {
            companies = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("companies");
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on the given loopback port, 0 for a free one. */
    public static ServiceServer start(int port) throws IOException, JSONException {
        return new ServiceServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public String lookupUrl() {
        return url() + "/services.asmx/GetIp";
    }

    public void stop() {
        http.stop(0);
    }

    /** The seed's first company and its first consumer: a code, user name and password to try. */
    public synchronized String[] sample() throws JSONException {
        JSONObject company = companies.getJSONObject(0);
        JSONObject c = company.getJSONArray("consumers").getJSONObject(0);
        return new String[] {company.getString("code"), c.getString("username"), c.getString("password")};
    }

    /** A consumer's data as it stands now, or null. */
    public synchronized JSONObject consumer(String caNo) throws JSONException {
        for (int i = 0; i < companies.length(); i++) {
            JSONObject c = find(companies.getJSONObject(i).getJSONArray("consumers"), "CA_NO", caNo);
            if (c != null)
                return c;
        }
        return null;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String[] path = ex.getRequestURI().getPath().split("/");
        System.out.println("stand-in: " + ex.getRequestMethod() + " " + ex.getRequestURI());
        int status = 200;
        String type = "application/json; charset=utf-8";
        String answer;
        try {
            JSONObject company = path.length > 1 ? find(companies, "code", path[1]) : null;
            if (path.length == 3 && path[1].equals("services.asmx") && path[2].equals("GetIp")) {
                answer = getIp(body) + TAIL;
            } else if (company != null && path.length == 5 && path[2].equals("MobileAppService")) {
                JSONObject a = service(company, path[4], body);
                status = a == null ? 404 : 200;
                answer = a == null ? "No method " + path[4] : a + TAIL;
            } else if (company != null && path.length == 4 && path[3].equals("insertrecharge")) {
                type = "text/html; charset=utf-8";
                answer = recharge(company, query(ex.getRequestURI().getRawQuery()));
            } else {
                status = 404;
                answer = "Not found";
            }
        } catch (JSONException e) {
            status = 500;
            answer = e.toString();
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject getIp(String body) throws JSONException {
        JSONObject request = json(body);
        String code = request == null ? "" : request.optString("CompCode");
        JSONObject company = find(companies, "code", code);
        if (company == null)
            return new JSONObject().put("Status_Code", 404).put("Status_Msg", "Company code '" + code + "' is not registered");
        return new JSONObject().put("Status_Code", 200).put("Status_Msg", "Company found")
                .put("Nick_Name", company.getString("nick_name")).put("USERID", url() + "/" + company.getString("code"));
    }

    /** One MobileService method; null for a method that the service lacks. */
    private JSONObject service(JSONObject company, String method, String body) throws JSONException {
        JSONObject request = json(body);
        if (request == null)
            return failed("The request is not JSON");
        JSONArray consumers = company.getJSONArray("consumers");
        if (method.equals("Login")) {
            JSONObject c = find(consumers, "username", request.optString("username"));
            if (c == null || !c.getString("password").equals(request.optString("password")))
                return failed("Invalid user name or password");
            return success("Login successful", new JSONObject().put("CA_NO", c.get("CA_NO"))
                    .put("CA_NAME", c.get("CA_NAME")).put("DEVICE_SLNO", c.get("DEVICE_SLNO")));
        }
        JSONObject c = find(consumers, "CA_NO", request.optString("CA_NO"));
        if (c == null)
            return failed("No consumer '" + request.optString("CA_NO") + "' at " + company.getString("nick_name"));
        switch (method) {
            case "DASHBOARD":
                return success("Dashboard", dashboard(c));
            case "MONTHWISECONSUMPTION":
                return success("Daily summary", new JSONArray(days(c, day(request.optString("Date")))));
            case "DATEWISECONSUMPTION": {
                JSONArray rows = new JSONArray();
                for (JSONObject d : days(c, day(request.optString("Date"))))
                    rows.put(new JSONObject().put("Date", d.get("Date")).put("GRID", d.get("EB_CONSUMPTION"))
                            .put("DG", d.get("DG_CONSUMPTION")).put("COST", d.get("COST")));
                return success("Date wise consumption", rows);
            }
            case "RECHARGEHISTORY":
                return success("Recharge history", c.getJSONArray("recharges"));
            case "ACCOUNTSTATEMENT":
                return success("Account statement", c.getJSONArray("bills"));
            case "MESSAGE":
                return success("Messages", c.getJSONArray("messages"));
            case "ALERTS":
                return success("Alerts", c.getJSONArray("alerts"));
            case "helpdesk": {
                JSONObject h = company.getJSONObject("helpdesk");
                return success("Help desk", new JSONObject().put("projectname", h.get("name"))
                        .put("phoneno", h.get("phone")).put("emailid", h.get("email")));
            }
            case "Profile":
                return success("Profile", new JSONObject().put("device_slno", c.get("DEVICE_SLNO"))
                        .put("ca_address", c.get("address")).put("ca_name", c.get("CA_NAME"))
                        .put("property_area", c.get("property_area")).put("ca_email_id", c.get("email"))
                        .put("ca_phone", c.get("phone")));
            case "NOTIFICATION": {
                JSONObject s = c.getJSONObject("alert_settings");
                JSONObject data = new JSONObject().put("ca_address", c.get("address"));
                for (String k : ALERT_KEYS)
                    data.put(k, s.get(k));
                return success("Alert settings", data);
            }
            case "SAVENOTIFICATION": {
                JSONObject s = c.getJSONObject("alert_settings");
                for (String k : ALERT_KEYS) {
                    if (request.has(k))
                        s.put(k, request.get(k));
                }
                return success("Alert settings saved", null);
            }
            case "CHANGEPASSWORD":
                if (request.optString("NewPassword").isEmpty())
                    return failed("The new password is empty");
                c.put("password", request.getString("NewPassword"));
                return success("Password changed", null);
            case "SaveProfile":
                c.put("email", request.optString("Email")).put("phone", request.optString("Phone"));
                return success("Profile saved", null);
            default:
                return null;
        }
    }

    /** The day's and the month's deductions come from the last reading day, the balance from all of them. */
    private JSONObject dashboard(JSONObject c) throws JSONException {
        List<JSONObject> days = days(c, null);
        JSONArray readings = c.getJSONArray("readings");
        JSONArray last = readings.getJSONArray(readings.length() - 1);
        JSONObject today = days.get(days.size() - 1);
        String month = today.getString("Date").substring(0, 7);
        double grid = 0, dg = 0, fixed = 0, deducted = 0;
        for (JSONObject d : days) {
            double total = Double.parseDouble(d.getString("COST"));
            deducted += total;
            if (d.getString("Date").startsWith(month)) {
                grid += Double.parseDouble(d.getString("EBAmount"));
                dg += Double.parseDouble(d.getString("DGAmount"));
                fixed += Double.parseDouble(d.getString("CAMAmount"));
            }
        }
        String rechargedOn = "";
        for (int i = 0; i < c.getJSONArray("recharges").length(); i++) {
            JSONObject r = c.getJSONArray("recharges").getJSONObject(i);
            if (r.getString("Status").equals("Paid"))
                rechargedOn = r.getString("Date");
        }
        return new JSONObject()
                .put("pv_bal", money(c.getDouble("opening_balance") + paid(c, null) - deducted))
                .put("Min_Recharge", money(c.getDouble("min_recharge"))).put("Recharge_on", rechargedOn)
                .put("eb_pv_reading", money(last.getDouble(1))).put("dg_pv_reading", money(last.getDouble(2)))
                .put("Today_Eb_Deduction", today.get("EBAmount")).put("Today_Dg_Deduction", today.get("DGAmount"))
                .put("FixedCharges", today.get("CAMAmount")).put("Total_Day_Deduction", today.get("COST"))
                .put("Month_Eb_Deduction", money(grid)).put("Month_Dg_Deduction", money(dg))
                .put("MonthFixCharges", money(fixed)).put("Total_Month_Deduction", money(grid + dg + fixed))
                .put("Eb_Load", money(c.getDouble("grid_load"))).put("Eb_Rate", money(c.getDouble("grid_rate")))
                .put("Dg_Load", money(c.getDouble("dg_load"))).put("Dg_Rate", money(c.getDouble("dg_rate")))
                .put("relay_status", c.get("relay_status")).put("PV_POWER_MODE", c.get("power_mode"))
                .put("mode", c.get("meter_mode")).put("Last_Update_DtTm", last.get(0))
                .put("ca_name", c.get("CA_NAME")).put("ca_address", c.get("address"));
    }

    /**
     * One row a reading day up to the given day (all when null): the readings at its start and end, the units
     * and their cost at the consumer's rates, the fixed charge and the balance left at its end.
     */
    private List<JSONObject> days(JSONObject c, String upTo) throws JSONException {
        JSONArray readings = c.getJSONArray("readings");
        List<JSONObject> rows = new ArrayList<>();
        double deducted = 0;
        for (int i = 1; i < readings.length(); i++) {
            JSONArray from = readings.getJSONArray(i - 1), to = readings.getJSONArray(i);
            String day = day(to.getString(0));
            if (upTo != null && day.compareTo(upTo) > 0)
                break;
            double gridUnits = to.getDouble(1) - from.getDouble(1), dgUnits = to.getDouble(2) - from.getDouble(2);
            double gridCost = cents(gridUnits * c.getDouble("grid_rate")), dgCost = cents(dgUnits * c.getDouble("dg_rate"));
            double cost = gridCost + dgCost + c.getDouble("fixed_charge");
            deducted += cost;
            rows.add(new JSONObject().put("Date", day)
                    .put("EB_OPENING_READING", money(from.getDouble(1))).put("EB_PV_READING", money(to.getDouble(1)))
                    .put("DG_OPENING_READING", money(from.getDouble(2))).put("DG_PV_READING", money(to.getDouble(2)))
                    .put("EB_CONSUMPTION", money(gridUnits)).put("DG_CONSUMPTION", money(dgUnits))
                    .put("EBAmount", money(gridCost)).put("DGAmount", money(dgCost))
                    .put("CAMAmount", money(c.getDouble("fixed_charge"))).put("COST", money(cost))
                    .put("Balance", money(c.getDouble("opening_balance") + paid(c, day) - deducted)));
        }
        return rows;
    }

    /** The paid recharges up to the given day (all when null). */
    private static double paid(JSONObject c, String upTo) throws JSONException {
        double sum = 0;
        JSONArray recharges = c.getJSONArray("recharges");
        for (int i = 0; i < recharges.length(); i++) {
            JSONObject r = recharges.getJSONObject(i);
            if (r.getString("Status").equals("Paid") && (upTo == null || r.getString("Date").compareTo(upTo) <= 0))
                sum += Double.parseDouble(r.getString("Amount"));
        }
        return sum;
    }

    /** Records the recharge for the user as not paid: this stand-in takes no payment, so the balance stays. */
    private String recharge(JSONObject company, Map<String, String> query) throws JSONException {
        JSONObject c = find(company.getJSONArray("consumers"), "username", query.getOrDefault("uname", ""));
        double amount;
        try {
            amount = Double.parseDouble(query.getOrDefault("amount", ""));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (c == null || amount <= 0)
            return page("Recharge refused: unknown user or amount.");
        c.getJSONArray("recharges").put(new JSONObject().put("Date", LocalDate.now().toString()).put("Mode", "Online")
                .put("Amount", money(amount)).put("Status", "Not Paid"));
        return page("Recharge of Rs. " + money(amount) + " for " + c.getString("username")
                + " is recorded as not paid: payments can't be taken here.");
    }

    private static String page(String text) {
        return "<html><body><h3>" + text + "</h3></body></html>";
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return q;
    }

    private static JSONObject find(JSONArray items, String key, String value) throws JSONException {
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).optString(key).equals(value))
                return items.getJSONObject(i);
        }
        return null;
    }

    private static JSONObject json(String body) {
        try {
            return new JSONObject(body);
        } catch (JSONException e) {
            return null;
        }
    }

    private static String day(String dateTime) {
        return dateTime.length() > 10 ? dateTime.substring(0, 10) : dateTime;
    }

    private static JSONObject success(String msg, Object data) throws JSONException {
        return new JSONObject().put("Status", "Success").put("Msg", msg).put("data", data == null ? JSONObject.NULL : data);
    }

    private static JSONObject failed(String msg) throws JSONException {
        return new JSONObject().put("Status", "Failed").put("Msg", msg);
    }

    private static double cents(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    private static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }
}
