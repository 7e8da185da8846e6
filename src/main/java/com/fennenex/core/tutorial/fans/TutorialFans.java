/*
 * Runs the fans tutorial as an overlay fragment across the More screen and the Fans screen.
 * onActivityCreated can force the fans sequence, then builds a presenter that uses this fragment
 * as both view and navigator. The arrow first goes to the fans entry in More's RecyclerView after
 * scrolling it into view, and later to the send button on the Fans screen. In both cases a touch
 * view is resized over the target, forwards every touch to it and reports completed taps to the
 * presenter. A missing fragment, view or item is reported through onTutorialException.
 */
package com.fennenex.core.tutorial.fans;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fennenex.core.R;
import com.fennenex.core.fans.Fans;
import com.fennenex.core.fans.adapter.FansSectionAdapter;
import com.fennenex.core.fans.sections.fansprizesection.FansPrizesSection;
import com.fennenex.core.fans.sections.fanssection.FansSection;
import com.fennenex.core.more.More;
import com.fennenex.core.more.adapter.MoreAdapter;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.TutorialNavigator;
import com.fennenex.core.tutorial.base.TutorialBase;
import com.fennenex.core.tutorial.fans.presenter.TutorialFansPresenter;
import com.fennenex.core.tutorial.fans.presenter.TutorialFansPresenterImpl;
import com.fennenex.core.tutorial.fans.presenter.TutorialFansView;
import com.fennenex.core.tutorial.model.SequenceType;

public class TutorialFans extends TutorialBase implements TutorialFansView, TutorialNavigator {

    private TutorialFansPresenter presenter;

    /**
     * onActivityCreated reads the unlock flag back; true forces the fans sequence.
     */
    public static TutorialFans newInstance(boolean unlock) {
        TutorialFans tutorial = new TutorialFans();

        Bundle data = new Bundle();
        data.putBoolean("hasToUnlock", unlock);

        tutorial.setArguments(data);
        return tutorial;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Returns before any presenter is created when vw is null, because every view method here
        // reads through vw.
        if (vw == null) return;

        Bundle data = getArguments();
        if (data != null) {
            if (data.getBoolean("hasToUnlock")) {
                // Switches to the fans sequence and lowers its minimum level to -1.
                TutorialManager.getInstance().moveToSequence(SequenceType.FANS);
                TutorialManager.getInstance().getCurrentSequence().setMinLevel(-1);
            }
        }

        // This fragment serves as both navigator and view, and the view is attached before
        // initialize.
        presenter = new TutorialFansPresenterImpl(this);
        presenter.setView(this);

        setTutorialBasePresenter(presenter);
        presenter.initialize();
    }

    @Override
    public void moveArrowToFansButton() {
        // If More or its view is absent, a tutorial exception is reported and no arrow is placed.
        More moreFragment = (More) miInterfaz.getFragmentByTag(More.class.getName());
        if (moreFragment == null || moreFragment.getView() == null) {
            presenter.onTutorialException();
            return;
        }

        final View moreView = moreFragment.getView();
        // Posted so the RecyclerView and its adapter are queried after layout.
        moreView.post(new Runnable() {
            @Override
            public void run() {
                final RecyclerView moreRecyclerView = (RecyclerView) moreView.findViewById(R.id.more_rv);

                final MoreAdapter moreAdapter = (MoreAdapter) moreRecyclerView.getAdapter();
                // The adapter supplies the fans entry's position. A null item at that position
                // reports a tutorial exception.
                final int moreToFansPosition = moreAdapter.getTutorialFansPosition();
                if (moreAdapter.getItem(moreToFansPosition) == null) {
                    presenter.onTutorialException();
                    return;
                }

                // Scrolls the entry into view, then waits 300 ms before looking up its child view,
                // so that the lookup sees the scrolled children.
                moreRecyclerView.scrollToPosition(moreToFansPosition);
                moreRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A null result means the entry is not among the attached children, or the
                        // list is not a grid. Either case reports a tutorial exception.
                        final View fansView = obtainRecyclerViewItem(moreRecyclerView, moreToFansPosition);
                        if (fansView == null) {
                            presenter.onTutorialException();
                            return;
                        }

                        final View arrowView = vw.get(R.id.tutorial_employee_iv_action_arrow);
                        // These are laid-out sizes from getWidth and getHeight, not measured
                        // sizes.
                        int arrowWidth = arrowView.getWidth();
                        int arrowHeight = arrowView.getHeight();
                        int fansWidth = fansView.getWidth();

                        int[] viewPosition = new int[2];
                        fansView.getLocationOnScreen(viewPosition);

                        // Centres the arrow over the entry with its bottom on the entry's top.
                        // Example: entry x=200, width 100, arrow width 30 gives x = 200+50-15 =
                        // 235.
                        arrowView.setX(viewPosition[0] + (fansWidth / 2) - (arrowWidth / 2));
                        arrowView.setY(viewPosition[1] - arrowHeight);

                        // The touch hook goes on the same child view only after the arrow is
                        // placed.
                        configFansButton(fansView);
                    }
                }, 300);
            }
        });
    }

    /**
     * Resizes the touch overlay to the entry's bounds and routes the overlay's touches to the
     * entry.
     */
    private void configFansButton(View fansView) {
        View touchView = vw.get(R.id.tutorial_employee_touch);
        resizeTouchViewToViewSize(touchView, fansView);
        hookFansButtonListener(touchView, fansView);
    }

    private void hookFansButtonListener(final View touchView, final View fansView) {
        touchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Every event reaches the entry, and the entry's dispatch result becomes the
                // success flag.
                boolean success = fansView.dispatchTouchEvent(event);

                // Only a release inside the touch view counts as a tap. Adding left and top turns
                // the event's view-relative coordinates into those of rect.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Rect rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                    if (rect.contains(v.getLeft() + ((int) event.getX()), v.getTop() + ((int) event.getY()))) {
                        presenter.onFansButtonClicked(success);
                    }
                }

                // Always consumes the event, so nothing below the overlay receives it.
                return true;
            }
        });
    }

    /**
     * Maps an adapter position to an attached child by treating child i as position first+i.
     * Example: first visible 6, eight children, position 9 gives child 3. Position 20, or a layout
     * manager that is not a grid, returns null.
     */
    private View obtainRecyclerViewItem(RecyclerView recyclerView, int position) {
        if (!(recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
            return null;
        }

        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        int items = layoutManager.getChildCount();
        int firstItemPos = layoutManager.findFirstVisibleItemPosition();

        for(int i = 0; i < items; i++){
            if(firstItemPos + i == position) {
                return layoutManager.getChildAt(i);
            }
        }

        return null;
    }

    @Override
    public void moveArrowToAcceptFanButton() {
        // If Fans or its view is absent, a tutorial exception is reported and nothing is placed.
        Fans fansFragment = (Fans) miInterfaz.getFragmentByTag(Fans.class.getName());
        if (fansFragment == null || fansFragment.getView() == null) {
            presenter.onTutorialException();
            return;
        }

        ViewPager fansViewPager = (ViewPager) fansFragment.getView().findViewById(R.id.fans_viewpager);
        final FansSectionAdapter sectionAdapter = (FansSectionAdapter) fansViewPager.getAdapter();
        // The section at pager adapter index 0 must exist and have a view. Otherwise a tutorial
        // exception is reported. This same section is notified once the arrow is placed.
        final FansSection fansSection = (FansSection) sectionAdapter.getItem(0);

        if (fansSection == null || fansSection.getView() == null) {
            presenter.onTutorialException();
            return;
        }

        // This is the whole Fans fragment view, and the send button is searched for inside it.
        final View fansSectionView = fansFragment.getView();
        fansSectionView.post(new Runnable() {
            @Override
            public void run() {
                if (fansSectionView == null) {
                    presenter.onTutorialException();
                    return;
                }

                View fansButton = fansSectionView.findViewById(R.id.fans_section_bt_send);
                View arrowView = vw.get(R.id.tutorial_employee_iv_action_arrow);

                // The arrow is flipped 180 degrees and placed below the button instead of above
                // it. The rotation stays on the arrow view for any later placement.
                arrowView.setRotation(180);

                int arrowWidth = arrowView.getWidth();

                int[] viewPosition = new int[2];
                fansButton.getLocationOnScreen(viewPosition);

                // Example: button x=40, width 200, arrow width 30 gives x = 40+100-15 = 125. y is
                // the button's top plus its height, so the arrow's top touches the button's bottom
                // edge.
                arrowView.setX(viewPosition[0] + (fansButton.getWidth() / 2) - (arrowWidth / 2));
                arrowView.setY(viewPosition[1] + fansButton.getHeight());

                configSendButton(fansButton);

                // Runs after the touch hook is set, so the section is told only once the arrow and
                // overlay are ready.
                fansSection.onTutorialArrowPlaced();
            }
        });
    }

    /**
     * Resizes the touch overlay to the send button and routes the overlay's touches to the button.
     */
    private void configSendButton(View fansView) {
        View touchView = vw.get(R.id.tutorial_employee_touch);
        resizeTouchViewToViewSize(touchView, fansView);
        hookSendButtonListener(touchView, fansView);
    }

    private void hookSendButtonListener(final View touchView, final View fansView) {
        touchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Every event reaches the send button, and its dispatch result is passed on as
                // success.
                boolean success = fansView.dispatchTouchEvent(event);

                // Same tap rule as the fans entry: only a release inside the touch view reports
                // onFanAccepted.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Rect rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                    if (rect.contains(v.getLeft() + ((int) event.getX()), v.getTop() + ((int) event.getY()))) {
                        presenter.onFanAccepted(success);
                    }
                }

                // Always consumes the event.
                return true;
            }
        });
    }

    @Override
    public boolean hasToMoveArrowToMore() {
        // More, Fans and both fans sections count as already reached, so the arrow goes to More
        // only from other screens.
        Fragment currentFragment = getCurrentNonTutorialFragment();
        return !(currentFragment instanceof More) &&
                !(currentFragment instanceof Fans) &&
                !(currentFragment instanceof FansSection) &&
                !(currentFragment instanceof FansPrizesSection);
    }

    @Override
    public boolean hasToMoveArrowToFans() {
        // The Fans arrow is needed unless Fans or one of its sections is current. From More it is
        // still needed.
        Fragment currentFragment = getCurrentNonTutorialFragment();
        return !(currentFragment instanceof Fans) &&
                !(currentFragment instanceof FansSection) &&
                !(currentFragment instanceof FansPrizesSection);
    }

    @Override
    public void reloadFans() {
        // Refreshes the fans list only when the Fans fragment is found; otherwise it does nothing.
        Fans fansFragment = (Fans) miInterfaz.getFragmentByTag(Fans.class.getName());
        if (fansFragment != null) {
            fansFragment.updateFans();
        }
    }
}
