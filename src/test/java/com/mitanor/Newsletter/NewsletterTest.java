/*
 * Opens the main menu for user 11000001, picks its Newsletter item and opens the screen that item
 * starts. Once the issue list and the category spinner are filled, it checks the two issue titles
 * in order and the number of categories.
 */
package com.mitanor.Newsletter;

import android.app.Activity;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitanor.Jobs;
import com.mitanor.NewLookMenuTest;
import com.mitanor.R;
import com.mitanor.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The menu's Newsletter lists the categories and the issues of the first one. */
@RunWith(RobolectricTestRunner.class)
public class NewsletterTest {

    @Test
    public void issuesOfACategoryAreListed() throws Exception {
        Activity menu = Screens.menu("11000001");
        Activity letters = Jobs.open(NewLookMenuTest.click(menu, "Newsletter"));
        RecyclerView list = letters.findViewById(R.id.recycler_view);
        Spinner categories = letters.findViewById(R.id.spinner_language);
        // Both conditions are polled because neither the rows nor the spinner's adapter are there
        // right after the screen opens.
        Jobs.waitFor(() -> list.getAdapter().getItemCount() >= 2 && categories.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        // Screens.row lays the list out first, so that the holders for positions 0 and 1 exist.
        assertEquals("Newsletter - March", ((TextView) Screens.row(list, 0).findViewById(R.id.title)).getText().toString());
        assertEquals("Newsletter - April", ((TextView) Screens.row(list, 1).findViewById(R.id.title)).getText().toString());
        assertEquals(2, categories.getAdapter().getCount());
    }
}
