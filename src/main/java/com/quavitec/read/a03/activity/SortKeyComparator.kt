package com.quavitec.read.a03.activity

import kotlin.comparisons.compareValues

// Orders line labels such as "1-2线" by the sum of their numbers.
class SortKeyComparator<T> : Comparator<T> {
    override fun compare(lhs: T, rhs: T): Int {
        val arr1 = (lhs as String)
            .replace("线", "")
            .split("-")
        // "1-2线" gives 3 and "5" gives 5. A non-numeric part throws NumberFormatException, and a
        // non-string item fails the cast.
        val main1: Int = if (arr1.size < 2) arr1[0].toInt() else arr1[0].toInt() + arr1[1].toInt()

        val arr2 = (rhs as String)
            .replace("线", "")
            .split("-")
        val main2 = if (arr2.size < 2) arr2[0].toInt() else arr2[0].toInt() + arr2[1].toInt()

        // Labels with equal sums, such as "1-2线" and "3线", compare as equal.
        return compareValues(main1, main2)
    }
}
