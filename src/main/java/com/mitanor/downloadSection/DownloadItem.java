/*
 * Holds one download entry: title, thumbnail image, category id and two parallel arrays, where
 * languages[i] names the language of the file at urls[i]; the getters return the stored arrays
 * themselves, not copies.
 */
package com.mitanor.downloadSection;

public class DownloadItem {

    private String categoryId = "";
    private String title, imageFilename;
    private String[] languages, urls;
    public DownloadItem(String title, String oldimage, String imageFilename, String categoryId, String[] languages, String[] urls, boolean random) {
        this.title = title;
        this.imageFilename = imageFilename;
        this.categoryId = categoryId;
        this.languages = languages;
        this.urls = urls;
    }

    public String[] getUrls() {
        return urls;
    }

    public String[] getLanguages() {
        return languages;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getImageFilename() {
        return imageFilename;
    }

    public String getTitle() {
        return title;
    }
}
