package app.data;

import android.content.Context;

/**
 * The app's local database (GlazeDbHelper) under the name IR_Product_Feedback_form and TrainingFeedBack_ProgramList use for the feedback questions and their ratings (tblfeedback).
 */
public class FeedbackDbHelper extends GlazeDbHelper {

    public FeedbackDbHelper(Context context) {
        super(context);
    }
}
