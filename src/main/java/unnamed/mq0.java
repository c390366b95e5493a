package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class mq0 {
    // A handler on the calling thread's looper.
    public static Handler G(Handler.Callback callback) {
        return new Handler(Looper.myLooper(), callback);
    }
}
