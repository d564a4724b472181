/*
 * onCreate saves the existing process-wide uncaught exception handler and installs a chained one
 * in its place. On an uncaught exception, the chained handler first forces garbage collection
 * unless isNewRuntime is set. It then runs every registered exit handler in insertion order,
 * clears the list, and finally forwards to the saved handler when handlerEnabled is true. The exit
 * handler list exists only after onCreate, so registrations made earlier are dropped.
 */
package jp.co.ixvano.ichannel;

import android.app.Application;

import java.util.ArrayList;

import org.apache.cordova.App;

/**
 * This application controls exit process
 * of ichannel. It allows you to add your own
 * exit handler to perform some exit work.
 */
public class ExceptionHandlingApplication extends Application{
	
	/**
	 * The flag starts false and becomes true in onCreate; while it is false, the saved default
	 * handler is skipped.
	 */
	private boolean handlerEnabled;
	private Thread.UncaughtExceptionHandler defaultHandler;
	private ArrayList<Thread.UncaughtExceptionHandler> exitHandlers;
	
	private static final String versionPropertyKey;
	/**
	 * Computed once in the static block from a system property whose key is produced by
	 * StringDecoder.
	 */
	public static final boolean isNewRuntime;
    
	static
	{
		try
		{
			versionPropertyKey = new String(StringDecoder.insert(6, ""));
			isNewRuntime = detectNewRuntime();
		}
		catch (SetupException e)
		{
			throw e;
		}		
	}
	
	/**
	 * These static accessors are how ChainedExceptionHandler reads the enclosing instance's
	 * fields.
	 */
	public static ArrayList getExitHandlers(ExceptionHandlingApplication application) 
	{
		return application.exitHandlers;
	}

	private static boolean detectNewRuntime() 
     {
         String versionInfo = System.getProperty(versionPropertyKey);
         if(versionInfo == null || versionInfo.isEmpty())
         {
             return false;
         }

         try
         {
             // The first piece is parsed in base ten. For example, a value of "2" with no
             // separator splits into one piece, parses to 2 and returns true, while "1" returns
             // false.
             String[] majorMinor = versionInfo.split(App.substring("", 16));
             if (majorMinor != null && majorMinor.length > 0)
             {
                 int major = Integer.parseInt(majorMinor[0], 10);
                 if (major >= 2)
                 {
                     // anything after 1.x, we'll call it new runtime
                     return true;
                 }
             }

             return false;
         }
         catch (Exception e)
         {
             // non standard version info: fall back to a prefix check
             return versionInfo.startsWith(StringDecoder.insert(28, ""));
         }
     }
	
	public static boolean isHandlerEnabled(
			ExceptionHandlingApplication application) 
	 {
		 return application.handlerEnabled;
	 }

	public static Thread.UncaughtExceptionHandler getDefaultHandler(
			ExceptionHandlingApplication application) 
	{
		return application.defaultHandler;
	}

	/**
	 * Disabling suppresses only the forward to the saved handler; the exit handlers still run.
	 */
	public void setHandlerEnabled(boolean handlerEnabled) {
		try
		{
			this.handlerEnabled = handlerEnabled;
		}
		catch (SetupException e)
		{
		}
	}

	/**
	 * Add a handler to app exit to perform some
	 * clean up or such.
	 * @param handler The exit handler to be added.
	 */
	public void addExitHandler(Thread.UncaughtExceptionHandler handler)
	{
		// The list is created in onCreate, so a handler added before then is silently ignored.
		if(exitHandlers != null)
		{
			exitHandlers.add(handler);
		}
	}
	
	
	@Override
	public void onCreate() 
    {
		try
		{
			super.onCreate();
			this.handlerEnabled = true;
			// The previous handler is captured before it is replaced, so the chained handler can
			// still forward to it.
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			exitHandlers = new ArrayList<Thread.UncaughtExceptionHandler>();
			// The handler is installed last, so the list and the saved handler already exist
			// before any exception can reach it.
			Thread.setDefaultUncaughtExceptionHandler(new ChainedExceptionHandler());
		}
		catch (SetupException e)
		{
		}
    }

	public void clearExitHandlers() 
	{
		if(exitHandlers != null)
		{
		exitHandlers.clear();
		}
	}

	public class ChainedExceptionHandler 
    implements Thread.UncaughtExceptionHandler 
    {

        @Override
        public void uncaughtException(Thread thread,
                Throwable throwable) 
        {
        	// Run GC manually unless we're running the new runtime.
        	if(!isNewRuntime)
        	{
        		System.gc();
        	}
        	// call other exit handlers first
        	Thread.UncaughtExceptionHandler handler;
        	if(getExitHandlers(ExceptionHandlingApplication.this) != null)
        	{
        		// The size is read once before the loop, and null entries are skipped.
        		int size = getExitHandlers(ExceptionHandlingApplication.this).size();
        		for(int i = 0; i < size; i++)
        		{
        			handler = (Thread.UncaughtExceptionHandler)getExitHandlers(ExceptionHandlingApplication.this).get(i);
        			if (handler != null) 
        			{
        				handler.uncaughtException(thread, throwable);
        			}
        		}
        		// Clearing the list after the run means a second uncaught exception does not run
        		// the same exit handlers again.
        		getExitHandlers(ExceptionHandlingApplication.this).clear();
        	}
        	
        	// The saved handler is called last, and only when the flag is enabled and the handler
        	// is non-null.
        	if(isHandlerEnabled(ExceptionHandlingApplication.this)) 
        	{
        		if(getDefaultHandler(ExceptionHandlingApplication.this) != null)
        		{
        			getDefaultHandler(ExceptionHandlingApplication.this).
        			uncaughtException(thread, throwable);
        		}
        	}
        }

    }

}
