package com.mitanor.mlm_reports;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** What the report screens of jobs 44-56 show: the texts under a view, and the rows of a list. */
public final class Shown {

    private Shown() {
    }

    /** Every text under a view that is not gone, in layout order, separated by "|". */
    public static String texts(View view) {
        if (view == null || view.getVisibility() == View.GONE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** The texts of row position of a list, after laying the list out. */
    public static String row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 20000);
        return texts(list.getLayoutManager().findViewByPosition(position));
    }
}
