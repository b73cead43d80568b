/*
 * Describes a place with address, contact and social identifiers, coordinates, a distance and a
 * favorite flag, and re-exports its queries from Schemas. Its query set is wider than that of the
 * other models: besides the by-id and all-row forms it has lookups by slug and URL, favorite
 * selects and updates, distance-bearing selects and a delete keyed on last update.
 */
package church.life.data.model;

import church.life.data.providers.Schemas;

import nuclei.persistence.ModelObject;
import nuclei.persistence.Query;

public class Location implements ModelObject {

	public final static Query.MapperEntity<Location> INSERT = Schemas.Location.INSERT;
	public final static Query<Location> SELECT_FAVORITEDIDS = Schemas.Location.SELECT_FAVORITEDIDS;
	public final static Query<Location> SELECT_MYFAVORITE = Schemas.Location.SELECT_MYFAVORITE;
	public final static Query<Location> SELECT_LOCATIONWITHDISTANCES = Schemas.Location.SELECT_LOCATIONWITHDISTANCES;
	public final static Query<Location> SELECT_ALLLOCATIONSWITHDISTANCES = Schemas.Location.SELECT_ALLLOCATIONSWITHDISTANCES;
	public final static Query<Location> SELECT_SLUG = Schemas.Location.SELECT_SLUG;
	public final static Query<Location> SELECT_URL = Schemas.Location.SELECT_URL;
	public final static Query<Location> SELECT_BYCLIENTID = Schemas.Location.SELECT_BYCLIENTID;
	public final static Query<Location> SELECT_BYID = Schemas.Location.SELECT_BYID;
	public final static Query<Location> SELECT_ALL = Schemas.Location.SELECT_ALL;
	public final static Query<Location> UPDATE_MYFAVORITE = Schemas.Location.UPDATE_MYFAVORITE;
	public final static Query<Location> UPDATE_FAVORITEBYID = Schemas.Location.UPDATE_FAVORITEBYID;
	public final static Query<Location> UPDATE_BYCLIENTID = Schemas.Location.UPDATE_BYCLIENTID;
	public final static Query<Location> UPDATE_BYID = Schemas.Location.UPDATE_BYID;
	public final static Query<Location> DELETE_LASTUPDATED = Schemas.Location.DELETE_LASTUPDATED;
	public final static Query<Location> DELETE_BYCLIENTID = Schemas.Location.DELETE_BYCLIENTID;
	public final static Query<Location> DELETE_BYID = Schemas.Location.DELETE_BYID;

	public long _id;
	public String campus_image_url;
	public String city;
	/**
	 * distance is text while distance_meters is a nullable Long; both are plain fields, and
	 * nothing in this class keeps them consistent.
	 */
	public String distance;
	public Long distance_meters;
	public String email;
	public String facebook_id;
	/**
	 * favorite is a primitive boolean, so a fresh instance is false.
	 */
	public boolean favorite;
	public long id;
	public String instagram_id;
	public long last_updated;
	/**
	 * latitude and longitude are boxed Double, so a location without coordinates can hold null
	 * rather than 0.0.
	 */
	public Double latitude;
	public Double longitude;
	public String name;
	public String pastor;
	public String pastor_image_url;
	public String phone;
	public String slug;
	public String state;
	public String street_1;
	public String street_2;
	public String time;
	public String url;
	public String zip;

}
