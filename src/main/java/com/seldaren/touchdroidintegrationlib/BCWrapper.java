package com.seldaren.touchdroidintegrationlib;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.ptdriver.PTDriver;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.zebra.adc.decoder.BarCodeReader;

import java.util.Timer;
import java.util.TimerTask;


/**
 * <p>This class wraps BarcodeReader.
 */
public class BCWrapper implements BarCodeReader.DecodeCallback, BarCodeReader.ErrorCallback
{

    /**
     * Open sends this first, so the device's own scan service is told to disable before this class
     * opens the reader.
     */
    private void StopScanWedge(Context ctxt) {
        Intent iscan = new Intent();
        iscan.setAction("com.oem.startup.ACTION_SCANNERCONTROL");     
        iscan.putExtra("com.oem.startup.EXTNAME_SCANNERCONTROL_PARAMETER", "com.oem.startup.EXTVAL_SCANNERCONTROL_DISABLE");
        ctxt.sendBroadcast(iscan);
    }

    public BCWrapper() {
        
    }

    /**
     * Both callbacks must be non-null: results, events and errors are forwarded to them without
     * checks.
     */
    public BCWrapper(Context ctxt_, BarCodeReader.DecodeCallback onscan, BarCodeReader.ErrorCallback onerror) {
        ctxt = ctxt_;
        onScan = onscan;
        onError = onerror;
    }
    // Status of barcode reader
    BarCodeReader bcr;
    /**
     * Only STATE_IDLE is ever assigned in this class.
     */
    final static int STATE_IDLE = 0;
    final static int STATE_DECODE = 1;
    final static int STATE_HANDSFREE = 2;
    final static int STATE_PREVIEW = 3;
    final static int STATE_SNAPSHOT = 4;
    final static int STATE_VIDEO = 5;
    int state;

    Context ctxt;
    // permission handling
    
    /*
     * Check permissions with PackageManager, outside of Package context
     */
    public static boolean hasPermissions(Context context, String... permissions) {

        // OS on the device is less than Marshmallow API 23, should always have permission
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M ){
            // Runtime permissions start at API 23; below that they are granted at install.
            return true;
        }

        // passed in context or permission requests is null, nothing to check
        if (context == null || permissions == null) {
            // A null context or null list counts as granted; an empty list also returns true.
            return true;
        }

        // another way to check permission (that may or may not be more precise)
        PackageManager manager = context.getPackageManager();

        // loop through permissions, try to find one that is missing
        for (String permission : permissions) {

            // check permission with context and Package
            int hasPerm = manager.checkPermission(permission, context.getPackageName());

            // permission is not granted, so return false
            if (hasPerm != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        // all permissions granted above, returns true
        return true;
    }

    public void Open() throws Exception{
        dspErr("StopscanWedge");
        StopScanWedge(ctxt);

        // requestPermissions returns before the user answers, so opening continues without the
        // grant.
        if (!hasPermissions(ctxt, Manifest.permission.CAMERA)) {
            dspErr("no permissions");
            if (ctxt instanceof Activity) {
                dspErr("asking for camera permissions");
                ActivityCompat.requestPermissions((Activity) ctxt, new  String[] { Manifest.permission.CAMERA }, 1);
            } else {
                // Only an Activity can show the permission dialog; other contexts fail here before
                // any library loads.
                throw new Exception("context must be an insance of Activity to acquire CAMERA permission");
            }

        }

        try
        {
            // IAL and SDL load first; the reader library then depends on API level:
            // barcodereader44 from 19, barcodereader43 at 18, plain barcodereader below.
            System.loadLibrary("IAL");
            System.loadLibrary("SDL");
            dspErr("Load IAL, SDL");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                System.loadLibrary("barcodereader44");
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
                System.loadLibrary("barcodereader43");
            else
                System.loadLibrary("barcodereader");

            state = STATE_IDLE;
            dspErr("loaded Barcodereader");
            String strcfg = new PTDriver().GetConfig("camera");
            dspErr(String.format("%s ptdriver", strcfg));
            // A reader left open by an earlier Open is released before the next one is opened.
            Close();

            // Camera config "0" opens reader 0, any other value opens reader 1; from API 18 the
            // context is passed too.
            if(strcfg.equals("0")){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    bcr = BarCodeReader.open(0, ctxt);
                } else {
                    bcr = BarCodeReader.open(0);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    bcr = BarCodeReader.open(1, ctxt);
                } else {
                    bcr = BarCodeReader.open(1);
                }
            }
            // A null reader is only logged; Open returns normally and StartDecoding will throw.
            if (bcr == null)
            {
                dspErr("open failed");
            }
            else
            {
                // The reader reports to this wrapper, which filters and then forwards to onScan
                // and onError.
                bcr.setDecodeCallback(this);
                bcr.setErrorCallback(this);
                // default decoder parameters
                bcr.setParameter(687, 4);
                bcr.setParameter(765, 0);
                bcr.setParameter(764, 8);
                bcr.setParameter(8610, 1);
            }
        } catch (Exception e) {
            // Load and open failures are logged, then rethrown to the caller.
            dspErr("open excp:"+e);
            throw e;
        }



    }

    /**
     * Get a numeric property from barcode reader
     * @param paramId property id
     * @return integer value of property, or -1 if not opened
     */
    public int GetNumProperty(int paramId) {
        return bcr!=null ? bcr.getNumProperty(paramId) : -1;
    }

    /**
     * Without a reader the getters return -1 or the empty string instead of throwing.
     */
    public String GetStringProperty(int paramId) {
        return bcr!=null ? bcr.getStrProperty(paramId) : "";
    }

    public int GetNumParameter(int paramId) {
        return bcr!=null ? bcr.getNumParameter(paramId) : -1;
    }
    
    public String GetStringParameter(int paramId) {
        return bcr!=null ? bcr.getStrParameter(paramId) : "";
    }

    /// <summary> Set integer parameter of barcode reader</summary>
    public void SetParameter(int paramId, int value)
    {
        // Without a reader the setters do nothing.
        if (bcr != null)
            bcr.setParameter(paramId, value);
    }
    /// <summary> Set string parameter of barcode reader</summary>
    public void SetParameter(int paramId, String value)
    {
        if (bcr != null)
            bcr.setParameter(paramId, value);
    }

    public void Close() {
        // A pending delayed stop and its timer are cancelled before the reader is released and
        // dropped, so a later call finds no reader, as before Open.
        if(ScanOffTask !=null)
            ScanOffTask.cancel();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (bcr != null) {
            bcr.release();
            bcr = null;
        }

    }


    private void  dspErr(String str){
        Log.d("INTLIB",str);
    }

    // Scan Methods
    /// <summary>Start decoding</summary>
    public void StartDecoding() throws Exception
    {
        if (bcr == null)
            throw new Exception("Invalid BarCodeReader; possibly not called Open");
        // Cancels a pending delayed stop so it cannot end this new decode 20 ms later.
        if (ScanOffTask != null)
            ScanOffTask.cancel();
        bcr.startDecode();
    }

    /// <summary>Stop decoding</summary>
    public void StopDecoding() throws Exception
    {
        if (bcr == null)
            throw new Exception("Invalid BarCodeReader; possibly not called Open");
        bcr.stopDecode();
    }

    /// <summary>Handle decoded barcode, to be visible from outside</summary>

    BarCodeReader.DecodeCallback onScan;
    BarCodeReader.ErrorCallback onError;  
    @Override
    public void onDecodeComplete(int symbology, int length, byte[] data, BarCodeReader reader) {
        // Empty or null results are dropped with no stop and no callback, so decoding continues.
        if (length > 0 && data != null)
        { /// accepting valid barcode only
            // Decoding stops before onScan runs, so each start yields at most one delivered scan.
            stopDecode();
            onScan.onDecodeComplete(symbology, length, data, reader);
        }
    }

    /// <summary>Handle event, to be visible from outside</summary>
    @Override
    public void onEvent(int event, int info, byte[] data, BarCodeReader reader) {
        onScan.onEvent(event, info, data, reader);
    }

    /// <summary>Handle error, to be visible from outside</summary>
    @Override
    public void onError(int error, BarCodeReader reader) {
        // Any error stops decoding before it is forwarded.
        stopDecode();
        onError.onError(error, reader);
    }

    /**
     * Needs bcr set; only reached from reader callbacks.
     */
    void stopDecode()
    {
        bcr.stopDecode();
    }
 
    private Timer timer;
    private TimerTask ScanOffTask;
    /**
     * Stops decoding 20 ms from now on a timer thread. Only the latest task is kept, so
     * StartDecoding and Close cancel just that one.
     */
    public void DispatchStopDecoding() {
        ScanOffTask = new TimerTask() {
            @Override
            public void run() {
                bcr.stopDecode();
              }
        };
        // The timer is created when needed and reused for later tasks until Close.
        if (timer == null)
            timer = new Timer();
        timer.schedule(ScanOffTask, 20);
    }

}
