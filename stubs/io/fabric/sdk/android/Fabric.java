// Stand-in for Fabric, which is not served here: only the members this app calls. It starts nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Object... kits) {
    }
}
