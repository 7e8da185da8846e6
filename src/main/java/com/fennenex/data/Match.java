package com.fennenex.data;

import android.os.Bundle;

import com.fennenex.connect.ConnectToServerAsyncTaskMaster;
import com.fennenex.connect.Connect_Holder;
import com.fennenex.core.challengeresult.RetosResultado;
import com.fennenex.error.ErrorManager;
import com.fennenex.interfaces.MiInterfaz;

import org.json.JSONObject;

/**
 * Plays a friendly match against a rival (Matches/playMatch) on the given task, then opens the
 * result screen with the reply's "Matches" object. Error replies are left to the task, which
 * shows them.
 */
public class Match {
	private MiInterfaz miInterfaz;
	private ConnectToServerAsyncTaskMaster task;
	private boolean rematch;

	public Match(MiInterfaz miInterfaz, ConnectToServerAsyncTaskMaster task) {
		this.miInterfaz = miInterfaz;
		this.task = task;
	}

	/**
	 * Read when process builds the request, so set it before calling process.
	 */
	public void setRematch(boolean rematch) {
		this.rematch = rematch;
	}

	/**
	 * extraPost, when not null, is added to the request as is ("key=value"); noChecks skips the
	 * server's level checks.
	 */
	public void process(int rivalId, String server, String extraPost, boolean noChecks) {
		// Optional flags are added only when set; a plain call sends just op, rival and servidor.
		String post = "op=playMatch&rival=" + rivalId + "&servidor=" + server
				+ (rematch ? "&revancha=1" : "")
				+ (noChecks ? "&no_checks=1" : "")
				+ (extraPost != null ? "&" + extraPost : "");

		Runnable onOk = new Runnable() {
			@Override
			public void run() {
				// Read inside the callback, once the task holds its reply.
				JSONObject data = task.getReceivedData();
				// The task has already shown the error, so nothing more happens here.
				if (ErrorManager.isError(data))
					return;
				RetosResultado fragment = new RetosResultado();
				Bundle bundle = new Bundle();
				// The result screen gets the "Matches" object as a JSON string under the key
				// "data".
				bundle.putString("data", Data.getInstance(data).getJSONObject("Matches").toJSONObject().toString());
				fragment.setArguments(bundle);
				miInterfaz.cambiarDeFragment(fragment);
			}
		};

		// onOk runs once the reply arrives.
		task.execute(new Connect_Holder("Matches/playMatch", post, 1, null, onOk));
	}
}
