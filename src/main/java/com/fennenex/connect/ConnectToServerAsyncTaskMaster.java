package com.fennenex.connect;

import android.os.AsyncTask;

import com.fennenex.compat.Compatibility;
import com.fennenex.data.Config;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a Connect_Holder on the thread pool and runs its ok or error Runnable on the UI thread.
 */
public class ConnectToServerAsyncTaskMaster extends AsyncTask<Connect_Holder, Integer, Response_Holder>
{
	// Control vars
	protected Connect_Holder holder = null;

	// Dialog vars
	protected boolean hide_loading = false;
	private JSONObject receivedData;

	private long lastConnection;
	/**
	 * Constructor básico sin parámetros que solo servira como punto de partida, según las necesidades se usar alguno de los otros dos. Ponemos
	 * a {@link #hide_loading} hide_loading a false en el caso de que fuera true.
	 */
	public ConnectToServerAsyncTaskMaster() 
	{
		hide_loading = false;
		// The time of the last connection is captured when the task is built, not when it runs.
		lastConnection = Connect.getInstance().getLastConnectionTime();
	}

	/**
	 * Constructor para indicar que el dialogo de loading queremos que pueda ser escondido, por defecto es {@code false}
	 * @param hide_loading	Marcar a {@code true} si queremos que el DialogLoading se pueda esconder manualmente
	 */
	public ConnectToServerAsyncTaskMaster(boolean hide_loading) { this.hide_loading = hide_loading; lastConnection = Connect.getInstance().getLastConnectionTime();}

	/**
	 * Lanzamos esta AsyncTask con los argumentos pasados por unca unicacion a esta tarea.
	 * @param datos Datos necesarios apra hacer el envio de informacion
	 */
	public void execute(Connect_Holder datos)
	{
		// The shared thread pool lets several requests run in parallel instead of one after
		// another.
		executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, datos);
	}

	@Override
	protected Response_Holder doInBackground(Connect_Holder... ch)
	{
		holder = ch[0];
		long tlast = elapsedTimeSinceLastPetition();

		String post = "";
		// Unless flag 0x20 is set, build the encoded POST body with ticket, debug, tlast and deviceuid
		if ((holder.getFlag()&0x20) != 0x20)
		{
			// Add the current ticket we have
			String rawPost = (holder.getPOST() == null? "" : holder.getPOST()) + (Config.ticket.length() == 0? "" : (holder.getPOST() == null? "ticket=" : "&ticket=") + Config.ticket) + (Compatibility.debuggable? "&debug=1" : "") + "&tlast="+tlast;
			// A caller's own deviceuid is kept instead of being added a second time.
			if(!rawPost.contains("deviceuid="))
				rawPost += "&deviceuid="+Config.deviceuid;
			try {
				String[] posts = rawPost.split("&");
				for(int i = 0; i < posts.length; ++i) {
					// The limit of 2 keeps any "=" inside a value as part of that value, and only
					// the value is URL-encoded.
					String[] val = posts[i].split("=", 2);
					if(val.length > 1) val[1] = URLEncoder.encode(val[1]);
					post += (i == 0 ? "" : "&") + val[0] + "=" + (val.length > 1 ? val[1] : "");
				}
			}
			catch (Exception e)
			{

			}
		}

		// Try to connect to the server
		// Main connect mechanism
		JSONObject received = JSON.connect(holder.getURL(), post);

		// Check if we received something from the server
		if (received == null)
		{
			JSONObject err = new JSONObject();
			try
			{
				err.put("error", JSON.lastResponse);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			// Status -1 marks a failure, and the error holds the raw body of the last response.
			return new Response_Holder(-1, err);
		}
		else
		{
			return new Response_Holder(0, received);
		}

	}

	private long elapsedTimeSinceLastPetition() {
		long sl=0;
		if (lastConnection!=0){
			// Measured in whole seconds, and 0 when no earlier connection is recorded.
			sl = (int) ((System.currentTimeMillis() - lastConnection) / 1000.0f);
		}
		return sl;
	}

	@Override
	protected void onPostExecute(Response_Holder result)
	{

		// Updated even on error, so the next request's tlast counts from this attempt.
		lastConnection=System.currentTimeMillis();
		Connect.getInstance().setLastConnectionTime(lastConnection);
		// FIXME: Check if this is the best way to send data
		if (holder.getRunIfError() != null && result.getStatus() != 0)
			holder.getRunIfError().run();
		else if (holder.getRunIfOk() != null && result.getStatus() == 0)
		{
			// Set before the ok Runnable runs, so the callback can read it through
			// getReceivedData.
			receivedData = result.getResponse();
			holder.getRunIfOk().run();

		}
	}

	public JSONObject getReceivedData() {
		return receivedData;
	}
}
