// Stand-in for another library's Java peer, which can't be had here: the Service that the scanner
// service extends, with nothing of its own.
package md5f685b65039130d7d76c7924507fa43f0;

public abstract class RemoteBarcodeDeviceService extends android.app.Service
{
}
