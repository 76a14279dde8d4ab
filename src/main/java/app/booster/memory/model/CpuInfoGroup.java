/*
 * One card's rows sit in the public entries list, which callers fill directly. Entry adds only
 * getLabel, which returns the item's name.
 */
package app.booster.memory.model;

import app.booster.core.model.InfoItem;

import java.util.ArrayList;

/**
 * One section of a device-information tab: the rows shown together in one card.
 */
public class CpuInfoGroup {

    public ArrayList<Entry> entries = new ArrayList<>();

    public static class Entry extends InfoItem {

        public String getLabel() {
            return getName();
        }
    }
}
