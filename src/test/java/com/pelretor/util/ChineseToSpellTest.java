/*
 * Checks that ChineseToSpell's first-letter keys and full-spelling keys sort together, so each
 * initial lands directly ahead of the names it begins, for Chinese and Latin names alike.
 */
package com.pelretor.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** PersonSection sorts headers (initials) and names (full spellings) in one list. */
@RunWith(RobolectricTestRunner.class)
public class ChineseToSpellTest {

    @Test
    public void initialSortsJustBeforeTheNamesItStarts() {
        List<String> keys = Arrays.asList(
                ChineseToSpell.getFullSpell("章子"), ChineseToSpell.getFirstSpell("张三"),
                ChineseToSpell.getFullSpell("Amy"), ChineseToSpell.getFullSpell("李四"),
                ChineseToSpell.getFirstSpell("李四"), ChineseToSpell.getFullSpell("张三"),
                ChineseToSpell.getFirstSpell("Amy"));
        // String order puts a one-letter key before any longer key that starts with it, so "l"
        // precedes "lisi"; the input is shuffled so that the sort, not the list order, produces
        // the expected sequence.
        Collections.sort(keys);
        assertEquals(Arrays.asList("a", "amy", "l", "lisi", "z", "zhangsan", "zhangzi"), keys);
    }
}
