/*
 * Gives tasks access to one remote service through the static getService. RemoteService is the
 * call a request goes through, with a package name, a key and a ResultCallback.
 * ServiceCallbackStub pairs the remote call with the notice that it finished. The stub is an inner
 * class, so each stub belongs to one bridge instance.
 */
package unnamed;

import android.os.RemoteException;

/**
 * Connects tasks to a remote service; each task runs against the service it holds.
 */
public class ServiceBridge {
    public final RemoteService service;

    public ServiceBridge(RemoteService service) {
        this.service = service;
    }

    public static RemoteService getService(ServiceBridge bridge) {
        return bridge.service;
    }

    public interface RemoteService {
        /**
         * RemoteException is checked, so every caller of sendRequest must catch or declare it.
         */
        void sendRequest(String packageName, String appKey, ResultCallback callback) throws RemoteException;
    }

    /**
     * A call to the service, and what the caller hears when it ends.
     */
    public abstract class ServiceCallbackStub {
        public abstract void executeRemote() throws RemoteException;

        public abstract void notifyResult();
    }
}
