/*
 * Runs each submitted job's request on a new thread of its own, so the caller does not wait. The
 * job's fields are written on that thread and are read later by the jobdone sub on the main
 * thread.
 */
package org.fennofen.imeianalyze;

import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Runs each httpjob's request on a background thread and raises JobDone on the main thread. */
public class httputils2service {
public static String  _process_globals() throws Exception{
// no state is shared between jobs
return "";
}
public static void  _submitjob(final httpjob _job) {
new Thread(() -> {
try {
HttpURLConnection c = (HttpURLConnection) new URL(_job._link).openConnection();
// Only statuses 200 to 299 pass. For 404, 404 / 100 is 4, so the job's message becomes
// "java.io.IOException: 404 Not Found".
if (c.getResponseCode() / 100 != 2)
throw new IOException(c.getResponseCode() + " " + c.getResponseMessage());
try (InputStream in = c.getInputStream()) {
_job._response = in.readAllBytes();
}
_job._success = true;
} catch (Exception e) {
_job._errormessage = e.toString();
}
_job.ba.raiseEventFromDifferentThread(_job, null, 0, "jobdone", true, new Object[] {_job});
}).start();
}
}
