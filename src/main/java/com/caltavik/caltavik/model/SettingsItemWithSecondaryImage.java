package com.caltavik.caltavik.model;

/**
 * Adds a third public int, secondaryImage, to SettingsItem; icon and name are passed to the parent
 * constructor.
 */
public class SettingsItemWithSecondaryImage extends SettingsItem {

    public int secondaryImage;

    public SettingsItemWithSecondaryImage(int icon, int name, int secondaryImage) {
        super(icon, name);
        this.secondaryImage = secondaryImage;
    }

}
