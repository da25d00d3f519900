// Stand-in for the app's own service (not the real one), for the tests and for trying the app here.
// Keeps accounts and tasks in memory and answers reg.asp, login.asp, addurl.asp and xiuurl.asp
// (with or without a trailing x) on 127.0.0.1. Run by itself: java stubs/ServiceStub.java [port]
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceStub {
	private final Map<String, String[]> users = new HashMap<>();//name -> password, qq, 推荐人
	private final Map<String, List<String[]>> tasks = new HashMap<>();//name -> id, kind, text
	private int lastId = 0;
	private HttpServer server;

	public static void main(String[] args) throws IOException {
		new ServiceStub().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
	}

	public void start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String name = path.substring(path.lastIndexOf('/') + 1).replaceFirst("\\.aspx?$", "");
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String answer;
		try {
			answer = answer(name, URLDecoder.decode(body, "UTF-8").split("\\|", -1));
		} catch (RuntimeException e) {
			answer = null;
		}
		byte[] out = (answer == null ? "" : answer).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(answer == null ? 404 : 200, out.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(out);
		}
	}

	synchronized String answer(String name, String[] f) {
		switch (name) {
		case "reg"://user|password|qq|email|推荐人|softid|
			if (users.containsKey(f[0])) return "1";
			users.put(f[0], new String[] {f[1], f[2], f[4]});
			tasks.put(f[0], new ArrayList<>());
			return "0";
		case "login"://user|password|softid|
			String[] user = users.get(f[0]);
			return user == null || !user[0].equals(f[1]) ? "0" : lines(f[0]);
		case "addurl":
		case "xiuurl"://user|id|kind|text|, id 0 = new
			List<String[]> list = tasks.get(f[0]);
			if (list == null) return "0";
			if (f[1].equals("0")) {
				list.add(new String[] {String.valueOf(++lastId), f[2], f[3]});
			}
			for (String[] row : list) {
				if (row[0].equals(f[1])) {
					row[1] = f[2];
					row[2] = f[3];
				}
			}
			return lines(f[0]);
		default:
			return null;
		}
	}

	private String lines(String name) {
		String[] user = users.get(name);
		StringBuilder sb = new StringBuilder(name + "|" + user[1] + "|" + user[2]);
		for (String[] row : tasks.get(name)) {
			sb.append('\n').append(String.join("|", row));
		}
		return sb.toString();
	}
}
