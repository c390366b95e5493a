package unnamed;

/**
 * The listener that a manager adds to one child: it knows the manager and the child's id.
 */
public final class ln5 {
    public final PeriodSourceManager<?> manager;
    public final Object id;

    public ln5(PeriodSourceManager<?> manager, Object id) {
        this.manager = manager;
        this.id = id;
    }
}
