/*
 * Barcode scanner peer that sits on a managed remote scanner base and listens to the Zebra
 * BarCodeReader decode and error callbacks. Class loading registers three callbacks with the Mono
 * runtime, and each tells which invoker type supplies its handler. Every callback forwards its
 * arguments unchanged to a native method, so decoding results, reader events and errors are all
 * handled in managed code. Both constructors activate the managed object only for exact instances
 * of this class. refList holds Java objects the managed side keeps alive.
 */
package md5cb5af6d801b8028dee345572f951da7f;

public class SmartTouchScanner
	extends md5f685b65039130d7d76c7924507fa43f0.RemoteBarcodeScannerBase
	implements
		mono.android.IGCUserPeer,
		com.zebra.adc.decoder.BarCodeReader.DecodeCallback,
		com.zebra.adc.decoder.BarCodeReader.ErrorCallback
{
	public static final String __md_methods;
	static {
		// Interface methods carry a fourth field naming the invoker type that supplies their
		// handler.
		__md_methods = 
			"n_onDecodeComplete:(II[BLcom/zebra/adc/decoder/BarCodeReader;)V:GetOnDecodeComplete_IIarrayBLcom_zebra_adc_decoder_BarCodeReader_Handler:Com.Zebra.Adc.Decoder.BarCodeReader/IDecodeCallbackInvoker, SmartTouchBindings\n" +
			"n_onEvent:(II[BLcom/zebra/adc/decoder/BarCodeReader;)V:GetOnEvent_IIarrayBLcom_zebra_adc_decoder_BarCodeReader_Handler:Com.Zebra.Adc.Decoder.BarCodeReader/IDecodeCallbackInvoker, SmartTouchBindings\n" +
			"n_onError:(ILcom/zebra/adc/decoder/BarCodeReader;)V:GetOnError_ILcom_zebra_adc_decoder_BarCodeReader_Handler:Com.Zebra.Adc.Decoder.BarCodeReader/IErrorCallbackInvoker, SmartTouchBindings\n" +
			"";
		mono.android.Runtime.register ("Seldaren.Warehouse.Compact.SmartTouch.SmartTouchScanner, com.seldaren.android.MobileSMARTS.v3.SmartTouch", SmartTouchScanner.class, __md_methods);
	}


	public SmartTouchScanner ()
	{
		super ();
		if (getClass () == SmartTouchScanner.class)
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.SmartTouch.SmartTouchScanner, com.seldaren.android.MobileSMARTS.v3.SmartTouch", "", this, new java.lang.Object[] {  });
	}


	/**
	 * The Context is passed as the activation argument together with its managed type name, so the
	 * managed constructor that takes a Context is the one chosen.
	 */
	public SmartTouchScanner (android.content.Context p0)
	{
		super ();
		if (getClass () == SmartTouchScanner.class)
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.SmartTouch.SmartTouchScanner, com.seldaren.android.MobileSMARTS.v3.SmartTouch", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { p0 });
	}


	/**
	 * Symbology, data length, raw bytes and the reporting reader are passed on unchecked; any
	 * filtering of empty reads happens on the managed side.
	 */
	public void onDecodeComplete (int p0, int p1, byte[] p2, com.zebra.adc.decoder.BarCodeReader p3)
	{
		n_onDecodeComplete (p0, p1, p2, p3);
	}

	private native void n_onDecodeComplete (int p0, int p1, byte[] p2, com.zebra.adc.decoder.BarCodeReader p3);


	public void onEvent (int p0, int p1, byte[] p2, com.zebra.adc.decoder.BarCodeReader p3)
	{
		n_onEvent (p0, p1, p2, p3);
	}

	private native void n_onEvent (int p0, int p1, byte[] p2, com.zebra.adc.decoder.BarCodeReader p3);


	/**
	 * Only the error code and the reader reach managed code.
	 */
	public void onError (int p0, com.zebra.adc.decoder.BarCodeReader p1)
	{
		n_onError (p0, p1);
	}

	private native void n_onError (int p0, com.zebra.adc.decoder.BarCodeReader p1);

	/**
	 * Entries added here stay strongly reachable until monodroidClearReferences is called.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
