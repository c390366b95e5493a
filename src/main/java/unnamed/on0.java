package unnamed;

import java.io.IOException;

/**
 * An IOException from an HTTP data source, with the request it was reading and its type.
 */
public class on0 extends IOException {
    public final zm0 dataSpec;
    public final int type;

    public on0(String message, IOException cause, zm0 dataSpec, int type) {
        super(message, cause);
        this.dataSpec = dataSpec;
        this.type = type;
    }
}
