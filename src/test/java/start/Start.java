/*
 * Runs the app's peers as the host would, then drives BCWrapper over a SmartTouchScanner with a
 * barcode taken from system properties, printing each recorded Runtime call. The first print
 * covers the activity, the service and the key receiver. The second print picks the scanner's
 * calls out of the same shared list, where they follow the earlier ones.
 */
package start;

import static java.nio.charset.StandardCharsets.UTF_8;

import android.content.Intent;
import com.seldaren.touchdroidintegrationlib.BCWrapper;
import com.zebra.adc.decoder.BarCodeReader;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import md5cb5af6d801b8028dee345572f951da7f.KeyBroadcastReceiver;
import md5cb5af6d801b8028dee345572f951da7f.MainActivity;
import md5cb5af6d801b8028dee345572f951da7f.SmartTouchScanner;
import mono.android.Runtime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import seldaren.com.plugin.TouchDroidbarcodescanner;

/**
 * The start example, left out of the default test run: the app in its host here, Robolectric. It does
 * the host's part, then what the app's managed half would do with the scanner library, and prints what
 * reached the runtime stand-in. Run: mvn -q test -Dtest=Start -Dbarcode=TEXT [-Dsymbology=N]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // setup takes the activity through to resume, so its title and action bar are ready to
        // print.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("MainActivity shows \"" + activity.getTitle() + "\" with its action bar "
                + (activity.getSupportActionBar().isShowing() ? "shown" : "hidden"));
        // The service is created and bound but never torn down, so only its onCreate and onBind
        // are added.
        Robolectric.buildService(TouchDroidbarcodescanner.class, new Intent("bind")).create().bind();
        new KeyBroadcastReceiver().onReceive(activity, new Intent("key"));
        print("Reached the runtime stand-in:", Runtime.calls);

        SmartTouchScanner scanner = new SmartTouchScanner(activity);
        BCWrapper wrapper = new BCWrapper(activity, scanner, scanner);
        wrapper.Open();
        // Symbology defaults to 1. Without -Dbarcode the bytes are empty but not null, so the
        // reader reports length 0 with an empty array.
        BarCodeReader.inView(Integer.getInteger("symbology", 1), System.getProperty("barcode", "").getBytes(UTF_8));
        wrapper.StartDecoding();
        // Close releases the reader after the single decode has been delivered.
        wrapper.Close();
        print("Reached SmartTouchScanner's managed side:", Runtime.calls.stream()
                .filter(call -> call.instance() == scanner).collect(Collectors.toList()));
    }

    private static void print(String heading, List<Runtime.Call> calls) {
        // An empty list prints its heading followed by the word nothing.
        System.out.println(heading + (calls.isEmpty() ? " nothing" : ""));
        // The type is cut at its first comma to drop the assembly name. Byte arrays print as
        // quoted UTF-8 text, and other arguments go through String.valueOf, so a null prints as
        // null.
        for (Runtime.Call call : calls)
            System.out.println("  " + call.type().split(",")[0] + "." + call.member() + "("
                    + Arrays.stream(call.args()).map(arg -> arg instanceof byte[]
                            ? "\"" + new String((byte[]) arg, UTF_8) + "\"" : String.valueOf(arg))
                            .collect(Collectors.joining(", ")) + ")");
    }
}
