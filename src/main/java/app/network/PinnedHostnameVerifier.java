/*
 * Hostname verifier that pins the name given at construction and delegates the actual certificate
 * check to the platform default.
 */
package app.network;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class PinnedHostnameVerifier implements HostnameVerifier
{
    public final String hostname;

    public PinnedHostnameVerifier(String hostname)
    {
        this.hostname = hostname;
    }

    // Checks the session against the stored hostname instead of the requested one
    @Override
    public final boolean verify(String supername, SSLSession session)
    {
        // The default is fetched on every call, so a later change to it takes effect.
        HostnameVerifier verifierAdapter = HttpsURLConnection.getDefaultHostnameVerifier();
        return verifierAdapter.verify(hostname, session);
    }
}
