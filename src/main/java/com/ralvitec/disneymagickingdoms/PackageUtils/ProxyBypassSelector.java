/*
 * Wraps another ProxySelector so that URIs with the http or socket scheme connect directly, while
 * every other scheme, such as https, is resolved by the wrapped selector.
 */
package com.ralvitec.disneymagickingdoms.PackageUtils;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class ProxyBypassSelector extends ProxySelector {
  ProxySelector delegate = null;
  
  ProxyBypassSelector(ProxySelector delegate) {
    this.delegate = delegate;
  }
  
  @Override
  public List<Proxy> select(URI uri) {
    List<Proxy> list;
    // http and socket connections go direct; everything else uses the delegate selector
    if ("http".equalsIgnoreCase(uri.getScheme()) || "socket".equalsIgnoreCase(uri.getScheme())) {
      // The scheme check ignores case, so HTTP also bypasses; a URI with no scheme gives null,
      // fails both tests and goes to the delegate.
      list = new ArrayList<Proxy>();
      list.add(Proxy.NO_PROXY);
    } else {
      list = delegate.select(uri);
    }
    return list;
  }
  
  @Override
  public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {}
}
