/*
 * Holds what is needed to show one content item: a title, an image URL, a text color and whether
 * to hide the title.
 */
package church.life.model;

public class ContentItem{

    public String title;
    public String imageURL;
    public int textColor;
    public boolean hideContentTitle;

    public ContentItem(String title,String imageURL,int textColor,boolean hideContentTitle){
        this.title = title;
        this.imageURL = imageURL;
        this.textColor = textColor;
        this.hideContentTitle = hideContentTitle;
    }
}
