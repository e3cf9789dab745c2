/*
 * Concrete program class; all of its behaviour comes from GlProgramBase_Sharpness.
 */
package ly.img.android.pesdk.backend.opengl.programs;

public class GlProgramSharpness extends GlProgramBase_Sharpness {
}
