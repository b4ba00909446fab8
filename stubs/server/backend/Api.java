/*
 * Stand-in for the app's HTTP backend: its endpoints, computed from the records in Records. Answers are the envelope
 * {"errorcode":"1","message":...,"data":...}; a refusal is errorcode "0" (or "-1" for a missing or unknown token).
 */
package backend;

import static backend.Records.*;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import backend.StandInServer.Req;

final class Api {
	static final class Fail extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final String code;

		Fail(String code, String message) {
			super(message);
			this.code = code;
		}
	}

	static Fail fail(String message) {
		return new Fail("0", message);
	}

	/** file is the last path segment (lyXxxAction.do, xxxAction.do or xxxAction); the ly prefix is one spelling. */
	static String handle(String file, String action, Req r) {
		String name = file.endsWith(".do") ? file.substring(0, file.length() - 3) : file;
		if (name.startsWith("ly") && name.length() > 2 && Character.isUpperCase(name.charAt(2)))
			name = name.substring(2);
		name = name.length() == 0 ? name : Character.toLowerCase(name.charAt(0)) + name.substring(1);
		synchronized (Records.class) {
			try {
				return route(name + "." + action, r).toString().replace("\\/", "/");
			} catch (Fail f) {
				return env(f.code, f.getMessage(), null).toString();
			} catch (RuntimeException e) {
				e.printStackTrace();
				return env("0", "服务器错误：" + e, null).toString();
			}
		}
	}

	static JSONObject env(String code, String message, Object data) {
		JSONObject o = o("errorcode", code, "message", message);
		return data == null ? o : set(o, "data", data);
	}

	static JSONObject ok(String message, Object data) {
		return env("1", message, data);
	}

	private static JSONObject route(String key, Req r) {
		switch (key) {
		case "accountAction.login": return login(r);
		case "accountAction.save": return saveAccount(r);
		case "registerAction.add": return register(r);
		case "registerAction.custom": return sendCode(r, true);
		case "registerAction.list": return sendCode(r, false);
		case "registerAction.update": return resetPassword(r);
		case "versionAction.list": return ok("", version);
		case "fileServerAction.cancel": return heartbeat(r);
		case "friendAction.list": return friends(r);
		case "friendAction.custom": return ok("", s(me(r), "imToken"));
		case "imAction.connect": return imConnect(r);
		case "friendAction.delete": return deleteFriends(r);
		case "usersAction.cancel": return searchUsers(r);
		case "userShakeAction.add": return shake(r);
		case "userShakeAction.custom": return greet(r);
		case "userShakeAction.expand": return requests(r);
		case "userShakeAction.update": return nearby(r);
		case "userShakeAction.save": return answerRequest(r, true);
		case "userShakeAction.delete": return answerRequest(r, false);
		case "toPlayAction.list": return barList(r);
		case "toPlayAction.custom": return barDetail(r, false);
		case "toPlayAction.expand": return barDetail(r, true);
		case "toPlayAction.save": return mealDetail(r);
		case "toPlayGetVipAction.list": return barManagers(r);
		case "drinksAction.list": return drinks(r);
		case "drinksAction.custom": return drinkDetail(r);
		case "productcategoryAction.list": return ok("", arr(t("categories")));
		case "brandAction.list": return ok("", arr(t("brands")));
		case "brandAction.custom": return tagCatalogue();
		case "cartAction.add": return cartAdd(r);
		case "cartAction.list": return cartList(r);
		case "cartAction.update": return cartUpdate(r);
		case "cartAction.delete": return cartDelete(r);
		case "cartAction.addToOrder": return cartToOrder(r);
		case "togetherAction.list": return pinkerPackages(r);
		case "togetherAction.custom": return pinkerPackage(r);
		case "togetherneedAction.expand": return mealWithManagers(r);
		case "smOrderAction.add": return mealOrder(r);
		case "smOrderAction.list": return managerOrders(r);
		case "smOrderAction.custom": return orderDetail(r);
		case "pinkerOrderAction.add": return pinkerOrder(r);
		case "pinkerOrderAction.custom": return pinkerShare(r);
		case "pinkerOrderAction.update": return pinkerJoin(r);
		case "pinkerOrderAction.delete": return pinkerLeave(r);
		case "orderAction.managerConfirmOrder": return managerStep(r, "7");
		case "orderAction.mangerCancel": return managerStep(r, "5");
		case "orderAction.managerConfirmSeat": return managerStep(r, "2");
		case "orderAction.list": return userOrders(r);
		case "orderAction.cancel": return userOrderCancel(r);
		case "orderAction.delete": return userOrderDelete(r);
		case "orderAction.confirm": return userOrderConfirm(r);
		case "orderAction.custom": return orderDetail(r);
		case "usersVipStoreAction.add": return vipAdd(r);
		case "usersVipStoreAction.list": return vipList(r);
		case "usersVipStoreAction.delete": return vipDelete(r);
		case "usersVipApplyAction.add": return vipApply(r);
		case "setDeckFullAction.list": return deckList(r);
		case "setDeckFullAction.add": return deckSet(r, true);
		case "setDeckFullAction.delete": return deckSet(r, false);
		case "setMealAction.list": return shopMeals(r, "0");
		case "setMealAction.update": return offShelf(r, "setmeals", "smid", "smid");
		case "pinkerAction.list": return shopMeals(r, "1");
		case "productAction.list": return shopProducts(r);
		case "productAction.update": return offShelf(r, "products", "id", "productId");
		case "itemProductAction.list": return inventory(r);
		case "usersFriendAction.list": return clients(r);
		default:
			throw fail("未知接口：" + key);
		}
	}

	/** The IM service's token check (RongIMClient.connect stand-in): data = the IM user id the token was issued to. */
	static JSONObject imConnect(Req r) {
		// RongCloud's connect has its own servers check the token and reports a bad one through
		// the callback's onTokenIncorrect. Here the token is looked up in the imToken field of the
		// users table, and an empty or unknown token comes back as an errorcode "0" envelope.
		JSONObject u = r.get("token").length() == 0 ? null : find("users", "imToken", r.get("token"));
		if (u == null)
			throw fail("token incorrect");
		return ok("", s(u, "imuserId"));
	}

	// ---- users and account

	/** The acting user: by SEM_LOGIN_TOKEN when one is sent, else by the userid/userId/user it sends. */
	static JSONObject me(Req r) {
		String token = r.get("SEM_LOGIN_TOKEN");
		if (token.length() > 0) {
			JSONObject u = find("users", "token", token);
			if (u == null)
				throw new Fail("-1", "登录已失效，请重新登录");
			return u;
		}
		for (String k : new String[] { "userid", "userId", "user" }) {
			if (r.get(k).length() > 0) {
				JSONObject u = user(r.get(k));
				if (u == null)
					throw fail("用户不存在");
				return u;
			}
		}
		throw new Fail("-1", "请先登录");
	}

	static JSONObject manager(Req r) {
		JSONObject u = me(r);
		if (!"2".equals(s(u, "usertype")))
			throw fail("您还不是专属经理");
		return u;
	}

	static JSONArray userTags(JSONObject u, String idKey, String nameKey) {
		JSONArray tags = new JSONArray();
		for (String id : csv(s(u, "tags"))) {
			JSONObject tag = find("tags", "id", id);
			if (tag != null)
				tags.put(o(idKey, i(id, 0), nameKey, s(tag, "name")));
		}
		return tags;
	}

	static JSONObject userBean(JSONObject u) {
		return o("userid", i(s(u, "userid"), 0), "username", s(u, "mobile"), "token", s(u, "token"), "mobile", s(u, "mobile"),
				"usertype", s(u, "usertype"), "roleid", i(s(u, "roleid"), 0), "applyStatus", i(s(u, "applyStatus"), 0),
				"imuserId", s(u, "imuserId"), "usernick", s(u, "usernick"), "avatar_img", s(u, "avatar_img"),
				"gender", i(s(u, "gender"), 0), "birthday", s(u, "birthday"), "barid", s(u, "barid"),
				"tags", userTags(u, "tagid", "tagname"));
	}

	static JSONObject login(Req r) {
		JSONObject u = find("users", "mobile", r.get("username"));
		if (u == null)
			throw fail("用户不存在");
		if (r.get("password").length() == 0 || !r.get("password").equals(s(u, "password")))
			throw fail("密码错误");
		if (s(u, "token").length() == 0)
			set(u, "token", "tok-" + hex((s(u, "userid") + System.nanoTime()).getBytes(), "MD5").substring(0, 16));
		set(u, "online", "1");
		return ok("登录成功", userBean(u));
	}

	static JSONObject saveAccount(Req r) {
		JSONObject u = me(r);
		boolean any = false;
		if (r.params.containsKey("avatar_img")) {
			if (r.get("avatar_img").length() == 0)
				throw fail("头像不能为空");
			set(u, "avatar_img", uploadUrl(r.get("avatar_img")));
			any = true;
		}
		if (r.params.containsKey("usernick")) {
			if (r.get("usernick").length() == 0)
				throw fail("昵称不能为空");
			set(u, "usernick", r.get("usernick"));
			any = true;
		}
		if (r.params.containsKey("birthday")) {
			if (!r.get("birthday").matches("\\d{4}-\\d{2}-\\d{2}"))
				throw fail("生日格式错误");
			set(u, "birthday", r.get("birthday"));
			any = true;
		}
		if (r.params.containsKey("gender")) {
			if (!r.get("gender").matches("[01]"))
				throw fail("性别错误");
			set(u, "gender", r.get("gender"));
			any = true;
		}
		if (r.params.containsKey("tag")) {
			for (String id : csv(r.get("tag")))
				if (find("tags", "id", id) == null)
					throw fail("标签不存在：" + id);
			set(u, "tags", String.join(",", csv(r.get("tag"))));
			any = true;
		}
		if (!any)
			throw fail("没有要保存的资料");
		return ok("保存成功", i(s(u, "userid"), 0));
	}

	static JSONObject sendCode(Req r, boolean forRegister) {
		String mobile = r.get("mobile");
		if (!mobile.matches("1\\d{10}"))
			throw fail("请输入正确的手机号");
		boolean known = find("users", "mobile", mobile) != null;
		if (forRegister && known)
			throw fail("该手机号已注册");
		if (!forRegister && !known)
			throw fail("该手机号未注册");
		String code = String.valueOf(100000 + random.nextInt(900000));
		codes.put(mobile, code);
		// A live backend texts the code to the phone, but this stub only prints it to standard
		// output. The code is still stored in codes, where checkCode later matches it and then
		// removes it.
		System.out.println("[stand-in] SMS code for " + mobile + ": " + code);
		return ok("验证码已发送", mobile);
	}

	static void checkCode(String mobile, String code) {
		if (code.length() == 0 || !code.equals(codes.get(mobile)))
			throw fail("验证码错误");
		codes.remove(mobile);
	}

	static JSONObject register(Req r) {
		String mobile = r.get("mobile"), pw = r.get("password");
		if (find("users", "mobile", mobile) != null)
			throw fail("该手机号已注册");
		if (pw.length() == 0 || !pw.equals(r.get("confirm")))
			throw fail("两次密码不一致");
		checkCode(mobile, r.get("captchas"));
		String id = nextId("users", "userid");
		t("users").add(o("userid", id, "mobile", mobile, "password", pw, "token", "", "usertype", "1", "roleid", "1",
				"applyStatus", "0", "imuserId", "im-" + id, "imToken", "imtok-" + id, "usernick", mobile,
				"avatar_img", "http://img.server.example/images/avatar_default.png", "gender", "1", "age", "",
				"birthday", "", "barid", "", "tags", "", "longitude", "", "latitude", "", "online", "0",
				"registerDate", day(0)));
		return ok("注册成功", i(id, 0));
	}

	static JSONObject resetPassword(Req r) {
		String mobile = r.get("mobile"), pw = r.get("password");
		JSONObject u = find("users", "mobile", mobile);
		if (u == null)
			throw fail("该手机号未注册");
		if (pw.length() == 0 || !pw.equals(r.get("newpassword")))
			throw fail("两次密码不一致");
		checkCode(mobile, r.get("captchas"));
		set(u, "password", pw);
		return ok("密码重置成功", mobile);
	}

	static JSONObject heartbeat(Req r) {
		JSONObject u = me(r);
		set(u, "online", "1");
		return ok("", now());
	}

	// ---- friends, shake, nearby

	static JSONObject friends(Req r) {
		JSONObject u = me(r);
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (JSONObject f : where("friends", "user", s(u, "userid"))) {
			JSONObject other = user(s(f, "friend"));
			items.add(o("id", i(s(f, "id"), 0), "icon", s(other, "avatar_img"), "mobile", s(other, "mobile"),
					"username", s(other, "mobile"), "user", i(s(f, "user"), 0), "friend", i(s(f, "friend"), 0),
					"friendName", s(other, "usernick"), "makeDate", i(s(f, "makeDate"), 0), "imUserId", s(other, "imuserId"),
					"online", s(other, "online"), "makeWay", i(s(f, "makeWay"), 0)));
		}
		return ok("", o("results", items.size(), "items", arr(items)));
	}

	static boolean areFriends(String a, String b) {
		for (JSONObject f : where("friends", "user", a))
			if (s(f, "friend").equals(b))
				return true;
		return false;
	}

	static void makeFriends(String a, String b, String way) {
		String date = day(0).replace("-", "");
		if (!areFriends(a, b))
			t("friends").add(o("id", nextId("friends", "id"), "user", a, "friend", b, "makeDate", date, "makeWay", way));
		if (!areFriends(b, a))
			t("friends").add(o("id", nextId("friends", "id"), "user", b, "friend", a, "makeDate", date, "makeWay", way));
	}

	static JSONObject deleteFriends(Req r) {
		JSONObject u = me(r);
		List<String> ids = csv(r.get("Ids"));
		if (ids.isEmpty())
			throw fail("请选择好友");
		for (String id : ids) {
			JSONObject f = find("friends", "id", id);
			if (f == null || !s(f, "user").equals(s(u, "userid")))
				throw fail("好友不存在");
			t("friends").remove(f);
			for (JSONObject back : where("friends", "user", s(f, "friend")))
				if (s(back, "friend").equals(s(u, "userid")))
					t("friends").remove(back);
		}
		return ok("删除成功", "");
	}

	static JSONObject searchUsers(Req r) {
		JSONObject u = me(r);
		String q = r.get("searchValue").toLowerCase();
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject x : t("users"))
			if (x != u && (s(x, "mobile").contains(q) || s(x, "usernick").toLowerCase().contains(q)))
				found.add(o("id", i(s(x, "userid"), 0), "loginId", s(x, "mobile"), "name", s(x, "usernick"),
						"sex", s(x, "gender"), "mobile", s(x, "mobile"), "mark", s(x, "avatar_img"), "birthday", s(x, "birthday"),
						"imUserId", s(x, "imuserId"), "registerDate", s(x, "registerDate")));
		int from = Math.max(0, i(r.get("firstResult"), 0)), size = i(r.get("fetchSize"), 20);
		List<JSONObject> slice = found.subList(Math.min(from, found.size()), Math.min(found.size(), from + Math.max(size, 0)));
		return ok("", o("results", found.size(), "items", arr(slice)));
	}

	/** latitude/longitude sent with the request, or null when missing or out of range. */
	static double[] location(Req r) {
		double lat = d(r.get("latitude"), Double.NaN), lng = d(r.get("longitude"), Double.NaN);
		if (Double.isNaN(lat) || Double.isNaN(lng) || Math.abs(lat) > 90 || Math.abs(lng) > 180 || (lat == 0 && lng == 0))
			return null;
		return new double[] { lat, lng };
	}

	static double distanceTo(double[] from, JSONObject row) {
		double lat = d(s(row, "latitude"), Double.NaN), lng = d(s(row, "longitude"), Double.NaN);
		return from == null || Double.isNaN(lat) || Double.isNaN(lng) ? -1 : distance(from[0], from[1], lat, lng);
	}

	static double[] place(Req r, JSONObject u) {
		double[] at = location(r);
		if (at == null)
			throw fail("定位失败");
		set(u, "latitude", String.valueOf(at[0]));
		set(u, "longitude", String.valueOf(at[1]));
		return at;
	}

	static JSONObject shake(Req r) {
		final JSONObject u = me(r);
		final double[] at = place(r, u);
		JSONObject mine = find("shakes", "userid", s(u, "userid"));
		if (mine == null)
			t("shakes").add(mine = o("id", nextId("shakes", "id"), "userid", s(u, "userid")));
		set(mine, "latitude", String.valueOf(at[0]));
		set(mine, "longitude", String.valueOf(at[1]));
		set(mine, "time", String.valueOf(System.currentTimeMillis()));
		List<JSONObject> others = new ArrayList<JSONObject>();
		long recent = System.currentTimeMillis() - 10 * 60 * 1000L;
		for (JSONObject sh : t("shakes")) {
			long time = (long) d(s(sh, "time"), 0);
			if (sh != mine && (time == 0 || time > recent) && user(s(sh, "userid")) != null)
				others.add(sh);
		}
		Collections.sort(others, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return Double.compare(distanceTo(at, a), distanceTo(at, b));
			}
		});
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject sh : others) {
			JSONObject x = user(s(sh, "userid"));
			out.add(o("id", i(s(sh, "id"), 0), "userid", i(s(x, "userid"), 0), "username", s(x, "mobile"), "usernick", s(x, "usernick"),
					"distance", (double) Math.round(distanceTo(at, sh)), "sex", s(x, "gender"), "avatar_img", s(x, "avatar_img")));
		}
		return ok(out.isEmpty() ? "暂时没有摇到人" : "", arr(out));
	}

	static JSONObject nearby(Req r) {
		final JSONObject u = me(r);
		final double[] at = place(r, u);
		List<JSONObject> others = new ArrayList<JSONObject>();
		for (JSONObject x : t("users"))
			if (x != u && distanceTo(at, x) >= 0 && distanceTo(at, x) <= 50000)
				others.add(x);
		Collections.sort(others, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return Double.compare(distanceTo(at, a), distanceTo(at, b));
			}
		});
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject x : others)
			out.add(o("id", i(s(x, "userid"), 0), "userid", i(s(x, "userid"), 0), "username", s(x, "mobile"),
					"usernick", s(x, "usernick"), "avatar_img", s(x, "avatar_img"),
					"distance", String.valueOf(Math.round(distanceTo(at, x))), "sex", s(x, "gender"),
					"tag", nearbyTags(x)));
		return ok("", arr(out));
	}

	static JSONArray nearbyTags(JSONObject x) {
		JSONArray out = new JSONArray();
		JSONArray tags = userTags(x, "tagid", "tagname");
		for (int n = 0; n < tags.length(); n++) {
			JSONObject tg = tags.optJSONObject(n);
			out.put(o("id", n + 1, "tagId", s(tg, "tagid"), "tagName", s(tg, "tagname")));
		}
		return out;
	}

	static JSONObject greet(Req r) {
		JSONObject u = me(r);
		JSONObject to = user(r.get("friendUserid"));
		if (to == null || to == u)
			throw fail("用户不存在");
		if (areFriends(s(u, "userid"), s(to, "userid")))
			throw fail("你们已经是好友了");
		JSONObject req = null;
		for (JSONObject q : where("requests", "userid", s(u, "userid")))
			if (s(q, "friendUserid").equals(s(to, "userid")))
				req = q;
		if (req == null)
			t("requests").add(req = o("id", nextId("requests", "id"), "userid", s(u, "userid"), "friendUserid", s(to, "userid")));
		set(req, "type", r.get("type"));
		set(req, "message", r.get("message"));
		return ok("打招呼成功", s(req, "id"));
	}

	static JSONObject requests(Req r) {
		JSONObject u = me(r);
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject q : where("requests", "friendUserid", s(u, "userid"))) {
			JSONObject from = user(s(q, "userid"));
			out.add(o("id", i(s(q, "id"), 0), "userid", s(from, "userid"), "username", s(from, "mobile"), "usernick", s(from, "usernick"),
					"sex", s(from, "gender"), "message", s(q, "message"), "avatar_img", s(from, "avatar_img")));
		}
		return ok("", arr(out));
	}

	static JSONObject answerRequest(Req r, boolean accept) {
		JSONObject u = me(r);
		JSONObject q = find("requests", "id", r.get("id"));
		if (q == null || !s(q, "friendUserid").equals(s(u, "userid")))
			throw fail("好友请求不存在");
		t("requests").remove(q);
		if (accept)
			makeFriends(s(q, "userid"), s(u, "userid"), s(q, "type"));
		return ok(accept ? "接受成功" : "忽略成功", s(q, "userid"));
	}

	// ---- bars and set meals

	static boolean matches(String want, String... have) {
		if (want.length() == 0 || "全部".equals(want) || "不限".equals(want))
			return true;
		for (String h : have)
			if (h.replaceAll("市$", "").equals(want.replaceAll("市$", "")))
				return true;
		return false;
	}

	static <T> List<T> page(List<T> all, Req r) {
		if (r.get("p").length() == 0 && r.get("per").length() == 0)
			return all;
		int per = Math.max(1, i(r.get("per"), 20)), p = Math.max(1, i(r.get("p"), 1));
		int from = Math.min(all.size(), (p - 1) * per);
		return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + per)));
	}

	static String distanceText(double[] at, JSONObject row) {
		double m = distanceTo(at, row);
		return m < 0 ? "" : String.valueOf(Math.round(m));
	}

	static JSONObject barBrief(JSONObject b, double[] at) {
		return o("barid", s(b, "barid"), "barname", s(b, "barname"), "baricon", s(b, "baricon"), "subtitle", s(b, "subtitle"),
				"address", s(b, "address"), "lowest_consumption", s(b, "lowest_consumption"), "latitude", s(b, "latitude"),
				"longitude", s(b, "longitude"), "fav_num", s(b, "fav_num"), "distance", distanceText(at, b),
				"bartype", s(b, "bartype"), "subtype", s(b, "subtype"), "city", s(b, "city"));
	}

	static JSONObject barList(Req r) {
		final double[] at = location(r);
		List<JSONObject> bars = new ArrayList<JSONObject>();
		for (JSONObject b : t("bars"))
			if (matches(r.get("bartype"), s(b, "bartype"), s(b, "bartypename")) && matches(r.get("subtype"), s(b, "subtype"), s(b, "subtypename"))
					&& matches(r.get("city"), s(b, "city")) && s(b, "barname").toLowerCase().contains(r.get("barname").toLowerCase()))
				bars.add(b);
		if (at != null)
			Collections.sort(bars, new Comparator<JSONObject>() {
				public int compare(JSONObject a, JSONObject b) {
					return Double.compare(distanceTo(at, a), distanceTo(at, b));
				}
			});
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject b : page(bars, r))
			list.add(barBrief(b, at));
		List<JSONObject> banners = new ArrayList<JSONObject>();
		for (JSONObject bn : t("banners"))
			banners.add(o("img_url", s(bn, "img_url"), "ad_type", s(bn, "ad_type"), "linkid", s(bn, "linkid")));
		return ok("", o("newbanner", arr(banners), "barlist", arr(list)));
	}

	static JSONObject bar(String barid) {
		JSONObject b = find("bars", "barid", barid);
		if (b == null)
			throw fail("酒吧不存在");
		return b;
	}

	static boolean onSale(JSONObject m, String date) {
		return !"1".equals(s(m, "offshelf")) && s(m, "begindate").compareTo(date) <= 0 && s(m, "enddate").compareTo(date) >= 0;
	}

	static List<JSONObject> meals(String barid, String ispinker, String date) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject m : t("setmeals"))
			if ((barid == null || s(m, "barid").equals(barid)) && s(m, "ispinker").equals(ispinker) && (date == null ? !"1".equals(s(m, "offshelf")) : onSale(m, date)))
				out.add(m);
		Collections.sort(out, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				int c = i(s(a, "orders"), 0) - i(s(b, "orders"), 0);
				return c != 0 ? c : i(s(a, "smid"), 0) - i(s(b, "smid"), 0);
			}
		});
		return out;
	}

	static String buynum(JSONObject m) {
		return String.valueOf(i(s(m, "buynum"), 0) + where("orders", "smid", s(m, "smid")).size());
	}

	static JSONObject recommend(JSONObject m, String date) {
		return o("id", s(m, "smid"), "barinfo", s(m, "barid"), "title", s(m, "title"), "subtitle", s(m, "subtitle"),
				"price", s(m, "price"), "marketprice", s(m, "marketprice"), "rebate", s(m, "rebate"), "linkUrl", s(m, "linkUrl"),
				"introduction", s(m, "introduction"), "serviceType", s(m, "serviceType"), "smid", s(m, "smid"),
				"minnum", s(m, "minnum"), "maxnum", s(m, "maxnum"), "smtime", date, "buynum", buynum(m),
				"ispinker", s(m, "ispinker"), "orders", s(m, "orders"));
	}

	static String todayBuynum(JSONObject b) {
		int n = 0;
		for (JSONObject ord : where("orders", "barid", s(b, "barid")))
			if (s(ord, "createDate").startsWith(day(0)) && !"2".equals(s(ord, "ordertype")))
				n++;
		return String.valueOf(n);
	}

	/** The bar detail with today's set meals, or (day) one day's set meals, paged. */
	static JSONObject barDetail(Req r, boolean day) {
		JSONObject b = bar(r.get("barid"));
		String date = day && r.get("smdate").length() > 0 ? r.get("smdate") : day(0);
		List<JSONObject> list = meals(s(b, "barid"), "0", date);
		List<JSONObject> rp = new ArrayList<JSONObject>();
		for (JSONObject m : day ? page(list, r) : list)
			rp.add(recommend(m, date));
		JSONObject an = b.optJSONObject("announcement");
		List<JSONObject> tese = new ArrayList<JSONObject>();
		for (JSONObject ts : rows(b, "tese"))
			tese.add(o("id", s(ts, "id"), "barid", s(b, "barid"), "name", s(ts, "name")));
		return ok("", o("id", s(b, "barid"), "bartype", s(b, "bartype"), "subtype", s(b, "subtype"), "bartypename", s(b, "bartypename"),
				"subtypename", s(b, "subtypename"), "barname", s(b, "barname"), "subtitle", s(b, "subtitle"),
				"barlevelname", s(b, "barlevelname"), "barlevelid", s(b, "barlevelid"), "baricon", s(b, "baricon"),
				"longitude", s(b, "longitude"), "latitude", s(b, "latitude"), "address", s(b, "address"), "star_num", s(b, "star_num"),
				"fav_num", s(b, "fav_num"), "barid", s(b, "barid"), "lowest_consumption", s(b, "lowest_consumption"),
				"announcement", o("id", s(an, "id"), "title", s(an, "title"), "content", s(an, "content"), "barid", s(b, "barid")),
				"environment_num", s(b, "environment_num"), "today_sm_buynum", todayBuynum(b), "distance", distanceText(location(r), b),
				"tese", arr(tese), "banners", arr(strings(b, "banners")), "recommend_package", arr(rp)));
	}

	static JSONObject meal(String smid) {
		JSONObject m = find("setmeals", "smid", smid);
		if (m == null)
			throw fail("套餐不存在");
		if ("1".equals(s(m, "offshelf")))
			throw fail("套餐已下架");
		return m;
	}

	static JSONArray goods(JSONObject m, boolean full) {
		JSONArray out = new JSONArray();
		for (JSONObject g : rows(m, "goods")) {
			JSONObject x = o("stock", s(g, "stock"), "unit", s(g, "unit"), "price", s(g, "price"), "id", s(g, "id"), "name", s(g, "name"), "num", s(g, "num"));
			if (full) {
				set(x, "barid", s(m, "barid"));
				set(x, "createDate", s(m, "begindate"));
				set(x, "deleteflag", "0");
				set(x, "linkurl", s(m, "linkUrl"));
				set(x, "modifyDate", s(m, "begindate"));
				set(x, "userid", "");
			}
			out.put(x);
		}
		return out;
	}

	/** The parts of a set meal every detail bean shares. */
	static JSONObject mealBase(JSONObject m) {
		return o("smid", s(m, "smid"), "minnum", s(m, "minnum"), "maxnum", s(m, "maxnum"), "price", s(m, "price"),
				"title", s(m, "title"), "subtitle", s(m, "subtitle"), "buynum", buynum(m), "marketprice", s(m, "marketprice"),
				"rebate", s(m, "rebate"), "linkUrl", s(m, "linkUrl"));
	}

	static JSONObject mealDetail(Req r) {
		JSONObject m = meal(r.get("smid"));
		String date = r.get("smdate").length() > 0 ? r.get("smdate") : day(0);
		if (!onSale(m, date))
			throw fail("该日期没有此套餐");
		JSONObject x = mealBase(m);
		set(x, "smtime", date);
		set(x, "ispinker", s(m, "ispinker"));
		set(x, "introduction", s(m, "introduction"));
		set(x, "serviceType", s(m, "serviceType"));
		set(x, "banner", arr(strings(m, "banner")));
		set(x, "goodsList", goods(m, false));
		return ok("", x);
	}

	static JSONObject barInfo(JSONObject b, double[] at) {
		return o("barid", s(b, "barid"), "barlevelid", s(b, "barlevelid"), "barname", s(b, "barname"), "barlevelname", s(b, "barlevelname"),
				"latitude", s(b, "latitude"), "longitude", s(b, "longitude"), "address", s(b, "address"), "baricon", s(b, "baricon"),
				"distance", distanceText(at, b), "lowest_consumption", s(b, "lowest_consumption"), "subtitle", s(b, "subtitle"),
				"star_num", s(b, "star_num"), "fav_num", s(b, "fav_num"), "bartypeid", s(b, "bartype"), "bartypename", s(b, "bartypename"));
	}

	static JSONObject pinkerPackages(Req r) {
		final double[] at = location(r);
		double minNum = d(r.get("min_num"), Double.NaN), maxNum = d(r.get("max_num"), Double.NaN);
		double minPrice = d(r.get("minprice"), Double.NaN), maxPrice = d(r.get("maxprice"), Double.NaN);
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject m : meals(null, "1", day(0))) {
			double price = d(s(m, "price"), 0);
			if ((Double.isNaN(minNum) || d(s(m, "maxnum"), 0) >= minNum) && (Double.isNaN(maxNum) || d(s(m, "minnum"), 0) <= maxNum)
					&& (Double.isNaN(minPrice) || price >= minPrice) && (Double.isNaN(maxPrice) || price <= maxPrice))
				list.add(m);
		}
		if (at != null)
			Collections.sort(list, new Comparator<JSONObject>() {
				public int compare(JSONObject a, JSONObject b) {
					return Double.compare(distanceTo(at, find("bars", "barid", s(a, "barid"))), distanceTo(at, find("bars", "barid", s(b, "barid"))));
				}
			});
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject m : page(list, r))
			out.add(set(mealBase(m), "barinfo", barInfo(find("bars", "barid", s(m, "barid")), at)));
		return ok("", arr(out));
	}

	static JSONObject pinkerPackage(Req r) {
		JSONObject m = meal(r.get("smid"));
		JSONObject x = mealBase(m);
		set(x, "banner", arr(strings(m, "banner")));
		set(x, "goodsList", goods(m, false));
		set(x, "barinfo", barInfo(find("bars", "barid", s(m, "barid")), location(r)));
		return ok("", x);
	}

	static List<JSONObject> barManagerUsers(String barid) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject u : t("users"))
			if ("2".equals(s(u, "usertype")) && "2".equals(s(u, "applyStatus")) && s(u, "barid").equals(barid))
				out.add(u);
		return out;
	}

	static boolean full(String managerId, String date) {
		for (JSONObject dk : where("deckfull", "userid", managerId))
			if (s(dk, "deckDate").equals(date))
				return true;
		return false;
	}

	/** A set meal or pinker package with the bar's managers, each marked full or free on the day. */
	static JSONObject mealWithManagers(Req r) {
		JSONObject m = meal(r.get("smid"));
		String date = r.get("smdate").length() >= 10 ? r.get("smdate").substring(0, 10) : day(0);
		JSONObject b = find("bars", "barid", s(m, "barid"));
		List<JSONObject> managers = new ArrayList<JSONObject>();
		for (JSONObject u : barManagerUsers(s(m, "barid")))
			managers.add(o("introduction", s(u, "introduction"), "id", s(u, "userid"), "barid", s(u, "barid"), "userid", s(u, "userid"),
					"username", s(u, "mobile"), "usernick", s(u, "usernick"), "avatar_img", s(u, "avatar_img"), "mobile", s(u, "mobile"),
					"imUserId", s(u, "imuserId"), "age", s(u, "age"), "idcard", s(u, "idcard"), "alipayaccount", s(u, "alipayaccount"),
					"alipayAccountName", s(u, "alipayAccountName"), "bankCard", s(u, "bankCard"), "bankCardDeposit", s(u, "bankCardDeposit"),
					"isFull", full(s(u, "userid"), date) ? "1" : "0", "note", "", "applyStatus", s(u, "applyStatus"),
					"applyDate", s(u, "applyDate"), "auditUserId", "1", "auditDate", s(u, "applyDate"), "idcardImageName", ""));
		JSONObject info = barInfo(b, location(r));
		set(info, "announcement", s(b.optJSONObject("announcement"), "content"));
		set(info, "environment_num", s(b, "environment_num"));
		set(info, "bartype", s(b, "bartype"));
		set(info, "today_sm_buynum", todayBuynum(b));
		set(info, "subtypename", s(b, "subtypename"));
		JSONObject x = mealBase(m);
		set(x, "id", s(m, "smid"));
		set(x, "smtime", date);
		set(x, "ispinker", s(m, "ispinker"));
		set(x, "introduction", s(m, "introduction"));
		set(x, "serviceType", s(m, "serviceType"));
		set(x, "orders", s(m, "orders"));
		set(x, "goodsList", goods(m, true));
		set(x, "managerList", arr(managers));
		set(x, "barinfo", info);
		return ok("", x);
	}

	static JSONObject barManagers(Req r) {
		JSONObject b = bar(r.get("barid"));
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject u : page(barManagerUsers(s(b, "barid")), r))
			out.add(o("id", s(u, "userid"), "userid", s(u, "userid"), "username", s(u, "mobile"), "usernick", s(u, "usernick"),
					"avatar_img", s(u, "avatar_img"), "introduction", s(u, "introduction"), "mobile", s(u, "mobile"), "imUserId", s(u, "imuserId")));
		return ok("", arr(out));
	}

	// ---- drinks, categories, tags, cart

	static JSONObject drinks(Req r) {
		double min = d(r.get("minprice"), Double.NaN), max = d(r.get("maxprice"), Double.NaN);
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject p : t("products")) {
			double price = d(s(p, "price"), 0);
			if (!"1".equals(s(p, "offshelf")) && (r.get("barid").length() == 0 || s(p, "barid").equals(r.get("barid")))
					&& (r.get("brandid").length() == 0 || s(p, "brand_id").equals(r.get("brandid")))
					&& (r.get("categoryid").length() == 0 || s(p, "categoryid").equals(r.get("categoryid")))
					&& (Double.isNaN(min) || price >= min) && (Double.isNaN(max) || price <= max))
				list.add(p);
		}
		String sort = r.get("sort");
		if (sort.length() > 0) {
			final String field = sort.startsWith("sales") ? "order_num" : sort.startsWith("rebate") ? "rebate" : "price";
			final int sign = sort.endsWith("desc") ? -1 : 1;
			Collections.sort(list, new Comparator<JSONObject>() {
				public int compare(JSONObject a, JSONObject b) {
					return sign * Double.compare(d(s(a, field), 0), d(s(b, field), 0));
				}
			});
		}
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject p : page(list, r))
			out.add(o("id", s(p, "id"), "img_260", s(p, "image"), "name", s(p, "name"), "price", s(p, "price"),
					"rebate", s(p, "rebate"), "fullname", s(p, "fullname")));
		return ok("", arr(out));
	}

	static JSONObject product(String id) {
		JSONObject p = find("products", "id", id);
		if (p == null)
			throw fail("商品不存在");
		return p;
	}

	static JSONObject drinkDetail(Req r) {
		JSONObject p = product(r.get("id"));
		JSONObject b = find("bars", "barid", s(p, "barid"));
		return ok("", o("introduction", s(p, "introduction"), "id", s(p, "id"), "title", s(p, "title"), "name", s(p, "name"),
				"price", s(p, "price"), "fullname", s(p, "fullname"), "marketprice", s(p, "marketprice"), "sub_title", s(p, "sub_title"),
				"category", s(find("categories", "id", s(p, "categoryid")), "name"), "img_260", s(p, "image"), "img_80", s(p, "image"),
				"categoryid", s(p, "categoryid"), "cost", s(p, "cost"), "unit", s(p, "unit"), "image", s(p, "image"), "rebate", s(p, "rebate"),
				"brand_id", s(p, "brand_id"), "ishot", s(p, "ishot"), "ismarketable", "1".equals(s(p, "offshelf")) ? "0" : s(p, "ismarketable"),
				"num", s(p, "num"), "order_num", s(p, "order_num"), "brand", s(find("brands", "id", s(p, "brand_id")), "name"),
				"img_450", s(p, "image"), "favnum", s(p, "favnum"), "goodsList", arr(strings(p, "images")),
				"barinfo", o("baricon", s(b, "baricon"), "barname", s(b, "barname"), "id", s(b, "barid"), "address", s(b, "address"),
						"latitude", s(b, "latitude"), "longitude", s(b, "longitude"), "distance", distanceText(location(r), b))));
	}

	static JSONObject tagCatalogue() {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject tg : t("tags"))
			out.add(o("id", i(s(tg, "id"), 0), "name", s(tg, "name"), "orders", i(s(tg, "orders"), 0)));
		return ok("", arr(out));
	}

	static List<JSONObject> myCart(JSONObject u, String ids) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		List<String> wanted = csv(ids);
		for (JSONObject c : where("cart", "userid", s(u, "userid")))
			if (wanted.isEmpty() || wanted.contains(s(c, "id")))
				out.add(c);
		return out;
	}

	static JSONObject cartAdd(Req r) {
		JSONObject u = me(r);
		JSONObject p = product(r.get("product_id"));
		if ("1".equals(s(p, "offshelf")))
			throw fail("商品已下架");
		int qty = i(r.get("quantity"), 1);
		if (qty < 1)
			throw fail("数量错误");
		for (JSONObject c : myCart(u, ""))
			if (s(c, "product_id").equals(s(p, "id"))) {
				set(c, "quantity", String.valueOf(i(s(c, "quantity"), 0) + qty));
				return ok("已加入购物车", s(c, "id"));
			}
		String id = nextId("cart", "id");
		t("cart").add(o("id", id, "userid", s(u, "userid"), "product_id", s(p, "id"), "quantity", String.valueOf(qty)));
		return ok("已加入购物车", id);
	}

	static JSONObject cartManager(JSONObject m) {
		return o("userid", s(m, "userid"), "username", s(m, "mobile"), "usernick", s(m, "usernick"), "age", s(m, "age"),
				"mobile", s(m, "mobile"), "avatar_img", s(m, "avatar_img"), "imuserid", s(m, "imuserId"));
	}

	static JSONObject cartList(Req r) {
		JSONObject u = me(r);
		Map<String, JSONObject> groups = new LinkedHashMap<String, JSONObject>();
		for (JSONObject c : myCart(u, r.get("ids"))) {
			JSONObject p = find("products", "id", s(c, "product_id"));
			String barid = s(p, "barid");
			JSONObject g = groups.get(barid);
			if (g == null) {
				JSONObject b = find("bars", "barid", barid);
				List<JSONObject> managers = new ArrayList<JSONObject>();
				for (JSONObject m : barManagerUsers(barid))
					managers.add(cartManager(m));
				groups.put(barid, g = o("barinfo", o("baricon", s(b, "baricon"), "address", s(b, "address"), "barname", s(b, "barname")),
						"cartlist", new JSONArray(), "managerList", arr(managers)));
			}
			g.optJSONArray("cartlist").put(o("id", s(c, "id"), "quantity", s(c, "quantity"), "price", s(p, "price"),
					"product", o("name", s(p, "name"), "image", s(p, "image"), "price", s(p, "price"), "rebate", s(p, "rebate"),
							"marketprice", s(p, "marketprice"), "unit", s(p, "unit"))));
		}
		return ok("", arr(new ArrayList<JSONObject>(groups.values())));
	}

	static JSONObject cartUpdate(Req r) {
		JSONObject u = me(r);
		List<JSONObject> items = myCart(u, r.get("ids"));
		int qty = i(r.get("quantitys"), 0);
		if (csv(r.get("ids")).isEmpty() || items.isEmpty())
			throw fail("购物车商品不存在");
		if (qty < 1)
			throw fail("数量错误");
		for (JSONObject c : items)
			set(c, "quantity", String.valueOf(qty));
		return ok("修改成功", null);
	}

	static JSONObject cartDelete(Req r) {
		JSONObject u = me(r);
		List<JSONObject> items = myCart(u, r.get("ids"));
		if (csv(r.get("ids")).isEmpty() || items.isEmpty())
			throw fail("购物车商品不存在");
		t("cart").removeAll(items);
		return ok("删除成功", String.valueOf(items.size()));
	}

	// ---- orders

	static JSONObject checkManager(String id, String barid, String date) {
		JSONObject m = user(id);
		if (m == null || !"2".equals(s(m, "usertype")))
			throw fail("请选择专属经理");
		if (barid != null && !s(m, "barid").equals(barid))
			throw fail("该经理不属于此酒吧");
		if (date != null && full(id, date))
			throw fail("该经理当天卡座已满");
		return m;
	}

	static JSONObject newOrder(JSONObject u, String type, String barid, String smid, String checkuserid, double amount) {
		String id = nextId("orders", "id");
		JSONObject ord = o("id", id, "sn", "SN" + day(0).replace("-", "") + String.format("%04d", i(id, 0)), "ordertype", type,
				"userid", s(u, "userid"), "barid", barid, "smid", smid, "checkuserid", checkuserid, "reachtime", "", "allnum", "",
				"pinkerType", "", "consumptionStatus", "0", "consumptionCode", String.valueOf(100000 + random.nextInt(900000)),
				"orderStatus", "0", "paymentStatus", "0", "amountPay", money(amount), "penalty", "0", "createDate", now(),
				"goods", new JSONArray(), "members", new JSONArray());
		t("orders").add(ord);
		return ord;
	}

	static JSONObject cartToOrder(Req r) {
		JSONObject u = me(r);
		List<JSONObject> items = myCart(u, r.get("ids"));
		if (csv(r.get("ids")).isEmpty() || items.isEmpty())
			throw fail("请选择商品");
		String barid = s(find("products", "id", s(items.get(0), "product_id")), "barid");
		if (r.get("checkuserid").length() > 0)
			checkManager(r.get("checkuserid"), barid, null);
		double sum = 0;
		JSONArray goods = new JSONArray();
		for (JSONObject c : items) {
			JSONObject p = find("products", "id", s(c, "product_id"));
			sum += d(s(p, "price"), 0) * i(s(c, "quantity"), 0);
			goods.put(o("product_id", s(p, "id"), "quantity", s(c, "quantity"), "price", s(p, "price")));
			set(p, "order_num", String.valueOf(i(s(p, "order_num"), 0) + i(s(c, "quantity"), 0)));
		}
		JSONObject ord = newOrder(u, "2", barid, "", r.get("checkuserid"), sum);
		set(ord, "goods", goods);
		t("cart").removeAll(items);
		return ok("下单成功", s(ord, "id"));
	}

	static JSONObject mealOrder(Req r) {
		JSONObject u = me(r);
		JSONObject m = meal(r.get("smid"));
		String reach = r.get("reachtime");
		String date = reach.matches("\\d{4}-\\d{2}-\\d{2}.*") ? reach.substring(0, 10) : day(0);
		if (!onSale(m, date))
			throw fail("该日期没有此套餐");
		checkManager(r.get("checkuserid"), s(m, "barid"), date);
		int all = i(r.get("allnum"), 0);
		if (all < 1)
			throw fail("人数错误");
		JSONObject ord = newOrder(u, "0", s(m, "barid"), s(m, "smid"), r.get("checkuserid"), d(s(m, "price"), 0) * all);
		set(ord, "reachtime", reach);
		set(ord, "allnum", String.valueOf(all));
		set(ord, "consumptionStatus", r.get("consumptionStatus").length() > 0 ? r.get("consumptionStatus") : "0");
		return ok("下单成功", s(ord, "id"));
	}

	static JSONObject pinkerOrder(Req r) {
		JSONObject u = me(r);
		JSONObject m = meal(r.get("pinkerid"));
		if (!"1".equals(s(m, "ispinker")))
			throw fail("该套餐不是拼客套餐");
		String reach = r.get("reachtime");
		String date = reach.matches("\\d{4}-\\d{2}-\\d{2}.*") ? reach.substring(0, 10) : day(0);
		checkManager(r.get("checkuserid"), s(m, "barid"), date);
		int all = i(r.get("allnum"), 0);
		if (all < 1)
			throw fail("人数错误");
		if (!r.get("pinkerType").matches("[012]"))
			throw fail("拼客方式错误");
		double pay = d(r.get("payamount"), -1);
		if (pay < 0)
			throw fail("金额错误");
		JSONObject ord = newOrder(u, "1", s(m, "barid"), s(m, "smid"), r.get("checkuserid"), pay);
		set(ord, "reachtime", reach);
		set(ord, "allnum", String.valueOf(all));
		set(ord, "pinkerType", r.get("pinkerType"));
		set(ord, "consumptionStatus", "1");
		ord.optJSONArray("members").put(o("id", memberId(ord), "inmember", s(u, "userid"), "price", money(pay), "quantity", "1", "paymentStatus", "0"));
		return ok("下单成功", s(ord, "id"));
	}

	static JSONObject order(String id) {
		JSONObject ord = find("orders", "id", id);
		if (ord == null)
			throw fail("订单不存在");
		return ord;
	}

	static JSONObject pinkerOrderOf(Req r) {
		JSONObject ord = order(r.get("id"));
		if (!"1".equals(s(ord, "ordertype")))
			throw fail("该订单不是拼客订单");
		return ord;
	}

	/** What one more member pays: nothing when the starter treats, an equal share under AA, else the rest split. */
	static String shareOf(JSONObject ord) {
		JSONObject m = find("setmeals", "smid", s(ord, "smid"));
		double price = d(s(m, "price"), 0);
		int all = Math.max(1, i(s(ord, "allnum"), 1));
		String type = s(ord, "pinkerType");
		if ("0".equals(type))
			return "0";
		if ("1".equals(type))
			return money(price / all);
		double paid = 0;
		List<JSONObject> members = rows(ord, "members");
		for (JSONObject mb : members)
			paid += d(s(mb, "price"), 0);
		double rest = Math.max(0, price - paid);
		return rest <= 0 ? "0" : money(rest / Math.max(1, all - members.size()));
	}

	static JSONObject pinkerShare(Req r) {
		return ok("", shareOf(pinkerOrderOf(r)));
	}

	static JSONObject pinkerJoin(Req r) {
		JSONObject u = me(r);
		JSONObject ord = pinkerOrderOf(r);
		if (!s(ord, "orderStatus").matches("[012]"))
			throw fail("该拼客已结束");
		List<JSONObject> members = rows(ord, "members");
		for (JSONObject mb : members)
			if (s(mb, "inmember").equals(s(u, "userid")))
				throw fail("您已参与该拼客");
		if (members.size() >= i(s(ord, "allnum"), 1))
			throw fail("拼客人数已满");
		String pay = r.get("payamount").length() > 0 ? r.get("payamount") : shareOf(ord);
		if (d(pay, -1) < 0)
			throw fail("金额错误");
		ord.optJSONArray("members").put(o("id", memberId(ord), "inmember", s(u, "userid"), "price", pay,
				"quantity", "1", "paymentStatus", d(pay, 0) == 0 ? "1" : "0"));
		return ok("参与成功", s(ord, "id"));
	}

	static final Map<String, String> STATUS = new LinkedHashMap<String, String>();
	static {
		String[] names = { "0", "待付款", "1", "已付款", "2", "已订座", "3", "已取消，待退款", "4", "已取消", "5", "经理已取消，待退款",
				"7", "已消费，待返利", "8", "已返利", "10", "已退款" };
		for (int n = 0; n < names.length; n += 2)
			STATUS.put(names[n], names[n + 1]);
	}

	static JSONObject orderInfo(JSONObject ord) {
		JSONObject buyer = user(s(ord, "userid")), mgr = user(s(ord, "checkuserid"));
		JSONObject b = find("bars", "barid", s(ord, "barid")), m = find("setmeals", "smid", s(ord, "smid"));
		String type = s(ord, "ordertype");
		double rebate = d(s(m, "rebate"), 0) * d(s(ord, "amountPay"), 0);
		JSONArray goods = new JSONArray();
		for (JSONObject g : rows(ord, "goods")) {
			JSONObject p = find("products", "id", s(g, "product_id"));
			rebate += "2".equals(type) ? d(s(p, "rebate"), 0) * d(s(g, "price"), 0) * i(s(g, "quantity"), 0) : 0;
			goods.put(o("quantity", s(g, "quantity"), "productVO", o("fullname", s(p, "fullname"), "price", s(g, "price"),
					"marketprice", s(p, "marketprice"), "image", s(p, "image"), "rebate", s(p, "rebate"))));
		}
		String sn = s(ord, "sn").length() > 0 ? s(ord, "sn")
				: "SN" + (s(ord, "createDate").replaceAll("\\D", "") + "00000000").substring(0, 8) + String.format("%04d", i(s(ord, "id"), 0));
		JSONArray members = new JSONArray();
		for (JSONObject mb : rows(ord, "members")) {
			JSONObject x = user(s(mb, "inmember"));
			members.put(o("id", s(mb, "id"), "sn", sn + "-" + s(mb, "id"), "inmember", s(mb, "inmember"), "inmemberName", s(x, "usernick"),
					"inmenberAvatar_img", s(x, "avatar_img"), "inmenbermobile", s(x, "mobile"), "inmenberImUserid", s(x, "imuserId"),
					"price", s(mb, "price"), "quantity", s(mb, "quantity"), "paymentStatus", s(mb, "paymentStatus"),
					"shippedQuantity", "0", "returnQuantity", "0"));
		}
		return o("id", s(ord, "id"), "sn", sn, "allnum", s(ord, "allnum"), "pinkerType", s(ord, "pinkerType"),
				"pinkerinfo", o("id", s(m, "smid"), "userid", s(ord, "userid"), "checkUserName", s(mgr, "usernick"), "smname", s(m, "title"),
						"linkUrl", s(m, "linkUrl"), "marketprice", s(m, "marketprice"), "price", s(m, "price"), "rebate", s(m, "rebate")),
				"ordertype", type, "orderStatusName", STATUS.containsKey(s(ord, "orderStatus")) ? STATUS.get(s(ord, "orderStatus")) : "",
				"orderStatus", s(ord, "orderStatus"), "orderTypeName", "0".equals(type) ? "套餐" : "1".equals(type) ? "拼客" : "单品",
				"paymentStatus", s(ord, "paymentStatus"), "pinkerList", members,
				"barinfo", o("baricon", s(b, "baricon"), "barname", s(b, "barname"), "address", s(b, "address")),
				"isbreak", "0", "reachtime", s(ord, "reachtime"),
				"setMealInfo", o("quantity", s(ord, "allnum"), "setMealVO", o("smname", s(m, "title"), "linkUrl", s(m, "linkUrl"),
						"minnum", s(m, "minnum"), "maxnum", s(m, "maxnum"), "marketprice", s(m, "marketprice"), "price", s(m, "price"),
						"rebate", s(m, "rebate"), "quantity", s(ord, "allnum"))),
				"goodslist", goods, "consumptionStatus", s(ord, "consumptionStatus"), "consumptionCode", s(ord, "consumptionCode"),
				"consumptionCodeId", s(ord, "id"), "penalty", s(ord, "penalty"), "rebateAmout", money(rebate), "amountPay", s(ord, "amountPay"),
				"userid", s(ord, "userid"), "username", s(buyer, "usernick"), "imuserid", s(buyer, "imuserId"), "avatar_img", s(buyer, "avatar_img"),
				"phone", s(buyer, "mobile"), "checkUserName", s(mgr, "usernick"), "checkuserid", s(ord, "checkuserid"),
				"checkUserMobile", s(mgr, "mobile"), "checkUserImUserid", s(mgr, "imuserId"), "checkUserAvatar_img", s(mgr, "avatar_img"),
				"checkUserAge", s(mgr, "age"), "createDate", s(ord, "createDate"));
	}

	static List<JSONObject> newestFirst(List<JSONObject> list) {
		Collections.sort(list, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				int c = s(b, "createDate").compareTo(s(a, "createDate"));
				return c != 0 ? c : i(s(b, "id"), 0) - i(s(a, "id"), 0);
			}
		});
		return list;
	}

	static JSONArray orderInfos(List<JSONObject> list, Req r) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject ord : page(newestFirst(list), r))
			out.add(orderInfo(ord));
		return arr(out);
	}

	/** The orders placed with the acting manager, by status list and day (created or to arrive that day). */
	static JSONObject managerOrders(Req r) {
		JSONObject u = manager(r);
		List<String> statuses = csv(r.get("orderStatus"));
		String date = r.get("createDate").matches("\\d{4}-\\d{2}-\\d{2}.*") ? r.get("createDate").substring(0, 10) : "";
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject ord : where("orders", "checkuserid", s(u, "userid")))
			if ((statuses.isEmpty() || statuses.contains(s(ord, "orderStatus")))
					&& (date.length() == 0 || s(ord, "createDate").startsWith(date) || s(ord, "reachtime").startsWith(date)))
				list.add(ord);
		return ok("", orderInfos(list, r));
	}

	static JSONObject orderDetail(Req r) {
		return ok("", orderInfo(order(r.get("id"))));
	}

	static JSONObject managerStep(Req r, String to) {
		JSONObject u = manager(r);
		JSONObject ord = order(r.get("id"));
		if (!s(ord, "checkuserid").equals(s(u, "userid")))
			throw fail("订单不存在");
		String now = s(ord, "orderStatus");
		if ("7".equals(to)) {
			if (!r.get("consumptionCode").equals(s(ord, "consumptionCode")))
				throw fail("消费码错误");
			if (!now.matches("[12]"))
				throw fail("订单当前状态不能验证消费");
		} else if ("2".equals(to) && !"1".equals(now)) {
			throw fail("订单当前状态不能确认订座");
		} else if ("5".equals(to) && !now.matches("[012]")) {
			throw fail("订单当前状态不能取消");
		}
		set(ord, "orderStatus", "5".equals(to) && "0".equals(now) ? "4" : to);
		return ok("订单操作成功", s(ord, "id"));
	}

	static boolean mine(JSONObject ord, JSONObject u) {
		if (s(ord, "userid").equals(s(u, "userid")))
			return true;
		for (JSONObject mb : rows(ord, "members"))
			if (s(mb, "inmember").equals(s(u, "userid")))
				return true;
		return false;
	}

	static JSONObject userOrders(Req r) {
		JSONObject u = me(r);
		List<String> statuses = csv(r.get("orderStatus"));
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject ord : t("orders"))
			if (mine(ord, u) && (statuses.isEmpty() || statuses.contains(s(ord, "orderStatus")))
					&& (r.get("ordertype").length() == 0 || s(ord, "ordertype").equals(r.get("ordertype"))))
				list.add(ord);
		return ok("", orderInfos(list, r));
	}

	static JSONObject userOrderCancel(Req r) {
		JSONObject u = me(r);
		JSONObject ord = order(r.get("id"));
		if (!s(ord, "userid").equals(s(u, "userid")))
			throw fail("订单不存在");
		String now = s(ord, "orderStatus");
		if (!now.matches("[012]"))
			throw fail("订单当前状态不能取消");
		if ("0".equals(now)) {
			set(ord, "orderStatus", "4");
		} else {
			set(ord, "orderStatus", "3");
			set(ord, "penalty", money(Math.min(100, d(s(ord, "amountPay"), 0) * 0.2)));
		}
		return ok("取消成功", s(ord, "id"));
	}

	/** A pinker member's id, unique over all orders: order id, "-", running number. */
	static String memberId(JSONObject ord) {
		int n = i(s(ord, "memberSeq"), 0) + 1;
		set(ord, "memberSeq", String.valueOf(n));
		return s(ord, "id") + "-" + n;
	}

	/** A member leaves a pinker (id = the member id); the starter cancels instead, a paid member can't leave. */
	static JSONObject pinkerLeave(Req r) {
		JSONObject u = me(r);
		for (JSONObject ord : t("orders"))
			for (JSONObject mb : rows(ord, "members")) {
				if (!s(mb, "id").equals(r.get("id")))
					continue;
				if (!s(mb, "inmember").equals(s(u, "userid")))
					throw fail("拼客不存在");
				if (s(ord, "userid").equals(s(u, "userid")))
					throw fail("发起者不能退出拼客，请取消订单");
				if ("1".equals(s(mb, "paymentStatus")) && d(s(mb, "price"), 0) > 0)
					throw fail("已付款，不能退出拼客");
				JSONArray kept = new JSONArray();
				for (JSONObject other : rows(ord, "members"))
					if (other != mb)
						kept.put(other);
				set(ord, "members", kept);
				return ok("退出成功", s(ord, "id"));
			}
		throw fail("拼客不存在");
	}

	/** "一定会去": a paid set-meal order not yet sure becomes sure, so the manager keeps a seat. */
	static JSONObject userOrderConfirm(Req r) {
		JSONObject u = me(r);
		JSONObject ord = order(r.get("id"));
		if (!s(ord, "userid").equals(s(u, "userid")))
			throw fail("订单不存在");
		if (!s(ord, "orderStatus").matches("[12]") || !"0".equals(s(ord, "consumptionStatus")))
			throw fail("订单当前状态不能确认");
		set(ord, "consumptionStatus", "1");
		return ok("订单操作成功", s(ord, "id"));
	}

	/** The payment notice the billing service would send: the order, or the starter's pinker share, is paid. */
	static void paid(String id) {
		JSONObject ord = order(id);
		boolean all = true;
		for (JSONObject mb : rows(ord, "members")) {
			if (s(mb, "inmember").equals(s(ord, "userid")))
				set(mb, "paymentStatus", "1");
			all &= "1".equals(s(mb, "paymentStatus"));
		}
		set(ord, "paymentStatus", "1");
		// a pinker is paid (拼成) once every seat is taken and paid
		boolean done = !"1".equals(s(ord, "ordertype")) || all && rows(ord, "members").size() >= i(s(ord, "allnum"), 1);
		if ("0".equals(s(ord, "orderStatus")) && done)
			set(ord, "orderStatus", "1");
	}

	static JSONObject userOrderDelete(Req r) {
		JSONObject u = me(r);
		JSONObject ord = order(r.get("id"));
		if (!s(ord, "userid").equals(s(u, "userid")))
			throw fail("订单不存在");
		if (s(ord, "orderStatus").matches("[127]"))
			throw fail("订单进行中，不能删除");
		t("orders").remove(ord);
		return ok("删除成功", s(ord, "id"));
	}

	// ---- exclusive managers

	static JSONObject vipAdd(Req r) {
		JSONObject u = me(r);
		JSONObject m = user(r.get("vipUserid"));
		if (m == null || !"2".equals(s(m, "usertype")))
			throw fail("经理不存在");
		for (JSONObject v : where("vipstores", "userid", s(u, "userid")))
			if (s(v, "vipUserid").equals(s(m, "userid")))
				throw fail("已收藏该经理");
		t("vipstores").add(o("id", nextId("vipstores", "id"), "userid", s(u, "userid"), "vipUserid", s(m, "userid")));
		return ok("收藏成功", s(m, "userid"));
	}

	static JSONObject vipList(Req r) {
		JSONObject u = me(r);
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject v : where("vipstores", "userid", s(u, "userid"))) {
			JSONObject m = user(s(v, "vipUserid"));
			out.add(o("userid", s(m, "userid"), "username", s(m, "usernick"), "introduction", s(m, "introduction"),
					"avatar_img", s(m, "avatar_img"), "barname", s(find("bars", "barid", s(m, "barid")), "barname"),
					"mobile", s(m, "mobile"), "imUserId", s(m, "imuserId")));
		}
		return ok("", arr(out));
	}

	static JSONObject vipDelete(Req r) {
		JSONObject u = me(r);
		for (JSONObject v : where("vipstores", "userid", s(u, "userid")))
			if (s(v, "vipUserid").equals(r.get("vipUserid"))) {
				t("vipstores").remove(v);
				return ok("解雇成功", r.get("vipUserid"));
			}
		throw fail("未收藏该经理");
	}

	static JSONObject vipApply(Req r) {
		JSONObject u = me(r);
		JSONObject b = bar(r.get("barid"));
		if ("2".equals(s(u, "usertype")))
			throw fail("您已是专属经理");
		if ("1".equals(s(u, "applyStatus")))
			throw fail("您的申请正在审核中");
		for (String k : new String[] { "introduction", "idcard" })
			if (r.get(k).length() == 0)
				throw fail("请填写完整资料：" + k);
		// Alipay account + name, or bank card + bank + holder
		if ((r.get("alipayaccount").length() == 0 || r.get("alipayAccountName").length() == 0)
				&& (r.get("bankCard").length() == 0 || r.get("bankCardDeposit").length() == 0 || r.get("bankCardUsername").length() == 0))
			throw fail("请填写支付宝或银行卡资料");
		if (!r.files.containsKey("idcardImagesFile") || !r.files.containsKey("idcardImagesFileBack"))
			throw fail("请上传身份证正反面照片");
		String id = nextId("applications", "id");
		JSONObject app = o("id", id, "userid", s(u, "userid"), "barid", s(b, "barid"), "applyStatus", "1", "applyDate", now());
		for (String k : new String[] { "introduction", "idcard", "alipayaccount", "alipayAccountName", "bankCard", "bankCardDeposit", "bankCardUsername" }) {
			set(app, k, r.get(k));
			set(u, k, r.get(k));
		}
		for (String k : new String[] { "idcardImagesFile", "idcardImagesFileBack" }) {
			String key = "idcard/" + id + "-" + k + ".jpg";
			uploads.put(key, r.files.get(k));
			set(app, k, uploadUrl(key));
		}
		t("applications").add(app);
		set(u, "applyStatus", "1");
		set(u, "applyDate", day(0));
		return ok("申请已提交，请等待审核", id);
	}

	// ---- shop management (manager screens)

	static JSONObject deckList(Req r) {
		JSONObject u = manager(r);
		String[] week = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
		List<JSONObject> out = new ArrayList<JSONObject>();
		String barid = r.get("barid").length() > 0 ? r.get("barid") : s(u, "barid");
		Calendar c = Calendar.getInstance();
		for (int n = 0; n < 7; n++) {
			String date = day(n);
			String id = "";
			for (JSONObject dk : where("deckfull", "userid", s(u, "userid")))
				if (s(dk, "deckDate").equals(date) && s(dk, "barid").equals(barid))
					id = s(dk, "id");
			out.add(o("id", id, "isFull", id.length() > 0 ? "1" : "0", "weekNum", week[c.get(Calendar.DAY_OF_WEEK) - 1], "deckDate", date));
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		return ok("", arr(out));
	}

	static JSONObject deckSet(Req r, boolean add) {
		JSONObject u = manager(r);
		String date = r.get("setDate");
		if (!date.matches("\\d{4}-\\d{2}-\\d{2}"))
			throw fail("日期错误");
		String barid = r.get("barid").length() > 0 ? r.get("barid") : s(u, "barid");
		for (JSONObject dk : where("deckfull", "userid", s(u, "userid")))
			if (s(dk, "deckDate").equals(date)) {
				if (add)
					throw fail("当天已设为满座");
				t("deckfull").remove(dk);
				return ok("已取消满座", date);
			}
		if (!add)
			throw fail("当天未设为满座");
		String id = nextId("deckfull", "id");
		t("deckfull").add(o("id", id, "barid", barid, "userid", s(u, "userid"), "deckDate", date));
		return ok("已设为满座", id);
	}

	static JSONObject shopMeals(Req r, String ispinker) {
		JSONObject b = bar(r.get("barid"));
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject m : meals(s(b, "barid"), ispinker, null))
			out.add(o("smid", s(m, "smid"), "title", s(m, "title"), "linkicon", s(m, "linkUrl"), "price", s(m, "price"),
					"marketprice", s(m, "marketprice"), "rebate", s(m, "rebate"), "minnum", s(m, "minnum"), "maxnum", s(m, "maxnum"),
					"begindate", s(m, "begindate"), "enddate", s(m, "enddate")));
		return ok("", arr(out));
	}

	static JSONObject shopProducts(Req r) {
		JSONObject b = bar(r.get("barid"));
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject p : where("products", "barid", s(b, "barid")))
			if (!"1".equals(s(p, "offshelf")))
				out.add(o("id", s(p, "id"), "name", s(p, "name"), "img_260", s(p, "image"), "price", s(p, "price"),
						"num", s(p, "num"), "rebate", s(p, "rebate")));
		return ok("", arr(out));
	}

	/** The bar's own manager takes a set meal or a drink off the shelf. */
	static JSONObject offShelf(Req r, String table, String key, String param) {
		JSONObject u = r.get("offshelfUserid").length() > 0 ? user(r.get("offshelfUserid")) : me(r);
		JSONObject row = find(table, key, r.get(param));
		if (row == null || "1".equals(s(row, "offshelf")))
			throw fail("商品不存在或已下架");
		if (u == null || !"2".equals(s(u, "usertype")) || !s(u, "barid").equals(s(row, "barid")))
			throw fail("无权下架");
		set(row, "offshelf", "1");
		return ok("下架成功", r.get(param));
	}

	static JSONObject inventory(Req r) {
		JSONObject b = bar(r.get("barid"));
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject p : where("products", "barid", s(b, "barid")))
			out.add(o("id", s(p, "id"), "name", s(p, "name"), "stock", s(p, "num"), "price", s(p, "price"), "linkurl", s(p, "image")));
		return ok("", arr(out));
	}

	/** The users who ordered through the acting manager or keep them as their manager. */
	static JSONObject clients(Req r) {
		JSONObject u = manager(r);
		Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
		for (JSONObject v : t("vipstores"))
			if (s(v, "vipUserid").equals(s(u, "userid")))
				counts.put(s(v, "userid"), 0);
		for (JSONObject ord : where("orders", "checkuserid", s(u, "userid"))) {
			Integer n = counts.get(s(ord, "userid"));
			counts.put(s(ord, "userid"), n == null ? 1 : n + 1);
		}
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (Map.Entry<String, Integer> e : counts.entrySet()) {
			JSONObject x = user(e.getKey());
			if (x != null)
				out.add(o("userid", s(x, "userid"), "username", s(x, "usernick"), "usernick", s(x, "usernick"), "avatar_img", s(x, "avatar_img"),
						"imuserid", s(x, "imuserId"), "sex", s(x, "gender"), "mobile", s(x, "mobile"), "ordernum", String.valueOf(e.getValue()),
						"tags", userTags(x, "tagid", "tagname")));
		}
		return ok("", arr(out));
	}
}
