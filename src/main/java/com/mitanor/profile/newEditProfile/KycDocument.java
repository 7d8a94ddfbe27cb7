/*
 * Plain holder for one KYC document's display name and download URL; the adapter reads both, and
 * only the URL decides the local file name.
 */
package com.mitanor.profile.newEditProfile;

public class KycDocument {
    String fileName;
    String downloadUrl;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
