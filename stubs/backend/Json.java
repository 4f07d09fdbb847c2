// Stand-in replacing the app's web backend (part of BackendServer): a tiny JSON writer and reader,
// so the server needs nothing beyond the JDK.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {

	private Json() {
	}

	/** Writes Maps, Lists, Strings, Numbers and Booleans (null as null). */
	static String write(Object value) {
		StringBuilder sb = new StringBuilder();
		write(value, sb);
		return sb.toString();
	}

	private static void write(Object v, StringBuilder sb) {
		if (v == null) {
			sb.append("null");
		} else if (v instanceof Number || v instanceof Boolean) {
			sb.append(v);
		} else if (v instanceof Map) {
			sb.append('{');
			boolean first = true;
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				if (!first) sb.append(',');
				first = false;
				write(String.valueOf(e.getKey()), sb);
				sb.append(':');
				write(e.getValue(), sb);
			}
			sb.append('}');
		} else if (v instanceof List) {
			sb.append('[');
			boolean first = true;
			for (Object o : (List<?>) v) {
				if (!first) sb.append(',');
				first = false;
				write(o, sb);
			}
			sb.append(']');
		} else {
			String s = v.toString();
			sb.append('"');
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				switch (c) {
				case '"': sb.append("\\\""); break;
				case '\\': sb.append("\\\\"); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '\t': sb.append("\\t"); break;
				default:
					if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
					else sb.append(c);
				}
			}
			sb.append('"');
		}
	}

	/** Reads JSON into LinkedHashMap / ArrayList / String; numbers and literals come back as their text. */
	static Object read(String text) {
		Reader r = new Reader(text);
		Object v = r.value();
		r.skipSpace();
		if (r.pos != text.length()) throw r.error("trailing text");
		return v;
	}

	private static final class Reader {
		final String s;
		int pos;

		Reader(String s) {
			this.s = s;
		}

		IllegalArgumentException error(String what) {
			return new IllegalArgumentException("JSON: " + what + " at " + pos);
		}

		void skipSpace() {
			while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) pos++;
		}

		char next() {
			skipSpace();
			if (pos >= s.length()) throw error("unexpected end");
			return s.charAt(pos);
		}

		void expect(char c) {
			if (next() != c) throw error("expected " + c);
			pos++;
		}

		Object value() {
			char c = next();
			if (c == '{') {
				pos++;
				Map<String, Object> map = new LinkedHashMap<>();
				if (next() == '}') { pos++; return map; }
				while (true) {
					String key = string();
					expect(':');
					map.put(key, value());
					if (next() == ',') { pos++; continue; }
					expect('}');
					return map;
				}
			}
			if (c == '[') {
				pos++;
				List<Object> list = new ArrayList<>();
				if (next() == ']') { pos++; return list; }
				while (true) {
					list.add(value());
					if (next() == ',') { pos++; continue; }
					expect(']');
					return list;
				}
			}
			if (c == '"') return string();
			int start = pos;
			while (pos < s.length() && "{}[],:\" \t\r\n".indexOf(s.charAt(pos)) < 0) pos++;
			if (start == pos) throw error("unexpected " + c);
			return s.substring(start, pos);
		}

		String string() {
			expect('"');
			StringBuilder sb = new StringBuilder();
			while (true) {
				if (pos >= s.length()) throw error("unterminated string");
				char c = s.charAt(pos++);
				if (c == '"') return sb.toString();
				if (c != '\\') { sb.append(c); continue; }
				char e = s.charAt(pos++);
				switch (e) {
				case 'n': sb.append('\n'); break;
				case 't': sb.append('\t'); break;
				case 'r': sb.append('\r'); break;
				case 'b': sb.append('\b'); break;
				case 'f': sb.append('\f'); break;
				case 'u': sb.append((char) Integer.parseInt(s.substring(pos, pos + 4), 16)); pos += 4; break;
				default: sb.append(e);
				}
			}
		}
	}
}
