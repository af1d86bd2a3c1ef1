package com.tortevio.abajdiam.Model;

import java.io.Serializable;

/**
 * One menu row: its id (the name of the action it stands for), its title and its icon, a
 * drawable resource id kept as a decimal string.
 */
public class MoreMenuModel implements Serializable {

    private String RawId;
    private String Title;
    private String ImageIcon;

    public MoreMenuModel(String rawId, String title, int imageIcon) {
        RawId = rawId;
        Title = title;
        // The icon is kept as its decimal text: 42 becomes "42". It is never null, because
        // String.valueOf of an int always gives text.
        ImageIcon = String.valueOf(imageIcon);
    }

    /**
     * The id and title read as "" when null, and that "" is stored back into the field.
     */
    public String getRawId() {
        if (RawId==null)
            RawId="";
        return RawId;
    }

    public String getTitle() {
        if (Title==null)
            Title="";
        return Title;
    }

    public String getImageIcon() {
        return ImageIcon;
    }
}
