/*
 * Holds one promo entry's icon, title, subtitle and description, with getters for the first three.
 * htmlToText turns the description's HTML markup into plain text and stores the result back in the
 * same field.
 */
package com.mitanor.app_promo;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

public class PromoCard {
    public Drawable icon;
    public String title;
    public String subtitle;
    public String description;

    public PromoCard(Drawable icon, String title, String subtitle, String description,String htmlBool) {
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;

    }

    public String htmlToText(){

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Concatenating with an empty string turns the Spanned into its text. The field is
            // overwritten, so each later call parses the already converted text again.
            this.description=""+Html.fromHtml(this.description, Html.FROM_HTML_MODE_LEGACY);
        } else {
            this.description= ""+Html.fromHtml(this.description);
        }



        return this.description;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;

    }
}
