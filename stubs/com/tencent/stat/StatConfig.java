// Stand-in for an analytics SDK, which is not served: does nothing.
package com.tencent.stat;

public class StatConfig {
    public static void setDebugEnable(boolean enable) {
    }
}
