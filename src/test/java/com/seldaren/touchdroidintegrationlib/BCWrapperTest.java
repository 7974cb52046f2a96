/*
 * Tests BCWrapper under Robolectric against a real SmartTouchScanner and the scan engine's reader
 * class. Each test builds a fresh activity, scanner and wrapper, with nothing in view and an empty
 * call log. Open must come first before the reader can be used. What reaches the scanner is read
 * back from Runtime.calls through scanned(). The tests cover permission checks, what Open sends
 * and sets, parameter routing, decode timing, decode results and errors, and Close.
 */
package com.seldaren.touchdroidintegrationlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import com.zebra.adc.decoder.BarCodeReader;
import java.util.List;
import java.util.stream.Collectors;
import md5cb5af6d801b8028dee345572f951da7f.SmartTouchScanner;
import mono.android.Runtime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BCWrapperTest {
    private Application app;
    private Activity activity;
    private SmartTouchScanner scanner;
    private BCWrapper wrapper;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).get();
        scanner = new SmartTouchScanner(activity);
        // The scanner fills both trailing arguments, and the tests below see decode results,
        // events and errors all arrive on it.
        wrapper = new BCWrapper(activity, scanner, scanner);
        // The view and the call log are static and outlive a test, so both are reset here;
        // otherwise a barcode or a call left by one test would show up in the next.
        BarCodeReader.inView(0, null);
        Runtime.calls.clear();
    }

    /** The calls that reached SmartTouchScanner's managed side. */
    private List<Runtime.Call> scanned() {
        // Identity, not equals, picks out the calls made on this test's scanner.
        return Runtime.calls.stream().filter(call -> call.instance() == scanner).collect(Collectors.toList());
    }

    /**
     * Empties the package's requested permissions so CAMERA is no longer held, and Open then has
     * to ask for it.
     */
    private void revokeCamera() {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).requestedPermissions =
                new String[0];
    }

    @Test
    public void hasPermissionsGrantsOnlyWhatThePackageHolds() {
        assertTrue(BCWrapper.hasPermissions(app, Manifest.permission.CAMERA));
        // One missing permission makes the whole check false.
        assertFalse(BCWrapper.hasPermissions(app, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO));
        // A null context or a null permission array skips the check and reports true.
        assertTrue(BCWrapper.hasPermissions(null, Manifest.permission.RECORD_AUDIO));
        assertTrue(BCWrapper.hasPermissions(app, (String[]) null));
    }

    @Test
    public void openFromAnActivityWithoutCameraStopsTheWedgeAsksAndSetsTheDefaults() throws Exception {
        revokeCamera();
        wrapper.Open();
        // The broadcast that turns the wedge off is the first one sent.
        Intent wedge = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.oem.startup.ACTION_SCANNERCONTROL", wedge.getAction());
        assertEquals("com.oem.startup.EXTVAL_SCANNERCONTROL_DISABLE",
                wedge.getStringExtra("com.oem.startup.EXTNAME_SCANNERCONTROL_PARAMETER"));
        assertArrayEquals(new String[] {Manifest.permission.CAMERA},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Camera 0 comes from ptdriver.camera, which the build sets and ShadowPTDriver reads.
        assertEquals(0, wrapper.bcr.camera);
        // The values Open writes are read back through the open reader: ids 687, 765, 764 and 8610
        // hold 4, 0, 8 and 1.
        assertEquals(List.of(4, 0, 8, 1), List.of(wrapper.GetNumParameter(687), wrapper.GetNumParameter(765),
                wrapper.GetNumParameter(764), wrapper.GetNumParameter(8610)));
    }

    @Test
    public void openTakesTheCameraFromTheDriverAndRefusesAContextThatCannotAsk() throws Exception {
        System.setProperty("ptdriver.camera", "1");
        try {
            wrapper.Open();
        } finally {
            // Restored in finally so that later tests open camera 0 even if Open throws.
            System.setProperty("ptdriver.camera", "0");
        }
        assertEquals(1, wrapper.bcr.camera);
        revokeCamera();
        // An Application cannot request a permission, so Open throws and no reader is kept.
        BCWrapper fromApplication = new BCWrapper(app, scanner, scanner);
        assertThrows(Exception.class, fromApplication::Open);
        assertNull(fromApplication.bcr);
    }

    @Test
    public void propertiesAndParametersGoThroughTheOpenReaderOnly() throws Exception {
        // Before Open these writes are dropped, and reads give -1 or the empty string rather than
        // the reader's 0 or empty string.
        wrapper.SetParameter(1, 5);
        wrapper.SetParameter(2, "text");
        assertEquals(List.of(-1, -1, "", ""), List.of(wrapper.GetNumParameter(1), wrapper.GetNumProperty(1),
                wrapper.GetStringParameter(2), wrapper.GetStringProperty(2)));
        wrapper.Open();
        // After Open, an id that was never set answers the reader's 0.
        assertEquals(0, wrapper.GetNumParameter(1));
        wrapper.SetParameter(1, 5);
        wrapper.SetParameter(2, "text");
        // A number set as a parameter reads back as a property too, because the reader keeps one
        // map for each kind of value.
        assertEquals(List.of(5, 5, "text", "text"), List.of(wrapper.GetNumParameter(1), wrapper.GetNumProperty(1),
                wrapper.GetStringParameter(2), wrapper.GetStringProperty(2)));
    }

    @Test
    public void decodingNeedsOpenAndADispatchedStopComesLaterUnlessDecodingStartsAgain() throws Exception {
        // Without a reader, both calls throw.
        assertThrows(Exception.class, wrapper::StartDecoding);
        assertThrows(Exception.class, wrapper::StopDecoding);
        wrapper.Open();
        wrapper.StartDecoding();
        wrapper.DispatchStopDecoding();
        // The dispatched stop runs later, so the test waits before checking.
        Thread.sleep(500);
        assertFalse(wrapper.bcr.decoding);
        wrapper.DispatchStopDecoding();
        // Starting again after a dispatched stop keeps decoding on: 200 ms later, decoding is
        // still true.
        wrapper.StartDecoding();
        Thread.sleep(200);
        assertTrue(wrapper.bcr.decoding);
        // A direct stop takes effect before it returns.
        wrapper.StopDecoding();
        assertFalse(wrapper.bcr.decoding);
    }

    @Test
    public void aBarcodeReachesTheScannerOnceAndStopsDecodingWhileAnEmptyResultIsDropped() throws Exception {
        wrapper.Open();
        // With nothing in view, the reader reports length 0 and null data. The wrapper passes
        // nothing to the scanner, and decoding stays on.
        wrapper.StartDecoding();
        assertTrue(wrapper.bcr.decoding);
        assertEquals(List.of(), scanned());
        // A 13-byte code under symbology 8 is put in view, so the next start delivers
        // onDecodeComplete(8, 13, data, reader) to the scanner and decoding stops.
        BarCodeReader.inView(8, "4006381333931".getBytes());
        wrapper.StartDecoding();
        assertFalse(wrapper.bcr.decoding);
        wrapper.onEvent(5, 6, null, wrapper.bcr);
        List<Runtime.Call> calls = scanned();
        assertEquals(List.of("onDecodeComplete", "onEvent"), calls.stream().map(call -> call.member()).collect(Collectors.toList()));
        Object[] args = calls.get(0).args();
        assertEquals(List.of(8, 13, wrapper.bcr), List.of(args[0], args[1], args[3]));
        // The bytes are compared by content because the reader hands out a copy.
        assertArrayEquals("4006381333931".getBytes(), (byte[]) args[2]);
        // An event reaches the scanner with its arguments unchanged.
        assertArrayEquals(new Object[] {5, 6, null, wrapper.bcr}, calls.get(1).args());
    }

    @Test
    public void anErrorStopsDecodingAndReachesTheScannerAndCloseReleasesTheReader() throws Exception {
        wrapper.Open();
        BarCodeReader reader = wrapper.bcr;
        wrapper.StartDecoding();
        // An error turns decoding off and is passed on with its code and reader.
        wrapper.onError(BarCodeReader.BCR_ERROR, reader);
        assertFalse(reader.decoding);
        assertEquals("onError", scanned().get(0).member());
        assertArrayEquals(new Object[] {BarCodeReader.BCR_ERROR, reader}, scanned().get(0).args());
        wrapper.Close();
        assertTrue(reader.released);
        // After Close, StartDecoding throws, as it does before Open.
        assertThrows(Exception.class, wrapper::StartDecoding);
    }
}
