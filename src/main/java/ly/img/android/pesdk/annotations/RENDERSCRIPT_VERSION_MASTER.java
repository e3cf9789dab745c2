package ly.img.android.pesdk.annotations;

/** Marks classes of the RenderScript build of the SDK. */
public @interface RENDERSCRIPT_VERSION_MASTER {
}
