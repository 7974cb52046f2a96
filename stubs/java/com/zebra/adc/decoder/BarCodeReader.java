// Stand-in for the device's scan engine, which no registry serves (a device is not rebuilt). It keeps
// the values it is given by id and answers from them, knows the camera it was opened on, and decodes
// what inView puts in front of the camera: startDecode delivers it through onDecodeComplete, or an
// empty result (length 0, no data) when nothing is in view; a released reader reports an error.
package com.zebra.adc.decoder;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BarCodeReader
{
    public interface DecodeCallback
    {
        void onDecodeComplete(int symbology, int length, byte[] data, BarCodeReader reader);

        void onEvent(int event, int info, byte[] data, BarCodeReader reader);
    }

    public interface ErrorCallback
    {
        void onError(int error, BarCodeReader reader);
    }

    /** The error that a released reader reports. */
    public static final int BCR_ERROR = -1;

    private static volatile int viewSymbology;
    private static volatile byte[] viewData;

    /** Puts a barcode of the given symbology in front of the camera; null data leaves nothing in view. */
    public static void inView(int symbology, byte[] data) {
        viewSymbology = symbology;
        viewData = data;
    }

    public final int camera;
    public volatile boolean decoding;
    public volatile boolean released;
    private final Map<Integer, Integer> numbers = new ConcurrentHashMap<>();
    private final Map<Integer, String> strings = new ConcurrentHashMap<>();
    private DecodeCallback decodeCallback;
    private ErrorCallback errorCallback;

    private BarCodeReader(int cameraId) {
        camera = cameraId;
    }

    public static BarCodeReader open(int cameraId) {
        return new BarCodeReader(cameraId);
    }

    public static BarCodeReader open(int cameraId, Context context) {
        return new BarCodeReader(cameraId);
    }

    public void setDecodeCallback(DecodeCallback callback) {
        decodeCallback = callback;
    }

    public void setErrorCallback(ErrorCallback callback) {
        errorCallback = callback;
    }

    public void setParameter(int id, int value) {
        numbers.put(id, value);
    }

    public void setParameter(int id, String value) {
        strings.put(id, value);
    }

    /** Properties and parameters answer from the same values; an unknown id gives 0 or "". */
    public int getNumProperty(int id) {
        return numbers.getOrDefault(id, 0);
    }

    public String getStrProperty(int id) {
        return strings.getOrDefault(id, "");
    }

    public int getNumParameter(int id) {
        return numbers.getOrDefault(id, 0);
    }

    public String getStrParameter(int id) {
        return strings.getOrDefault(id, "");
    }

    public void startDecode() {
        if (released) {
            errorCallback.onError(BCR_ERROR, this);
            return;
        }
        decoding = true;
        byte[] data = viewData;
        if (data == null)
            decodeCallback.onDecodeComplete(0, 0, null, this);
        else
            decodeCallback.onDecodeComplete(viewSymbology, data.length, data.clone(), this);
    }

    public void stopDecode() {
        decoding = false;
    }

    public void release() {
        released = true;
        decoding = false;
    }
}
