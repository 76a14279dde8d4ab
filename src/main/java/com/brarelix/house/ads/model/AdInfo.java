/*
 * Serializable ad record that keeps its rating as text and parses it on read, falling back to 5
 * when null.
 */
package com.brarelix.house.ads.model;

import java.io.Serializable;

public class AdInfo implements Serializable {
    public String name;
    public String type;
    public String thumbnailUrl;
    public String url;
    public String rating;

    public Float getRating() {
        return rating != null ? Float.parseFloat(rating) : 5;
    }
}
