package unnamed;

/**
 * A child source with the caller and the listener that its manager gave it.
 */
public final class mn5 {
    public final yi0 a;
    public final xi0 b;
    public final ln5 c;

    public mn5(yi0 a, xi0 b, ln5 c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
