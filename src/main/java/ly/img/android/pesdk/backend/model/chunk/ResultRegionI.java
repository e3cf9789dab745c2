/*
 * A request passed back through the chain that also carries its result.
 */
package ly.img.android.pesdk.backend.model.chunk;

public interface ResultRegionI {

    /** The request that this region makes of the previous operation. */
    ResultRegionI generateSourceRequest();

    RequestResultI getRequestResult();
}
