package ly.img.android.opengl.canvas;

import android.opengl.GLES20;
import android.support.annotation.RawRes;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import ly.img.android.PESDK;

/** A shader whose source is a raw resource, compiled when its program is made. */
public abstract class GlShader {

    private final int type;
    private final int resourceId;

    protected GlShader(int type, @RawRes int resourceId) {
        this.type = type;
        this.resourceId = resourceId;
    }

    int compile() {
        String source;
        try (InputStream in = PESDK.getAppRsContext().getApplicationContext().getResources().openRawResource(resourceId)) {
            source = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        int handle = GLES20.glCreateShader(type);
        GLES20.glShaderSource(handle, source);
        GLES20.glCompileShader(handle);
        return handle;
    }
}
