/*
 * Checks two list adapters under Robolectric. For BrowserSearchSuggestionsAdapter it builds each
 * row with getView and reads the StyleSpan ranges in the title and url TextViews to see which
 * typed words are set bold. For FileManagerAdapter it attaches a fragment to a real activity, then
 * checks the count, item ids, a null list and the duration text.
 */
package com.zalnorio.views.adapters;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.zalnorio.R;
import com.zalnorio.browser.WebPageItem;
import com.zalnorio.filemanager.FFile;
import com.zalnorio.views.AbstractFilesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    /**
     * Adds nothing; gives the test a public static fragment class that the fragment manager can
     * add.
     */
    public static class FilesFragment extends AbstractFilesFragment {
    }

    @Test
    public void suggestionRowsHighlightTypedWords() {
        BrowserSearchSuggestionsAdapter adapter = new BrowserSearchSuggestionsAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<>(List.of(new WebPageItem("Weather News", "news.example/weather"),
                        new WebPageItem("A weather map", "maps.example"), new WebPageItem("Price in USD", "rates.example"))));
        adapter.setPattern("weather news a");

        View first = adapter.getView(0, null, null);
        View second = adapter.getView(1, null, null);

        // The first title comes back lower-cased, while the second row below keeps "A weather map"
        // as given.
        assertEquals("weather news", text(first, R.id.browser_autocomplete_title).toString());
        assertEquals("weather|news|", bold(first, R.id.browser_autocomplete_title));
        assertEquals("news|weather|", bold(first, R.id.browser_autocomplete_url));
        assertEquals("A weather map", text(second, R.id.browser_autocomplete_title).toString());
        // The typed word "a" adds no span, neither for the leading "A" nor inside "weather" or
        // "map".
        assertEquals("weather|", bold(second, R.id.browser_autocomplete_title));

        adapter.setPattern("usd$");
        // The single span reads "usd$", the dollar sign included.
        assertEquals("usd$|", bold(adapter.getView(2, null, null), R.id.browser_autocomplete_title));
    }

    private static Spanned text(View row, int id) {
        return (Spanned) ((TextView) row.findViewById(id)).getText();
    }

    /**
     * Joins the text under each StyleSpan, each followed by '|', in the order getSpans gives, so
     * two bold words give "w1|w2|" and none gives "".
     */
    private static String bold(View row, int id) {
        Spanned text = text(row, id);
        StringBuilder bold = new StringBuilder();
        for (StyleSpan span : text.getSpans(0, text.length(), StyleSpan.class)) {
            bold.append(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span))).append('|');
        }
        return bold.toString();
    }

    @Test
    public void fileListCountsFilesAndGivesIds() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        FilesFragment fragment = new FilesFragment();
        // commitNow attaches the fragment synchronously, before the adapters are built from it.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "files").commitNow();
        File root = new File("/sdcard/Download");
        ArrayList<FFile> files = new ArrayList<>(List.of(new FFile(root, "a.mp3"), new FFile(root, "b.mp4")));

        FileManagerAdapter adapter = new FileManagerAdapter(fragment, files, new HashSet<FFile>());
        assertEquals(2, adapter.getCount());
        assertEquals(files.get(1).getId(), adapter.getItemId(1));
        assertEquals(0, new FileManagerAdapter(fragment, null, null).getCount());
        // 65 comes out as " 1:05", leading space included, so the argument is in seconds.
        assertEquals(" 1:05", adapter.getDurationString(65));
    }
}
