/*
 * Checks that the app's Java peers hand their callbacks to mono.android.Runtime with the managed
 * type, member name and arguments, and that they record their activation through TypeManager. Each
 * test starts from empty static call and activation lists. It drives a peer through Robolectric or
 * calls it directly, then compares the recorded member names and argument arrays in order.
 */
package md5cb5af6d801b8028dee345572f951da7f;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import com.zebra.adc.decoder.BarCodeReader;
import java.util.List;
import java.util.stream.Collectors;
import mono.android.Runtime;
import mono.android.TypeManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;
import seldaren.com.plugin.TouchDroidbarcodescanner;

@RunWith(RobolectricTestRunner.class)
public class PeersTest {
    /**
     * The suffix that follows each managed type name the peers register.
     */
    private static final String ASSEMBLY = ", com.seldaren.android.MobileSMARTS.v3.SmartTouch";

    @Before
    public void forget() {
        // Both lists are static and shared across tests, so they are cleared before each one.
        Runtime.calls.clear();
        TypeManager.activations.clear();
    }

    /**
     * Returns the member names recorded on the given instance, matched by identity, in call order.
     */
    private static List<String> members(Object instance) {
        return Runtime.calls.stream().filter(call -> call.instance() == instance)
                .map(call -> call.member()).collect(Collectors.toList());
    }

    @Test
    public void mainActivityStartsWithItsActionBarThroughTheRuntime() {
        // setup runs create, start, post-create and resume, so the activity's onCreate and
        // onResume have reached the runtime before the asserts.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertEquals("Seldaren.Warehouse.Compact.SmartTouch.MainActivity" + ASSEMBLY,
                Runtime.registered.get(MainActivity.class));
        // Creating the activity records exactly one activation, for this instance.
        assertEquals(1, TypeManager.activations.size());
        assertSame(activity, TypeManager.activations.get(0).instance());
        assertTrue(activity.getSupportActionBar().isShowing());
        // Runtime runs the superclass method after recording the call, so the base activity's
        // false comes back for the home item.
        assertFalse(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        controller.pause().stop().destroy();
        // Only these five callbacks are recorded; the pause and stop steps add nothing.
        assertEquals(List.of("onCreate", "onResume", "onCreateOptionsMenu", "onOptionsItemSelected", "onDestroy"),
                members(activity));
    }

    @Test
    public void scannerServiceCallsReachTheRuntimeWithTheirArguments() {
        Intent intent = new Intent("bind");
        ServiceController<TouchDroidbarcodescanner> controller =
                Robolectric.buildService(TouchDroidbarcodescanner.class, intent);
        // startCommand(0, 7) goes through Service's onStartCommand and reaches onStart with the
        // intent and start id 7.
        TouchDroidbarcodescanner service = controller.create().bind().startCommand(0, 7).unbind().destroy().get();
        assertEquals(List.of("onCreate", "onBind", "onStart", "onUnbind", "onDestroy"), members(service));
        // Index 0 is onCreate, so indexes 1 to 3 are onBind, onStart and onUnbind.
        assertArrayEquals(new Object[] {intent}, Runtime.calls.get(1).args());
        assertArrayEquals(new Object[] {intent, 7}, Runtime.calls.get(2).args());
        assertArrayEquals(new Object[] {intent}, Runtime.calls.get(3).args());
        // The service's managed type name differs from its Java class name.
        assertEquals("Seldaren.Warehouse.Compact.SmartTouch.SmartTouchService" + ASSEMBLY, Runtime.calls.get(0).type());
    }

    @Test
    public void keyBroadcastReachesTheRuntimeUnchanged() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("key");
        // The receiver is called directly; no broadcast is sent.
        new KeyBroadcastReceiver().onReceive(context, intent);
        assertEquals("onReceive", Runtime.calls.get(0).member());
        assertArrayEquals(new Object[] {context, intent}, Runtime.calls.get(0).args());
    }

    @Test
    public void smartTouchScannerActivatesWithItsContextAndForwardsTheReader() {
        Context context = RuntimeEnvironment.getApplication();
        SmartTouchScanner scanner = new SmartTouchScanner(context);
        // The test expects a single activation, so this anonymous subclass records none and only
        // the plain instance does.
        new SmartTouchScanner(context) {};
        assertEquals(1, TypeManager.activations.size());
        // The member field holds the constructor's signature, here its Context parameter type.
        assertEquals("Android.Content.Context, Mono.Android", TypeManager.activations.get(0).member());
        assertArrayEquals(new Object[] {context}, TypeManager.activations.get(0).args());
        byte[] data = {'4', '2'};
        // The reader is opened directly, with no wrapper, so the test shows the scanner forwards
        // whatever reader it is given.
        BarCodeReader reader = BarCodeReader.open(0);
        scanner.onDecodeComplete(3, 2, data, reader);
        assertEquals("onDecodeComplete", Runtime.calls.get(0).member());
        assertArrayEquals(new Object[] {3, 2, data, reader}, Runtime.calls.get(0).args());
    }
}
