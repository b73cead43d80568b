/*
 * Describes one content section with a title, a type, two background colors and a text color, plus
 * an optional hero image, a blurb, one Series and display flags.
 */
package church.life.model;

import church.life.data.model.Series;

public class ContentSection {

    public String title;
    public String type;
    public int backgroundColor1, backgroundColor2;
    public int textColor;

    public String heroImageURL;
    public String textBlurb;

    public boolean showViewAll;
    public boolean showSeriesList;
    public boolean isDismissable;

    public boolean squareThumbnail;

    public Series singleSeries;

    public ContentSection(String title,String type,int backgroundColor1,int backgroundColor2,int textColor){
        this.title = title;
        this.type = type;
        this.backgroundColor1 = backgroundColor1;
        this.backgroundColor2 = backgroundColor2;
        this.textColor = textColor;

        // Flags not set here, such as showSeriesList, keep Java's default of false.
        showViewAll = false;
        isDismissable = false;
        squareThumbnail = false;
    }

}
