/*
 * Common base for bindings that display a PromoCard. It exposes the action button, image, title
 * and description views as public fields. It also holds a protected promo field, which a subclass
 * fills in setPromo and reads during its binding pass.
 */
package com.mitanor.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.mitanor.app_promo.PromoCard;

public abstract class PromoItemBaseBinding extends ViewDataBinding {
    /** Binding for button action */
    public final Button actionButton;
    /** Binding for promo image */
    public final ImageView promoImage;
    /** Binding for promo title */
    public final TextView titleText;
    /** Binding for promo description */
    public final TextView descriptionText;
    /** Bound promo model */
    protected PromoCard promo;
    /**
     * The two RelativeLayout arguments are accepted but not kept; only the four content views
     * become fields.
     */
    protected PromoItemBaseBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            Button actionButton,
            ImageView promoImage,
            RelativeLayout relDesc,
            RelativeLayout relHead,
            TextView titleText,
            TextView descriptionText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.promoImage = promoImage;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
    }

    /**
     * In CrossAppPromoteBinding this stores the card in promo, sets a dirty bit, notifies property
     * 2 and requests a rebind.
     */
    public abstract void setPromo(PromoCard promoCard);
}
