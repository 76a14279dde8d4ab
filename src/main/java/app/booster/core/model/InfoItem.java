/*
 * Mutable name/value pair that InfoCollector stores as JSON and the info tabs display.
 */
package app.booster.core.model;

/**
 * One name/value line of device information. A name of "-" marks the end of a section.
 */
public class InfoItem {

    private String name;
    private String value;

    /**
     * Needed by CpuInfoGroup.Entry, whose implicit constructor calls it. Its fields stay null
     * until the setters run.
     */
    public InfoItem() {
    }

    public InfoItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
