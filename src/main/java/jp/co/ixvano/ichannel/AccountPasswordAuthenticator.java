/*
 * Fetches an account password from another app's bound services in two stages and reports the
 * outcome to the listener. onMissingValue binds the first service to statusConnection, which
 * queries a status for the account type. A status of -1 leads to a second bind through
 * passwordConnection, which fetches and decrypts the password, stores it in StoredValueHolder and
 * passes it to onPasswordReceived. The pending flag is re-armed by each onMissingValue call and
 * cleared by the first of onPasswordReceived, onFailure or onDisconnected, so only that first
 * outcome reaches notifyResult.
 */
package jp.co.ixvano.ichannel;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.ixvano.android.accountauthenticator.DAAGetPassword;
import com.ixvano.android.accountauthenticator.DAAGetStatusPassword;
import com.ixvano.android.daa.DAADecrypt;

import org.apache.cordova.App;

public class AccountPasswordAuthenticator
  extends StoredValueService
{
  /**
   * Result codes passed to notifyResult; only RESULT_PASSWORD and RESULT_NOT_REGISTERED get their
   * own listener reply, and every other value ends as code -400.
   */
  public static final class ResultCode
  {
    public static final int RESULT_PASSWORD = 10;
    public static final int RESULT_DISCONNECTED = 11;
    public static final int RESULT_NOT_REGISTERED = 12;
    public static final int RESULT_BIND_FAILED = -1;
    public static final int RESULT_NONE = 0;
    public static final int RESULT_TIMEOUT = 5;
    public static final int RESULT_UNSUPPORTED = 128;
  }
  
  private static final String SECONDARY_PACKAGE = new String(StringDecoder.insert(1015, ""));
  private static final String ACCOUNT_TYPE = new String(StringDecoder.insert(2365, ""));
  private static final String PASSWORD_SERVICE_PACKAGE = new String(StringDecoder.insert(38, ""));
  private static final String PASSWORD_SERVICE_CLASS = new String(StringDecoder.insert(-2, ""));
  private static final String STATUS_SERVICE_CLASS = new String(App.substring("", -16));
  /**
   * True while the current request has not yet answered the listener; later callbacks stay silent
   * once it is false.
   */
  private boolean pending = true;
  
  public AccountPasswordAuthenticator(Context context, StatusListener listener)
  {
    super(context, listener);
  }
  
  private ServiceConnection statusConnection = new ServiceConnection()
  {
    @Override
    public void onServiceConnected(ComponentName name, IBinder binder)
    {
      // Default outcome: a status other than -1 or 0, a thrown query, or a refused second bind all
      // end as RESULT_DISCONNECTED, which the listener sees as -400.
      int result = 11;
      DAAGetStatusPassword statusInterface = DAAGetStatusPassword.Stub.asInterface(binder);
      try
      {
        int status = statusInterface.queryStatus(AccountPasswordAuthenticator.getAccountType());
        // On -1 with a successful second bind this connection stays bound and is released later in
        // onPasswordReceived.
        if (status == -1)
        {
          Intent intent = new Intent();
          intent.setClassName(AccountPasswordAuthenticator.getPasswordServicePackage(), AccountPasswordAuthenticator.getStatusServiceClass());
          if (AccountPasswordAuthenticator.getContext(AccountPasswordAuthenticator.this).bindService(intent, AccountPasswordAuthenticator.getPasswordConnection(AccountPasswordAuthenticator.this), Context.BIND_AUTO_CREATE)) {
            return;
          }
        }
        else if (status == 0)
        {
          result = ResultCode.RESULT_NOT_REGISTERED;
        }
      }
      catch (Exception localException) {}
      AccountPasswordAuthenticator.this.onFailure(result);
    }
    
    @Override
    public void onServiceDisconnected(ComponentName name)
    {
      // Losing either service reports RESULT_DISCONNECTED if nothing was reported yet; no
      // connection is unbound here.
      try
      {
        AccountPasswordAuthenticator.this.onDisconnected();
      }
      catch (AuthError ignored) {}
    }
  };
  
  private ServiceConnection passwordConnection = new ServiceConnection()
  {
    @Override
    public void onServiceConnected(ComponentName name, IBinder binder)
    {
      DAAGetPassword passwordInterface = DAAGetPassword.Stub.asInterface(binder);
      String encoded = null;
      try
      {
        // The second argument is the account type joined directly with this class's simple name.
        encoded = passwordInterface.fetchPassword(AccountPasswordAuthenticator.getAccountType(), AccountPasswordAuthenticator.getAccountType() + "" + AccountPasswordAuthenticator.class.getSimpleName());
      }
      catch (RemoteException localRemoteException) {}catch (Exception localException) {}
      // A failed fetch leaves encoded null, which decrypts to null, yet onPasswordReceived still
      // runs and answers with whatever StoredValueHolder.getValue returns.
      String password = AccountPasswordAuthenticator.decryptValue(encoded);
      
      StoredValueHolder.setValue(password);
      AccountPasswordAuthenticator.this.onPasswordReceived(StoredValueHolder.getValue());
    }
    
    @Override
    public void onServiceDisconnected(ComponentName name)
    {
      try
      {
        AccountPasswordAuthenticator.this.onDisconnected();
      }
      catch (AuthError ignored) {}
    }
  };
  
  public static String getStatusServiceClass()
  {
    return STATUS_SERVICE_CLASS;
  }
  
  public static String getPasswordServicePackage()
  {
    return PASSWORD_SERVICE_PACKAGE;
  }
  
  public static ServiceConnection getPasswordConnection(AccountPasswordAuthenticator p)
  {
    return p.passwordConnection;
  }
  
  /**
   * DAADecrypt.cryption writes the clear text into the one-element array; that text is returned
   * only when the call returns -1, and null input or any other return gives null.
   */
  private static String decryptWithKeyName(String keyName)
  {
    if (keyName != null)
    {
      try
      {
        String[] clearText = { "" };
        
        String className = AccountPasswordAuthenticator.class.getName();
        if (DAADecrypt.cryption(className, keyName, clearText) == -1) {
          return clearText[0];
        }
      }
      catch (AuthError ignored) {}
    }
    return null;
  }
  
  public static String decryptValue(String encoded)
  {
    return decryptWithKeyName(encoded);
  }
  
  public static Context getContext(AccountPasswordAuthenticator s)
  {
    return s.getContext();
  }
  
  public static String getAccountType()
  {
    return ACCOUNT_TYPE;
  }
  
  /**
   * Code 10 becomes onMessage(null, password), 12 becomes onCode(-403), and every other code, for
   * example RESULT_BIND_FAILED (-1) or RESULT_DISCONNECTED (11), becomes onCode(-400).
   */
  public void notifyResult(int resultCode, String password)
  {
    if (resultCode == ResultCode.RESULT_PASSWORD) {
      getListener().onMessage(null, password);
    } else if (resultCode == ResultCode.RESULT_NOT_REGISTERED) {
      getListener().onCode(-403);
    } else {
      getListener().onCode(-400);
    }
  }
  
  public void onPasswordReceived(String password)
  {
    if (this.pending)
    {
      notifyResult(ResultCode.RESULT_PASSWORD, password);
      this.pending = false;
    }
    // Both connections are bound by now, since statusConnection returned without unbinding after
    // starting the second bind, so both are released even if a result was already sent.
    Context context = getContext();
    context.unbindService(this.passwordConnection);
    context.unbindService(this.statusConnection);
  }
  
  public void onDisconnected()
  {
    if (this.pending)
    {
      notifyResult(ResultCode.RESULT_DISCONNECTED, null);
      this.pending = false;
    }
  }
  
  public void onFailure(int result)
  {
    if (this.pending)
    {
      notifyResult(result, null);
      this.pending = false;
    }
    // Only the first-stage connection is released, because this is reached from statusConnection
    // when no second bind succeeded.
    getContext().unbindService(this.statusConnection);
  }
  
  @Override
  public void onMissingValue()
  {
    // The first bind targets PASSWORD_SERVICE_CLASS but is answered by statusConnection; a refused
    // bind is reported at once as -400 without clearing pending.
    this.pending = true;
    Intent intent = new Intent();
    intent.setClassName(PASSWORD_SERVICE_PACKAGE, PASSWORD_SERVICE_CLASS);
    if (!getContext().bindService(intent, this.statusConnection, Context.BIND_AUTO_CREATE)) {
      notifyResult(ResultCode.RESULT_BIND_FAILED, null);
    }
  }
}
