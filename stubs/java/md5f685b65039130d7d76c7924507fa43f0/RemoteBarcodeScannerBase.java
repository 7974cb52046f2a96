// Stand-in for another library's Java peer, which can't be had here: the plain base of
// SmartTouchScanner, with nothing of its own.
package md5f685b65039130d7d76c7924507fa43f0;

public class RemoteBarcodeScannerBase
{
}
