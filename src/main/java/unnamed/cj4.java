package unnamed;

public final class cj4 {
    // A result that is ready at once.
    public static <T> lj4<T> a(T result) {
        return new lj4<>(result);
    }
}
