/*
 * Loads the ptdriver native library and exposes a native lookup of named configuration strings.
 */
package android.ptdriver;

public class PTDriver
{
    static {
        System.loadLibrary("ptdriver");
    }
    public native String GetConfig(String name);
}
