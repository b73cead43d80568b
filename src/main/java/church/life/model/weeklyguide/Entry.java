/*
 * One weekly guide entry holding a title, body, type, id and nested parts: action, banner, image,
 * message, set list and staff.
 */
package church.life.model.weeklyguide;

import java.util.List;

import nuclei.persistence.ModelObject;

public class Entry implements ModelObject {
    public Action action;
    public Banner banner;
    public String body;
    public Image image;
    public Message message;
    public List<SetList> set_list;
    public Staff staff;
    public String title;
    public String type;
    public String id;
}
