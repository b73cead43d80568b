/*
 * Describes one location: address, contact and social ids, two LocationImages sets, and lists of
 * staff, missions and events, all as public fields with no behavior.
 */
package church.life.remote.model;

import java.util.List;

import nuclei.persistence.ModelObject;

public class Location implements ModelObject {
  public int id;
  public String name;
  public String slug;
  public String street_1;
  public String street_2;
  public String city;
  public String state;
  public String zip;
  public String phone;
  public String email;
  public String url;
  /**
   * Coordinates are Strings, so they must be parsed before any numeric use.
   */
  public String latitude;
  public String longitude;
  public String facebook_id;
  public String instagram_id;
  public int f1_campus_id;
  public int f1_substatus_id;
  public String date_founded;

  public LocationImages campus_images;
  public LocationImages campus_pastor_images;

  public String cp_email;

  public List<LocationStaff> staff;
  public List<LocationMission> missions;
  public List<LocationEvent> events;
}
