/*
 * Checks CommonUtil's static text helpers with plain JUnit and no Android runtime. It covers
 * comma-separated sets, delimiter lists, escaping, byte-size formatting, joining, blank-text and
 * file checks, and time zone conversion. Where a helper's output order is not fixed, results are
 * compared as sets or sorted first.
 */
package com.zoho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zoho.wms.common.CommonUtil;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

public class CommonUtilTest {

    /**
     * Splits on commas into a set so order is ignored; Set.of throws on duplicate elements, so
     * only strings already free of repeats may be passed.
     */
    private static Set<String> set(String commaSeparated) {
        return Set.of(commaSeparated.split(","));
    }

    @Test
    public void commaSeparatedSetsAddRemoveAndTrimTheirValues() {
        assertEquals(set("a,b,c"), set(CommonUtil.addList("a,b", "c")));
        // A blank value is not added, and the list comes back unchanged.
        assertEquals("a,b", CommonUtil.addList("a,b", " "));
        assertEquals("c", CommonUtil.addList(null, "c"));
        // Every occurrence of "a" is removed, not only the first.
        assertEquals("b", CommonUtil.removeList("a,b,a", "a"));
        assertNull(CommonUtil.removeList(null, "a"));
        String trimmed = CommonUtil.trim("b,,a,b");
        // A length of 3 leaves only "a,b" or "b,a": the empty item and the repeated "b" are both
        // dropped.
        assertEquals(3, trimmed.length());
        assertEquals(set("a,b"), set(trimmed));
        assertEquals(List.of("a", "b"), sorted(Collections.list(CommonUtil.enumerate("b,a,b"))));
        assertNull(CommonUtil.enumerate(null));
    }

    /**
     * Enumeration order is not fixed; sorting by natural order makes the comparison stable.
     */
    private static List<Object> sorted(ArrayList<Object> list) {
        list.sort(null);
        return list;
    }

    @Test
    public void listsSplitOnEachDelimiterCharacterAndTrimTheirItems() {
        // The default delimiter is the comma, and surrounding whitespace, including CR and LF, is
        // trimmed from each item.
        assertEquals(List.of("a", "b", "c"), CommonUtil.getList("a, b\r\n,c"));
        // Each character of the delimiter string acts as a separate delimiter.
        assertEquals(List.of("a", "b", "c"), CommonUtil.getList("a;b|c", ";|"));
        // A blank item is kept as an empty string rather than dropped.
        assertEquals(List.of("", "x"), CommonUtil.getList(" , x"));
        assertEquals(List.of(), CommonUtil.getList(null));
        assertEquals(List.of("x", "y"), CommonUtil.split("x \n| y", "|"));
        assertEquals(List.of("a", "b"), CommonUtil.split("a,b"));
        assertEquals(List.of(), CommonUtil.split(null));
    }

    @Test
    public void escapesQuotesControlsAndHtml() {
        // Uses Java-literal style: newline becomes backslash-n, CR becomes backslash-r, and both
        // quote kinds and the backslash get a backslash in front.
        assertEquals("a\\n\\\"b\\'\\\\\\r", CommonUtil.escape("a\n\"b'\\\r"));
        // An existing entity is escaped again: "&amp;" becomes "&amp;amp;".
        assertEquals("&lt;a href=&#39;x&#39; title=&quot;y&quot;&gt;&amp;amp;&lt;/a&gt;",
                CommonUtil.escapeHTML("<a href='x' title=\"y\">&amp;</a>"));
        assertEquals("  ", CommonUtil.escapeHTML("  "));
    }

    @Test
    public void memorySizesTakeTheLargestUnitBelowThemCutToTwoDecimals() {
        // Exactly 1024 stays in bytes, so a unit is used only above its size; for example, 1536 /
        // 1024 = 1.5 KB, and 5 << 28 = 1.25 × 2^30 gives 1.25 GB.
        assertEquals("1024 Bytes", CommonUtil.getMemSize(1024));
        assertEquals("1.5 KB", CommonUtil.getMemSize(1536));
        assertEquals("3.0 MB", CommonUtil.getMemSize(3L << 20));
        assertEquals("1.25 GB", CommonUtil.getMemSize(5L << 28));
        assertEquals("2.0 TB", CommonUtil.getMemSize(2L << 40));
    }

    @Test
    public void listsAndMapsJoinIntoText() {
        ArrayList<String> items = new ArrayList<>(Arrays.asList("a", null, "c"));
        // A null element is written as the text "null".
        assertEquals("a-null-c", CommonUtil.join("-", items));
        assertEquals("", CommonUtil.join("-", new ArrayList()));
        assertEquals("a,null,c", CommonUtil.getString(items));
        assertEquals("", CommonUtil.getString(new ArrayList()));
        HashMap<String, String> map = new HashMap<>();
        map.put("x", "1");
        map.put("y", "2");
        assertEquals(set("x,y"), set(CommonUtil.getString(map)));
    }

    @Test
    public void blankTextAndMissingFilesAreRecognised() throws Exception {
        assertTrue(CommonUtil.isEmpty(null));
        assertTrue(CommonUtil.isEmpty(" \t"));
        assertFalse(CommonUtil.isEmpty(" x "));
        File file = File.createTempFile("zoho", ".txt");
        file.deleteOnExit();
        assertTrue(CommonUtil.isFileExist(file.getPath()));
        // A directory does not count as an existing file.
        assertFalse(CommonUtil.isFileExist(file.getParent()));
        assertFalse(CommonUtil.isFileExist(null));
    }

    @Test
    public void timesAreReadAsWallClockOfTheSourceZone() {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is set to UTC so the expected values do not depend on the machine; the
        // finally block restores it.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            long noon = 1704110400000L;
            long noonInKolkata = noon - 330 * 60000L;
            // Reads noon as Kolkata wall-clock time; Kolkata is 5h30 (330 minutes) ahead of UTC,
            // so the instant is 330 minutes earlier. The delta allows 999 ms.
            assertEquals(noonInKolkata, CommonUtil.getTimeZoneMillis(noon, "Asia/Kolkata"), 999);
            // Converts the Kolkata wall-clock time to Paris, which is one hour ahead of UTC at
            // this instant, giving noonInKolkata plus one hour.
            assertEquals(noonInKolkata + 60 * 60000L, CommonUtil.convertTimeZone(noon, "Asia/Kolkata", "Europe/Paris").getTime(), 999);
            // The single-zone form converts from the default zone (UTC) to Tokyo, nine hours
            // ahead.
            assertEquals(noon + 9 * 3600000L, CommonUtil.convertTimeZone(noon, "Asia/Tokyo").getTime(), 999);
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
