// Stand-in for Xamarin.Android's runtime, which can't be had here: a peer's activation of its managed
// twin is kept, for tests and the start example to read, instead of creating a managed object.
package mono.android;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TypeManager
{
	/** Every activation, in order: type, signature (as the member), instance and arguments. */
	public static final List<Runtime.Call> activations = new CopyOnWriteArrayList<> ();

	public static void Activate (String typeName, String signature, Object instance, Object[] args)
	{
		activations.add (new Runtime.Call (typeName, signature, instance, args));
	}
}
