package com.fennenex.core.hireemployee.presenter;

import static org.junit.Assert.assertEquals;

import com.fennenex.Calls;
import com.fennenex.StandIn;
import com.fennenex.core.hireemployee.interactor.HireImpl;
import com.fennenex.core.hireemployee.interactor.LoadEmployeesToHireImpl;
import com.fennenex.data.employees.Employee;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** P06 hire staff: head coaches (Employees/getData), hiring one once confirmed (Employees/improve). */
@RunWith(RobolectricTestRunner.class)
public class HireEmployeePresenterTest {

    @Test
    public void hiresACoachOnceConfirmedAndShowsTheUpdatedStaff() {
        StandIn.signIn();
        Calls<HireEmployeeView> view = Calls.of(HireEmployeeView.class);
        HireEmployeePresenterImpl hire = new HireEmployeePresenterImpl(new HireImpl(), new LoadEmployeesToHireImpl());
        hire.setView(view.proxy);
        hire.initialize(1);
        List<?> coaches = (List<?>) view.await("showEmployees")[0];
        assertEquals(2, coaches.size());

        hire.hire((Employee) coaches.get(1));
        ((Runnable) view.await("showConfirmationAlert")[1]).run();

        assertEquals(3, ((List<?>) view.await("showEmployees", 2)[0]).size());
    }
}
