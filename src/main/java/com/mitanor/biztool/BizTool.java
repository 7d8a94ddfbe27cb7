package com.mitanor.biztool;

/**
 * A business tool listed by BizToolList: category, name, type, and the languages it comes in with
 * the file URL for each language (same index).
 */
public class BizTool {
    private String category;
    private String name;
    private String type;
    private String[] languages;
    private String[] urls;

    public BizTool(String category, String name, String type, String[] languages, String[] urls) {
        this.category = category;
        this.name = name;
        this.type = type;
        this.languages = languages;
        this.urls = urls;
    }

    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String[] getLanguages() {
        return languages;
    }

    public String[] getUrls() {
        return urls;
    }
}
