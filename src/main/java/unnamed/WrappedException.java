/*
 * Exception that wraps any Throwable by passing it to BaseWrapperException's constructor.
 */
package unnamed;

public class WrappedException extends BaseWrapperException
{
    public WrappedException(Throwable ex)
    {
        super(ex);
    }
}
