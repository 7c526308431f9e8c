// Stand-in for the center's PHP web server (api.example, app.example, app-server.example,
// center.example): the same paths, answered from the small tables in stubs/server/data. Changes
// (new members, passwords, login history) are kept in memory while it runs.
//
//   java stubs/server/StubServer.java [keystore password]
//
// serves http on 127.0.0.1:80 and, given a keystore, https on 127.0.0.1:443. Host names are
// ignored: every path answers on every host.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
	static final Path DATA = Path.of(System.getProperty("data", "stubs/server/data"));
	static List<Map<String, String>> members, center, harga, transaksi;
	static final List<Map<String, String>> history = new ArrayList<>();
	static String pengumuman;

	public static void main(String[] args) throws Exception {
		members = table("members.txt");
		center = table("center.txt");
		harga = table("harga.txt");
		transaksi = table("transaksi.txt");
		pengumuman = Files.readString(DATA.resolve("pengumuman.html"));

		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		http.createContext("/", StubServer::handle);
		http.start();
		if (args.length == 2) {
			char[] password = args[1].toCharArray();
			KeyStore ks = KeyStore.getInstance("JKS");
			try (FileInputStream in = new FileInputStream(args[0])) {
				ks.load(in, password);
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, password);
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);
			HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(ssl));
			https.createContext("/", StubServer::handle);
			https.start();
		}
		System.out.println("Server stand-in ready");
	}

	/** A table: a header line of column names, then one row a line, columns split by '|'. */
	static List<Map<String, String>> table(String file) throws IOException {
		List<String> lines = Files.readAllLines(DATA.resolve(file));
		String[] names = lines.get(0).split("\\|");
		List<Map<String, String>> rows = new ArrayList<>();
		for (String line : lines.subList(1, lines.size())) {
			if (line.isBlank()) {
				continue;
			}
			String[] cols = line.split("\\|", -1);
			Map<String, String> row = new LinkedHashMap<>();
			for (int i = 0; i < names.length; i++) {
				row.put(names[i], cols[i]);
			}
			rows.add(row);
		}
		return rows;
	}

	static void handle(HttpExchange ex) throws IOException {
		Map<String, String> q = params(ex.getRequestURI().getRawQuery());
		Map<String, String> form = new LinkedHashMap<>();
		if (ex.getRequestMethod().equals("POST")) {
			form = params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			q.putAll(form);
		}
		String path = ex.getRequestURI().getPath();
		String type = "application/json";
		String body;
		synchronized (StubServer.class) {
			switch (path) {
			case "/module/database/ambil_data.php":
				body = "{\"success\":1,\"room\":" + json(center) + "}";
				break;
			case "/module/login/login.php":
				body = login(q.get("editKode"), q.get("editPassword"));
				break;
			case "/module/login/register.php":
				body = register(q);
				break;
			case "/module/login/change_password.php":
				// passwords are read from the POST body alone, never from the URL
				body = changePassword(form);
				break;
			case "/module/login/lupa_password.php":
				body = lupaPassword(q.get("editEmail"));
				break;
			case "/module/history_login/ambil_kode_agen.php":
				List<Map<String, String>> rows = where(history, "kode", q.get("id"));
				body = rows.isEmpty() ? "{\"success\":0}" : "{\"success\":1,\"room\":" + json(rows) + "}";
				break;
			default:
				type = "text/html; charset=utf-8";
				body = page(path, q);
			}
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	static String login(String kode, String password) {
		Map<String, String> m = member(kode);
		if (m == null || !m.get("password").equals(password)) {
			return "{\"success\":\"0\",\"login\":[]}";
		}
		Map<String, String> row = new LinkedHashMap<>();
		row.put("id_history", String.valueOf(history.size() + 1));
		row.put("kode", kode);
		row.put("tgl", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
		history.add(row);
		Map<String, String> user = new LinkedHashMap<>();
		user.put("kode", kode);
		user.put("email", m.get("email"));
		return "{\"success\":\"1\",\"login\":" + json(List.of(user)) + "}";
	}

	static String register(Map<String, String> q) {
		String kode = q.getOrDefault("kode", "").trim();
		String success;
		if (kode.isEmpty()) {
			success = "0";
		} else if (member(kode) != null) {
			success = "2";
		} else {
			Map<String, String> m = new LinkedHashMap<>();
			m.put("kode", kode);
			m.put("password", q.getOrDefault("nohp", ""));
			m.put("email", "");
			m.put("nama", q.getOrDefault("nama", ""));
			m.put("kota", q.getOrDefault("kota", ""));
			m.put("nohp", q.getOrDefault("nohp", ""));
			members.add(m);
			success = "1";
		}
		return "{\"success\":\"" + success + "\"}";
	}

	static String changePassword(Map<String, String> q) {
		Map<String, String> m = member(q.get("editKode"));
		String success;
		if (m == null || !m.get("email").equalsIgnoreCase(q.getOrDefault("editEmail", ""))) {
			success = "2";
		} else if (!m.get("password").equals(q.get("passwordLama"))) {
			success = "0";
		} else {
			m.put("password", q.get("passwordBaru"));
			success = "1";
		}
		return "{\"success\":\"" + success + "\",\"login\":[]}";
	}

	static String lupaPassword(String email) {
		for (Map<String, String> m : members) {
			if (!m.get("email").isEmpty() && m.get("email").equalsIgnoreCase(email)) {
				System.out.println("mail to " + m.get("email") + ": password " + m.get("password"));
				return "{\"success\":\"1\",\"login\":[]}";
			}
		}
		return "{\"success\":\"0\",\"login\":[]}";
	}

	static String page(String path, Map<String, String> q) {
		if (path.equals("/pengumuman.php")) {
			return pengumuman;
		}
		if (path.equals("/module/ym_center.php")) {
			StringBuilder s = new StringBuilder("<h3>Nomor center</h3><ul>");
			center.get(0).forEach((k, v) -> {
				if (!k.equals("id_pesan")) {
					s.append("<li>").append(k.toUpperCase()).append(" : ").append(v).append("</li>");
				}
			});
			return s.append("</ul>").toString();
		}
		if (path.startsWith("/module/harga/harga_")) {
			String kategori = path.substring("/module/harga/harga_".length()).replace(".php", "");
			List<Map<String, String>> rows = where(harga, "kategori", kategori);
			if (!rows.isEmpty()) {
				return "<h3>Harga " + kategori + "</h3>" + htmlTable(rows, "kode", "harga");
			}
		}
		if (path.equals("/module/struk/struk_listrik.php")) {
			String id = q.getOrDefault("id", "");
			Map<String, String> newest = null;
			for (Map<String, String> t : transaksi) {
				if (t.get("tujuan").equals(id) && t.get("produk").startsWith("PL")
						&& (newest == null || t.get("tgl").compareTo(newest.get("tgl")) > 0)) {
					newest = t;
				}
			}
			if (newest == null) {
				return "<h3>Struk tidak ditemukan</h3>";
			}
			return "<h3>Struk pembelian listrik</h3>" + htmlTable(List.of(newest), "tgl", "produk", "tujuan", "status", "sn");
		}
		if (path.equals("/module/report/report.php")) {
			String kode = q.getOrDefault("kode", "");
			return "<h3>Laporan transaksi " + escape(kode) + "</h3>"
					+ htmlTable(where(transaksi, "kode", kode), "tgl", "produk", "tujuan", "status", "sn");
		}
		return "<h3>Halaman tidak ada: " + escape(path) + "</h3>";
	}

	static Map<String, String> member(String kode) {
		for (Map<String, String> m : members) {
			if (m.get("kode").equals(kode)) {
				return m;
			}
		}
		return null;
	}

	static List<Map<String, String>> where(List<Map<String, String>> rows, String column, String value) {
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> r : rows) {
			if (r.get(column).equals(value)) {
				found.add(r);
			}
		}
		return found;
	}

	static Map<String, String> params(String query) {
		Map<String, String> q = new LinkedHashMap<>();
		if (query != null && !query.isEmpty()) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				q.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return q;
	}

	static String json(List<Map<String, String>> rows) {
		StringBuilder s = new StringBuilder("[");
		for (Map<String, String> r : rows) {
			s.append(s.length() > 1 ? ",{" : "{");
			int i = 0;
			for (Map.Entry<String, String> e : r.entrySet()) {
				s.append(i++ > 0 ? "," : "").append(quote(e.getKey())).append(':').append(quote(e.getValue()));
			}
			s.append('}');
		}
		return s.append(']').toString();
	}

	static String quote(String v) {
		StringBuilder s = new StringBuilder("\"");
		for (char c : v.toCharArray()) {
			if (c == '"' || c == '\\') {
				s.append('\\').append(c);
			} else if (c < ' ') {
				s.append(String.format("\\u%04x", (int) c));
			} else {
				s.append(c);
			}
		}
		return s.append('"').toString();
	}

	static String htmlTable(List<Map<String, String>> rows, String... columns) {
		StringBuilder s = new StringBuilder("<table border=\"1\"><tr>");
		for (String c : columns) {
			s.append("<th>").append(c).append("</th>");
		}
		s.append("</tr>");
		for (Map<String, String> r : rows) {
			s.append("<tr>");
			for (String c : columns) {
				s.append("<td>").append(escape(r.get(c))).append("</td>");
			}
			s.append("</tr>");
		}
		return s.append("</table>").toString();
	}

	static String escape(String v) {
		return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
