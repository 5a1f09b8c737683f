/*
 * Builds a request URL string from the endpoint URI plus optional subdomain, path and query
 * parameters, and may add a Host header to the inherited header map while doing so. The endpoint
 * must be set before buildUrl is called. The subdomain goes in front of the host for the three
 * checked domain suffixes or when useSubdomainUrl is set, becomes the first path segment when
 * HostUtils.usesPathStyle accepts the host, and is otherwise dropped; path and query are appended
 * after that.
 */
package app.network;

import databinding.WheelOneDialogBinding;

import android.text.TextUtils;

import common.DomainSuffixes;
import request.HostUtils;
import text.StringBuilders;
import util.Strings;

import java.net.URI;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class UrlRequest extends ResponseBase {
    public URI endpoint;
    public int count;
    public String subdomain;
    public String path;
    public LinkedHashMap queryParams;
    public boolean useSubdomainUrl;
    public boolean hasBody;
    public WheelOneDialogBinding binding;
    public boolean secure;
    public String tag;

    public UrlRequest()
    {
        super();
    }

    public final String buildUrl()
    {
        URI endpoint = this.endpoint;
        boolean notNull = endpoint != null;
        // Reading the list makes sure HostUtils is initialized
        List list = HostUtils.hosts;
        if (notNull == false)
        {
            throw new IllegalArgumentException("Endpoint haven't been set!");
        }
        else
        {
            String scheme = endpoint.getScheme();
            String host = this.endpoint.getHost();
            this.endpoint.getPath();
            int port = this.endpoint.getPort();
            String portString = null;
            if (port != -1)
            {
                portString = String.valueOf(port);
            }

            if (TextUtils.isEmpty(host))
            {
                this.endpoint.toString();
            }
            // Only scheme, host and port of the endpoint are used; its path and query are not
            // carried over.
            String url = Strings.concat(scheme, "://", host);
            if (!TextUtils.isEmpty(portString))
            {
                url = Strings.concat(url, ":", portString);
            }
            boolean subdomainUri = false;
            if (!TextUtils.isEmpty(subdomain))
            {
                boolean matched = false;
                if (!TextUtils.isEmpty(host))
                {
                    String[] array = DomainSuffixes.VALUES;
                    // Only the first three suffixes are tried, against the lowercased host, so a
                    // suffix must be lowercase to match.
                    for (int i = 0; i < 3; i++)
                    {
                        String suffix = array[i];
                        if (host.toLowerCase().endsWith(suffix))
                        {
                            // Known domains get the subdomain prepended to the host
                            String subdomainHost = subdomain + "." + host;
                            // For subdomain api on a matching host h, the Host header and URL host
                            // become api.h; the URL is rebuilt from the scheme, so a port added
                            // earlier is dropped.
                            cache.put("Host", subdomainHost);
                            url = !TextUtils.isEmpty(null) ? Strings.concat(scheme, "://", null)
                                    : Strings.concat(scheme, "://", subdomainHost);
                            matched = true;
                            break;
                        }
                    }
                }
                if (!matched)
                {
                    // Same prefixing as above but without a Host header; this also rebuilds from
                    // scheme and host, so the port is dropped.
                    if (useSubdomainUrl)
                    {
                        url = StringBuilders.start(scheme, "://").append(subdomain).append(".").append(host).toString();
                    }
                    else if (HostUtils.usesPathStyle(host))
                    {
                        if (!TextUtils.isEmpty(null))
                        {
                            cache.put("Host", null);
                        }
                        else
                        {
                            subdomainUri = true;
                        }
                    }
                }
            }
            if (subdomainUri)
            {
                url = StringBuilders.start(url, "/").append(subdomain).toString();
            }
            if (!TextUtils.isEmpty(path))
            {
                url = StringBuilders.start(url, "/").append(com.bumptech.glide.d_2.L(path)).toString();
            }
            String query = null;
            if (queryParams != null && !queryParams.isEmpty())
            {
                // subdomainUri is reused as a first-entry flag: true before the loop so no &
                // precedes the first pair, false after each entry.
                subdomainUri = true;
                StringBuilder queryBuilder = new StringBuilder();

                for (Map.Entry<String, String> entry : ((Set<Map.Entry<String, String>>) queryParams.entrySet())) {
                    String key = entry.getKey();
                    String value = entry.getValue();

                    if (!subdomainUri) {
                        queryBuilder.append("&");
                    }

                    queryBuilder.append(com.bumptech.glide.d_2.L(key));
                    // An empty or null value emits the key alone, so entries a→1 and b→empty take
                    // the shape a=1&b, in insertion order, with each part passed through d_2.L.
                    if (!TextUtils.isEmpty(value)) {
                        queryBuilder.append("=");
                        queryBuilder.append(com.bumptech.glide.d_2.L(value));
                    }

                    subdomainUri = false;
                }

                query = queryBuilder.toString();
            }
            // Reads each header value; the values are not used
            for (String headerName : (Set<String>) cache.keySet()) {
                String headerValue = (String) cache.get(headerName);
            }
            // When no parameters were given the URL is returned without a question mark.
            if (TextUtils.isEmpty(query)) {
                return url;
            }
            return Strings.concat(url, "?", query);
        }
    }
}
