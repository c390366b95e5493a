package unnamed;

import android.os.Handler;

import java.util.HashMap;
import java.util.Objects;

/**
 * Keeps one holder per child id. e() empties the map, so the same ids can be prepared again.
 */
public abstract class PeriodSourceManager<T> extends gn5
{
    public final HashMap<T, mn5> periodHolders;
    public go0 sourceInfo;
    public Handler handler;

    public PeriodSourceManager()
    {
        periodHolders = new HashMap<>();
    }

    @Override
    public final void b()
    {
        for (mn5 holder : periodHolders.values())
        {
            holder.a.A(holder.b);
        }
    }

    @Override
    public final void d()
    {
        for (mn5 holder : periodHolders.values())
        {
            holder.a.x(holder.b);
        }
    }

    @Override
    public void r()
    {
        for (mn5 holder : periodHolders.values())
        {
            holder.a.r();
        }
    }

    @Override
    public void c(final go0 transferListener)
    {
        this.sourceInfo = transferListener;
        this.handler = mq0.G(null);
    }

    @Override
    public void e()
    {
        for (final mn5 mediaPeriodHolder :
                this.periodHolders.values()) {
            mediaPeriodHolder.a.E(mediaPeriodHolder.b);
            mediaPeriodHolder.a.D(mediaPeriodHolder.c);
        }
        this.periodHolders.clear();
    }

    public abstract void onPeriodEvent(T periodId, yi0 mediaSource, w85 timeline);

    public abstract wi0 getMediaTimeForChild(T periodId, wi0 mediaPeriodId);

    // Registers a child source, attaches the forwarding listener and prepares it
    public final void prepareChild(final T id, final yi0 mediaSource) {
        // Each id may be prepared only once until e() clears the map.
        jo0.a(!periodHolders.containsKey(id));
        // The caller tags each child event with its id before forwarding it to onPeriodEvent.
        final xi0 caller = (childSource, timeline) -> {
            onPeriodEvent(id, childSource, timeline);
        };
        final ln5 listener = new ln5(this, id);
        periodHolders.put(id, new mn5(mediaSource, caller, listener));
        // c() must run first, because requireNonNull throws while the handler is still null.
        mediaSource.C(Objects.requireNonNull(handler), listener);
        mediaSource.z(Objects.requireNonNull(handler), listener);
        mediaSource.B(caller, sourceInfo);
        if (!k()) {
            mediaSource.x(caller);
        }
    }
}
