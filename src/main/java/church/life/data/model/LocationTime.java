/*
 * Represents one dated time slot tied to a location through location_id, with a day-of-week number
 * and name and a title. It exposes its Schemas queries, including a select and a delete by
 * location id.
 */
package church.life.data.model;

import church.life.data.providers.Schemas;

import java.util.Date;

import nuclei.persistence.ModelObject;
import nuclei.persistence.Query;

public class LocationTime implements ModelObject {

	public final static Query.MapperEntity<LocationTime> INSERT = Schemas.LocationTime.INSERT;
	public final static Query<LocationTime> SELECT_LOCATIONID = Schemas.LocationTime.SELECT_LOCATIONID;
	public final static Query<LocationTime> SELECT_BYCLIENTID = Schemas.LocationTime.SELECT_BYCLIENTID;
	public final static Query<LocationTime> SELECT_BYID = Schemas.LocationTime.SELECT_BYID;
	public final static Query<LocationTime> SELECT_ALL = Schemas.LocationTime.SELECT_ALL;
	public final static Query<LocationTime> UPDATE_BYCLIENTID = Schemas.LocationTime.UPDATE_BYCLIENTID;
	public final static Query<LocationTime> UPDATE_BYID = Schemas.LocationTime.UPDATE_BYID;
	public final static Query<LocationTime> DELETE_LOCATIONID = Schemas.LocationTime.DELETE_LOCATIONID;
	public final static Query<LocationTime> DELETE_BYCLIENTID = Schemas.LocationTime.DELETE_BYCLIENTID;
	public final static Query<LocationTime> DELETE_BYID = Schemas.LocationTime.DELETE_BYID;

	public long _id;
	/**
	 * day_of_week and day_of_week_name are stored side by side; nothing in this class derives one
	 * from the other, so a writer must set both.
	 */
	public int day_of_week;
	public String day_of_week_name;
	public long location_id;
	public Date start;
	public String time_id;
	public String title;

}
