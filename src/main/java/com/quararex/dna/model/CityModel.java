package com.quararex.dna.model;

import java.util.List;

/**
 * Cities, read from the assets (data/City.json).
 */
public class CityModel extends BaseModel {
	public List<BaseCity> ReturnObject;

	public static class BaseCity {
		/**
		 * Links each city to the province with the same ProvinceModel.BaseProvince.ProID.
		 */
		public int ProID;
		public String name;
	}
}
