/*
 * Holds one HTTP POST and its outcome. PostString keeps the link and the UTF-8 body, makes a fresh
 * Request and posts the submission to the main-thread handler, so the calling sub can still set
 * headers through getRequest before httputils2service sends it. That service fills Success,
 * _response or ErrorMessage on its own thread and then raises jobdone on _ba with this job as
 * sender; GetString reads the body after that.
 */
package smart.ems.app1;

import anywheresoftware.b4a.BA;

import java.util.LinkedHashMap;

/** The HttpJob module: one HTTP request, handed back to its module's JobDone sub when it ends. */
public class httpjob {
public String JobName = "";
public boolean Success = false;
public String ErrorMessage = "";
public BA _ba = null;
public String _link = "";
public byte[] _body = null;
public String _response = "";
public Request _req = null;

/** The request's content type and headers, set after PostString and before the request leaves. */
public static class Request {
public final java.util.Map<String, String> headers = new LinkedHashMap<String, String>();
public void SetContentType(String _type) {
headers.put("Content-Type", _type);
}
public void SetHeader(String _name, String _value) {
headers.put(_name, _value);
}
}

/** The job ends in the JobDone sub of the module whose BA is given: the target module. */
public String  _initialize(BA _ba, String _name, Object _target) throws Exception{
this._ba = _ba;
JobName = _name;
return "";
}
/** The POST goes out once the calling sub has returned, with the content type and headers it set. */
public String  PostString(String _link, String _text) throws Exception{
this._link = _link;
_body = _text.getBytes("UTF8");
// A new Request on every call, so headers set before PostString are dropped.
_req = new Request();
final httpjob _job = this;
BA.handler.post(new Runnable() {
public void run() {
httputils2service._submitjob(_job);
}
});
return "";
}
public Request getRequest() {
return _req;
}
public String  GetString() throws Exception{
return _response;
}
/**
 * Only the body is cleared; Success, ErrorMessage and JobName keep their values.
 */
public String  Release() throws Exception{
_response = "";
return "";
}
}
