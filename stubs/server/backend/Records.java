/*
 * Stand-in for the app's HTTP backend: the records it keeps in memory, one list of JSON rows per table of
 * seed.json, plus SMS codes and uploaded files.
 * Every row value is a string; callers turn ids into numbers where a bean wants int.
 */
package backend;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Records {
	static final Map<String, List<JSONObject>> tables = new HashMap<String, List<JSONObject>>();
	static final Map<String, String> codes = new ConcurrentHashMap<String, String>();
	static final Map<String, byte[]> uploads = new ConcurrentHashMap<String, byte[]>();
	static final Random random = new Random();
	static final String UPLOAD_BASE = "http://img.server.example/upload/";
	static JSONObject version;

	private static final Pattern RELATIVE_DATE = Pattern.compile("@(-?\\d+)(.*)");

	static synchronized void load() {
		try {
			JSONObject seed = new JSONObject(new String(StandInServer.resource("seed.json"), StandInServer.UTF8));
			tables.clear();
			codes.clear();
			uploads.clear();
			for (Iterator<String> it = seed.keys(); it.hasNext();) {
				String name = it.next();
				JSONArray rows = seed.optJSONArray(name);
				if (rows == null)
					continue;
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (int i = 0; i < rows.length(); i++)
					list.add((JSONObject) dates(rows.getJSONObject(i)));
				tables.put(name, list);
			}
			version = seed.getJSONObject("version");
		} catch (Exception e) {
			throw new IllegalStateException("stand-in seed not loaded", e);
		}
	}

	/** Replaces "@N rest" strings with today+N days (yyyy-MM-dd) followed by rest, through nested rows. */
	private static Object dates(Object v) throws JSONException {
		if (v instanceof JSONObject) {
			JSONObject o = (JSONObject) v;
			List<String> keys = new ArrayList<String>();
			for (Iterator<String> it = o.keys(); it.hasNext();)
				keys.add(it.next());
			for (String k : keys)
				o.put(k, dates(o.get(k)));
		} else if (v instanceof JSONArray) {
			JSONArray a = (JSONArray) v;
			for (int i = 0; i < a.length(); i++)
				a.put(i, dates(a.get(i)));
		} else if (v instanceof String) {
			Matcher m = RELATIVE_DATE.matcher((String) v);
			if (m.matches())
				return day(Integer.parseInt(m.group(1))) + m.group(2);
		}
		return v;
	}

	static List<JSONObject> t(String name) {
		List<JSONObject> rows = tables.get(name);
		if (rows == null)
			tables.put(name, rows = new ArrayList<JSONObject>());
		return rows;
	}

	static JSONObject find(String table, String key, String value) {
		if (value == null || value.length() == 0)
			return null;
		for (JSONObject row : t(table))
			if (value.equals(s(row, key)))
				return row;
		return null;
	}

	static List<JSONObject> where(String table, String key, String value) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject row : t(table))
			if (s(row, key).equals(value))
				out.add(row);
		return out;
	}

	static JSONObject user(String id) {
		return find("users", "userid", id);
	}

	static String nextId(String table, String key) {
		int max = 0;
		for (JSONObject row : t(table))
			max = Math.max(max, i(s(row, key), 0));
		return String.valueOf(max + 1);
	}

	static String s(JSONObject o, String k) {
		if (o == null)
			return "";
		Object v = o.opt(k);
		return v == null || v == JSONObject.NULL || v instanceof JSONObject || v instanceof JSONArray ? "" : String.valueOf(v);
	}

	static int i(String v, int def) {
		try {
			return Integer.parseInt(v.trim());
		} catch (Exception e) {
			return def;
		}
	}

	static double d(String v, double def) {
		try {
			return Double.parseDouble(v.trim());
		} catch (Exception e) {
			return def;
		}
	}

	static String money(double v) {
		return String.format(java.util.Locale.ROOT, "%.2f", v);
	}

	static List<String> csv(String v) {
		List<String> out = new ArrayList<String>();
		for (String p : v.split(","))
			if (p.trim().length() > 0)
				out.add(p.trim());
		return out;
	}

	static JSONObject o(Object... kv) {
		JSONObject o = new JSONObject();
		for (int k = 0; k + 1 < kv.length; k += 2)
			set(o, (String) kv[k], kv[k + 1]);
		return o;
	}

	static JSONObject set(JSONObject o, String k, Object v) {
		try {
			o.put(k, v == null ? "" : v);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return o;
	}

	static JSONArray arr(List<?> items) {
		JSONArray a = new JSONArray();
		for (Object x : items)
			a.put(x);
		return a;
	}

	static List<String> strings(JSONObject o, String k) {
		List<String> out = new ArrayList<String>();
		JSONArray a = o == null ? null : o.optJSONArray(k);
		for (int n = 0; a != null && n < a.length(); n++)
			out.add(a.optString(n));
		return out;
	}

	static List<JSONObject> rows(JSONObject o, String k) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray a = o == null ? null : o.optJSONArray(k);
		for (int n = 0; a != null && n < a.length(); n++)
			out.add(a.optJSONObject(n));
		return out;
	}

	static String day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, offset);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** Great-circle distance in metres. */
	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double r = Math.PI / 180, a = Math.sin((lat2 - lat1) * r / 2), b = Math.sin((lng2 - lng1) * r / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a * a + Math.cos(lat1 * r) * Math.cos(lat2 * r) * b * b));
	}

	static String hex(byte[] data, String algorithm) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance(algorithm).digest(data))
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Qiniu-style form upload: fields file, key, token; answers {"key","hash"} or {"error"}. */
	static String qiniuUpload(StandInServer.Req r) {
		byte[] file = r.files.get("file");
		// Only an empty token is refused here; Qiniu itself also checks that the upload token is
		// valid for the bucket.
		if (r.get("token").length() == 0)
			return o("error", "token not specified").toString();
		// The answered hash is the lower-case hex SHA-1 of the bytes, unlike Qiniu, whose hash is
		// its own etag encoding.
		String hash = hex(file, "SHA-1");
		String key = r.get("key").length() > 0 ? r.get("key") : hash;
		uploads.put(key, file);
		StandInServer.log("upload " + key + " (" + file.length + " bytes) -> " + UPLOAD_BASE + key);
		return o("key", key, "hash", hash).toString();
	}

	/** An upload key made into the URL this server serves it from; a full URL stays as it is. */
	static String uploadUrl(String key) {
		return key.startsWith("http://") || key.startsWith("https://") ? key : UPLOAD_BASE + key;
	}
}
