/*
 * ServiceBridge inner callback stub. executeRemote sends the package name, app key and callback to
 * the bridge's service, and notifyResult reports to the callback with a null result.
 */
package unnamed;

import android.os.RemoteException;

public final class RemoteCallTask extends ServiceBridge.ServiceCallbackStub
{
    public final ServiceBridge bridge;
    public final String packageName;
    public final String appKey;
    public final ResultCallback callback;

    public RemoteCallTask(ServiceBridge bridge, final String packageName, final String appKey, ResultCallback callback)
    {
        // An inner-class superclass needs an enclosing instance, so bridge.super() binds the stub
        // to the given bridge.
        bridge.super();
        this.bridge = bridge;
        this.packageName = packageName;
        this.appKey = appKey;
        this.callback = callback;
    }

    @Override
    public final void executeRemote() throws RemoteException
    {
        ServiceBridge.getService(bridge).sendRequest(packageName, appKey, callback);
    }

    @Override
    public final void notifyResult()
    {
        callback.onResult(null);
    }
}
