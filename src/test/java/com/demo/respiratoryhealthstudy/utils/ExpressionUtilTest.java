/*
 * Pins how ExpressionUtil.logicCalculates compares two lists of answers under an operator name,
 * spelled as the code expects (e.g. "LAGEREQUAL"). Digit strings compare as numbers and other text
 * compares as text, and an empty first list or an unknown operator gives the results shown.
 */
package com.demo.respiratoryhealthstudy.utils;

import static com.demo.respiratoryhealthstudy.utils.ExpressionUtil.logicCalculates;
import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rule that compares two lists of answers by an operator's name. */
public class ExpressionUtilTest {
    @Test
    public void operatorsCompareDigitsAsNumbersAndOtherTextAsText() {
        assertTrue(logicCalculates(asList("10"), asList("9"), "LARGERTHAN"));
        // As text, "b10" sorts before "b9" because '1' comes before '9'.
        assertTrue(logicCalculates(asList("b10"), asList("b9"), "LESSTHAN"));
        // 5 is at least 3 and at least 5, so every pair holds.
        assertTrue(logicCalculates(asList("5"), asList("3", "5"), "LAGEREQUAL"));
        assertFalse(logicCalculates(asList("5"), asList("3", "7"), "LESSEQUAL")); // every pair must hold
        // "7" and "07" are equal as numbers.
        assertTrue(logicCalculates(asList("7"), asList("07"), "EQUAL"));
        // NOTEQUAL holds even though the first pair, 7 and 7, is equal.
        assertTrue(logicCalculates(asList("7"), asList("7", "8"), "NOTEQUAL"));
        assertTrue(logicCalculates(asList("1", "1"), asList("1", "2"), "NOTEQUAL")); // element by element
        assertTrue(logicCalculates(asList("abc"), asList("b"), "CONTAINS"));
        // "d" does not contain "b", so one failing element makes the result false.
        assertFalse(logicCalculates(asList("abc", "d"), asList("b"), "CONTAINS"));
        assertTrue(logicCalculates(asList("a", "d"), asList("c"), "NOTCONTAINS"));
        assertFalse(logicCalculates(asList("3"), asList("3"), "UNKNOWN"));
        // With no answers to compare, the result is true.
        assertTrue(logicCalculates(emptyList(), asList("3"), "LESSTHAN"));
    }
}
