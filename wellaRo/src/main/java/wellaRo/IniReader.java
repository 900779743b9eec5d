package wellaRo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads a property file of [section] lines and key=value lines. A line is split at its first "=",
 * so values may hold "=", ";" and "#". Blank lines and lines starting with ";" or "#" are skipped.
 * Section and key names match without regard to case; a missing key gives the default.
 */
public class IniReader {

	private final Map<String, Map<String, String>> sections = new HashMap<String, Map<String, String>>();

	public IniReader(String fileName) throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(fileName));
		try {
			Map<String, String> section = new HashMap<String, String>();
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				int split = line.indexOf('=');
				if (line.startsWith("[") && line.endsWith("]")) {
					section = new HashMap<String, String>();
					sections.put(line.substring(1, line.length() - 1).trim().toLowerCase(), section);
				} else if (split > 0 && !line.startsWith(";") && !line.startsWith("#")) {
					section.put(line.substring(0, split).trim().toLowerCase(), line.substring(split + 1).trim());
				}
			}
		} finally {
			reader.close();
		}
	}

	public String getPropertyString(String section, String key, String defaultValue) {
		Map<String, String> properties = sections.get(section.toLowerCase());
		String value = properties == null ? null : properties.get(key.toLowerCase());
		return value == null ? defaultValue : value;
	}

	public int getPropertyInt(String section, String key, int defaultValue) {
		String value = getPropertyString(section, key, null);
		return value == null ? defaultValue : Integer.parseInt(value);
	}

	public boolean getPropertyBool(String section, String key, boolean defaultValue) {
		String value = getPropertyString(section, key, null);
		return value == null ? defaultValue : Boolean.parseBoolean(value);
	}
}
