/*
 * Java side of a broadcast receiver whose logic runs in managed Mono code. Class loading registers
 * a method table with the Mono runtime. The constructor activates the managed counterpart, and
 * onReceive hands each broadcast to a native method. refList holds Java objects the managed side
 * asks to keep reachable.
 */
package md5cb5af6d801b8028dee345572f951da7f;

public class KeyBroadcastReceiver
	extends android.content.BroadcastReceiver
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// Each newline-ended entry gives a native method name, its JNI signature and the managed
		// handler getter bound to it.
		__md_methods = 
			"n_onReceive:(Landroid/content/Context;Landroid/content/Intent;)V:GetOnReceive_Landroid_content_Context_Landroid_content_Intent_Handler\n" +
			"";
		mono.android.Runtime.register ("Seldaren.Warehouse.Compact.SmartTouch.KeyBroadcastReceiver, com.seldaren.android.MobileSMARTS.v3.SmartTouch", KeyBroadcastReceiver.class, __md_methods);
	}


	public KeyBroadcastReceiver ()
	{
		super ();
		// Subclasses skip this, so only an exact instance activates this managed type here.
		if (getClass () == KeyBroadcastReceiver.class)
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.SmartTouch.KeyBroadcastReceiver, com.seldaren.android.MobileSMARTS.v3.SmartTouch", "", this, new java.lang.Object[] {  });
	}


	public void onReceive (android.content.Context p0, android.content.Intent p1)
	{
		n_onReceive (p0, p1);
	}

	private native void n_onReceive (android.content.Context p0, android.content.Intent p1);

	/**
	 * Strong references stay here until monodroidClearReferences empties the list.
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
