/*
 * Mutable holder pairing an HTTP status code with the response body text.
 */
package unnamed;

public class HttpResponse {
    public int statusCode;
    public String body;
}
