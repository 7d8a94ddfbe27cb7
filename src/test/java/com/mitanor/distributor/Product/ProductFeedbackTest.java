/*
 * Drives the product feedback screens under Robolectric. A choice screen leads either to the
 * generic feedback form or to a product picker, and both paths end in the same question form. The
 * shared helper rateAndSend accepts the form's opening dialog and checks that saving with no
 * ratings is refused. It then rates each listed question through its rating bar's listener and
 * confirms the save, returning the final alert text. The helpers press, cell and alertAfter are
 * imported from other test classes.
 */
package com.mitanor.distributor.Product;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;

import com.mitanor.Jobs;
import com.mitanor.NewLookMenu;
import com.mitanor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.mitanor.distributor.ReferenceGenerate.updatedReferenceGenerate.GuestRegistrationTest.press;
import static com.mitanor.distributor.pohistory.PoHistoryTest.cell;
import static com.mitanor.gig.purchase.CashMemoTest.alertAfter;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Product feedback, from the menu's "Product Feedback". */
@RunWith(RobolectricTestRunner.class)
public class ProductFeedbackTest {

    /** Answers the questions of a feedback form in English with stars, sends them; the status shown. */
    static String rateAndSend(Activity form, float... stars) throws InterruptedException {
        // The form's latest alert dialog is accepted first, before the question list is touched.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ListView questions = form.findViewById(R.id.listquestions);
        // The number of stars passed also serves as the expected question count, so
        // rateAndSend(form, 4, 5) requires exactly two loaded questions.
        Jobs.waitFor(() -> questions.getAdapter() != null && questions.getAdapter().getCount() == stars.length);
        // Saving before anything is rated must give this alert, which shows the form checks
        // completeness before it accepts a save.
        assertEquals("Must Give Remark For All Questionnaire", alertAfter(() -> form.findViewById(R.id.btsaveicon).performClick()));
        for (int i = 0; i < stars.length; i++) {
            shadowOf(questions).performItemClick(i);
            RatingBar bar = form.findViewById(R.id.ratingBar1);
            bar.setRating(stars[i]);
            // The listener is called by hand with fromUser true, as a user's drag would call it,
            // so the form's handler sees the rating for the row clicked just above.
            bar.getOnRatingBarChangeListener().onRatingChanged(bar, stars[i], true);
        }
        form.findViewById(R.id.btsaveicon).performClick();
        // The save opens a confirmation, which is captured here so that its positive button is
        // pressed inside alertAfter and the alert that follows is returned.
        AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
        return alertAfter(() -> sure.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
    }

    @Test
    public void genericFeedbackIsRatedAndSent() throws Exception {
        Jobs.distributor();
        Activity choose = Robolectric.buildActivity(IR_Product_Feedback_seldata.class).setup().get();
        Activity form = press(choose, R.id.btn_generic_feedback, IR_Product_Feedback_form.class);
        assertEquals("Thank you for your feedback", rateAndSend(form, 4, 5));
        ListView questions = form.findViewById(R.id.listquestions);
        // Row 1 is the second question, read after sending to show the list still holds the loaded
        // questions.
        assertEquals("How do you rate the price?", cell(questions, 1, R.id.qname123));
        // The thank-you alert is dismissed, and only then is the next started activity expected to
        // be the menu.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(NewLookMenu.class.getName(), Jobs.next(form).getComponent().getClassName());
    }

    @Test
    public void specificFeedbackNeedsAProductOfTheChosenGroup() throws Exception {
        Jobs.distributor();
        Activity choose = Robolectric.buildActivity(IR_Product_Feedback_seldata.class).setup().get();
        Activity product = press(choose, R.id.btn_specific_feedback, IR_Specific_Product_Feedback_form.class);
        ((Spinner) product.findViewById(R.id.spinner_product_group)).setSelection(1, false);
        Spinner products = product.findViewById(R.id.spinner_product);
        // Choosing group 1 fills the product spinner with three entries, while index 0 stays
        // selected, so the first Next below is refused with a toast.
        Jobs.waitFor(() -> products.getAdapter().getCount() == 3);
        product.findViewById(R.id.bt_gonext).performClick();
        assertEquals("Must Select Product", ShadowToast.getTextOfLatestToast());
        // Index 2 is the last of the three entries, and the question text checked below names that
        // product.
        products.setSelection(2);
        Activity form = press(product, R.id.bt_gonext, IR_Product_Feedback_form.class);
        assertEquals("Thank you for your feedback on the product", rateAndSend(form, 3, 5));
        assertEquals("Would you buy product R12 again?", cell(form.findViewById(R.id.listquestions), 1, R.id.qname123));
    }
}
