/*
 * Keeps the application context from init and lazily creates one shared RenderScript context from
 * it on first request, so init must run before any RenderScript use.
 */
package ly.img.android;

import android.content.Context;
import android.support.v8.renderscript.RenderScript;

public class PESDK {

    private static Context appContext;
    private static RenderScript rsContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static synchronized RenderScript getAppRsContext() {
        if (rsContext == null) {
            rsContext = RenderScript.create(appContext);
        }
        return rsContext;
    }
}
