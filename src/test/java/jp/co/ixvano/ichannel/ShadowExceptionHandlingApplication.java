/*
 * Registered as the shadow of ExceptionHandlingApplication. Robolectric runs the empty
 * __staticInitializer__ below in place of that class's static initializer.
 */
package jp.co.ixvano.ichannel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;

/**
 * Lets ChannelApplication, the manifest's Application, load under Robolectric. The static
 * initializer of its base ExceptionHandlingApplication asks System.getProperty for a hidden name
 * that is empty at run time, which every Java runtime refuses; here it is skipped, so
 * versionPropertyKey stays null and isNewRuntime false (what detectNewRuntime gives when there is
 * no version to read). Everything else in the class runs as written.
 */
@Implements(ExceptionHandlingApplication.class)
public class ShadowExceptionHandlingApplication extends ShadowApplication {
    /**
     * The empty body leaves every static field at its Java default.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }
}
