/*
 * Keeps an ordered list of steps; render asks only the last one, and the steps then pull their
 * sources one by one back to the source bitmap.
 */
package ly.img.android.pesdk.backend.operator.export;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import ly.img.android.pesdk.backend.model.chunk.FullImageRequest;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

/** Runs its operations in the order they were added over a source bitmap. */
public class Operator {

    final StateHandler stateHandler;
    final Bitmap sourceBitmap;
    private final List<Operation<?>> operations = new ArrayList<>();

    public Operator(StateHandler stateHandler, Bitmap sourceBitmap) {
        this.stateHandler = stateHandler;
        this.sourceBitmap = sourceBitmap;
    }

    public void addOperation(Operation<?> operation) {
        operations.add(operation);
    }

    Operation<?> getPrevious(Operation<?> operation) {
        // indexOf uses equals, so a step added twice is found at its first position; index 0 and a
        // step not in the list both give null.
        int index = operations.indexOf(operation);
        return index > 0 ? operations.get(index - 1) : null;
    }

    /** Returns the last operation's result; the source bitmap itself stays as it was. */
    public Bitmap render() {
        // With no operations added, get(-1) throws IndexOutOfBoundsException.
        return operations.get(operations.size() - 1).render(this, new FullImageRequest()).getAsBitmap();
    }
}
