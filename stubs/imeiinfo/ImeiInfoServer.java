// Stand-in for www.imei.info, which can't be reached from here: HTTPS on 127.0.0.1:443, answering GET /?imei=N
// from its own small table (the IMEI's first 8 digits to brand and model); an unknown IMEI gets 404.
// The JVM finds it by -Djdk.net.hosts.file=stubs/imeiinfo/hosts and uses javax.net.ssl.keyStore as its key.
package imeiinfo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.net.ssl.SSLContext;

public class ImeiInfoServer {
	private static final Map<String, String[]> PHONES = Map.of(
			"49015420", new String[] {"Fennofen", "Analyzer One"},
			"35209900", new String[] {"Nordphone", "N2 Mini"},
			"01124500", new String[] {"Lakeside", "L7 Pro"});

	/** Starts the server unless this JVM already runs it. */
	public static void start() throws Exception {
		try {
			HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
			server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
			server.createContext("/", ImeiInfoServer::answer);
			server.start();
		} catch (BindException e) {
			// already started by an earlier class loader of this JVM
		}
	}

	private static void answer(HttpExchange ex) throws IOException {
		String query = String.valueOf(ex.getRequestURI().getQuery());
		String imei = query.startsWith("imei=") ? query.substring(5) : "";
		String[] phone = imei.length() >= 8 ? PHONES.get(imei.substring(0, 8)) : null;
		String page = phone == null ? "No information about this IMEI."
				: "<html><body><h1>IMEI " + imei + "</h1><h2>Information about your phone</h2>"
						+ "<p><span>Brand:</span> " + phone[0] + "</p><p><span>Model:</span> " + phone[1] + "</p></body></html>";
		byte[] body = page.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(phone == null ? 404 : 200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
