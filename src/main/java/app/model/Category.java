/*
 * Serializable category record whose nested subcategory list is serialized along with it.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Category  implements Serializable {
    public String id;
    public String name;
    public ArrayList<SubCategory> subCategories;


}
