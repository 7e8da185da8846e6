/*
 * Turns server status codes into client reactions. The two static isError overloads decide whether
 * a reply counts as an error, one from a ServerResponse and one from a raw JSON object's "status"
 * field, and both treat the same nine codes as non-errors. processError reads the same "status"
 * through Data and picks a reaction: it stores version data in Config, restarts through
 * BaseBehavior, or builds an Error subclass or message dialog with the BaseBehavior held since
 * construction. Titles and messages come from the "titulo" and "mensaje" fields, with Lang strings
 * as fallbacks.
 */
package com.fennenex.error;

import android.text.TextUtils;

import com.fennenex.connect.ServerResponse;
import com.fennenex.controllers.employees.FMEmployeeManager;
import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.OutdatedData;
import com.fennenex.error.errortype.ErrorClosedGame;
import com.fennenex.error.errortype.ErrorFullRoster;
import com.fennenex.error.errortype.ErrorMaxLevelImprovePlayer;
import com.fennenex.error.errortype.ErrorNoCash;
import com.fennenex.error.errortype.ErrorNoCoins;
import com.fennenex.error.errortype.ErrorNoEnergy;
import com.fennenex.error.errortype.ErrorObsoleteGame;
import com.fennenex.error.errortype.ErrorOkWithMessage;
import com.fennenex.error.errortype.ErrorWithMessage;
import com.fennenex.interfaces.BaseBehavior;

import org.json.JSONObject;

public class ErrorManager{

	/**
	 * Screen host passed to each dialog and Error subclass that processError builds; it is also
	 * the object restarted on a session timeout.
	 */
	private BaseBehavior baseBehavior;

	public ErrorManager(BaseBehavior base){
		baseBehavior = base;
	}

	/**
	 * A null response or null status counts as no error. Otherwise any code outside the nine
	 * listed below is an error, so an unknown code such as 5 returns true while 611 returns false.
	 */
	public static boolean isError(ServerResponse response){
		if (response == null || response.getStatus() == null)
			return false;
		else {
			switch (response.getStatus()) {
				case StatusCode.K_ERROR_NEW_VERSION:
				case StatusCode.K_ERROR_OK:
				case StatusCode.K_ERROR_OK_WITH_MESSAGE:
				case StatusCode.K_ERROR_CUSTOM_MANAGER_OK:
				case StatusCode.K_ERROR_CUSTOM_MARKETING_OK:
				case StatusCode.K_ERROR_CUSTOM_MEJORA_JUGADOR:
				case StatusCode.K_ERROR_CUSTOM_COACH_OK:
				case StatusCode.K_ERROR_CUSTOM_4:
				case StatusCode.K_ERROR_CUSTOM_5:
					return false;
				default:
					return true;
			}
		}
	}

	/**
	 * Uses the same nine non-error codes as the ServerResponse overload, read from the "status"
	 * field. Unlike that overload, a null object returns true, so a missing reply is treated as an
	 * error.
	 */
	public static boolean isError(JSONObject jsonObject) {
		int codeResponse;
		if (jsonObject != null){
			codeResponse = Data.getInstance(jsonObject).getInt("status").toInt();
			boolean b;

			switch (codeResponse){
				case StatusCode.K_ERROR_NEW_VERSION:
				case StatusCode.K_ERROR_OK:
				case StatusCode.K_ERROR_OK_WITH_MESSAGE:
				case StatusCode.K_ERROR_CUSTOM_MANAGER_OK:
				case StatusCode.K_ERROR_CUSTOM_MARKETING_OK:
				case StatusCode.K_ERROR_CUSTOM_MEJORA_JUGADOR:
				case StatusCode.K_ERROR_CUSTOM_COACH_OK:
				case StatusCode.K_ERROR_CUSTOM_4:
				case StatusCode.K_ERROR_CUSTOM_5:
					b = false;
					break;
				default:
					b = true;
					break;
			}
			return b;
		}

	return true;
	}

	/**
	 * Runs the reaction for the "status" code in jsonObject. Codes with no case here fall to the
	 * default titled message dialog, including 604 and 605, which isError treats as non-errors.
	 */
	public void processError(JSONObject jsonObject){
		switch (Data.getInstance(jsonObject).getInt("status").toInt()) {
			case StatusCode.K_ERROR_NEW_VERSION:
				// Stores the message with the code in Config.outdatedData instead of showing UI
				// here; ErrorNewVersion later reads the message from there.
				Config.outdatedData = new OutdatedData(Data.getInstance(jsonObject).getString("mensaje").toString(), StatusCode.K_ERROR_NEW_VERSION);
				break;
			case StatusCode.K_ERROR_SESSION_OUT:
				baseBehavior.reiniciar(true);
				break;
			case StatusCode.K_ERROR_OBSOLETE_VERSION:
				new ErrorObsoleteGame(baseBehavior, jsonObject).process();
				break;
			case StatusCode.K_ERROR_CLOSED_GAME:
				new ErrorClosedGame(baseBehavior, jsonObject).process();
				break;
			case StatusCode.K_ERROR_OK:
				break;
			case StatusCode.K_ERROR_NOT_ENOUGH_MONEY:
				new ErrorNoCash(baseBehavior).process();
				break;
			case StatusCode.K_ERROR_NOT_ENOUGH_SHIELDS:
				new ErrorNoCoins(baseBehavior).process();
				break;
			case StatusCode.K_ERROR_NOT_ENOUGH_ENERGY:
				new ErrorNoEnergy(baseBehavior).process();
				break;
			case StatusCode.K_ERROR_CUSTOM_MANAGER_OK:
			// An empty "titulo" is replaced by the Lang "alertas"/"info" text, so the dialog still
			// gets a title.
			case StatusCode.K_ERROR_OK_WITH_MESSAGE:
				String message = Data.getInstance(jsonObject).getString("titulo").toString();
				String title = TextUtils.isEmpty(message) ? Lang.get("alertas","info") : message;
				new ErrorOkWithMessage(baseBehavior)
						.process(title, Data.getInstance(jsonObject).getString("mensaje").toString());
				break;
			case StatusCode.K_ERROR_CUSTOM_COACH_KO:
				// Coach failures attach the coach employee from FMEmployeeManager to the dialog;
				// the marketing cases below attach the finance employee instead.
				new ErrorWithMessage(baseBehavior)
						.process(Data.getInstance(jsonObject).getString("titulo").toString(), Data.getInstance(jsonObject).getString("mensaje").toString(),FMEmployeeManager.getInstance().getCoach());
				break;
			case StatusCode.K_ERROR_CUSTOM_7:
				new ErrorMaxLevelImprovePlayer(baseBehavior, jsonObject).process();
				break;
			case StatusCode.K_ERROR_CUSTOM_MEJORA_JUGADOR:
			// These success codes get no dialog here and end without any action.
			case StatusCode.K_ERROR_CUSTOM_COACH_OK:
				break;
			case StatusCode.K_ERROR_CUSTOM_MARKETING_OK:
				// An empty "titulo" becomes the alerts_goodJob string. The dialog is skipped
				// entirely when "mensaje" is empty, so a 611 reply with no message shows nothing.
				String titulo = Data.getInstance(jsonObject).getString("titulo").toString().length()==0?Lang.get(R.string.alerts_goodJob):Data.getInstance(jsonObject).getString("titulo").toString();
				if(!Data.getInstance(jsonObject).getString("mensaje").toString().isEmpty()){
					new ErrorWithMessage(baseBehavior)
							.process(titulo, Data.getInstance(jsonObject).getString("mensaje").toString(),FMEmployeeManager.getInstance().getFinance());
				}
				break;
			case StatusCode.K_ERROR_CUSTOM_MARKETING_KO:
				new ErrorWithMessage(baseBehavior)
						.process(Data.getInstance(jsonObject).getString("titulo").toString(), Data.getInstance(jsonObject).getString("mensaje").toString(),FMEmployeeManager.getInstance().getFinance());
				break;
			case StatusCode.K_ERROR_WITH_CUSTOM_MESSAGE:
				new ErrorWithMessage(baseBehavior)
						.process(Data.getInstance(jsonObject).getString("titulo").toString(), Data.getInstance(jsonObject).getString("mensaje").toString(), null);
				break;
			case StatusCode.K_ERROR_CUSTOM_6:
				new ErrorFullRoster(baseBehavior, jsonObject).process();
				break;
			case StatusCode.K_ERROR_DB_ERROR:
				// Database errors get the same plain titled dialog as the default case, with no
				// employee attached.
				Data objData = Data.getInstance(jsonObject);
				new ErrorWithMessage(baseBehavior)
						.process(objData.getString("titulo").toString(), Data.getInstance(jsonObject).getString("mensaje").toString(), null);
				break;
			default:
				new ErrorWithMessage(baseBehavior)
						.process(Data.getInstance(jsonObject).getString("titulo").toString(), Data.getInstance(jsonObject).getString("mensaje").toString(), null);
				break;
		}
	}
}
