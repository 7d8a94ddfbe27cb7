/*
 * Abstract ViewDataBinding base whose constructor forwards the binding component, root view and
 * local field count to ViewDataBinding. After those it takes fourteen views: three buttons,
 * layouts, a scroll view, a recycler view, three spinners, a table, a text view and a plain view.
 * MobileUpdateReportBinding supplies them in this parameter order.
 */
package com.mitanor.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class MobileUpdateReportBaseBinding extends ViewDataBinding {

    protected MobileUpdateReportBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btFmDt, Button btMobileUpdateReport, Button btToDt, LinearLayout headingLayout,
        ScrollView lay1, TextView loginProgress, RelativeLayout relLv,
        RecyclerView rlvMbUpdateReport, Spinner selectDataType, Spinner selectFranZone,
        Spinner selectStatus, TableLayout tblLay1, TextView tvMsg, View viewHorizontal1) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
