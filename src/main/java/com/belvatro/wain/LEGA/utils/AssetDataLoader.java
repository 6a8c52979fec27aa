/*
 * Loads JSON files bundled in the app's assets and converts them with Gson. loadJsonMap and
 * loadAsset read a whole file into one string and parse it, returning null on any exception; the
 * named loaders only fix the asset path. The id-to-name maps and the province and city models are
 * cached in static fields on first use, so later calls skip the asset read. Cities are also
 * grouped per province on demand from the cached city model.
 */
package com.belvatro.wain.LEGA.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.quararex.dna.model.CityModel;
import com.quararex.dna.model.ProvinceModel;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssetDataLoader {

	/**
	 * Filled lazily by getPositionName; if the load fails it stays null and the next call tries
	 * the asset again.
	 */
	public static Map<String, String> positionMap = null;
	public static Map<String, String> departmentMap = null;

	public static Map<String, String> loadJsonMap(Context context, String path) {
		Map<String, String> r = null;

		try {
			InputStream in = context.getAssets().open(path);
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			String line = null;
			StringBuffer sb = new StringBuffer();
			// readLine drops line breaks, so lines are joined with no separator; JSON treats those
			// newlines as whitespace anyway.
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			// Parsing to the raw Map class lets Gson pick each value's type, so the String typing
			// holds only if every value in the file is a JSON string.
			r = new Gson().fromJson(sb.toString(), Map.class);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return r;
	}

	/**
	 * Same read as loadJsonMap but binds to clazz; returns null if the asset is missing or the
	 * text fails to parse.
	 */
	public static <T> T loadAsset(Context context, Class<T> clazz, String path) {
		T r = null;
		try {
			InputStream in = context.getAssets().open(path);

			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			String line = null;
			StringBuffer sb = new StringBuffer();
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			r = new Gson().fromJson(sb.toString(), clazz);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return r;
	}

	/**
	 * Round-trips the map through JSON text, so keys must match field names of clazz, e.g.
	 * {"ProID": 3} fills a field named ProID with 3.
	 */
	public static <T> T convertMap(Class<T> clazz, Map map) {
		Gson json = new Gson();
		String r = json.toJson(map);
		if (r != null) {
			return json.fromJson(r, clazz);
		}
		return null;
	}

	public static <T> T loadPositions(Context context, Class<T> clazz) {
		return loadAsset(context, clazz, "data/positions.db");
	}

	public static <T> T loadAllPositions(Context context, Class<T> clazz) {
		return loadAsset(context, clazz, "data/position_all_list.db");
	}

	public static <T> T loadAllPositionsV2(Context context, Class<T> clazz) {
		return loadAsset(context, clazz, "data/v2_position_all_list.db");
	}

	public static <T> T loadDepartments(Context context, Class<T> clazz) {
		return loadAsset(context, clazz, "data/departments.db");
	}

	/**
	 * Loads the id-to-name map on the first call, then looks up the id; returns null when the id
	 * is absent or the map could not be loaded.
	 */
	public static String getPositionName(Context context, String id) {
		if (positionMap == null) {
			positionMap = loadJsonMap(context, "data/positions_map.db");
		}
		return positionMap != null ? positionMap.get(id) : null;
	}

	public static String getDepartmentName(Context context, String id) {
		if (departmentMap == null) {
			departmentMap = loadJsonMap(context, "data/departments_map.db");
		}
		return departmentMap != null ? departmentMap.get(id) : null;
	}

	/**
	 * Filled by loadProvinceModel and loadCityModel on first success and kept for the life of the
	 * process.
	 */
	private static ProvinceModel provinceCache = null;
	private static CityModel cityCache = null;
	/**
	 * Keyed by province id; empty lists are cached too, so a province with no cities is scanned
	 * only once.
	 */
	private static Map<Integer, List<CityModel.BaseCity>> citiesByProvince = new HashMap<Integer, List<CityModel.BaseCity>>();

	public static ProvinceModel loadProvinceModel(Context ctx) {
		if (provinceCache == null) {
			provinceCache = loadAsset(ctx, ProvinceModel.class, "data/Province.json");
		}
		return provinceCache;
	}

	public static CityModel loadCityModel(Context ctx) {
		if (cityCache == null) {
			cityCache = loadAsset(ctx, CityModel.class, "data/City.json");

		}
		return cityCache;
	}

	/**
	 * Returns the ReturnObject list of the cached model, or null when Province.json could not be
	 * loaded.
	 */
	public static List<ProvinceModel.BaseProvince> getProvinceList(Context ctx) {
		ProvinceModel provinceModel = loadProvinceModel(ctx);
		return provinceModel != null ? provinceModel.ReturnObject : null;
	}

	public static List<CityModel.BaseCity> getCitiesByProvince(Context ctx, int provinceID) {
		List<CityModel.BaseCity> r = citiesByProvince.get(provinceID);
		// On a cache miss, scans every city once and keeps those whose ProID matches. If the city
		// model failed to load, nothing is cached and null is returned, so the next call tries
		// again.
		if (r == null) {
			CityModel model = loadCityModel(ctx);
			if (model != null) {
				List<CityModel.BaseCity> cities = model.ReturnObject;
				r = new ArrayList<CityModel.BaseCity>();
				for (CityModel.BaseCity city : cities) {
					if (city.ProID == provinceID) {
						r.add(city);
					}
				}
				citiesByProvince.put(provinceID, r);
			}
		}
		return r;
	}

}
