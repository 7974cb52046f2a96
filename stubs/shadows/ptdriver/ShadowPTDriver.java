// Stand-in for the device driver behind android.ptdriver.PTDriver (a device is not rebuilt): a
// Robolectric shadow, registered in robolectric.properties, that answers a named value of the
// device's configuration from the system property ptdriver.<name> (the build sets ptdriver.camera).
package ptdriver;

import android.ptdriver.PTDriver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PTDriver.class)
public class ShadowPTDriver
{
    @Implementation
    public String GetConfig(String name) {
        return System.getProperty("ptdriver." + name);
    }
}
