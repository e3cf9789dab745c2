/*
 * Concrete program class; all of its behaviour comes from GlProgramBase_Adjust.
 */
package ly.img.android.pesdk.backend.opengl.programs;

public class GlProgramAdjust extends GlProgramBase_Adjust {
}
