// Stand-in for the Bugtags crash SDK, not available here: start does nothing.
package com.bugtags.library;

import android.app.Application;

public class Bugtags {
    public static void start(String appKey, Application app, int event) {
    }
}
