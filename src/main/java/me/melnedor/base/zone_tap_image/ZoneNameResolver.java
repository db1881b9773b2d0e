package me.melnedor.base.zone_tap_image;

import android.content.Context;

import java.util.HashMap;

import me.melnedor.cbre.espaciomediterraneo.R;

public class ZoneNameResolver {

	// Patron Singleton
	public static ZoneNameResolver instance = null;
	public static String[] zoneNames = null;
	public static String[] zoneCodes = null;

	public HashMap<String, Integer> codeToGroup;
	public HashMap<Integer, String> zoneNamesLabels0;
	public HashMap<Integer, String> zoneNamesLabels1;
	public HashMap<Integer, String> zoneNamesLabels2;

	public static ZoneNameResolver getInstance() {
		if (instance == null) {
			instance = new ZoneNameResolver();
		}

		return instance;
	}

	/**
	 * Busca el nombre de una zona, por el código, en la tabla de nombres configurables.
	 * Si encuentra el nombre de la zona devuelve el nombre, en caso contrario devolverá
	 * NULL.
	 */
	public String findZoneName(Context context, String zoneCode) {
		initZoneCodes();
		// Names are reloaded from resources on every lookup, while the codes are built only once.
		loadZoneNames(context);

		// Names match codes by index, so the i-th entry of mapview_zones_names must belong to the
		// i-th code. Case is ignored. A match beyond the end of a shorter name array throws.
		for (int i = 0; i < zoneCodes.length; ++i) {
			if (zoneCodes[i].equalsIgnoreCase(zoneCode)) {
				return zoneNames[i];
			}
		}

		return null;
	}

	/**
	 * Carga los códigos de las zonas.
	 */
	public void initZoneCodes() {
		// zoneCodes is static, so codeToGroup is filled only by the first call of any instance.
		if (zoneCodes == null) {
			zoneCodes = new String[] {
					"11Z01",
					"11Z02",
					"11Z03",
					"11Z04",
					"11Z05",
					"11Z11",
					"11Z12",
					"11Z13",
					"11Z14",
					"11Z21",
			};

			codeToGroup = new HashMap<>();

			codeToGroup.put("11Z01", 0);
			codeToGroup.put("11Z02", 0);
			codeToGroup.put("11Z03", 0);
			codeToGroup.put("11Z04", 0);
			codeToGroup.put("11Z05", 0);

			codeToGroup.put("11Z11", 1);
			codeToGroup.put("11Z12", 1);
			codeToGroup.put("11Z13", 1);
			codeToGroup.put("11Z14", 1);

			// 11Z21 joins group 0 with the 11Z0x codes.
			codeToGroup.put("11Z21", 0);
		}
	}

	/**
	 * Carga los nombres de las zonas del recurso mapview_zones_names.
	 */
	public final void loadZoneNames(Context baseContext) {
		zoneNames = baseContext.getResources().getStringArray(R.array.mapview_zones_names);
	}
}
