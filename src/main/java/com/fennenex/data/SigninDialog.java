package com.fennenex.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One employee's lines of the sign-up presentation (config_signin_dialog), filled by Gson.
 */
public class SigninDialog implements Serializable {
	private static final long serialVersionUID = -2863384936014651925L;

	@Expose
	@SerializedName("id_empleado")
	private int idEmployee;

	@Expose
	@SerializedName("dialogos")
	private List<Dialog> dialogs = new ArrayList<Dialog>();

	public int getIdEmployee() {
		return idEmployee;
	}

	/**
	 * index must be below getDialogCount.
	 */
	public Dialog getDialog(int index) {
		return dialogs.get(index);
	}

	public int getDialogCount() {
		return dialogs.size();
	}

	/**
	 * One line: its text and the employee's face while it is shown.
	 */
	public static class Dialog implements Serializable {
		private static final long serialVersionUID = 4650734412387916035L;

		@Expose
		@SerializedName("texto")
		private String text;

		@Expose
		@SerializedName("cara")
		private int face;

		public String getText() {
			return text;
		}

		public int getFace() {
			return face;
		}
	}
}
