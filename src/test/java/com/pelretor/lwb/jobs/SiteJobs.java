package com.pelretor.lwb.jobs;

import static org.junit.Assert.assertNotNull;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelretor.lwb.R;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.Predicate;

/**
 * What the supply and monitoring job tests share: a phone-sized screen, and finding what is shown
 * (fragments side by side reuse ids; list rows are found by their text).
 */
@Config(qualifiers = "w360dp-h740dp")
abstract class SiteJobs extends JobsTest {

    /** The first shown view with the id (fragments side by side reuse ids). */
    View shown(int id) {
        View v = first(d.current.getWindow().getDecorView(), c -> c.getId() == id);
        assertNotNull("no shown view " + d.current.getResources().getResourceEntryName(id), v);
        return v;
    }

    /** The shown TextView whose text contains the text. */
    TextView label(String text) {
        View t = first(d.current.getWindow().getDecorView(),
                c -> c instanceof TextView && ((TextView) c).getText().toString().contains(text));
        assertNotNull("no shown text " + text + " in " + d.texts(), t);
        return (TextView) t;
    }

    /** The first shown view, in layout order, that passes the test. */
    static View first(View v, Predicate<View> test) {
        if (!v.isShown()) {
            return null;
        }
        if (test.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = first(((ViewGroup) v).getChildAt(i), test);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** The list row (ListView or RecyclerView child) showing the text; performClick taps it. */
    View row(String text) {
        View v = label(text);
        while (!(v.getParent() instanceof AdapterView) && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        if (v.getParent() instanceof ListView) {
            final ListView list = (ListView) v.getParent();
            final int pos = list.getPositionForView(v);
            final View item = v;
            return new View(d.current) {
                @Override
                public boolean performClick() {
                    return list.performItemClick(item, pos, list.getItemIdAtPosition(pos));
                }
            };
        }
        return v;
    }

    /** Clicks the view with the id inside the row showing the text. */
    void clickInRow(String text, int id) {
        row(text).findViewById(id).performClick();
        d.settle();
    }

    void typeIn(int id, String text) {
        ((TextView) shown(id)).setText(text);
    }

    void click(int id) {
        shown(id).performClick();
        d.settle();
    }

    /** Switches to the search tab with the label and searches for the text. */
    void search(String tab, String text) {
        label(tab).performClick();
        d.settle();
        typeIn(R.id.et_search, text);
        click(R.id.btn_search);
    }

    /** Picks a date with the picker the date field opens. */
    void pickDate(int id, int year, int month, int day) {
        click(id);
        DatePickerDialog dialog = (DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        d.settle();
    }
}
