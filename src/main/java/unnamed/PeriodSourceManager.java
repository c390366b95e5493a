/*
 * Composite ExoPlayer media source that owns child MediaSources keyed by a caller-chosen id and
 * passes its own lifecycle on to them. prepareSourceInternal stores the transfer listener and
 * creates a handler on the current looper. prepareChild then gives both to each new child and
 * routes the child's timeline updates to onPeriodEvent with its id. enableInternal,
 * disableInternal, maybeThrowSourceInfoRefreshError and releaseSourceInternal each loop over the
 * held children in HashMap iteration order.
 */
package unnamed;

import android.os.Handler;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSource.MediaPeriodId;
import com.google.android.exoplayer2.source.MediaSource.MediaSourceCaller;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;

/**
 * Keeps one holder per child id. releaseSourceInternal() empties the map, so the same ids can be
 * prepared again.
 */
public abstract class PeriodSourceManager<T> extends BaseMediaSource
{
    /**
     * Entries are added only by prepareChild and are removed all together on release.
     */
    public final HashMap<T, MediaSourceAndListener> periodHolders;
    /**
     * Passed unchanged to each child's prepareSource; it stays null until prepareSourceInternal
     * runs.
     */
    public TransferListener transferListener;
    public Handler handler;

    public PeriodSourceManager()
    {
        periodHolders = new HashMap<>();
    }

    @Override
    public final void enableInternal()
    {
        for (MediaSourceAndListener holder : periodHolders.values())
        {
            holder.mediaSource.enable(holder.caller);
        }
    }

    @Override
    public final void disableInternal()
    {
        for (MediaSourceAndListener holder : periodHolders.values())
        {
            holder.mediaSource.disable(holder.caller);
        }
    }

    @Override
    public void maybeThrowSourceInfoRefreshError() throws IOException
    {
        // The first child error found is rethrown, so children after it in map order are not
        // checked in that call.
        for (MediaSourceAndListener holder : periodHolders.values())
        {
            holder.mediaSource.maybeThrowSourceInfoRefreshError();
        }
    }

    @Override
    public void prepareSourceInternal(final TransferListener transferListener)
    {
        this.transferListener = transferListener;
        this.handler = Util.createHandlerForCurrentLooper(null);
    }

    @Override
    public void releaseSourceInternal()
    {
        for (final MediaSourceAndListener holder :
                this.periodHolders.values()) {
            // Each child is released with the same caller it was prepared with, before the map is
            // cleared.
            holder.mediaSource.releaseSource(holder.caller);
            holder.mediaSource.removeEventListener(holder.eventListener);
        }
        this.periodHolders.clear();
    }

    public abstract void onPeriodEvent(T periodId, MediaSource mediaSource, Timeline timeline);

    public abstract MediaPeriodId getMediaTimeForChild(T periodId, MediaPeriodId mediaPeriodId);

    // Registers a child source, attaches the forwarding listener and prepares it
    public final void prepareChild(final T id, final MediaSource mediaSource) {
        // Each id may be prepared only once until releaseSourceInternal() clears the map.
        Assertions.checkArgument(!periodHolders.containsKey(id));
        // The lambda captures id, so each child's timeline update reaches onPeriodEvent tagged
        // with the id it was registered under.
        final MediaSourceCaller caller = (childSource, timeline) -> {
            onPeriodEvent(id, childSource, timeline);
        };
        final ForwardingEventListener listener = new ForwardingEventListener(this, id);
        periodHolders.put(id, new MediaSourceAndListener(mediaSource, caller, listener));
        // prepareSourceInternal() must run first, because requireNonNull throws while the handler
        // is still null.
        mediaSource.addEventListener(Objects.requireNonNull(handler), listener);
        mediaSource.addDrmEventListener(Objects.requireNonNull(handler), listener);
        mediaSource.prepareSource(caller, transferListener);
        // A child prepared while this source is disabled is disabled at once to match that state.
        if (!isEnabled()) {
            mediaSource.disable(caller);
        }
    }
}
