/*
 * Holds a group title and its list of TextHolder items; both are set by the constructor and read
 * through getters, and the passed list is stored as the same reference.
 */
package com.mitanor;

import java.util.ArrayList;

public class ItemGroup {

    private String title;
    private ArrayList<TextHolder> items = new ArrayList<>();

    public ItemGroup(String title, ArrayList<TextHolder> items) {
        this.title = title;
        this.items = items;
    }

    public ArrayList<TextHolder> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }


}
