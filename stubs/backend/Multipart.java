// Stand-in replacing the app's web backend (part of BackendServer): reads a multipart/form-data
// body, as sent by the airline-tag photo upload, into text fields and file parts.
package backend;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Multipart {

	private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
	private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
	private static final Pattern FILENAME = Pattern.compile("\\bfilename=\"([^\"]*)\"");

	private Multipart() {
	}

	/** Parts with a filename go to files, the others to fields (as UTF-8 text). */
	static void parse(byte[] body, String contentType, Map<String, String> fields, Map<String, byte[]> files) {
		Matcher m = BOUNDARY.matcher(contentType);
		if (!m.find()) return;
		byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
		int at = indexOf(body, delimiter, 0);
		while (at >= 0) {
			int start = at + delimiter.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') return; // closing delimiter
			start = skipLine(body, start);
			int next = indexOf(body, delimiter, start);
			if (next < 0) return;
			int end = next;
			if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2; // CRLF before delimiter
			int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headerEnd >= 0 && headerEnd < end) {
				String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
				byte[] content = Arrays.copyOfRange(body, headerEnd + 4, end);
				Matcher name = NAME.matcher(headers);
				if (name.find()) {
					if (FILENAME.matcher(headers).find()) files.put(name.group(1), content);
					else fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
				}
			}
			at = next;
		}
	}

	private static int skipLine(byte[] b, int from) {
		while (from < b.length && b[from] != '\n') from++;
		return from + 1;
	}

	private static int indexOf(byte[] hay, byte[] needle, int from) {
		outer:
		for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
			for (int j = 0; j < needle.length; j++) {
				if (hay[i + j] != needle[j]) continue outer;
			}
			return i;
		}
		return -1;
	}
}
