package unnamed;

/**
 * Base of a media source. It keeps the enabled state that k() reports and runs the hooks that a
 * subclass overrides: c when prepared, b when enabled, d when disabled, e when released.
 */
public abstract class gn5 {
    public boolean enabled;

    // Rethrows an error that stopped the source from preparing, if there is one.
    public abstract void r();

    public abstract void b();

    public abstract void d();

    public abstract void c(go0 transferListener);

    public abstract void e();

    public final boolean k() {
        return enabled;
    }

    public final void prepareSource(go0 transferListener) {
        // The source counts as enabled while it prepares, so children prepared in c() stay
        // enabled.
        enabled = true;
        c(transferListener);
    }

    public final void enable() {
        if (!enabled) {
            enabled = true;
            b();
        }
    }

    public final void disable() {
        if (enabled) {
            enabled = false;
            d();
        }
    }

    public final void releaseSource() {
        enabled = false;
        e();
    }
}
