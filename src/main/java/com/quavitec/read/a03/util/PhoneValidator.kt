/*
 * Checks a phone text step by step and returns the code of the first failing step, or VALID;
 * isSpecialNumber is a separate prefix test.
 */
package com.quavitec.read.a03.util

/** Mainland mobile numbers as the sign-up takes them. */
object PhoneValidator {
    const val VALID = 0
    const val EMPTY = 1
    const val WRONG_LENGTH = 2
    const val WRONG_PREFIX = 3

    /** Virtual-operator and data-only segments that cannot receive the sign-up SMS. */
    private val specialPrefixes = listOf("162", "165", "167", "170", "171", "144", "146", "148")

    /** [VALID] for 11 digits starting 13-19, else why not. */
    fun checkPhone(phone: String?): Int = when {
        phone.isNullOrEmpty() -> EMPTY
        // Letters also count as a wrong length.
        phone.length != 11 || !phone.all { it.isDigit() } -> WRONG_LENGTH
        // The length check above guarantees that phone[1] exists; a second digit of 0 to 2 fails
        // and 3 to 9 passes.
        phone[0] != '1' || phone[1] < '3' -> WRONG_PREFIX
        else -> VALID
    }

    fun isSpecialNumber(phone: String?): Boolean = specialPrefixes.any { phone.orEmpty().startsWith(it) }
}
