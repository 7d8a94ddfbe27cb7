package com.mitanor.Newsletter;

/** One newsletter issue of the list: its title, the PDF file it opens and its cover thumbnail. */
public class NewsletterItem {

    private final String title;
    private final String pdfUrl;
    private final String thumbnail;

    public NewsletterItem(String title, String pdfUrl, String thumbnail) {
        this.title = title;
        this.pdfUrl = pdfUrl;
        this.thumbnail = thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
