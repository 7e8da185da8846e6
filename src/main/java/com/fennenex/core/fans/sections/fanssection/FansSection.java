/*
 * Fragment showing the user's fan code, the fans count and an input for sending a fan code, with
 * share and send buttons. onCreateView inflates the layout and binds the widgets;
 * onActivityCreated then creates the presenter, which fills texts and colours through the
 * FansSectionView setters, so the widgets must be bound first. Clicks and outside calls such as
 * refresh and onTutorialArrowPlaced are forwarded to the presenter. The presenter calls back into
 * this fragment to update widgets, open the share dialog or switch to a tutorial fragment.
 */
package com.fennenex.core.fans.sections.fanssection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.commons.ImageViewPulsado;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.ShareFancodeBuilder;
import com.fennenex.core.fans.model.SocialEntity;
import com.fennenex.core.fans.sections.fanssection.presenter.FansSectionPresenter;
import com.fennenex.core.fans.sections.fanssection.presenter.FansSectionPresenterImpl;
import com.fennenex.core.fans.sections.fanssection.presenter.FansSectionView;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.lib.core.Views;
import com.fennenex.view.button.Button;

public class FansSection extends CommonFragment implements FansSectionView {
    private RelativeLayout rlFirstContainer;
    private TextView tvFans;
    private TextView tvFansSize;
    private TextView tvFanCode;
    private ImageViewPulsado ivpShare;
    private TextView tvNewFanCode;
    private TextView tvYourFanCode;
    private EditText etInput;
    private Button btSend;

    /**
     * Created in onActivityCreated, so refresh and onTutorialArrowPlaced rely on that having run.
     */
    private FansSectionPresenter presenter;

    public static FansSection newInstance() {
        FansSection fansSection = new FansSection();
        return fansSection;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false; the returned view is attached by the fragment framework.
        View view = inflater.inflate(R.layout.fans_section, container, false);
        bindViews(new Views(view));
        return view;
    }

    /**
     * Looks up every widget once from the inflated layout; the casts must match the widget types
     * declared in fans_section.
     */
    private void bindViews(Views views){
        this.rlFirstContainer = (RelativeLayout) views.get(R.id.fans_section_first_container);
        this.tvFans = (TextView) views.get(R.id.fans_section_tv_fans);
        this.tvFansSize = (TextView) views.get(R.id.fans_section_tv_fans_size);
        this.tvFanCode = (TextView) views.get(R.id.fans_section_tv_fan_code);
        this.ivpShare = (ImageViewPulsado) views.get(R.id.fans_section_iv_share);
        this.tvNewFanCode = (TextView) views.get(R.id.fans_section_tv_new_code);
        this.tvYourFanCode = (TextView) views.get(R.id.fans_section_tv_your_fan_code);
        this.etInput = (EditText) views.get(R.id.fans_section_et_input);
        this.btSend = (Button) views.get(R.id.fans_section_bt_send);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A fresh presenter per activity creation; setView must precede initialize because
        // initialize writes to the view.
        presenter = new FansSectionPresenterImpl();
        presenter.setView(this);
        presenter.initialize();

        // Listeners are attached after initialize, so no click reaches the presenter before its
        // texts and fan code are loaded.
        hookListeners();
    }

    private void hookListeners(){
        hookShareListener();
        hookAddFanListener();
    }

    private void hookAddFanListener(){
        this.btSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onAddFanButtonClick();
            }
        });
    }

    private void hookShareListener(){
        this.ivpShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onShareButtonClick();
            }
        });
    }

    @Override
    public void setFansText(String fans) {
        this.tvFans.setText(fans);
    }

    @Override
    public void setYourFanCodeText(String yourFanCode) {
        this.tvYourFanCode.setText(yourFanCode);
    }

    @Override
    public void setFanCodeText(String fanCode) {
        this.tvFanCode.setText(fanCode);
    }

    @Override
    public void setNewFanCode(String newFanCode) {
        this.tvNewFanCode.setText(newFanCode);
    }

    @Override
    public void setSendButtonText(String sendButtonText) {
        this.btSend.setText(sendButtonText);
    }

    @Override
    public void setStandColor(int color) {
        this.rlFirstContainer.setBackgroundColor(color);
    }

    @Override
    public void setFansSizeColor(int color) {
        this.tvFansSize.setTextColor(color);
    }

    /**
     * Entry point for new social data from outside; the presenter updates the fans count, clears
     * the input and may launch a tutorial.
     */
    public void refresh(final SocialEntity socialEntity){
        this.presenter.refresh(socialEntity);
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    @Override
    public void setFansSizeText(final String fansSize) {
        this.tvFansSize.setText(fansSize);
    }

    @Override
    public void showShareDialog() {
        // Builds the share dialog through the builder for DialogType.SHARE_FANCODE; the cast
        // assumes getBuilder returns a ShareFancodeBuilder for that type.
        DialogBuilderImpl dialogBuilder = new DialogBuilderImpl(this.miInterfaz);
        ShareFancodeBuilder builder = (ShareFancodeBuilder) dialogBuilder.getBuilder(DialogType.SHARE_FANCODE);
        builder.show();
    }

    @Override
    public String getFanCode() {
        // Read by the presenter on Send; returns the raw input text, which the presenter ignores
        // when empty.
        return this.etInput.getEditableText().toString();
    }

    @Override
    public void clearInput() {
        this.etInput.setText("");
    }

    @Override
    public void launchFansTutorial() {
        // Fetches the tutorial fragment for the FANS sequence and swaps it in through miInterfaz.
        CommonFragment fragment = TutorialManager.getInstance().getTutorialFragment(SequenceType.FANS);
        this.miInterfaz.cambiarDeFragment(fragment);
    }

    @Override
    public void launchTutorial() {
        CommonFragment fragment = TutorialManager.getInstance().getTutorialFragment();
        this.miInterfaz.cambiarDeFragment(fragment);
    }

    /**
     * Called when the tutorial arrow is in place; the presenter answers through
     * setTutorialFanCode.
     */
    public void onTutorialArrowPlaced(){
        this.presenter.onTutorialArrowPlaced();
    }

    @Override
    public void setTutorialFanCode(final String fanCode){
        // Fills the input with the tutorial's code so a following Send posts it like a typed code.
        this.etInput.setText(fanCode);
    }
}
