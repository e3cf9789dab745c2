package android.support.v8.renderscript;

import android.content.Context;

/**
 * Stand-in for the support RenderScript runtime, which no registry serves. It keeps the
 * application context; the kernels are plain Java classes that run on the caller's thread.
 */
public class RenderScript {

    private final Context context;

    private RenderScript(Context context) {
        this.context = context;
    }

    /**
     * Starts no runtime, unlike the library's create, which initializes one.
     */
    public static RenderScript create(Context context) {
        return new RenderScript(context.getApplicationContext());
    }

    public final Context getApplicationContext() {
        return context;
    }
}
