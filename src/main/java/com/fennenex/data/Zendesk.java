/*
 * Submits a support ticket as a URL-encoded form POST on a background thread and reports the
 * outcome to a Handler the caller supplies. sendTicket copies the ticket's text into static
 * fields, appends device and app details to the description, then starts a thread running the
 * shared Runnable. That Runnable reads the same static fields, builds and sends the body, and
 * posts one Message whose "submit" entry is "successfully" or "failed". The static fields must be
 * filled before the thread starts, which sendTicket does in that order.
 */
package com.fennenex.data;

import android.os.Handler;
import android.os.Message;

import com.fennenex.tools.Functions;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class Zendesk {
	
	private static final String TAG = "Zendesk";
	
	/**
	 * Replaced on each sendTicket call; the background thread posts its single result Message
	 * here.
	 */
	private static Handler toastHandler;
	
	private static String description = "",
	 					  subject = "",
	 					  email = "";
	
	private static String url = Config.config_zendesk_url;
	private static String tag = "android";
	private static String nombreDelJuego = Config.config_zendesk_team;
	static Runnable runnable = new Runnable() {
		public void run() {
			Message message = new Message();
			try {
				
				
				// Aqui se realiza toda la gestión de los tickets
				String u = url;
				// Each value is URL-encoded as UTF-8, so the body is plain ASCII and its byte
				// count equals its character count, which keeps Content-Length consistent with
				// writeBytes writing one byte per char.
				String descripcion = "description="+URLEncoder.encode(description, "UTF-8");
				String email = "email="+URLEncoder.encode(Zendesk.email, "UTF-8");
				String subject = "subject="+URLEncoder.encode(Zendesk.subject, "UTF-8");
				String tag = "set_tags="+URLEncoder.encode(Zendesk.tag, "UTF-8");
				
				String post = descripcion+"&"+email+"&"+subject+"&"+tag+"&via_id=17&commit=";
				
				URL url = new URL(u);
				
				Functions.myLog(TAG, "Sending Request "+url.toExternalForm());
				Functions.myLog(TAG, "Sending Request Post "+post);
				
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				connection.setConnectTimeout(5000);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				connection.setRequestProperty("Content-Length", ""+	Integer.toString(post.getBytes().length));
				connection.addRequestProperty("X-Zendesk-Mobile-API", "2.0");
				connection.setUseCaches(false);
				connection.setDoInput(true);
				connection.setDoOutput(true);
				
				DataOutputStream printout = new DataOutputStream(connection.getOutputStream());
				printout.writeBytes(post);
				printout.flush();
				printout.close();
				
				// getInputStream throws an IOException when the server answers with an error
				// status, so such replies end in the catch and report "failed".
				InputStreamReader inputStream = new InputStreamReader(connection.getInputStream());
				BufferedReader bufferReader = new BufferedReader(inputStream, 8192);
				
				String line = null;
				while((line = bufferReader.readLine()) != null)
				{
					Functions.myLog(TAG, line);
				}
				
				bufferReader.close();
				
				message.getData().putString("submit", "successfully");
				toastHandler.sendMessage(message);
			} catch (Exception e) {
				message.getData().putString("submit", "failed");
				toastHandler.sendMessage(message);
				e.printStackTrace();
				Functions.myLog(TAG, "Error while, submit request");
			}
		}
	};
	public static void sendTicket(Ticket ticket, Handler toastHandler)
	{
		Zendesk.toastHandler = toastHandler;

		description = ticket.getDescription();
		subject = ticket.getSubject();
		email = ticket.getEmail();
		
		String 	incidentType = ticket.getTipoIncidencia(),
				deviceModel = ticket.getDeviceModel(),
				deviceUID = ticket.getDeviceuid(),
				deviceVersion = ticket.getDeviceVersion(),
				appversion = ticket.getAppVersion(),
				managerName = ticket.getManagerName(),
				managerId = ticket.getManagerId(),
				lang = ticket.getIdioma();
		
		// Labelled lines for platform tag, incident type, team name, device, app version, manager
		// and language go after blank lines, so these details reach the server inside the
		// description field.
		description += "\n\n\n\n\n\nPLATAFORMA: " + tag + "\nTIPO DE INCIDENCIA: "+incidentType+"\nNOMBRE DEL JUEGO: "+nombreDelJuego+"\nDEVICE MODEL: "+deviceModel+"\nDEVICE UID: "+deviceUID+"\nDEVICE VERSION: "+deviceVersion+"\nAPP VERSION: "+appversion+"\nMANAGER NAME: "+managerName+"\nMANAGER ID: "+managerId+"\nIDIOMA: "+lang+"\n\n";
		new Thread(runnable).start();
	}
}
