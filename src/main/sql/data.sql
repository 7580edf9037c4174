-- The app's local store: assets/data.db is made from this file at build time.
CREATE TABLE tbllogin (propertycode TEXT, Nick_Name TEXT, USERID TEXT);
CREATE TABLE tblUser (userName TEXT, Password TEXT, CA_NO TEXT, CA_NAME TEXT, DEVICE_SLNO TEXT);
CREATE TABLE Dashboard (ca_no TEXT, ca_name TEXT, ca_address TEXT, pv_bal TEXT, Min_Recharge TEXT,
  Recharge_on TEXT, eb_pv_reading TEXT, dg_pv_reading TEXT, MonthFixCharges TEXT, Month_Dg_Deduction TEXT,
  Month_Eb_Deduction TEXT, Total_Month_Deduction TEXT, Total_Day_Deduction TEXT, FixedCharges TEXT,
  Today_Eb_Deduction TEXT, Today_Dg_Deduction TEXT, Eb_Load TEXT, Eb_Rate TEXT, Dg_Load TEXT, Dg_Rate TEXT,
  relay_status TEXT, PV_POWER_MODE TEXT, mode TEXT, Last_Update_DtTm TEXT);
CREATE TABLE NOTIFICATION (CA_NO TEXT, ca_address TEXT, Alert_amount TEXT, Grid_Alert_Unit TEXT,
  Dg_Alert_Unit TEXT, low_bal_alert TEXT, power_cut_alert TEXT, Source_Change_Alert TEXT,
  Recharge_Alert TEXT, Device_Off TEXT);
CREATE TABLE Profile (CA_NO TEXT, device_slno TEXT, ca_name TEXT, ca_address TEXT, property_area TEXT,
  ca_email_id TEXT, ca_phone TEXT);
CREATE TABLE Acc_Statment (CA_NO TEXT, BillNo TEXT, BillDate TEXT, Bill_Amount TEXT, FilePath TEXT);
CREATE TABLE Daily_Summary (ca_no TEXT, Date TEXT, EB_OPENING_READING TEXT, EB_PV_READING TEXT,
  DG_OPENING_READING TEXT, DG_PV_READING TEXT, EBAmount TEXT, EB_CONSUMPTION TEXT, DG_CONSUMPTION TEXT,
  DGAmount TEXT, CAMAmount TEXT, Balance TEXT);
CREATE TABLE Consumption (ca_no TEXT, Date TEXT, Grid TEXT, DG TEXT, Cost TEXT);
CREATE TABLE Message (ca_no TEXT, on_date TEXT, mobile_no TEXT, sms_msg TEXT);
CREATE TABLE R_History (CA_NO TEXT, Date TEXT, Mode TEXT, Amount TEXT, Status TEXT);
CREATE TABLE tblhelpdesk (compaddress TEXT, compphone TEXT, compemail TEXT);
CREATE TABLE ALERTS (ROWID INTEGER PRIMARY KEY, ALERT_TYPE TEXT, ALERT_DESC TEXT);
CREATE TABLE METERDETIAL (ca_no TEXT);
CREATE TABLE tblRecharges (ca_no TEXT);
