/*
 * Sends a JSON string as a signed HTTP POST and wraps the status code and reply body in an
 * HttpResponse. postJson signs the JSON, sets headers from the SDK's static session, package,
 * version and user-agent fields, writes the body, then reads the reply through readResponse. The
 * connection is disconnected in the finally block. The result is null when connecting, signing or
 * writing fails, and holds status 0 with a null body if reading the status code fails.
 */
package unnamed;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;

import sdk.wappier.com.Wappier;

public class HttpRequester {

  public static HttpResponse postJson(String endpoint, String json) {

    Log.d("wappier SDK", json);

    HttpURLConnection conn = null;
    HttpResponse out = null;
    try {
      URL url = new URL(endpoint);
      if (endpoint.startsWith("http")) {
        conn = (HttpURLConnection) url.openConnection();
      } else {
        conn = (HttpsURLConnection) url.openConnection();
      }

      conn.setDoOutput(true);
      conn.setDoInput(true);

      Wappier.getInstance();
      // The signature is computed over exactly the string later written as the body, so json must
      // not change between signing and writing.
      String signature = HmacSigner.sign(json);

      String userAgent = Wappier.sUserAgent;

      // request headers
      conn.setRequestProperty("Content-Type", "application/json");
      conn.setRequestProperty("Accept", "application/json");
      conn.setRequestProperty("X-Signature", signature);
      conn.setRequestProperty("X-Uuid", Wappier.sSessionHandler.getString("uuid"));
      // "noReferrer" is passed as the default value for the stored referrer.
      conn.setRequestProperty("X-Wappier-Referrer", Wappier.sSessionHandler.getString("referrer", "noReferrer"));
      // Joins package name and app version with a hyphen, e.g. "com.example.app" and "1.2" give
      // "com.example.app-1.2".
      conn.setRequestProperty("X-App", String.format("%s-%s", Wappier.sPackageName, Wappier.sAppVersion));
      conn.setRequestProperty("User-Agent", userAgent);
      conn.setRequestMethod("POST");
      OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
      wr.write(json);
      // Flushing pushes the buffered JSON into the connection before getResponseCode waits for the
      // reply.
      wr.flush();
      out = new HttpResponse();
      out.statusCode = conn.getResponseCode();
      // For error statuses getInputStream throws inside readResponse, so body can be null even
      // when statusCode is set.
      out.body = readResponse(conn);
      Log.d("wappier SDK", "Status code: " + out.statusCode);
      Log.d("wappier SDK", "" + out.body);

    } catch (IOException ex) {
      ex.printStackTrace();

    } catch (NoSuchAlgorithmException ex) {
      ex.printStackTrace();
      SdkLog.warn("HMAC algorithm HmacSHA256 is not recognized: " + ex.getMessage(), ex);

    } catch (InvalidKeyException ex) {
      ex.printStackTrace();
      SdkLog.warn("HMAC key is not valid: " + ex.getMessage(), ex);

    } finally {
      if (conn != null) {
        conn.disconnect();
      }
    }
    return out;
  }

  /**
   * This method reads response from httpUrlConnection.
   * @param connection the open HttpURLConnection object.
   * @return Response in string format, or null if it could not be read.
   */
  private static String readResponse(HttpURLConnection connection) {
    StringBuffer sb = new StringBuffer();
    String response = null;
    BufferedInputStream bis = null;
    try {
      bis = new BufferedInputStream(connection.getInputStream());
      BufferedReader rd = new BufferedReader(new InputStreamReader(bis));
      String line;
      while ((line = rd.readLine()) != null) {
        // Lines are appended without their line breaks, so a multi-line reply comes back as one
        // line.
        sb.append(line);
      }
      response = sb.toString();
    } catch (Exception ex) {
      // Catching every Exception covers the IOException thrown for error statuses, and the method
      // then returns null.
      SdkLog.error("Error reading InputStream: " + ex);
    } finally {
      if (bis != null) {
        try {
          bis.close();
        } catch (IOException e) {
          SdkLog.error("Error closing InputStream");
        }
      }
    }
    return response;
  }
}
