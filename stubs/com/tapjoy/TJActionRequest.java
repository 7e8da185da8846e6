// Stand-in for Tapjoy's TJActionRequest (com.tapjoy): only passed through the listener, no member is called.
package com.tapjoy;

public interface TJActionRequest {
}
