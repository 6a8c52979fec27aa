package com.quararex.dna.model;

import java.util.List;

/**
 * Provinces, read from the assets (data/Province.json).
 */
public class ProvinceModel extends BaseModel {
	public List<BaseProvince> ReturnObject;

	/**
	 * The field names follow the keys of data/Province.json, so they must not be renamed.
	 */
	public static class BaseProvince {
		/** the id that CityModel.BaseCity.ProID refers to */
		public int ProID;
		public String name;
	}
}
