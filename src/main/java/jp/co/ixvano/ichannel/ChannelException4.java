package jp.co.ixvano.ichannel;

public class ChannelException4 extends Exception
{
    private Throwable    cause;

    /**
     * Constructor
     * @param message the detail message for the exception.
     */
    public ChannelException4(String message)
    {
        super(message);
    }

    /**
   * Constructor
   * @param message the detail message for the exception.
   * @param cause the exception thrown.
   */
    public ChannelException4(String message, Throwable cause)
    {
    	super(message);
        this.cause = cause;
    }

    /**
     * Return the underlying exception for this exception if there is one.
     * 
     * @return the embedded throwable.
     */
    @Override
    public Throwable getCause()
    {
        return this.cause;
    }
}
