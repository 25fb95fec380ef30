/*
 * Stand-in for the union's member API, for the tests and the start command: a small HTTP server
 * (the JDK's com.sun.net.httpserver) that computes every answer from the JSON files and images of
 * the data folder it is given (stubs/data). Event days there count from today, so events stay
 * upcoming.
 */
package dk.rensalor.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MemberApiServer {

	private static final Locale DANISH = new Locale("da", "DK");

	private final Path data;

	private MemberApiServer(Path data) {
		this.data = data;
	}

	private static void start(int port, Path data) throws IOException {
		MemberApiServer api = new MemberApiServer(data);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			try {
				api.answer(exchange);
			} catch (RuntimeException e) {
				api.send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			}
		});
		server.start();
	}

	/**
	 * Starts the server unless one already answers on the port (one started earlier in this JVM).
	 */
	public static void ensureRunning(int port, Path data) throws IOException {
		try {
			start(port, data);
		} catch (BindException e) {
			// Already running.
		}
	}

	private void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = fields(exchange.getRequestURI().getRawQuery());
		if (path.equals("/news")) {
			sendJson(exchange, news("http://" + exchange.getRequestHeaders().getFirst("Host")));
		} else if (path.startsWith("/images/") && !path.contains("..")
				&& Files.isRegularFile(data.resolve("images").resolve(path.substring(8)))) {
			send(exchange, 200, "image/png", Files.readAllBytes(data.resolve("images").resolve(path.substring(8))));
		} else if (path.equals("/events")) {
			sendJson(exchange, events(query.getOrDefault("keyword", ""), "true".equals(query.get("subscribePossible"))));
		} else if (path.equals("/login") && exchange.getRequestMethod().equals("POST")) {
			JsonObject member = login(fields(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			if (member == null) {
				send(exchange, 401, "text/plain", "Unauthorized".getBytes(StandardCharsets.UTF_8));
			} else {
				sendJson(exchange, member);
			}
		} else if (path.equals("/salary/parameters")) {
			sendJson(exchange, salaryParameters(query.getOrDefault("view", "calculation")));
		} else if (path.equals("/salary/result")) {
			sendJson(exchange, salaryResult(query));
		} else {
			send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The news, oldest first, each with the address of its image on this server. */
	private JsonArray news(String base) throws IOException {
		List<JsonObject> items = objects(read("news.json").getAsJsonArray());
		items.sort(Comparator.comparing(item -> Instant.parse(item.get("publishDate").getAsString())));
		JsonArray result = new JsonArray();
		for (JsonObject item : items) {
			JsonObject copy = item.deepCopy();
			copy.addProperty("imageUrl", base + "/images/" + copy.remove("image").getAsString());
			result.add(copy);
		}
		return result;
	}

	/**
	 * The events by start time, those whose title or body holds the keyword (ignoring case), only
	 * those still open for sign-up if asked. Times are UTC on the day that counts from today.
	 */
	private JsonArray events(String keyword, boolean onlyOpen) throws IOException {
		LocalDate today = LocalDate.now(ZoneOffset.UTC);
		Instant now = Instant.now();
		List<JsonObject> events = new ArrayList<JsonObject>();
		for (JsonObject event : objects(read("events.json").getAsJsonArray())) {
			LocalDate day = today.plusDays(event.get("day").getAsInt());
			Instant deadline = time(today.plusDays(event.get("deadlineDay").getAsInt()), "12:00");
			String text = (event.get("title").getAsString() + " " + event.get("body").getAsString()).toLowerCase(DANISH);
			boolean open = deadline.isAfter(now);
			if (!text.contains(keyword.toLowerCase(DANISH)) || (onlyOpen && !open)) {
				continue;
			}
			JsonObject result = new JsonObject();
			for (String field : new String[] { "id", "title", "location", "url", "body", "price" }) {
				result.add(field, event.get(field));
			}
			result.addProperty("startTime", time(day, event.get("start").getAsString()).toString());
			result.addProperty("endTime", time(day, event.get("end").getAsString()).toString());
			result.addProperty("deadline", deadline.toString());
			result.addProperty("subscribePossible", open);
			events.add(result);
		}
		events.sort(Comparator.comparing(event -> event.get("startTime").getAsString()));
		JsonArray result = new JsonArray();
		events.forEach(result::add);
		return result;
	}

	private static Instant time(LocalDate day, String clock) {
		return day.atTime(LocalTime.parse(clock)).toInstant(ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS);
	}

	/** The member with that user name and password, without them; null if there is none. */
	private JsonObject login(Map<String, String> form) throws IOException {
		for (JsonObject member : objects(read("members.json").getAsJsonArray())) {
			if (member.get("user").getAsString().equals(form.get("user"))
					&& member.get("password").getAsString().equals(form.get("password"))) {
				JsonObject result = member.deepCopy();
				result.remove("user");
				result.remove("password");
				return result;
			}
		}
		return null;
	}

	private JsonArray salaryParameters(String view) throws IOException {
		JsonArray result = new JsonArray();
		for (JsonObject parameter : parameters(read("salaries.json").getAsJsonObject(), view)) {
			JsonObject copy = parameter.deepCopy();
			copy.remove("views");
			result.add(copy);
		}
		return result;
	}

	private static List<JsonObject> parameters(JsonObject salaries, String view) {
		List<JsonObject> parameters = new ArrayList<JsonObject>();
		for (JsonObject parameter : objects(salaries.getAsJsonArray("parameters"))) {
			if (parameter.getAsJsonArray("views").contains(new JsonPrimitive(view))) {
				parameters.add(parameter);
			}
		}
		return parameters;
	}

	/**
	 * Lower quartile, median and upper quartile of the salary records that match the chosen
	 * options (the default where none is chosen). The table view has a row for each option of the
	 * parameter it does not ask, under a head row.
	 */
	private JsonArray salaryResult(Map<String, String> query) throws IOException {
		JsonObject salaries = read("salaries.json").getAsJsonObject();
		String view = query.getOrDefault("view", "calculation");
		Map<String, String> chosen = new HashMap<String, String>();
		List<String> names = new ArrayList<String>();
		for (JsonObject parameter : parameters(salaries, view)) {
			String id = parameter.get("id").getAsString();
			chosen.put(id, query.getOrDefault(id, parameter.get("defaultValue").getAsString()));
			names.add(optionName(parameter, chosen.get(id)));
		}
		JsonObject table = new JsonObject();
		JsonArray rows = new JsonArray();
		if (view.equals("table")) {
			JsonObject rowParameter = parameter(salaries, salaries.get("tableRows").getAsString());
			table.addProperty("title", "Månedsløn efter " + rowParameter.get("displayName").getAsString().toLowerCase(DANISH));
			table.add("head", row(cell("Label", rowParameter.get("displayName").getAsString()), cell("Label", "Nedre kvartil"),
					cell("Label", "Median"), cell("Label", "Øvre kvartil")));
			for (JsonObject option : objects(rowParameter.getAsJsonArray("options"))) {
				chosen.put(rowParameter.get("id").getAsString(), option.get("Id").getAsString());
				List<Integer> found = matching(salaries, chosen);
				rows.add(row(cell("Label", option.get("DisplayName").getAsString()), cell("Number", kroner(quartile(found, 0.25))),
						cell("Number", kroner(quartile(found, 0.5))), cell("Number", kroner(quartile(found, 0.75)))));
			}
			table.addProperty("preamble", String.join(", ", names));
		} else {
			List<Integer> found = matching(salaries, chosen);
			table.addProperty("title", "Månedsløn for dine valg");
			table.addProperty("preamble", String.join(", ", names) + ": " + found.size() + " lønoplysninger.");
			rows.add(row(cell("Label", "Nedre kvartil"), cell("Number", kroner(quartile(found, 0.25)))));
			rows.add(row(cell("Label", "Median"), cell("Number", kroner(quartile(found, 0.5)))));
			rows.add(row(cell("Label", "Øvre kvartil"), cell("Number", kroner(quartile(found, 0.75)))));
		}
		table.add("rows", rows);
		JsonArray result = new JsonArray();
		result.add(table);
		return result;
	}

	private static JsonObject parameter(JsonObject salaries, String id) {
		for (JsonObject parameter : objects(salaries.getAsJsonArray("parameters"))) {
			if (parameter.get("id").getAsString().equals(id)) {
				return parameter;
			}
		}
		throw new IllegalArgumentException("no parameter " + id);
	}

	private static String optionName(JsonObject parameter, String optionId) {
		for (JsonObject option : objects(parameter.getAsJsonArray("options"))) {
			if (option.get("Id").getAsString().equals(optionId)) {
				return option.get("DisplayName").getAsString();
			}
		}
		throw new IllegalArgumentException("no option " + optionId + " of " + parameter.get("id"));
	}

	/** The sorted salaries of the records whose fields hold every chosen option. */
	private static List<Integer> matching(JsonObject salaries, Map<String, String> chosen) {
		List<Integer> found = new ArrayList<Integer>();
		for (JsonObject record : objects(salaries.getAsJsonArray("records"))) {
			boolean matches = true;
			for (Map.Entry<String, String> choice : chosen.entrySet()) {
				matches &= record.get(choice.getKey()).getAsString().equals(choice.getValue());
			}
			if (matches) {
				found.add(record.get("salary").getAsInt());
			}
		}
		found.sort(null);
		return found;
	}

	/** Linear interpolation between the closest ranks; null without records. */
	private static Long quartile(List<Integer> sorted, double p) {
		if (sorted.isEmpty()) {
			return null;
		}
		double h = (sorted.size() - 1) * p;
		int below = (int) Math.floor(h);
		int above = Math.min(below + 1, sorted.size() - 1);
		return Math.round(sorted.get(below) + (h - below) * (sorted.get(above) - sorted.get(below)));
	}

	private static String kroner(Long amount) {
		return amount == null ? "-" : String.format(DANISH, "%,d kr.", amount);
	}

	private static JsonObject cell(String type, String value) {
		JsonObject cell = new JsonObject();
		cell.addProperty("type", type);
		cell.addProperty("value", value);
		return cell;
	}

	private static JsonArray row(JsonObject... cells) {
		JsonArray row = new JsonArray();
		for (JsonObject cell : cells) {
			row.add(cell);
		}
		return row;
	}

	private static List<JsonObject> objects(JsonArray array) {
		List<JsonObject> objects = new ArrayList<JsonObject>();
		for (JsonElement element : array) {
			objects.add(element.getAsJsonObject());
		}
		return objects;
	}

	private JsonElement read(String file) throws IOException {
		return JsonParser.parseString(new String(Files.readAllBytes(data.resolve(file)), StandardCharsets.UTF_8));
	}

	private static Map<String, String> fields(String form) {
		Map<String, String> fields = new HashMap<String, String>();
		if (form != null && !form.isEmpty()) {
			for (String pair : form.split("&")) {
				int equals = pair.indexOf('=');
				fields.put(URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), StandardCharsets.UTF_8),
						equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
			}
		}
		return fields;
	}

	private void sendJson(HttpExchange exchange, JsonElement json) throws IOException {
		send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(json).getBytes(StandardCharsets.UTF_8));
	}

	private void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
