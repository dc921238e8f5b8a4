package climate3;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * California building climate zone by ZIP code, read from the resource zipzones.txt (one
 * "zip zone" pair a line). No such table ships, so every ZIP code
 * answers "error" until one is added.
 */
public class climateZoneData {
	private final Map<String, String> zones = new HashMap<String, String>();

	public climateZoneData() {
		InputStream in = climateZoneData.class.getResourceAsStream("zipzones.txt");
		if (in == null) return;
		try (BufferedReader r = new BufferedReader(new InputStreamReader(in))) {
			for (String line; (line = r.readLine()) != null;) {
				String[] f = line.trim().split("\\s+");
				if (f.length == 2) zones.put(f[0], f[1]);
			}
		} catch (IOException e) {
			CC.debugOut("Error reading climate zones " + e);
		}
	}

	/** The zone number of a ZIP code, or "error". */
	public String matchZipCode(String zip) {
		String z = zones.get(zip.trim());
		return z == null ? "error" : z;
	}
}
