/*
 * Shows a basic dialog with a title, a message and an OK button, adding an employee image only
 * when one is given. The no-argument process() does nothing, so callers must use the title and
 * message overloads.
 */
package com.fennenex.error.errortype;

import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.data.employees.Employee;
import com.fennenex.interfaces.BaseBehavior;

public class ErrorOkWithMessage extends Error{

	public ErrorOkWithMessage(BaseBehavior baseBehavior) {
		super(baseBehavior, null);
	}
	
	/**
	 * Delegates with a null employee, so no image is set.
	 */
	public void process(String title, String message) {
		process(title, message, null);
	}
	
	public void process(String title, String message, Employee employee) {
		BasicBuilder builder = (BasicBuilder) new DialogBuilderImpl(baseBehavior).getBuilder(DialogType.BASIC);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setOKButton(null, null);
		if(employee != null) {
			builder.setEmployeeImage(employee);
		}
		builder.show();
	}

	@Override
	public void process() {}

}
