/*
 * Evaluates a named operator between two lists of strings. logicCalculates sends EQUAL, NOTEQUAL,
 * CONTAINS and NOTCONTAINS to their own helpers and passes any other operator name to a pairwise
 * ordering test. Elements are compared through compare, which compares numerically when both
 * strings pass the digit test and lexicographically otherwise.
 */
package com.demo.respiratoryhealthstudy.utils;

import com.huawei.hiresearch.common.utli.TextUtil;
import com.huawei.hiresearch.common.utli.math.BigDecimalUtils;

import java.util.Iterator;
import java.util.List;

public class ExpressionUtil {
    /**
     * The numeric path matters for values such as "9" and "10": as numbers 9 is smaller, but
     * String.compareTo puts "9" after "10". TextUtil.isDigits decides which strings take that
     * path.
     */
    private static int compare(String a, String b) {
        if (TextUtil.isDigits(a) && TextUtil.isDigits(b)) {
            return BigDecimalUtils.compare2(a, b);
        } else {
            return a.compareTo(b);
        }
    }

    public static boolean logicCalculates(List<String> listA, List<String> listB, String calculate) {
        boolean resultStatus;
        // A null operator name makes this switch throw a NullPointerException.
        switch (calculate) {
            case "EQUAL":
                resultStatus = logicCalculatesEqual(listA, listB);
                break;
            case "NOTEQUAL":
                resultStatus = !logicCalculatesEqual(listA, listB);
                break;
            case "CONTAINS":
                resultStatus = logicCalculatesContains(listA, listB);
                break;
            case "NOTCONTAINS":
                resultStatus = logicCalculatesNotContains(listA, listB);
                break;
            default:
                resultStatus = logicCalculatesOrdering(listA, listB, calculate);
                break;
        }
        return resultStatus;
    }

    /**
     * Every element of a must satisfy the operator against every element of b, and if either list
     * is empty the result stays true. With LARGERTHAN, a=[5] and b=[3,4] give true, while b=[3,7]
     * gives false. The break only leaves the inner loop, but resultStatus is never set back to
     * true.
     */
    private static boolean logicCalculatesOrdering(List<String> a, List<String> b, String calculate) {
        boolean resultStatus = true;
        for (String aStr : a) {
            for (String bStr : b) {
                int aCompareb = compare(aStr, bStr);
                if (!logicCalculatesByDigitCompare(aCompareb, calculate)) {
                    resultStatus = false;
                    break;
                }
            }
        }
        return resultStatus;
    }

    /**
     * Unknown operator names reach the default branch and return false, so ordering fails for any
     * non-empty pair of lists.
     */
    private static boolean logicCalculatesByDigitCompare(int aCompareb, String calculate) {
        boolean resultStatus = false;
        switch (calculate) {
            case "LARGERTHAN":
                if (aCompareb > 0) {
                    resultStatus = true;
                }
                break;
            case "LESSTHAN":
                if (aCompareb < 0) {
                    resultStatus = true;
                }
                break;
            case "LAGEREQUAL":
                if (aCompareb >= 0) {
                    resultStatus = true;
                }
                break;
            case "LESSEQUAL":
                if (aCompareb <= 0) {
                    resultStatus = true;
                }
                break;
            case "EQUAL":
                if (aCompareb == 0) {
                    resultStatus = true;
                }
                break;
            default:
                break;
        }
        return resultStatus;
    }

    private static boolean logicCalculatesContains(List<String> listA, List<String> listB) {
        boolean resultStatus = true;
        for (String calculateString : listB) {
            // A single-element listA is tested as text, so each item of listB must be a substring
            // of it: A=["abc"] and B=["b","c"] give true. Otherwise each item of listB must be a
            // whole element of listA. An empty listB gives true.
            if (listA.size() == 1) {
                if (!listA.get(0).contains(calculateString)) {
                    resultStatus = false;
                    break;
                }
            } else if (!listA.contains(calculateString)) {
                resultStatus = false;
                break;
            }
        }
        return resultStatus;
    }

    private static boolean logicCalculatesNotContains(List<String> listA, List<String> listB) {
        boolean resultStatus = true;
        for (String calculateString : listB) {
            // Mirrors the contains check: with one element, no item of listB may occur as a
            // substring; otherwise none may be an element.
            if (listA.size() == 1) {
                if (listA.get(0).contains(calculateString)) {
                    resultStatus = false;
                    break;
                }
            } else if (listA.contains(calculateString)) {
                resultStatus = false;
                break;
            }
        }
        return resultStatus;
    }

    private static boolean logicCalculatesEqual(List<String> listA, List<String> listB) {
        boolean resultStatus = true;
        // Sizes must match and elements are compared position by position, so order counts: [1,2]
        // and [2,1] are not equal.
        if (listA.size() != listB.size()) {
            resultStatus = false;
        } else {
            // 每个元素与listB中相同位置的元素比较
            // Example: A=[1,1], B=[1,2] is not equal; two empty lists are equal.
            Iterator<String> iterator = listB.iterator();
            for (String aStr : listA) {
                if (!iterator.hasNext() || compare(aStr, iterator.next()) != 0) {
                    resultStatus = false;
                    break;
                }
            }

        }
        return resultStatus;
    }
}
