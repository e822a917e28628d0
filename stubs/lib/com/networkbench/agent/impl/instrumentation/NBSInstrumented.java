/* Stand-in for the Tingyun APM agent's class marker; it marks and does nothing. */
package com.networkbench.agent.impl.instrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface NBSInstrumented {
}
