/* Stand-in for the Tingyun APM agent's trace record: a field type only. */
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceUnit {
}
