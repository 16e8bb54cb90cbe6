/* Stand-in for Baidu's trace SDK: a message pushed by the trace service (this stand-in pushes none). */
package com.baidu.trace.model;

public class PushMessage {
}
