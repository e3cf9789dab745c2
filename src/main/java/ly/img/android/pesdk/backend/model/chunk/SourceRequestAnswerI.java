package ly.img.android.pesdk.backend.model.chunk;

import android.graphics.Bitmap;

/**
 * Whatever a step receives as its source, readable as a bitmap.
 */
public interface SourceRequestAnswerI {

    Bitmap getAsBitmap();
}
