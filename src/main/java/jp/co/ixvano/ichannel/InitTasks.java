/*
 * Runs a fixed sequence of start-up cleanup steps against the context's storage and session.
 * Strings built once in a static initializer are shared by all instances and name the paths that
 * the steps delete. runInitialization clears settings caches and schedules, deletes three paths,
 * resets the session and removes one more path, then clears the stored username when no account
 * remains. Each step except cleanupSecondary catches InitException itself, so a failure in one
 * step does not skip the ones after it.
 */
package jp.co.ixvano.ichannel;

import android.content.Context;

import org.apache.cordova.App;

public class InitTasks {
    private static String keyAlpha;
    private static String keyBeta;
    private static String keyGamma;
    private static String keyDelta;
    private static String keyEpsilon;
    
    static {
        try {
            keyAlpha = new String(App.substring("", 1265));
            keyBeta = new String(StringDecoder.insert(1, ""));
            keyGamma = new String(App.substring("", 68));
            keyDelta = new String(StringDecoder.insert(6, ""));
            keyEpsilon = new String(App.substring("", 105));
        } catch (InitException e) {
        }
    }
    
    private Context context;

    
    public InitTasks(Context context) {
        this.context = context;
    }
    
    private final void cleanupSecondary() {
        SessionUtils.resetSession(context);

        // The path is deleted only when FileUtils.exists2 reports it present; the session reset
        // above runs either way.
        if (FileUtils.exists2(keyEpsilon))
            FileUtils.deleteRecursively(keyEpsilon);
    }

    private final void deleteFirstKey() {
        try {
            FileUtils.deleteRecursively(keyBeta);
        } catch (InitException e) {
        }
    }

    private static void deleteThirdKey() {
        try {
            FileUtils.deleteRecursively(keyDelta);
        } catch (InitException e) {
        }
    }

    private final void runStorageMigrations() {
        try {
            new AppSettings(context).clearCaches();
            new ScheduleStore(context).clearAll();
        } catch (InitException e) {
        }
    }

    private final void deleteFourthKey() {
        try {
            FileUtils.deleteRecursively(keyGamma);
        } catch (InitException e) {
        }
    }

    private final void clearStaleUsername() {
        try {
            // The username is cleared only when no accounts are stored and AppInstallChecker
            // reports unavailable; otherwise it is kept.
            if (new AccountStore(context).getCount() == 0 && !AppInstallChecker.isAvailable(context))
                SessionUtils.clearUsername(context);
        } catch (InitException e) {
        }
    }

    public void runInitialization() {
        try {
            runStorageMigrations();
            deleteFirstKey();
            deleteFourthKey();
            deleteThirdKey();
            // This step has no catch of its own, so an InitException here is caught by the outer
            // handler and stops clearStaleUsername from running.
            cleanupSecondary();
            clearStaleUsername();
        } catch (InitException e) {
        }
    }
}
