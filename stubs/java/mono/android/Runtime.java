// Stand-in for Xamarin.Android's runtime, which can't be had here. register binds each listed n_
// native of a Java peer through the JNI library built from stubs/native/runtime.c. The stand-in
// stands for the app's managed half: a bound call is kept in calls, then the Java superclass's method
// of the same name and parameters runs non-virtually, as a managed override that calls base does.
package mono.android;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Runtime
{
	static {
		System.loadLibrary ("monoruntime");
	}

	/** What reached the managed side: the managed type, the member, the instance and the arguments. */
	public record Call (String type, String member, Object instance, Object[] args) {}

	/** The managed type that each peer class registered under. */
	public static final Map<Class<?>, String> registered = new ConcurrentHashMap<> ();
	/** Every bound call, in order. */
	public static final List<Call> calls = new CopyOnWriteArrayList<> ();

	private static final StackWalker walker = StackWalker.getInstance (StackWalker.Option.RETAIN_CLASS_REFERENCE);

	/** methods: a line "n_name:signature:handler[:invoker]" for each native to bind. */
	public static void register (String managedType, Class<?> nativeClass, String methods)
	{
		registered.put (nativeClass, managedType);
		for (String line : methods.split ("\n")) {
			String[] fields = line.split (":");
			bind (nativeClass, fields [0], fields [1]);
		}
	}

	private static native void bind (Class<?> nativeClass, String name, String signature);

	/** Called by the native trampolines; the caller's frame is the n_ method that was called. */
	static Object invoke (Object self, Object[] args) throws Throwable
	{
		StackWalker.StackFrame caller = walker.walk (frames -> frames.skip (1).findFirst ().get ());
		Class<?> peer = caller.getDeclaringClass ();
		String name = caller.getMethodName ().substring (2);
		calls.add (new Call (registered.get (peer), name, self, args));
		MethodHandles.Lookup lookup = MethodHandles.privateLookupIn (peer, MethodHandles.lookup ());
		MethodHandle base;
		try {
			base = lookup.findSpecial (peer.getSuperclass (), name, caller.getMethodType (), peer);
		} catch (ReflectiveOperationException noneOrAbstract) {
			return null;
		}
		return base.bindTo (self).invokeWithArguments (args);
	}
}
