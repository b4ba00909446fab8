/*
 * Stand-in for the app's HTTP backend (every host the app names, and the IM service's token check) and for the
 * Qiniu upload service, kept in memory and seeded from backend/seed.json.
 *
 * Proxy: {@link #start()} listens on a free port of 127.0.0.1 and sets http.proxyHost/http.proxyPort, so the app's
 * literal URLs arrive unchanged as absolute-URI request lines ("POST http://host/app/xAction.do?action=y HTTP/1.1").
 * It routes on the last path segment and action=, whatever the host and prefix.
 * TLS: https.proxyHost/https.proxyPort send the one https call as "CONNECT host:443"; the server answers 200 and
 * ends TLS itself with backend/standin.p12 (self-signed, names every app host; password "standin"). start() sets
 * javax.net.ssl.trustStore (+Password, +Type PKCS12) to backend/standin-trust.p12, which holds that certificate,
 * and hands HttpsURLConnection a socket factory trusting it too (in case the default context was made earlier).
 * Uploads: a multipart POST with file/key/token to .../qiniu/upload is kept and served back at /upload/key.
 * Images named in the records (any other path ending .png/.jpg/.jpeg/.gif) get one grey placeholder PNG.
 * Update packages: any path ending .apk gets an unsigned zip naming the current version (setVersion changes it).
 * Files are read as classpath resources of this package, else from stubs/server/backend/ found from user.dir
 * (or the directory named by the system property standin.home).
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/**
 * start() runs once. It loads the records and builds a server TLS context from standin.p12 and a
 * client context that trusts standin-trust.p12. It then opens a loopback socket on a free port,
 * with one daemon thread accepting and one daemon thread per connection, and points the JVM's http
 * and https proxy properties at that port. A plain request line goes straight to exchange(). A
 * CONNECT line gets a 200, then server-side TLS over the same socket, and one request read through
 * it. exchange() parses the headers, the chunked or sized body, the query and the form or
 * multipart fields into a Req. It then answers an upload, an Api.handle call for paths ending .do
 * or Action, a stored upload, the placeholder image, the update zip, or a 404, and every answer
 * closes the connection.
 */
public class StandInServer {
	static final Charset UTF8 = Charset.forName("UTF-8");
	static final Charset ISO = Charset.forName("ISO-8859-1");
	static final String STORE_PASSWORD = "standin";

	private static ServerSocket server;
	private static SSLContext tls;
	private static int port;
	private static byte[] placeholder;

	/** Starts the server once (later calls just return its port) and points the JVM's proxy settings at it. */
	public static synchronized int start() {
		if (server != null)
			return port;
		try {
			Records.load();
			placeholder = png(64, 64);
			char[] pw = STORE_PASSWORD.toCharArray();
			KeyStore keys = KeyStore.getInstance("PKCS12");
			keys.load(new java.io.ByteArrayInputStream(resource("standin.p12")), pw);
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keys, pw);
			tls = SSLContext.getInstance("TLS");
			tls.init(kmf.getKeyManagers(), null, null);

			File trust = file("standin-trust.p12");
			KeyStore trusted = KeyStore.getInstance("PKCS12");
			trusted.load(new java.io.FileInputStream(trust), pw);
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init(trusted);
			SSLContext client = SSLContext.getInstance("TLS");
			client.init(null, tmf.getTrustManagers(), null);
			HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
			System.setProperty("javax.net.ssl.trustStore", trust.getAbsolutePath());
			System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
			System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");

			server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
			port = server.getLocalPort();
		} catch (Exception e) {
			throw new IllegalStateException("stand-in server did not start", e);
		}
		daemon(new Runnable() {
			public void run() {
				while (true) {
					try {
						final Socket s = server.accept();
						daemon(new Runnable() {
							public void run() {
								connection(s);
							}
						}, "stand-in-conn");
					} catch (IOException e) {
						return;
					}
				}
			}
		}, "stand-in-accept");
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(port));
		return port;
	}

	/** Drops every change and reloads the seed records. */
	public static synchronized void reset() {
		Records.load();
	}

	/** For tests only: what the billing service's payment notice does, marking an order paid. */
	public static void payForTest(String orderId) {
		synchronized (Records.class) {
			Api.paid(orderId);
		}
	}

	public static int port() {
		return port;
	}

	/** The last SMS code sent to a mobile (also printed to stdout), or null. */
	public static String smsCode(String mobile) {
		return Records.codes.get(mobile);
	}

	/** Sets the version the update check (versionAction list) answers with, until the next reset. */
	public static synchronized void setVersion(String version) {
		try {
			Records.version.put("version", version);
		} catch (org.json.JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The update package served for any *.apk path: an unsigned zip naming the current version. */
	static byte[] apk() throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(b);
		zip.putNextEntry(new java.util.zip.ZipEntry("version.txt"));
		zip.write(Records.version.optString("version").getBytes(UTF8));
		zip.closeEntry();
		zip.close();
		return b.toByteArray();
	}

	public static void main(String[] args) throws InterruptedException {
		System.out.println("stand-in server on 127.0.0.1:" + start());
		Thread.currentThread().join();
	}

	private static void daemon(Runnable r, String name) {
		Thread t = new Thread(r, name);
		t.setDaemon(true);
		t.start();
	}

	private static void connection(Socket s) {
		try {
			s.setSoTimeout(60000);
			InputStream in = s.getInputStream();
			String line = readLine(in);
			if (line == null || line.length() == 0)
				return;
			if (line.startsWith("CONNECT ")) {
				headers(in);
				String host = line.split(" ")[1];
				host = host.indexOf(':') < 0 ? host : host.substring(0, host.indexOf(':'));
				OutputStream out = s.getOutputStream();
				out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(ISO));
				out.flush();
				SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(s, host, 443, true);
				ssl.setUseClientMode(false);
				InputStream sin = ssl.getInputStream();
				String first = readLine(sin);
				if (first != null && first.length() > 0)
					exchange(first, sin, ssl.getOutputStream(), "https://" + host);
				ssl.close();
			} else {
				exchange(line, in, s.getOutputStream(), null);
			}
		} catch (Exception e) {
			// a client that goes away mid-request needs no answer
		} finally {
			try {
				s.close();
			} catch (IOException e) {
			}
		}
	}

	/** One request/response; every answer closes the connection. */
	private static void exchange(String line, InputStream in, OutputStream out, String tunnel) throws IOException {
		String[] parts = line.split(" ");
		String method = parts[0];
		String target = parts.length > 1 ? parts[1] : "/";
		Map<String, String> head = headers(in);
		byte[] body = body(in, head);
		Req r = new Req();
		r.method = method;
		r.host = head.containsKey("host") ? head.get("host") : "";
		int scheme = target.indexOf("://");
		if (scheme > 0) {
			int slash = target.indexOf('/', scheme + 3);
			r.host = target.substring(scheme + 3, slash < 0 ? target.length() : slash);
			target = slash < 0 ? "/" : target.substring(slash);
		}
		int q = target.indexOf('?');
		r.path = q < 0 ? target : target.substring(0, q);
		if (q >= 0)
			form(target.substring(q + 1), r.params);
		String type = head.containsKey("content-type") ? head.get("content-type") : "";
		if (type.toLowerCase(Locale.ROOT).startsWith("multipart/"))
			multipart(body, type, r);
		else if (body.length > 0)
			form(new String(body, UTF8), r.params);

		String file = r.path.substring(r.path.lastIndexOf('/') + 1);
		int status = 200;
		String contentType = "application/json;charset=UTF-8";
		byte[] answer;
		String extra = "";
		if ((r.path.endsWith("/qiniu/upload") || r.path.equals("/")) && r.files.containsKey("file")) {
			String json = Records.qiniuUpload(r);
			answer = json.getBytes(UTF8);
			// Qiniu responses carry X-Reqid and X-Log headers. Here they are fixed text plus a
			// nanosecond counter rather than real request ids and logs.
			extra = "X-Reqid: standin" + System.nanoTime() + "\r\nX-Log: stand-in\r\n";
			if (json.startsWith("{\"error\""))
				status = 401;
		} else if (file.endsWith(".do") || file.endsWith("Action")) {
			answer = Api.handle(file, r.params.containsKey("action") ? r.params.get("action") : "", r).getBytes(UTF8);
			log(method + " " + (tunnel != null ? tunnel : "http://" + r.host) + r.path + " " + r.params.keySet() + " -> "
					+ new String(answer, 0, Math.min(answer.length, 160), UTF8));
		} else if ("GET".equals(method) && r.path.startsWith("/upload/") && Records.uploads.containsKey(r.path.substring(8))) {
			answer = Records.uploads.get(r.path.substring(8));
			contentType = answer.length > 3 && answer[1] == 'P' ? "image/png" : "image/jpeg";
		} else if ("GET".equals(method) && file.toLowerCase(Locale.ROOT).matches(".*\\.(png|jpg|jpeg|gif|webp)")
				&& !r.path.startsWith("/upload/")) {
			answer = placeholder;
			contentType = "image/png";
		} else if (file.toLowerCase(Locale.ROOT).endsWith(".apk")) {
			answer = apk();
			contentType = "application/vnd.android.package-archive";
		} else {
			status = 404;
			answer = "{\"errorcode\":\"404\",\"message\":\"no such resource\"}".getBytes(UTF8);
		}
		String headText = "HTTP/1.1 " + status + (status == 200 ? " OK" : status == 404 ? " Not Found" : " Unauthorized")
				+ "\r\nContent-Type: " + contentType + "\r\nContent-Length: " + answer.length + "\r\n" + extra
				+ "Connection: close\r\n\r\n";
		out.write(headText.getBytes(ISO));
		if (!"HEAD".equals(method))
			out.write(answer);
		out.flush();
	}

	static void log(String s) {
		if (!"false".equals(System.getProperty("standin.log")))
			System.out.println("[stand-in] " + s);
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1 && c != '\n')
			if (c != '\r')
				b.write(c);
		if (c == -1 && b.size() == 0)
			return null;
		return new String(b.toByteArray(), ISO);
	}

	private static Map<String, String> headers(InputStream in) throws IOException {
		Map<String, String> h = new LinkedHashMap<String, String>();
		String line;
		while ((line = readLine(in)) != null && line.length() > 0) {
			int colon = line.indexOf(':');
			if (colon > 0)
				h.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
		}
		return h;
	}

	private static byte[] body(InputStream in, Map<String, String> head) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		if ("chunked".equalsIgnoreCase(head.get("transfer-encoding"))) {
			while (true) {
				String size = readLine(in);
				int n = size == null ? 0 : Integer.parseInt(size.split(";")[0].trim(), 16);
				if (n == 0) {
					headers(in);
					break;
				}
				copy(in, b, n);
				readLine(in);
			}
		} else if (head.containsKey("content-length")) {
			copy(in, b, Integer.parseInt(head.get("content-length")));
		}
		return b.toByteArray();
	}

	private static void copy(InputStream in, ByteArrayOutputStream b, int n) throws IOException {
		byte[] buf = new byte[8192];
		while (n > 0) {
			int k = in.read(buf, 0, Math.min(buf.length, n));
			if (k < 0)
				throw new IOException("body cut short");
			b.write(buf, 0, k);
			n -= k;
		}
	}

	static void form(String s, Map<String, String> into) {
		for (String pair : s.split("&")) {
			if (pair.length() == 0)
				continue;
			int eq = pair.indexOf('=');
			try {
				String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
				String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
				if (!into.containsKey(k) || into.get(k).length() == 0)
					into.put(k, v);
			} catch (Exception e) {
				// a malformed pair is skipped
			}
		}
	}

	private static void multipart(byte[] body, String type, Req r) {
		int at = type.indexOf("boundary=");
		if (at < 0)
			return;
		String boundary = type.substring(at + 9).split(";")[0].trim();
		if (boundary.startsWith("\""))
			boundary = boundary.substring(1, boundary.length() - 1);
		byte[] delim = ("--" + boundary).getBytes(ISO);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-')
				break;
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(ISO), start);
			int next = indexOf(body, delim, start);
			if (headEnd < 0 || next < 0)
				break;
			String partHead = new String(body, start, headEnd - start, UTF8);
			int end = next - 2 >= headEnd + 4 ? next - 2 : headEnd + 4;
			byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, end);
			String name = attr(partHead, "name");
			String fileName = attr(partHead, "filename");
			if (name != null) {
				if (fileName != null) {
					r.files.put(name, content);
					r.fileNames.put(name, fileName);
				} else if (!r.params.containsKey(name)) {
					r.params.put(name, new String(content, UTF8));
				}
			}
			pos = next;
		}
	}

	private static String attr(String head, String name) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		outer: for (int i = from; i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++)
				if (a[i + j] != b[j])
					continue outer;
			return i;
		}
		return -1;
	}

	/** A plain grey RGB PNG. */
	static byte[] png(int w, int h) throws IOException {
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		DeflaterOutputStream z = new DeflaterOutputStream(raw);
		for (int y = 0; y < h; y++) {
			z.write(0);
			for (int x = 0; x < w * 3; x++)
				z.write(0xC8);
		}
		z.close();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n' });
		chunk(png, "IHDR", new byte[] { 0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0 });
		chunk(png, "IDAT", raw.toByteArray());
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		out.write(int4(data.length));
		byte[] t = type.getBytes(ISO);
		out.write(t);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		out.write(int4((int) crc.getValue()));
	}

	private static byte[] int4(int v) {
		return new byte[] { (byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v };
	}

	/** A file of stubs/server/backend/ as bytes: classpath resource first, else the file. */
	static byte[] resource(String name) throws IOException {
		InputStream in = StandInServer.class.getResourceAsStream(name);
		if (in == null && locate(name) == null)
			throw new java.io.FileNotFoundException("backend/" + name + " is neither on the classpath nor under stubs/server");
		if (in == null)
			in = new java.io.FileInputStream(locate(name));
		try {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0)
				b.write(buf, 0, n);
			return b.toByteArray();
		} finally {
			in.close();
		}
	}

	/** The file itself where it lies on disk, else a temporary copy of the classpath resource. */
	private static File file(String name) throws IOException {
		File f = locate(name);
		if (f != null)
			return f;
		f = File.createTempFile("standin", name);
		f.deleteOnExit();
		FileOutputStream out = new FileOutputStream(f);
		out.write(resource(name));
		out.close();
		return f;
	}

	private static File locate(String name) {
		java.util.List<File> roots = new java.util.ArrayList<File>();
		if (System.getProperty("standin.home") != null)
			roots.add(new File(System.getProperty("standin.home")));
		for (File d = new File(System.getProperty("user.dir")).getAbsoluteFile(); d != null; d = d.getParentFile()) {
			roots.add(new File(d, "stubs/server/backend"));
			roots.add(new File(d, "main/stubs/server/backend"));
		}
		try {
			File classes = new File(StandInServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
			roots.add(new File(classes, "backend"));
			for (File d = classes; d != null; d = d.getParentFile())
				roots.add(new File(d, "stubs/server/backend"));
		} catch (Exception e) {
			// no code source: the other places are searched
		}
		for (File root : roots)
			if (new File(root, name).isFile())
				return new File(root, name);
		return null;
	}

	/** One parsed request: query and body parameters (first non-empty value wins) and multipart files. */
	static class Req {
		String method, host, path;
		final Map<String, String> params = new LinkedHashMap<String, String>();
		final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
		final Map<String, String> fileNames = new LinkedHashMap<String, String>();

		String get(String k) {
			String v = params.get(k);
			return v == null ? "" : v.trim();
		}
	}
}
