/*
 * Serves both as the request for the whole image and as the holder of its result bitmap, so each
 * step of the chain gets a fresh one for its source.
 */
package ly.img.android.pesdk.backend.model.chunk;

import android.graphics.Bitmap;

/** A request over the whole image, which holds its own result. */
public class FullImageRequest implements ResultRegionI, RequestResultI {

    private Bitmap result;

    @Override
    public ResultRegionI generateSourceRequest() {
        // A new instance per source request keeps the previous step's result apart from this one.
        return new FullImageRequest();
    }

    @Override
    public RequestResultI getRequestResult() {
        // The result lands in this request itself.
        return this;
    }

    @Override
    public void setResult(Bitmap result) {
        this.result = result;
    }

    @Override
    public Bitmap getAsBitmap() {
        return result;
    }
}
