/*
 * Stores the stage size before glSetup runs, so subclasses can size their GL resources from it.
 */
package ly.img.android.pesdk.backend.operator.preview;

/** A preview step that renders on the GL thread; it is dirty until it has rendered the current state. */
public abstract class GlOperation {

    protected int stageWidth;
    protected int stageHeight;
    /**
     * Starts dirty so the first frame renders; volatile so a flag set on another thread is seen by
     * the GL thread.
     */
    private volatile boolean dirty = true;

    /** Runs on the GL thread. */
    public void setupGlStage(int width, int height) {
        stageWidth = width;
        stageHeight = height;
        glSetup();
    }

    protected abstract void glSetup();

    public void flagAsDirty() {
        dirty = true;
    }

    public boolean isDirty() {
        return dirty;
    }

    protected void removeDirtyFlag() {
        dirty = false;
    }
}
