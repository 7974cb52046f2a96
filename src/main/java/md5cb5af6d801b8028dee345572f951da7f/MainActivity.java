/*
 * Java activity shell for a managed Mono activity. Class loading registers five overrides with the
 * Mono runtime: create, destroy, options menu creation, menu item selection and resume. Each
 * override calls a private native method, so the managed code decides the behaviour and the return
 * values. The constructor activates the managed peer only for exact instances. refList keeps Java
 * objects reachable on the managed side's request.
 */
package md5cb5af6d801b8028dee345572f951da7f;

public class MainActivity
	extends android.support.v7.app.AppCompatActivity
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// Entries pair each native method and its JNI signature with a managed handler getter; a
		// lifecycle method missing here would not reach managed code.
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onDestroy:()V:GetOnDestroyHandler\n" +
			"n_onCreateOptionsMenu:(Landroid/view/Menu;)Z:GetOnCreateOptionsMenu_Landroid_view_Menu_Handler\n" +
			"n_onOptionsItemSelected:(Landroid/view/MenuItem;)Z:GetOnOptionsItemSelected_Landroid_view_MenuItem_Handler\n" +
			"n_onResume:()V:GetOnResumeHandler\n" +
			"";
		mono.android.Runtime.register ("Seldaren.Warehouse.Compact.SmartTouch.MainActivity, com.seldaren.android.MobileSMARTS.v3.SmartTouch", MainActivity.class, __md_methods);
	}


	public MainActivity ()
	{
		super ();
		if (getClass () == MainActivity.class)
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.SmartTouch.MainActivity, com.seldaren.android.MobileSMARTS.v3.SmartTouch", "", this, new java.lang.Object[] {  });
	}


	public void onCreate (android.os.Bundle p0)
	{
		n_onCreate (p0);
	}

	private native void n_onCreate (android.os.Bundle p0);


	public void onDestroy ()
	{
		n_onDestroy ();
	}

	private native void n_onDestroy ();


	public boolean onCreateOptionsMenu (android.view.Menu p0)
	{
		// Android shows the menu only when this returns true, so the managed handler's result is
		// passed straight through.
		return n_onCreateOptionsMenu (p0);
	}

	private native boolean n_onCreateOptionsMenu (android.view.Menu p0);


	public boolean onOptionsItemSelected (android.view.MenuItem p0)
	{
		// A true result tells Android the selection was handled here.
		return n_onOptionsItemSelected (p0);
	}

	private native boolean n_onOptionsItemSelected (android.view.MenuItem p0);


	public void onResume ()
	{
		n_onResume ();
	}

	private native void n_onResume ();

	/**
	 * The list is created on the first added reference, so clearing before any add does nothing.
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
