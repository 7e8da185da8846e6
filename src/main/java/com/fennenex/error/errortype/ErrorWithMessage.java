/*
 * Shows a basic dialog with a title, a message, an employee image and an OK button. The employee
 * is passed to the builder without a null check.
 */
package com.fennenex.error.errortype;

import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.data.Lang;
import com.fennenex.data.employees.Employee;
import com.fennenex.interfaces.BaseBehavior;

public class ErrorWithMessage extends Error {

	public ErrorWithMessage(BaseBehavior baseBehavior) {
		super(baseBehavior, null);
	}

	public void process(String title, String message, Employee employee) {
		
		BasicBuilder builder = (BasicBuilder) new DialogBuilderImpl(baseBehavior).getBuilder(DialogType.BASIC);
		
		builder.setTitle(title);
		builder.setEmployeeImage(employee);
		builder.setMessage(message);
		// The button text is read from the language table's common accept entry, and no listener
		// is attached.
		builder.setOKButton(Lang.get("comun", "btn_aceptar"), null);
		
		builder.show();
	}

	@Override
	public void process() { }

}
