// Stand-in for Xamarin.Android's runtime, which can't be had here: the interface that its Java peers
// implement, with the two methods they have.
package mono.android;

public interface IGCUserPeer
{
	void monodroidAddReference (Object obj);

	void monodroidClearReferences ();
}
