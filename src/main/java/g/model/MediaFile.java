/*
 * A Serializable record of a media file: its name, size in bytes, modified time, selection flag
 * and Uri. Java serialization handles every field except the Uri by default. The private
 * writeObject and readObject hooks carry the Uri as its string form.
 */
package g.model;

import android.net.Uri;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class MediaFile implements Serializable {
    public String name;
    private Long sizeBytes;

    /**
     * Uri is not Serializable, so it is written as its string by writeObject and parsed back by
     * readObject.
     */
    public transient Uri uri;
    private Long modifiedTime;

    /**
     * Starts false on every new instance; setSelected changes it.
     */
    public boolean selected = false;


    public Long getSizeBytes() {

        return sizeBytes;
    }

    public String getName() {
        return name;
    }

    public Long getModifiedTime() {
        return modifiedTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSizeBytes(Long sizeBytes) {
        this.sizeBytes = sizeBytes;
    }

    public void setName(String name) {
        this.name = name;
    }


    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setModifiedTime(Long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    /**
     * Writes the default fields first and then exactly one extra object, either the Uri's string
     * or null. readObject must read them back in this same order.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(uri == null ? null : uri.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String text = (String) in.readObject();
        // A null written for a missing Uri comes back as null instead of being parsed.
        uri = text == null ? null : Uri.parse(text);
    }
}
