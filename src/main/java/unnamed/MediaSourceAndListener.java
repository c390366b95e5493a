/*
 * Keeps together the three objects tied to one child so a manager can look them up as one entry.
 * All fields are final and set only in the constructor.
 */
package unnamed;

import com.google.android.exoplayer2.source.MediaSource;

/**
 * A child source with the caller and the listener that its manager gave it.
 */
public final class MediaSourceAndListener {
    public final MediaSource mediaSource;
    public final MediaSource.MediaSourceCaller caller;
    public final ForwardingEventListener eventListener;

    public MediaSourceAndListener(MediaSource mediaSource, MediaSource.MediaSourceCaller caller, ForwardingEventListener eventListener) {
        this.mediaSource = mediaSource;
        this.caller = caller;
        this.eventListener = eventListener;
    }
}
