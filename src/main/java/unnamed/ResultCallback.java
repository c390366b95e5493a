/*
 * Receives a reply as a Bundle; RemoteService.sendRequest takes one to deliver its result.
 */
package unnamed;

import android.os.Bundle;

public interface ResultCallback {
    void onResult(Bundle result);
}
