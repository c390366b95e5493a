/*
 * Casts its argument to RequestBuilder, puts the stored metadata under the stored key, and returns
 * that same builder; any other argument type throws ClassCastException.
 */
package unnamed;

public final class MetadataSetter implements ObjectTransform {
    public MetadataSetter(String key, Metadata data) {
        this.key = key;
        this.data = data;
    }
    @Override
    public final Object apply(Object builder) {
        RequestBuilder requestBuilder = (RequestBuilder)builder;
        requestBuilder.put(key, data);
        return requestBuilder;
    }
    public final String key;
    public final Metadata data;
}
