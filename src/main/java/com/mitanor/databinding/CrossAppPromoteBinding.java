/*
 * Shows one PromoCard in a promo layout. setPromo, or setVariable with id 2, stores the card and
 * marks it dirty, and a later executeBindings copies the card's icon, title, HTML-converted text
 * and subtitle into the image, title, description and action button. A long of dirty bits, guarded
 * by synchronizing on the binding, records what changed. Bit 0x1 means a new card and bit 0x2
 * means invalidateAll; either bit makes the pass refresh all four views.
 */
package com.mitanor.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.mitanor.R;
import com.mitanor.app_promo.PromoCard;

public class CrossAppPromoteBinding extends PromoItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps the two layout ids found by id to slots 5 and 6 of the bindings array. Slot 0 is the
     * root, and slots 1 to 4 are the views located through their binding tags.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.rel_head, 5);
        viewsWithIds.put(R.id.rel_desc, 6);
    }

    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1L;

    public CrossAppPromoteBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots cover every index read in the private constructor, 0 through 6.
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(
                        bindingComponent,
                        root,
                        7,
                        includes,
                        viewsWithIds
                )
        );
    }

    private CrossAppPromoteBinding(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root_,
            Object[] bindings
    ) {
        super(
                bindingComponent,
                root_,
                0,
                (Button) bindings[3],
                (ImageView) bindings[1],
                (RelativeLayout) bindings[6],
                (RelativeLayout) bindings[5],
                (TextView) bindings[4],
                (TextView) bindings[2]
        );
        // The four content views and the root had their binding tags used to locate them, so those
        // tags are cleared once the views are captured.
        this.actionButton.setTag(null);
        this.promoImage.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.descriptionText.setTag(null);
        setRootTag(root_);
        // Leaves a pass pending, so the first binding pass fills the views even if setPromo is
        // never called.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long pendingFlags;
        // Copying and clearing the flags under the lock means a setPromo that arrives mid-pass
        // sets a fresh bit and schedules another pass instead of being lost.
        synchronized (this) {
            pendingFlags = dirtyFlags;
            dirtyFlags = 0;
        }
        PromoCard promoCardData = promo;
        String promoDescription = null;
        Drawable promoImageDrawable = null;
        String promoTitle = null;
        String promoButtonText = null;
        // Example: after only setPromo the flags are 0x1, and after only invalidateAll they are
        // 0x2. Both 0x1 & 0x3 and 0x2 & 0x3 are nonzero, so either case refreshes. A null card
        // leaves all four values null, which clears the texts and the image.
        if ((pendingFlags & 0x3L) != 0) {
            if (promoCardData != null) {
                promoImageDrawable = promoCardData.getIcon();
                promoTitle = promoCardData.getTitle();
                promoDescription = promoCardData.htmlToText();
                promoButtonText = promoCardData.getSubtitle();
            }
        }
        if ((pendingFlags & 0x3L) != 0) {
            // The action button shows the card's subtitle.
            TextViewBindingAdapter.setText(actionButton, promoButtonText);
            ImageViewBindingAdapter.setImageDrawable(promoImage, promoImageDrawable);
            TextViewBindingAdapter.setText(titleText, promoTitle);
            TextViewBindingAdapter.setText(descriptionText, promoDescription);
        }
    }

    @Override
    public void setPromo(PromoCard promo) {
        // The field is written before the dirty bit is set, so the pass that requestRebind
        // schedules reads the new card.
        this.promo = promo;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Property id 2 is the same id setVariable accepts.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 2 is "promo" (the id setPromo notifies).
        if (2 == variableId) {
            setPromo((PromoCard) variable);
            return true;
        }
        // False tells the caller this binding has no variable with that id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count passed up is 0), so no change
        // is ever handled here.
        return false;
    }
}
