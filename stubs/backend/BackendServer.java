// Stand-in replacing the app's web backend (the tracker/tracking/api/backend/service hosts the
// app calls). One server on 127.0.0.1:80 (http) and 127.0.0.1:443 (https), the same handler for
// every host name; stubs/hosts points those names here and the build makes the certificate
// (target/backend/keystore.jks, trusted through target/backend/truststore.jks).
// Paths: /ws/index4.php/NAME[/ARG] and /stws/public/index.php/api/v1/NAME[/ARG], treated alike.
// The endpoints and the in-memory state are in Backend.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

public final class BackendServer {

	static final String[] PREFIXES = { "/ws/index4.php/", "/stws/public/index.php/api/v1/" };
	private static final char[] PASSWORD = "changeit".toCharArray();
	private static final String STARTED = "backend.stand-in.started";

	private static HttpServer http;
	private static HttpsServer https;
	private static ExecutorService pool;

	private BackendServer() {
	}

	/**
	 * Starts the server once per JVM. Returns at once when it is already serving in this JVM, also
	 * when started from another class loader (each Robolectric sandbox loads this class anew; a
	 * JVM-wide system property marks the start). When another process holds the ports, waits up
	 * to two minutes for them, then fails.
	 */
	public static synchronized void start() {
		if (http != null || System.getProperty(STARTED) != null) return;
		String base = System.getProperty("project.basedir", ".");
		Backend backend;
		try {
			backend = new Backend(new File(base, "stubs/backend/cards.txt"),
					new File(base, "assets/passthrough.txt"), new File(base, "assets/airlines.txt"));
		} catch (JSONException e) {
			throw new IllegalStateException("backend stand-in: cannot read the app's assets", e);
		}
		SSLContext ssl;
		try {
			ssl = sslContext();
		} catch (Exception e) {
			throw new IllegalStateException("backend stand-in: cannot load its keystore (made by the build)", e);
		}
		long giveUp = System.currentTimeMillis() + 120_000;
		HttpServer plain = null;
		HttpsServer secure = null;
		while (secure == null) {
			try {
				plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
				secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
				secure.setHttpsConfigurator(new HttpsConfigurator(ssl));
			} catch (BindException busy) {
				if (plain != null) plain.stop(0);
				plain = null;
				if (System.getProperty(STARTED) != null) return; // started meanwhile from another class loader
				if (System.currentTimeMillis() > giveUp) {
					throw new IllegalStateException("backend stand-in: ports 80/443 are held by another process", busy);
				}
				pause();
			} catch (IOException e) {
				if (plain != null) plain.stop(0);
				throw new IllegalStateException("backend stand-in: cannot listen on 127.0.0.1:80 and :443", e);
			}
		}
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "backend-stand-in");
			t.setDaemon(true);
			return t;
		});
		for (HttpServer s : new HttpServer[] { plain, secure }) {
			s.createContext("/", exchange -> serve(backend, exchange));
			s.setExecutor(pool);
			s.start();
		}
		http = plain;
		https = secure;
		System.setProperty(STARTED, "true");
	}

	private static void pause() {
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new IllegalStateException("backend stand-in: interrupted while waiting for ports 80/443", e);
		}
	}

	/** Stops a server this class started (no effect otherwise). */
	public static synchronized void stop() {
		if (http == null) return;
		http.stop(0);
		https.stop(0);
		pool.shutdownNow();
		http = null;
		https = null;
		System.clearProperty(STARTED);
	}

	/** Starts the server and keeps running until the process is stopped. */
	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("backend stand-in listening on 127.0.0.1:80 and 127.0.0.1:443");
		Thread.currentThread().join();
	}

	private static SSLContext sslContext() throws Exception {
		File store = new File(System.getProperty("backend.dir", "target/backend"), "keystore.jks");
		KeyStore ks = KeyStore.getInstance(store, PASSWORD);
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, PASSWORD);
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), null, null);
		return ctx;
	}

	private static void serve(Backend backend, HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath();
			String rest = null;
			for (String p : PREFIXES) {
				if (path.startsWith(p)) rest = path.substring(p.length());
			}
			if (rest == null || rest.isEmpty()) {
				send(ex, 404, "application/json", new JSONObject(Backend.answer(0, "Unknown service")).toString());
				return;
			}
			int slash = rest.indexOf('/');
			String name = slash < 0 ? rest : rest.substring(0, slash);
			String arg = slash < 0 ? "" : URLDecoder.decode(rest.substring(slash + 1), StandardCharsets.UTF_8);

			if (name.equals(Backend.IMAGE_PATH)) {
				byte[] image = backend.image(arg);
				if (image == null) send(ex, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
				else send(ex, 200, "image/jpeg", image);
				return;
			}

			Map<String, String> fields = new LinkedHashMap<>();
			Map<String, byte[]> files = new LinkedHashMap<>();
			parseForm(ex.getRequestURI().getRawQuery(), fields);
			byte[] body = readAll(ex.getRequestBody());
			String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			if (type.toLowerCase().startsWith("multipart/form-data")) {
				Multipart.parse(body, type, fields, files);
			} else if (body.length > 0) {
				parseForm(new String(body, StandardCharsets.UTF_8), fields);
			}
			String host = ex.getRequestHeaders().getFirst("Host");
			Map<String, Object> answer = backend.call(name, arg, fields, files, host == null ? "backend.example" : host);
			if (answer == null) {
				send(ex, 404, "application/json", new JSONObject(Backend.answer(0, "Unknown service " + name)).toString());
			} else {
				send(ex, 200, "application/json", new JSONObject(answer).toString());
			}
		} catch (RuntimeException e) {
			send(ex, 500, "application/json", new JSONObject(Backend.answer(0, "Server error: " + e)).toString());
		}
	}

	private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
		send(ex, code, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	private static void parseForm(String form, Map<String, String> into) {
		if (form == null || form.isEmpty()) return;
		for (String pair : form.split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}
}
