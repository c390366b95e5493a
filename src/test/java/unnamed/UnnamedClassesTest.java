/*
 * Exercises small classes of the unnamed package: PeriodSourceManager's driving of child media
 * sources, WeakActivityCallbacks, BundleNamesProvider, several one-step callers and two
 * exceptions. Fakes are java.lang.reflect.Proxy objects or anonymous classes that add to the
 * shared calls list, so the order of calls can be compared as strings.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSource.MediaPeriodId;
import com.google.android.exoplayer2.source.MediaSource.MediaSourceCaller;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.common.util.concurrent.ListenableFuture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class UnnamedClassesTest {
    /**
     * A new list for each test method, since JUnit makes a fresh instance. Proxies, the manager
     * and listener holders all add to it, and it is cleared between phases.
     */
    private final List<String> calls = new ArrayList<>();

    // A child source that logs each call as "name:method".
    private MediaSource child(String name) {
        // The handler returns null for every method, so any MediaSource method with a primitive
        // return would throw on unboxing. prepareSource answers at once with Timeline.EMPTY, and
        // that is why "name:event" comes straight after "name:prepareSource".
        return (MediaSource) Proxy.newProxyInstance(MediaSource.class.getClassLoader(), new Class<?>[]{MediaSource.class}, (proxy, method, args) -> {
            calls.add(name + ":" + method.getName());
            if (method.getName().equals("prepareSource")) {
                ((MediaSourceCaller) args[0]).onSourceInfoRefreshed((MediaSource) proxy, Timeline.EMPTY);
            }
            return null;
        });
    }

    private PeriodSourceManager<String> manager() {
        // Only onPeriodEvent records anything. getMediaTimeForChild passes the id through
        // unchanged, and the period members do nothing.
        return new PeriodSourceManager<String>() {
            @Override
            public void onPeriodEvent(String periodId, MediaSource mediaSource, Timeline timeline) {
                calls.add(periodId + ":event");
            }

            @Override
            public MediaPeriodId getMediaTimeForChild(String periodId, MediaPeriodId mediaPeriodId) {
                return mediaPeriodId;
            }

            @Override
            public MediaItem getMediaItem() {
                return null;
            }

            @Override
            public MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs) {
                return null;
            }

            @Override
            public void releasePeriod(MediaPeriod mediaPeriod) {
            }
        };
    }

    @Test
    public void periodSourceManagerDrivesChildrenById() throws IOException {
        // Children need the handler that prepareSourceInternal() makes.
        assertThrows(NullPointerException.class, () -> manager().prepareChild("a", child("a")));
        calls.clear();
        PeriodSourceManager<String> manager = manager();
        MediaSourceCaller caller = (source, timeline) -> {
        };
        // It serves only as a TransferListener whose identity is checked at 368.
        TransferListener transferListener = new DefaultBandwidthMeter.Builder(null).build();
        manager.prepareSource(caller, transferListener);
        manager.prepareChild("a", child("a"));
        // Both listeners are registered before the child is prepared, and the event arrives during
        // prepareChild.
        assertEquals(Arrays.asList("a:addEventListener", "a:addDrmEventListener", "a:prepareSource", "a:event"), calls);
        assertSame(transferListener, manager.transferListener);
        // A second child under an id already in use is rejected.
        assertThrows(IllegalArgumentException.class, () -> manager.prepareChild("a", child("a")));

        calls.clear();
        manager.disable(caller);
        manager.prepareChild("b", child("b"));
        // Disabling reaches children already prepared, and a child prepared while disabled is
        // disabled right after its prepare.
        assertEquals(Arrays.asList("a:disable", "b:addEventListener", "b:addDrmEventListener", "b:prepareSource", "b:event", "b:disable"), calls);
        calls.clear();
        manager.enable(caller);
        manager.maybeThrowSourceInfoRefreshError();
        manager.releaseSource(caller);
        // Sorting makes the check independent of the order in which the manager visits its
        // children.
        calls.sort(null);
        assertEquals(Arrays.asList("a:enable", "a:maybeThrowSourceInfoRefreshError", "a:releaseSource", "a:removeEventListener",
                "b:enable", "b:maybeThrowSourceInfoRefreshError", "b:releaseSource", "b:removeEventListener"), calls);
        // After releaseSource, id "a" is accepted again, where at 369 it was rejected.
        manager.prepareChild("a", child("a"));
    }

    @Test
    public void weakActivityCallbacksForwardsWhileTargetLivesThenUnregistersOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        Bundle bundle = new Bundle();
        List<Object> seen = new ArrayList<>();
        // Each call records its method name and then its arguments, giving one flat list to
        // compare.
        Application.ActivityLifecycleCallbacks target = (Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{Application.ActivityLifecycleCallbacks.class}, (proxy, method, args) -> {
                    seen.add(method.getName());
                    seen.addAll(Arrays.asList(args));
                    return null;
                });
        int[] unregistered = new int[1];
        // Only unregisterActivityLifecycleCallbacks is overridden, to count how many times the
        // wrapper removes itself.
        Application application = new Application() {
            @Override
            public void unregisterActivityLifecycleCallbacks(ActivityLifecycleCallbacks callback) {
                unregistered[0]++;
            }
        };
        WeakActivityCallbacks callbacks = new WeakActivityCallbacks(application, target);
        callbacks.onActivityCreated(activity, bundle);
        callbacks.onActivityStarted(activity);
        callbacks.onActivityResumed(activity);
        callbacks.onActivityPaused(activity);
        callbacks.onActivitySaveInstanceState(activity, bundle);
        callbacks.onActivityStopped(activity);
        callbacks.onActivityDestroyed(activity);
        assertEquals(Arrays.asList("onActivityCreated", activity, bundle, "onActivityStarted", activity,
                "onActivityResumed", activity, "onActivityPaused", activity, "onActivitySaveInstanceState", activity, bundle,
                "onActivityStopped", activity, "onActivityDestroyed", activity), seen);

        // As if the target had been collected.
        callbacks.callbacksRef.clear();
        callbacks.onActivityStarted(activity);
        callbacks.onActivityStopped(activity);
        // Two calls come after the target is gone, but only one unregistration: the wrapper
        // removes itself once and stays quiet afterward.
        assertEquals(1, unregistered[0]);
    }

    @Test
    public void bundleNamesProviderSnapshotsTheNames() throws Exception {
        Set<String> names = new LinkedHashSet<>(Arrays.asList("a", "b"));
        // The set is changed after provide(), but the bundle still lists only a and b, under the
        // key "names".
        ListenableFuture<BundleSupplier<Bundle>> ready = new BundleNamesProvider(names).provide();
        names.add("c");
        assertEquals(Arrays.asList("a", "b"), ready.get().get().getStringArrayList("names"));
    }

    @Test
    public void smallCallersHandOnWhatTheyAreGiven() throws Exception {
        RequestBuilder builder = new RequestBuilder();
        Metadata data = new Metadata();
        assertSame(builder, new MetadataSetter("key", data).apply(builder));
        assertSame(data, builder.metadata.get("key"));

        // HashSet order is not fixed, so calls is sorted before comparing.
        Set<ListenerHolder<ReadyStateListener>> holders = new HashSet<>();
        holders.add(new ListenerHolder<>(() -> calls.add("one")));
        holders.add(new ListenerHolder<>(() -> calls.add("two")));
        new ReadyListenerSet(holders).notifyReady();
        calls.sort(null);
        assertEquals(Arrays.asList("one", "two"), calls);

        List<Object> sent = new ArrayList<>();
        ResultCallback callback = result -> sent.add(String.valueOf(result));
        // ServiceBridge hands the package, the key and the callback to the lambda. notifyResult
        // then delivers a null result, which String.valueOf turns into "null".
        RemoteCallTask task = new RemoteCallTask(new ServiceBridge((packageName, appKey, cb) -> sent.addAll(Arrays.asList(packageName, appKey, cb))), "pkg", "key", callback);
        task.executeRemote();
        task.notifyResult();
        assertEquals(Arrays.asList("pkg", "key", callback, "null"), sent);

        List<Object> session = new ArrayList<>();
        // The ResultHandler overrides nothing. run() must put SUCCESS under "/result" and only
        // then flush.
        new ResultSender(new ResultHandler() {
        }, new Session() {
            @Override
            public void put(String path, Object value) {
                session.addAll(Arrays.asList(path, value));
            }

            @Override
            public void flush() {
                session.add("flush");
            }
        }).run();
        assertEquals(Arrays.asList("/result", ResultStatus.SUCCESS, "flush"), session);
    }

    @Test
    public void exceptionsCarryMessageCauseAndData() {
        IOException cause = new IOException("refused");
        DataSpec dataSpec = new DataSpec(Uri.EMPTY);
        CleartextNotPermittedException cleartext = new CleartextNotPermittedException(cause, dataSpec);
        assertTrue(cleartext instanceof IOException);
        // Only the start of the message is fixed, so text after it may vary.
        assertTrue(cleartext.getMessage().startsWith("Cleartext HTTP traffic not permitted"));
        assertSame(cause, cleartext.getCause());
        assertSame(dataSpec, cleartext.dataSpec);
        assertSame(cause, new WrappedException(cause).getCause());
    }
}
