/*
 * Holds one image string per screen-density bucket, covering Android mdpi to xxhdpi and iOS 1x to
 * 3x.
 */
package church.life.remote.model;

import nuclei.persistence.ModelObject;

public class LocationImages implements ModelObject {
  public String mdpi;
  public String hdpi;
  public String xhdpi;
  public String xxhdpi;
  public String ios1x;
  public String ios2x;
  public String ios3x;
}
