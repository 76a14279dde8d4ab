/*
 * Serializable subcategory record; image holds either a full URL or a bare file name.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SubCategory implements Serializable {
    public String id;
    public String image;
    public String name;
    public ArrayList<String> images;

}
