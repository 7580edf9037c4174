/*
 * Sends each httpjob from a shared thread pool and hands it back on the main thread.
 * _process_globals must have made _executor before the first _submitjob, or execute meets a null
 * field. A job runs whole on one pool thread (open, write the body, read the status and text), and
 * only then is jobdone posted through its BA's handler, so the module's JobDone sees every field
 * already set.
 */
package smart.ems.app1;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The HttpUtils2 service: runs the jobs off the main thread and hands each back to its module on the main thread. */
public class httputils2service {
public static ExecutorService _executor;

public static String  _process_globals() throws Exception{
// A cached pool starts a thread for each busy job and reuses idle ones; it is a
// ThreadPoolExecutor, which AppTest.settle relies on to count active jobs.
_executor = Executors.newCachedThreadPool();
return "";
}
public static void  _submitjob(final httpjob _job) {
_executor.execute(new Runnable() {
public void run() {
_runjob(_job);
// Raised on the job's own BA with the job as both sender and only argument, so a Wait For on that
// job, or else the module's jobdone sub, receives it.
_job._ba.raiseEventFromDifferentThread(_job, null, 0, "jobdone", true, new Object[] {_job});
}
});
}
/** An HTTP error status or a failed connection gives Success false and the reason in ErrorMessage. */
private static void  _runjob(httpjob _job) {
try {
HttpURLConnection _con = (HttpURLConnection) new URL(_job._link).openConnection();
_con.setRequestMethod("POST");
_con.setDoOutput(true);
for (Map.Entry<String, String> _h : _job._req.headers.entrySet()) {
_con.setRequestProperty(_h.getKey(), _h.getValue());
}
try (OutputStream _out = _con.getOutputStream()) {
_out.write(_job._body);
}
int _code = _con.getResponseCode();
// From status 400 up, getInputStream throws, so the error stream is read instead; that stream can
// be null, which gives empty text.
InputStream _in = _code < 400 ? _con.getInputStream() : _con.getErrorStream();
String _text = _in == null ? "" : new String(_in.readAllBytes(), StandardCharsets.UTF_8);
// Only 2xx counts as success: a 404 gives Success false and an ErrorMessage of "HTTP 404", the
// server's reason text and the body, and _response keeps its earlier value.
_job.Success = _code >= 200 && _code < 300;
if (_job.Success) {
_job._response = _text;
} else {
_job.ErrorMessage = "HTTP " + _code + " " + _con.getResponseMessage() + " " + _text;
}
} catch (Exception e) {
// A refused or dropped connection lands here, as when the server has been stopped, with the
// exception's class and message as the reason.
_job.Success = false;
_job.ErrorMessage = e.toString();
}
}
}
