/* Stand-in for the desugar runtime that Android's build injects: prints the stack trace. */
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {
    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
