// Stand-in replacing the app's web backend (part of BackendServer): the endpoints and their
// in-memory state. Seeded from stubs/backend/cards.txt (smart cards that exist and are not yet
// registered) and the app's own assets/passthrough.txt (airports) and assets/airlines.txt.
// Every answer is JSON with "status" (1 or 0) and "msg", in the shapes the app's screens parse.
package backend;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Backend {

	static final String IMAGE_PATH = "tagimage";
	/** A trip's Smart Track stays active until this many days after departure. */
	static final int TRACKING_DAYS = 30;
	static final String PRICE_PER_LEG = "4.99";

	private static final String CARD_FORMAT = "SAFE[0-9]{8}[A-Z]{2}";
	private static final String EMAIL_FORMAT = "[^@\\s]+@[^@\\s]+\\.[^@\\s]+";

	private static final class User {
		String id, email, password, name, surname, nationality, language, token;
	}

	private static final class Card {
		String number, color, id, owner;
		int flights;
	}

	private static final class Bag {
		String id, owner, name, brand, color, description;
		Trip trip;
	}

	private static final class Trip {
		String depport, arrport, airline, cardNumber, paytype, status = "act", airlinetag = "", tagImage = "";
		String[] scali;
		LocalDate depdate, paymentDate;
		int flag;

		LocalDate expiration() {
			return depdate.plusDays(TRACKING_DAYS);
		}

		boolean expired() {
			return LocalDate.now().isAfter(expiration());
		}

		String shownStatus() {
			if (!expired()) return status;
			return status.equals("actlost") ? "explost" : "exp";
		}
	}

	private final Map<String, Card> cards = new LinkedHashMap<>(); // by number
	private final Map<String, User> users = new LinkedHashMap<>(); // by id
	private final Map<String, Bag> bags = new LinkedHashMap<>(); // by id
	private final Map<String, byte[]> images = new HashMap<>();
	private final Map<String, String[]> airports = new LinkedHashMap<>(); // code -> {key, name, "NAME - CODE"}
	private final List<JSONObject> airlines = new ArrayList<>();
	private final SecureRandom random = new SecureRandom();
	private int nextUser = 101, nextCard = 1, nextBag = 1, nextImage = 1;

	Backend(File cardsFile, File airportsFile, File airlinesFile) throws JSONException {
		for (String line : lines(cardsFile)) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) continue;
			String[] f = line.split("\\s+");
			if (f.length != 3 || !f[0].matches(CARD_FORMAT) || !f[1].matches("[1-8]") || !f[2].matches("[0-9]+")) {
				throw new IllegalStateException("bad card line in " + cardsFile + ": " + line);
			}
			Card c = new Card();
			c.number = f[0];
			c.color = f[1];
			c.flights = Integer.parseInt(f[2]);
			cards.put(c.number, c);
		}
		JSONObject data = new JSONObject(String.join("\n", lines(airportsFile))).getJSONObject("data");
		for (Iterator<String> keys = data.keys(); keys.hasNext();) {
			String key = keys.next();
			String full = data.getString(key);
			int dash = full.lastIndexOf('-');
			String code = full.substring(dash + 1).trim();
			airports.put(code, new String[] { key, full.substring(0, dash).trim(), full });
		}
		JSONArray list = new JSONObject(String.join("\n", lines(airlinesFile))).getJSONArray("data");
		for (int i = 0; i < list.length(); i++) {
			airlines.add(list.getJSONObject(i));
		}
	}

	private static List<String> lines(File f) {
		try {
			return Files.readAllLines(f.toPath(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException("backend stand-in cannot read " + f.getAbsolutePath(), e);
		}
	}

	static Map<String, Object> answer(int status, String msg) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("status", status);
		m.put("msg", msg);
		return m;
	}

	private static Map<String, Object> answer(String msg, String key, Object value) {
		Map<String, Object> m = answer(1, msg);
		m.put(key, value);
		return m;
	}

	synchronized byte[] image(String name) {
		return images.get(name);
	}

	/** One call; null when the name is no endpoint. */
	synchronized Map<String, Object> call(String name, String arg, Map<String, String> in, Map<String, byte[]> files, String host) {
		Map<String, String> p = new HashMap<>();
		in.forEach((k, v) -> p.put(k, v == null ? "" : v.trim()));
		switch (name) {
		case "login": return login(p);
		case "register": return register(p);
		case "forgetpassword": return forgetPassword(p);
		case "profile": return profile(arg);
		case "airports": return airportList();
		case "cards": return cardList(arg);
		case "checkcard": return checkCard(p, false);
		case "addcard": return checkCard(p, true);
		case "bags": return bagList(arg);
		case "registerbag": return saveBag(p, true);
		case "updatebag": return saveBag(p, false);
		case "deletebag": return deleteBag(p);
		case "prices": return prices(p);
		case "pay": return pay(p);
		case "myflights": return flights(arg);
		case "changestatus": return changeStatus(p);
		case "addairlinetag": return airlineTag(p, files.get("tag_image"), host);
		default: return null;
		}
	}

	private static String get(Map<String, String> p, String key) {
		String v = p.get(key);
		return v == null ? "" : v;
	}

	private User userByEmail(String email) {
		for (User u : users.values()) {
			if (u.email.equalsIgnoreCase(email)) return u;
		}
		return null;
	}

	// ---------------------------------------------------------------- accounts

	private Map<String, Object> login(Map<String, String> p) {
		String email = get(p, "email"), password = get(p, "password");
		if (email.isEmpty() || password.isEmpty()) return answer(0, "Please enter email and password");
		User u = userByEmail(email);
		if (u == null || !u.password.equals(password)) return answer(0, "Invalid email or password");
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("idclient", u.id);
		data.put("name", u.name);
		data.put("access_token", u.token);
		return answer("Login successful", "data", data);
	}

	private Map<String, Object> register(Map<String, String> p) {
		String email = get(p, "email"), password = get(p, "password");
		if (!email.matches(EMAIL_FORMAT)) return answer(0, "Please enter a valid email");
		if (get(p, "name").isEmpty()) return answer(0, "Please enter your name");
		if (get(p, "surname").isEmpty()) return answer(0, "Please enter your surname");
		if (password.length() < 8 || password.length() > 20) return answer(0, "Password must be 8 to 20 characters");
		if (!password.equals(get(p, "confirm_password"))) return answer(0, "Password is mismatched");
		if (userByEmail(email) != null) return answer(0, "This email is already registered");
		User u = new User();
		u.id = String.valueOf(nextUser++);
		u.email = email.toLowerCase(Locale.ROOT);
		u.password = password;
		u.name = get(p, "name");
		u.surname = get(p, "surname");
		u.nationality = get(p, "nationality");
		u.language = get(p, "lingua_registrazione");
		byte[] token = new byte[16];
		random.nextBytes(token);
		u.token = String.format("%032x", new java.math.BigInteger(1, token));
		users.put(u.id, u);
		return answer("Registration successful", "client_id", u.id);
	}

	private Map<String, Object> forgetPassword(Map<String, String> p) {
		String email = get(p, "email");
		if (!email.matches(EMAIL_FORMAT)) return answer(0, "Please enter a valid email");
		if (userByEmail(email) == null) return answer(0, "This email is not registered");
		return answer(1, "Instructions to reset your password have been sent to " + email.toLowerCase(Locale.ROOT));
	}

	private Map<String, Object> profile(String id) {
		User u = users.get(id);
		if (u == null) return answer(0, "Unknown client");
		Map<String, Object> d = new LinkedHashMap<>();
		d.put("idclient", u.id);
		d.put("name", u.name);
		d.put("surname", u.surname);
		d.put("email", u.email);
		d.put("address", "");
		d.put("currency", "EUR");
		d.put("symbol", "&euro;");
		d.put("nationality", u.nationality);
		d.put("country", "");
		d.put("city", "");
		d.put("phone", "");
		d.put("mobile", "");
		d.put("fax", "");
		d.put("editable", 1);
		d.put("zip", "");
		d.put("province", "");
		return answer("Profile", "data", d);
	}

	// ---------------------------------------------------------------- airports

	private Map<String, Object> airportList() {
		List<Object> list = new ArrayList<>();
		for (Map.Entry<String, String[]> e : airports.entrySet()) {
			Map<String, Object> a = new LinkedHashMap<>();
			a.put("iddepport", e.getValue()[0]);
			a.put("depport", e.getKey());
			a.put("city", e.getValue()[1]);
			a.put("stato", "1");
			list.add(a);
		}
		return answer(airports.size() + " airports", "data", list);
	}

	// ---------------------------------------------------------------- cards

	private Map<String, Object> cardJson(Card c) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("card_id", c.id);
		m.put("card_number", c.number);
		m.put("card_color", c.color);
		m.put("flightnumbers", String.valueOf(c.flights));
		m.put("cardstatus", "1");
		return m;
	}

	private Map<String, Object> cardList(String client) {
		if (!users.containsKey(client)) return answer(0, "Unknown client");
		List<Object> list = new ArrayList<>();
		for (Card c : cards.values()) {
			if (client.equals(c.owner)) list.add(cardJson(c));
		}
		if (list.isEmpty()) return answer(0, "No smart cards registered");
		return answer(list.size() + " smart cards", "cards", list);
	}

	private Map<String, Object> checkCard(Map<String, String> p, boolean register) {
		String client = get(p, "idclient");
		String number = get(p, "card_number").toUpperCase(Locale.ROOT);
		if (!users.containsKey(client)) return answer(0, "Unknown client");
		if (!number.matches(CARD_FORMAT)) return answer(0, "Invalid card number");
		Card c = cards.get(number);
		if (c == null) return answer(0, "Card not found");
		if (c.owner != null) return answer(0, "Card already registered");
		if (!register) {
			Map<String, Object> data = new LinkedHashMap<>();
			data.put("card_number", c.number);
			data.put("card_color", c.color);
			return answer("Card available", "data", data);
		}
		c.owner = client;
		c.id = String.valueOf(nextCard++);
		return answer("Smart card registered", "card_id", c.id);
	}

	private Card ownedCard(String client, String cardId) {
		for (Card c : cards.values()) {
			if (client.equals(c.owner) && cardId.equals(c.id)) return c;
		}
		return null;
	}

	// ---------------------------------------------------------------- bags

	private Map<String, Object> bagList(String client) {
		if (!users.containsKey(client)) return answer(0, "Unknown client");
		List<Object> list = new ArrayList<>();
		for (Bag b : bags.values()) {
			if (client.equals(b.owner)) {
				Map<String, Object> m = new LinkedHashMap<>();
				m.put("bag_id", b.id);
				bagFields(b, m);
				list.add(m);
			}
		}
		if (list.isEmpty()) return answer(0, "No bags registered");
		return answer(list.size() + " bags", "bags", list);
	}

	private static void bagFields(Bag b, Map<String, Object> m) {
		m.put("name", b.name);
		m.put("brand", b.brand);
		m.put("color", b.color);
		m.put("description", b.description);
		m.put("picture1", "");
		m.put("picture2", "");
		m.put("picture3", "");
	}

	private Map<String, Object> saveBag(Map<String, String> p, boolean create) {
		String client = get(p, "idclient");
		Bag b;
		if (create) {
			if (!users.containsKey(client)) return answer(0, "Unknown client");
			if (get(p, "name").isEmpty()) return answer(0, "Please enter the bag name");
			b = new Bag();
			b.owner = client;
			b.name = b.brand = b.color = b.description = "";
		} else {
			b = bags.get(get(p, "bag_id"));
			if (b == null) return answer(0, "Bag not found");
			if (!client.isEmpty() && !client.equals(b.owner)) return answer(0, "This bag belongs to another client");
			if (p.containsKey("name") && get(p, "name").isEmpty()) return answer(0, "Please enter the bag name");
		}
		if (p.containsKey("name")) b.name = get(p, "name");
		if (p.containsKey("brand")) b.brand = get(p, "brand");
		if (p.containsKey("color")) b.color = get(p, "color");
		if (p.containsKey("description")) b.description = get(p, "description");
		if (create) {
			b.id = String.valueOf(nextBag++);
			bags.put(b.id, b);
			return answer("Bag registered", "bag_id", b.id);
		}
		return answer("Bag updated", "bag_id", b.id);
	}

	private Map<String, Object> deleteBag(Map<String, String> p) {
		Bag b = bags.remove(get(p, "bag_id"));
		if (b == null) return answer(0, "Bag not found");
		return answer(1, "Bag deleted");
	}

	// ---------------------------------------------------------------- trips

	/** Checks depport, arrport and scalo1..3 (airport codes); returns an error or null. */
	private String routeError(Map<String, String> p) {
		String dep = get(p, "depport").toUpperCase(Locale.ROOT), arr = get(p, "arrport").toUpperCase(Locale.ROOT);
		if (!airports.containsKey(dep)) return "Unknown departure airport";
		if (!airports.containsKey(arr)) return "Unknown arrival airport";
		if (dep.equals(arr)) return "Departure and arrival airports must differ";
		for (String s : scali(p)) {
			if (!s.isEmpty() && !airports.containsKey(s)) return "Unknown passthrough airport " + s;
			if (s.equals(dep) || s.equals(arr)) return "Passthrough airport must differ from departure and arrival";
		}
		return null;
	}

	private static String[] scali(Map<String, String> p) {
		String[] s = new String[3];
		for (int i = 0; i < 3; i++) s[i] = get(p, "scalo" + (i + 1)).toUpperCase(Locale.ROOT);
		return s;
	}

	private static int legs(String[] scali) {
		int legs = 1;
		for (String s : scali) {
			if (!s.isEmpty()) legs++;
		}
		return legs;
	}

	private Map<String, Object> prices(Map<String, String> p) {
		if (!users.containsKey(get(p, "idclient"))) return answer(0, "Unknown client");
		String error = routeError(p);
		if (error != null) return answer(0, error);
		int legs = legs(scali(p));
		String price = new java.math.BigDecimal(PRICE_PER_LEG).multiply(java.math.BigDecimal.valueOf(legs)).toPlainString();
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("actual_price", price);
		m.put("actual_currency", "EUR");
		m.put("price", price);
		m.put("currency", "EUR");
		m.put("symbol", "&euro;");
		m.put("legs", String.valueOf(legs));
		return answer("Price for " + legs + (legs == 1 ? " flight" : " flights"), "prices", m);
	}

	private JSONObject airline(String idOrCode) {
		for (JSONObject a : airlines) {
			if (idOrCode.equals(a.optString("idairline")) || idOrCode.equalsIgnoreCase(a.optString("code_airline"))) {
				return a;
			}
		}
		return null;
	}

	private Map<String, Object> pay(Map<String, String> p) {
		String client = get(p, "idclient"), paytype = get(p, "paytype");
		if (paytype.isEmpty()) return answer(0, "Missing payment type");
		if (!users.containsKey(client)) return answer(0, "Unknown client");
		Bag bag = bags.get(get(p, "bag_id"));
		if (bag == null || !client.equals(bag.owner)) return answer(0, "Bag not found");
		String error = routeError(p);
		if (error != null) return answer(0, error);
		LocalDate depdate;
		try {
			depdate = LocalDate.parse(get(p, "depdate"));
		} catch (DateTimeParseException e) {
			return answer(0, "Departure date must be yyyy-MM-dd");
		}
		JSONObject airline = airline(get(p, "airline"));
		if (airline == null) return answer(0, "Unknown airline");
		if (bag.trip != null && !bag.trip.expired()) return answer(0, "This bag already has an active Smart Track");
		String cardId = get(p, "rechargecard_id");
		Card card = cardId.isEmpty() ? null : ownedCard(client, cardId);
		if (!cardId.isEmpty() && card == null) return answer(0, "Smart card not found");
		if (paytype.equals("cardcredit")) {
			if (card == null) return answer(0, "Smart card not found");
			if (card.flights < 1) return answer(0, "No flights left on this smart card");
			card.flights--;
		}
		Trip t = new Trip();
		t.depport = get(p, "depport").toUpperCase(Locale.ROOT);
		t.arrport = get(p, "arrport").toUpperCase(Locale.ROOT);
		t.scali = scali(p);
		t.depdate = depdate;
		t.airline = airline.optString("name_airline");
		t.cardNumber = card == null ? "" : card.number;
		t.paytype = paytype;
		t.paymentDate = LocalDate.now();
		bag.trip = t;
		return answer("Smart Track activated until " + t.expiration(), "idbag", bag.id);
	}

	private String airportText(String code) {
		return code.isEmpty() ? "" : airports.get(code)[2];
	}

	private Map<String, Object> flights(String client) {
		if (!users.containsKey(client)) return answer(0, "Unknown client");
		List<Object> list = new ArrayList<>();
		for (Bag b : bags.values()) {
			Trip t = b.trip;
			if (t == null || !client.equals(b.owner)) continue;
			Card card = cards.get(t.cardNumber);
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("idbag", b.id);
			m.put("depport", airportText(t.depport));
			m.put("arrport", airportText(t.arrport));
			for (int i = 0; i < 3; i++) m.put("scalo" + (i + 1), airportText(t.scali[i]));
			m.put("depdate", t.depdate.toString());
			m.put("airline", t.airline);
			m.put("smartcardcode", t.cardNumber);
			bagFields(b, m);
			m.put("airlinetag", t.airlinetag);
			m.put("status", t.shownStatus());
			m.put("paytype", t.paytype);
			m.put("payment_date", t.paymentDate.toString());
			m.put("card_color", card == null ? "" : card.color);
			m.put("flag_status", String.valueOf(t.flag));
			m.put("tag_image", t.tagImage);
			m.put("date_expiration", t.expiration().toString());
			m.put("numflights", String.valueOf(card == null ? 0 : card.flights));
			list.add(m);
		}
		if (list.isEmpty()) return answer(0, "No flights");
		return answer(list.size() + " flights", "flights", list);
	}

	private Map<String, Object> changeStatus(Map<String, String> p) {
		Bag b = bags.get(get(p, "idbag"));
		if (b == null || b.trip == null) return answer(0, "No Smart Track for this bag");
		Trip t = b.trip;
		if (t.expired()) return answer(0, "This Smart Track has expired");
		String status = get(p, "status");
		if (status.equals("actlost")) {
			if (t.status.equals("actlost")) return answer(0, "The luggage is already declared not delivered");
			if (t.flag == 1) return answer(0, "The luggage cannot be declared not delivered a second time");
			t.status = "actlost";
			t.flag = 1;
			return answer(1, "Your luggage has been declared not delivered");
		}
		if (status.equals("act")) {
			if (t.status.equals("act")) return answer(0, "The luggage is already set as delivered");
			t.status = "act";
			return answer(1, "Your luggage has been set as delivered");
		}
		return answer(0, "Status must be act or actlost");
	}

	private Map<String, Object> airlineTag(Map<String, String> p, byte[] image, String host) {
		Bag b = bags.get(get(p, "idbag"));
		if (b == null || b.trip == null) return answer(0, "No Smart Track for this bag");
		Trip t = b.trip;
		String code = !get(p, "airlinetag").isEmpty() ? get(p, "airlinetag") : get(p, "tag_image");
		if ((image == null || image.length == 0) && code.isEmpty()) return answer(0, "Missing airline tag");
		if (image != null && image.length > 0) {
			String name = (nextImage++) + ".jpg";
			images.put(name, image);
			t.tagImage = "http://" + host + BackendServer.PREFIXES[1] + IMAGE_PATH + "/" + name;
		}
		if (!code.isEmpty()) t.airlinetag = code;
		return answer("Airline tag saved", "img_url", t.tagImage);
	}
}
