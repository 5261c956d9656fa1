package com.taldera.watch.applock.com.example.browser.Helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.taldera.watch.applock.com.example.browser.Arraylist.HistoryItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BrowserDbHelperTest {

    private BrowserDbHelper db;

    @Before
    public void setUp() throws Exception {
        // each test has new app storage, while the single helper would keep the last test's
        Field instance = BrowserDbHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        db = BrowserDbHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void historyListsVisitsOldestFirstUntilCleared() {
        db.insertHistory("A", "https://a.example");
        db.insertHistory("B", "https://b.example");
        ArrayList<HistoryItem> history = db.getAllHistory();
        assertEquals(2, history.size());
        assertEquals("https://a.example", history.get(0).url);
        assertEquals("https://b.example", history.get(1).url);

        db.clearHistory();
        assertTrue(db.getAllHistory().isEmpty());
    }

    @Test
    public void bookmarkIsAddedOncePerUrlAndRemovedWithItsIcon() {
        assertNotEquals(0, db.insertBookmark("Example", "https://example.com", "/files/bookmarks/Example.png", 0));
        assertEquals(0, db.insertBookmark("Example", "https://example.com", "/files/bookmarks/Example.png", 0));
        assertTrue(db.CheckIsDataAlreadyInDBorNot("https://example.com"));

        assertEquals("/files/bookmarks/Example.png", db.removeBookmark("https://example.com"));
        assertFalse(db.CheckIsDataAlreadyInDBorNot("https://example.com"));
        assertEquals("", db.removeBookmark("https://example.com"));
    }
}
