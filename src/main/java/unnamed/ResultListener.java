/*
 * Callback interface with one method taking a typed result and one signalling completion.
 */
package unnamed;

public interface ResultListener<AdT>
{
    void onResult(AdT result);

    void onFinished();
}
