/*
 * Checked signing failure with a message and an optional cause. The cause is kept in its own
 * field, and getCause returns that field.
 */
package jp.co.ixvano.ichannel;

/**
 * 署名例外
 *
 */
public class SigningException2 extends Exception
{
    private Throwable    cause;

    public SigningException2(String message)
    {
        super(message);
    }

    public SigningException2(String message, Throwable cause)
    {
    	super(message);
        this.cause = cause;
    }
    
    @Override
    public Throwable getCause()
    {
        return this.cause;
    }
}
