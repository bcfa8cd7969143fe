package com.caltavik.caltavik.model;

/**
 * Mutable holder of two public ints, icon and name, both set by the constructor.
 */
public class SettingsItem {

    public int icon;
    public int name;

    public SettingsItem(int icon, int name) {
        this.icon = icon;
        this.name = name;
    }

}
