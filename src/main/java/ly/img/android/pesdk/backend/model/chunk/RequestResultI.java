/*
 * Adds a setter, so a step can store the bitmap it produced.
 */
package ly.img.android.pesdk.backend.model.chunk;

import android.graphics.Bitmap;

/** An operation's result, which answers the next operation's source request. */
public interface RequestResultI extends SourceRequestAnswerI {

    void setResult(Bitmap result);
}
