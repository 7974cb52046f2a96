/*
 * Java service shell for a managed remote barcode device service. Its Java class name differs from
 * the managed type it registers, and the runtime binds the two by the registered string. Create,
 * bind, destroy, start and unbind each call a private native method, so every result comes from
 * managed code. refList keeps objects alive on the managed side's request.
 */
package seldaren.com.plugin;

public class TouchDroidbarcodescanner
	extends md5f685b65039130d7d76c7924507fa43f0.RemoteBarcodeDeviceService
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCreate:()V:GetOnCreateHandler\n" +
			"n_onBind:(Landroid/content/Intent;)Landroid/os/IBinder;:GetOnBind_Landroid_content_Intent_Handler\n" +
			"n_onDestroy:()V:GetOnDestroyHandler\n" +
			"n_onStart:(Landroid/content/Intent;I)V:GetOnStart_Landroid_content_Intent_IHandler\n" +
			"n_onUnbind:(Landroid/content/Intent;)Z:GetOnUnbind_Landroid_content_Intent_Handler\n" +
			"";
		mono.android.Runtime.register ("Seldaren.Warehouse.Compact.SmartTouch.SmartTouchService, com.seldaren.android.MobileSMARTS.v3.SmartTouch", TouchDroidbarcodescanner.class, __md_methods);
	}


	public TouchDroidbarcodescanner ()
	{
		super ();
		if (getClass () == TouchDroidbarcodescanner.class)
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.SmartTouch.SmartTouchService, com.seldaren.android.MobileSMARTS.v3.SmartTouch", "", this, new java.lang.Object[] {  });
	}


	public void onCreate ()
	{
		n_onCreate ();
	}

	private native void n_onCreate ();


	public android.os.IBinder onBind (android.content.Intent p0)
	{
		// Android refuses a bind when the returned binder is null.
		return n_onBind (p0);
	}

	private native android.os.IBinder n_onBind (android.content.Intent p0);


	public void onDestroy ()
	{
		n_onDestroy ();
	}

	private native void n_onDestroy ();


	public void onStart (android.content.Intent p0, int p1)
	{
		// The int is the start id Android gives each start request.
		n_onStart (p0, p1);
	}

	private native void n_onStart (android.content.Intent p0, int p1);


	public boolean onUnbind (android.content.Intent p0)
	{
		return n_onUnbind (p0);
	}

	private native boolean n_onUnbind (android.content.Intent p0);

	/**
	 * The list grows with each monodroidAddReference call until it is cleared.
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
