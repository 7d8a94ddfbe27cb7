package com.mitanor;

/** One child label of the main menu's expandable list (the text the menu dispatches on). */
public class TextHolder {

    private final String value;

    public TextHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
