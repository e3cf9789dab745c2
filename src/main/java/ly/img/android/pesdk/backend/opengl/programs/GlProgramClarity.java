/*
 * Concrete program class; all of its behaviour comes from GlProgramBase_Clarity.
 */
package ly.img.android.pesdk.backend.opengl.programs;

public class GlProgramClarity extends GlProgramBase_Clarity {
}
