package com.fennenex.core.dialogs.dialogbuilder;

import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.core.dialogs.dialogbuilder.noresourcesbuilder.AbstractNoResourcesBuilder;
import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.data.Lang;
import com.fennenex.interfaces.BaseBehavior;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Dialog offering to speed up a job by watching a video, with a countdown of the job's remaining
 * time. Call initialize before show: the timer task reads job and the OK button reads callback.
 */
public class JobAccelerationBuilder extends AbstractNoResourcesBuilder {
    //region Constants
    public static final int LAYOUT_ID = R.layout.inc_accelerate_job_dialog;
    public static final int SAFE_LAYOUT_ID = LayoutIds.getInstance().getSafeLayoutId(LAYOUT_ID);
    //endregion

    //region Instance variables
    private Job job;
    private Callback callback;
    private Timer timer;
    //endregion

    //region Constructor
    public JobAccelerationBuilder(BaseBehavior behavior) {
        super(behavior);
    }
    //endregion

    //region AbstractDialogBuilder
    @Override
    protected int getLayoutId() {
        return LAYOUT_ID;
    }

    @Override
    protected int getSafeLayoutId() {
        return SAFE_LAYOUT_ID;
    }

    @Override
    protected void loadDefault() {
        emptyButtonsContainer();

        setMessage(Lang.get("escudos_gratis", "video_acceleration"));

        setCancelButton(null, null);
        setOKButton(Lang.get("video_reward", "ver_video"), view -> {
            // Dismissing first stops the countdown timer before the callback runs.
            dismiss();
            callback.onJobAccelerationAcceptClick();
        });
    }

    @Override
    public void show() {
        super.show();

        // Cancels any timer left from an earlier show so repeated shows don't stack timers. A
        // cancelled Timer can't be rescheduled, so a new one is always made.
        cancelTimer();
        timer = new Timer();
        // Refreshes the countdown once per second
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The task runs on the timer thread, so the text update is posted to the view's
                // thread. Lookups return null once the countdown view is absent, and then nothing
                // is posted or set (it may go between the post and its run).
                if (view.findViewById(R.id.inc_no_resources_dialog_tv_countdown) != null) {
                    view.post(() -> {
                        TextView countdown = (TextView) view.findViewById(R.id.inc_no_resources_dialog_tv_countdown);
                        if (countdown != null) countdown.setText(Functions.getFormattedTextFromSecsChrono(job.getTimeToFinish()));
                    });
                }
            }
        }, 0, 1000);
    }

    @Override
    public void dismiss() {
        // Stops the per-second updates before the view goes away.
        cancelTimer();
        super.dismiss();
    }
    //endregion

    //region Public methods
    public void initialize(Callback callback, Job job) {
        this.callback = callback;
        this.job = job;
    }
    //endregion

    //region Private methods
    private void cancelTimer() {
        if (timer != null)
            timer.cancel();
    }
    //endregion

    //region Interface
    public interface Callback {
        void onJobAccelerationAcceptClick();
    }
    //endregion
}
