package com.mitanor.distributor.Training;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.mitanor.R;

import java.util.List;
import java.util.Map;

/**
 * Adapter for question rows that reuses row views through a ViewHolder kept in the view's tag, and
 * hides the remark field for rows whose "rank" is "0".
 */
public class QuestionListAdapter extends SimpleAdapter {

    // Kept for getting the layout inflater in getView().
    private Context context; 
    private List<Map<String, Object>> questions;

    public QuestionListAdapter(Context context, List<? extends Map<String, ?>> data,
                            int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
        // The same list SimpleAdapter binds is kept so getView can read row i directly. Each map
        // must hold a CharSequence under "q_" and a non-null value under "rank".
        this.questions = (List<Map<String, Object>>) data;
        this.context = context;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View rowView=view;

        LayoutInflater layoutInflater =
                (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder viewHolder;

        // if rows are not recycled
        if (rowView == null) {
            // Inflate a new view hierarchy from the specified xml
            // resource.
            rowView = layoutInflater.inflate(R.layout.feedback_questionlist,null);

            // Generate a new ViewHolder object that holds pointers to
            // the individual widgets of a single question row.
            viewHolder =  new ViewHolder();
            viewHolder.questionName=(TextView)rowView.findViewById(R.id.qname123);
            viewHolder.remarkText=(TextView)rowView.findViewById(R.id.remarkrenter);

            // Attach the previous ViewHolder down to the row view
            // so we can recycle it later
            rowView.setTag(viewHolder);
        } else {
            viewHolder=(ViewHolder)rowView.getTag();
        }

        viewHolder.questionName.setText((CharSequence) questions.get(i).get("q_"));

        // The rank is compared as text, so numeric 0 and the string "0" both hide the remark. A
        // missing "rank" key makes toString() throw.
        if(questions.get(i).get("rank").toString().equalsIgnoreCase("0"))
        {
            // Both branches set visibility because a recycled row still carries the previous row's
            // state.
            viewHolder.remarkText.setVisibility(View.GONE);
        }else
        {
            viewHolder.remarkText.setVisibility(View.VISIBLE);
        }


        return rowView;
    }

    // prevent duplicate execution of findViewById()
    static class ViewHolder {
        TextView questionName;
        TextView remarkText;
    }

}
