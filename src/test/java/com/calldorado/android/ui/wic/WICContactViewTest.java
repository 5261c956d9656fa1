/*
 * Checks under Robolectric how WICContactView lays out a caller when the search holds only a
 * number, or when there is no search at all. In both cases the name row shows the localized
 * unknown-caller text. setWicContactView switches the number and the caller image between gone and
 * visible. The tests reach each view by its position inside getOuterLl, so they depend on that
 * layout order.
 */
package com.calldorado.android.ui.wic;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calldorado.data.Search;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import strings.LocalizedStrings;

@RunWith(RobolectricTestRunner.class)
public class WICContactViewTest {
    @Test
    public void showsAnUnnamedCallerAndFoldsToTheNameOnly() throws Exception {
        Search search = Search.fromJson(new JSONObject("{\"phoneNumber\":\"555\"}"));
        // The caller name here is the text "null", not a null reference, and the unknown-caller
        // label is still expected for it.
        WICContactView wic = new WICContactView(RuntimeEnvironment.getApplication(), search, "null", false, false);
        // Child 0 of the outer layout is the caller image and child 1 is the text column. In the
        // column, child 0 is a group whose first child is the name, followed by the phone and then
        // the address.
        View callerImage = wic.getOuterLl().getChildAt(0);
        ViewGroup texts = (ViewGroup) wic.getOuterLl().getChildAt(1);
        TextView name = (TextView) ((ViewGroup) texts.getChildAt(0)).getChildAt(0);
        TextView phone = (TextView) texts.getChildAt(1);
        TextView address = (TextView) texts.getChildAt(2);
        assertEquals(LocalizedStrings.getInstance(RuntimeEnvironment.getApplication()).unknownCaller, name.getText().toString());
        assertEquals("555", phone.getText().toString());
        // The search JSON carries no address, so the address row is hidden.
        assertEquals(View.GONE, address.getVisibility());

        // Passing false folds the view down to the name, hiding the number and the image. Passing
        // true brings both back.
        wic.setWicContactView(false);
        assertEquals(View.GONE, phone.getVisibility());
        assertEquals(View.GONE, callerImage.getVisibility());
        wic.setWicContactView(true);
        assertEquals(View.VISIBLE, phone.getVisibility());
        assertEquals(View.VISIBLE, callerImage.getVisibility());
    }

    @Test
    public void aCallWithoutASearchShowsTheUnknownCaller() {
        // Both the search and the caller name are null references here.
        WICContactView wic = new WICContactView(RuntimeEnvironment.getApplication(), null, null, false, false);
        ViewGroup texts = (ViewGroup) wic.getOuterLl().getChildAt(1);
        TextView name = (TextView) ((ViewGroup) texts.getChildAt(0)).getChildAt(0);
        assertEquals(LocalizedStrings.getInstance(RuntimeEnvironment.getApplication()).unknownCaller, name.getText().toString());
    }
}
