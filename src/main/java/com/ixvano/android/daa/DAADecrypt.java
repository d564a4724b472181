package com.ixvano.android.daa;

import jp.co.ixvano.ichannel.EmptyRuntimeException21;
import jp.co.ixvano.ichannel.NativeLibraryInstaller;

/**
 * <p>
 * Decrypt input key
 * </P>
 *
 */
public final class DAADecrypt {

    /**
     * <p>
     * Prepares the native library and runs the native cryption.
     * 
     * @param path
     *            Path passed to the native call
     * @param absFileName
     *            File name passed to the native call
     * @param opt
     *            option
     * @return result of the native call, 1 if the library could not be prepared, 0 on error
     */
    public static int cryption(final String path, 
                               final String absFileName, 
                               final String[] opt) {
        int result = 1;
        try {
            final String prefix = NativeLibraryInstaller.basePath(path);
            if (prefix != null) {
                final int installFlag = NativeLibraryInstaller.install(prefix);
                if (installFlag != 0) {
                    NativeLibraryInstaller.installFlags = 0;
                } else {
                    final int loadFlag = NativeLibraryInstaller.loadLibrary(prefix);
                    if (loadFlag != 0) {
                        NativeLibraryInstaller.installFlags = 0;
                    } else {
                        result = makeCryption(path, absFileName, opt, NativeLibraryInstaller.installFlags);
                        NativeLibraryInstaller.installFlags = 0;
                    }
                }
            }
        } catch (final EmptyRuntimeException21 ex) {
            result = 0;
        }
        return result;
    }

    /**
     * <p>
     * Function definition of makecryption for native implementation
     * 
     * @param path
     *            Path passed to the native code
     * @param absFileName
     *            File name passed to the native code
     * @param opt
     *            option
     * @param executeFlags
     *            flags prepared before the call
     * @return int result of the native call
     */
    private static native int makeCryption(final String path, 
                                           final String absFileName, 
                                           final String[] opt,
                                           final int executeFlags);

}
