// Stand-in for the wangnan utilities' com.wangnan.library.util.StringUtils (not served).
package com.wangnan.library.util;

public class StringUtils {
    /** True for null and for "". */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
