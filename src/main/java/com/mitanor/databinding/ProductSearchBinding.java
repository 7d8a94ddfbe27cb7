/*
 * Abstract ViewDataBinding base whose constructor forwards the binding component, root and local
 * field count to ViewDataBinding. It takes seven views (button, recycler view, relative layout,
 * text view, search view, text view, view) in the order GigPo1Binding passes them.
 */
package com.mitanor.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ProductSearchBinding extends ViewDataBinding {

    protected ProductSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btFinalCheckouttGig, RecyclerView gigLvProductDetails,
        RelativeLayout offercontainerGig, TextView offertvsummaryGig, SearchView searchProduct,
        TextView tvTopTitle, View viewHorizontal) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
