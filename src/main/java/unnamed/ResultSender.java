/*
 * Runnable that puts SUCCESS under the "/result" key in the session and then flushes the session.
 */
package unnamed;

public final class ResultSender
        implements
        Runnable
{
    public final ResultHandler client;
    public final Session channel;

    public ResultSender(ResultHandler client, Session channel)
    {
        this.client = client;
        this.channel = channel;
    }

    @Override
    public final void run()
    {
        channel.put("/result", ResultStatus.SUCCESS);
        channel.flush();
    }
}
