/* Stand-in for the NearBird library (my.on.ass.near.bird.myonasslib, not served on Maven
 * Central): starting it does nothing. */
package my.on.ass.near.bird.myonasslib;

import android.content.Context;

public final class NearBird {

    private NearBird() {
    }

    public static void createNearBird(Context context, boolean debug) {
    }
}
