package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Beldelin platform server, on loopback: accounts in memory; versions, server lists and the
 * payment page from stubs/beldelin-data.properties; orders answer unpaid unless a test sets paid.
 * start() points the app's setting "beldelin.server" at it.
 */
public class BeldelinServer {

	public volatile boolean paid;
	public final List<String> received = new CopyOnWriteArrayList<>();
	private final Properties data = new Properties();
	private final Map<String, String[]> accounts = new HashMap<>(); // account -> {password, userId}
	private final Map<String, String> guests = new HashMap<>(); // device id or channel user -> account
	private int nextId = 1000;

	public static BeldelinServer start() throws IOException {
		BeldelinServer server = new BeldelinServer();
		try (Reader data = new InputStreamReader(new FileInputStream("stubs/beldelin-data.properties"), "UTF-8")) {
			server.data.load(data);
		}
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", server::handle);
		http.start();
		System.setProperty("beldelin.server", "http://localhost:" + http.getAddress().getPort());
		return server;
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(1);
		String query = exchange.getRequestURI().getRawQuery();
		String form = query != null ? query : new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
		received.add(path + "?" + form);
		Map<String, String> params = new HashMap<>();
		for (String pair : form.split("&")) {
			String[] keyValue = pair.split("=", 2);
			params.put(keyValue[0], URLDecoder.decode(keyValue.length > 1 ? keyValue[1] : "", "UTF-8"));
		}
		String answer;
		try {
			answer = answer(path, params);
		} catch (JSONException e) {
			answer = e.toString();
		}
		byte[] body = answer.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", path.equals("pay") ? "text/html; charset=utf-8" : "application/json");
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private String answer(String path, Map<String, String> params) throws JSONException {
		String account = params.get("account");
		String password = params.get("password");
		String[] known = account == null ? null : accounts.get(account);
		switch (path) {
		case "login":
			return known != null && known[0].equals(password) ? user(account) : result(1, "wrong account or password");
		case "regist":
			return account == null || known != null ? result(2, "account taken") : user(add(account, password));
		case "autoRegist":
			return guest(params.get("deviceId"));
		case "bind":
			String guest = guests.get(params.get("deviceId"));
			if (guest == null || account == null || known != null) {
				return result(3, "no guest account, or account taken");
			}
			String[] bound = accounts.remove(guest);
			bound[0] = password;
			accounts.put(account, bound);
			guests.put(params.get("deviceId"), account);
			return user(account);
		case "thirdPartyLogin":
			return guest(params.get("cpid") + ":" + new JSONObject(params.get("checkSign")).getString("uid"));
		case "version":
			return data.getProperty("version." + params.get("package"), result(4, "unknown package"));
		case "serverList":
			return data.getProperty("serverList." + params.get("gameId"), result(4, "unknown game"));
		case "ad":
			System.out.println("Beldelin server: ad report " + params);
			return result(0, "ok");
		case "pay":
			return String.format(data.getProperty("pay"), params.get("userId"), params.get("serverId"));
		case "order":
			return paid ? result(0, "paid") : result(5, "unpaid");
		}
		return result(404, "unknown request " + path);
	}

	private String add(String account, String password) {
		accounts.put(account, new String[] {password, String.valueOf(nextId++)});
		return account;
	}

	private String guest(String key) throws JSONException {
		if (!guests.containsKey(key)) {
			guests.put(key, add("guest" + nextId, UUID.randomUUID().toString()));
		}
		return user(guests.get(key));
	}

	private String user(String account) throws JSONException {
		return new JSONObject().put("uname", account).put("userId", accounts.get(account)[1]).put("retCode", 0)
				.put("msg", "ok").toString();
	}

	private String result(int retCode, String msg) throws JSONException {
		return new JSONObject().put("retCode", retCode).put("msg", msg).toString();
	}
}
