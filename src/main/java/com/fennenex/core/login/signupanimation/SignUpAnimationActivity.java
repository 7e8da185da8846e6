/*
 * Runs the sign-up intro: an animated background, tutorial texts, a player roster presentation,
 * and finally a team-name input whose accepted value is returned to the caller as the activity
 * result. When the background view finishes, it calls teamPresentationBackgroundReady, which
 * starts the first tutorial text. Each sequence then reports completion through
 * onSequenceFinished, whose type selects the next step. The shared skipBehavior field holds the
 * skip action of the sequence started last, and the skip button runs it. Back navigation is
 * disabled for the whole flow and restored in onDestroy.
 */
package com.fennenex.core.login.signupanimation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.TextView;

import com.fennenex.commons.CommonActivity;
import com.fennenex.core.R;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.login.signupanimation.customviews.NameSelectorCustomView;
import com.fennenex.core.login.signupanimation.customviews.NameSelectorViewListener;
import com.fennenex.core.login.signupanimation.customviews.SignUpBackgroundListener;
import com.fennenex.core.login.signupanimation.customviews.SignUpBackgroundView;
import com.fennenex.core.login.signupanimation.loginsequences.PlayersPresentationSequence;
import com.fennenex.core.login.signupanimation.loginsequences.SignUpSequenceListener;
import com.fennenex.core.login.signupanimation.loginsequences.TutorialTextLoginSequence;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.lib.animations.SimpleAnimation;
import com.fennenex.tools.Functions;

public class SignUpAnimationActivity extends CommonActivity implements SignUpBackgroundListener, SignUpSequenceListener, NameSelectorViewListener {

    public static final int SIGN_UP_COMPLETE = 931;

    private SignUpBackgroundView signUpBackgroundView;
    private TextView skipButton;

    /**
     * Stays null until the first sequence starts, so a tap on skip before then does nothing; it is
     * replaced each time a different sequence begins.
     */
    private Runnable skipBehavior;

    private TutorialTextLoginSequence tutorialTextSequence;
    private PlayersPresentationSequence playerPresentationSequence;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signupanimation);
        // Sets the shared default easing before any view or sequence on this screen is created.
        SimpleAnimation.setDefaultInterpolator(SimpleAnimation.INTERPOLATOR_ACCELERATE_DECELERATE);

        // Order matters here: skipButton must be bound before the listeners, texts and enableSkip
        // use it, and the background listener is attached before startBackgroundAnimation so that
        // the ready callback reaches this activity.
        bindInitialViews();
        initBackgroundView();
        setBackEnabled(false);
        setupAnimationSequences();
        bindGenericListeners();
        setInitialTexts();
        enableSkip(false);
        startBackgroundAnimation();
    }

    private void initBackgroundView(){
        signUpBackgroundView = findViewById(R.id.signUpBackgroundView);
        signUpBackgroundView.attachListener(this);
        signUpBackgroundView.loadImages();
    }

    private void bindInitialViews() {
        skipButton = (TextView) findViewById(R.id.team_presentation_tvp_skip);
    }

    @Override
    public void setupPlayersPresentationSequence(){
        playerPresentationSequence = new PlayersPresentationSequence(
                SignUpAnimationActivity.this,
                (ViewStub) findViewById(R.id.team_presentation_stub_playerspresentation),
                findViewById(R.id.team_presentation_root),
                findViewById(R.id.team_presentation_ll_bgfieldlines));
    }

    private void setupAnimationSequences(){
        View rootView = findViewById(R.id.team_presentation_root);
        tutorialTextSequence = new TutorialTextLoginSequence(
                SignUpAnimationActivity.this,
                (ViewStub) findViewById(R.id.team_presentation_stub_tutorialtext),
                rootView);
    }

    private void bindGenericListeners() {
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(skipBehavior != null) skipBehavior.run();
            }
        });
    }

    private void setInitialTexts() {
        skipButton.setText(Lang.get("login", "skip"));
    }

    @Override
    public void enableSkip(boolean enable) {
        // Uses GONE rather than INVISIBLE, so the hidden button takes no layout space.
        skipButton.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    private void startBackgroundAnimation(){
        signUpBackgroundView.animateTeamPresentationBackground();
    }

    @Override
    public void teamPresentationBackgroundReady() {
        this.showTeamPresentationTexts(0);
    }

    @Override
    public void onSequenceFinished(int sequenceType) {
        if(sequenceType == 0){
            showTeamPresentationPlayers();
        } else if(sequenceType == 1){
            showNameInputView();
        } else if(sequenceType == 2){
            showTeamPresentationTexts(1);
        }
    }

    private void showNameInputView(){
        NameSelectorCustomView nameSelectorView = findViewById(R.id.nameSelectorView);
        nameSelectorView.attachListener(this);
        nameSelectorView.setup();
        nameSelectorView.showNameInput();
    }

    @Override
    public void onAccreditationNameSelected(String name) {
        // Accepts names of 3 to 20 characters inclusive: "Ana" (3) passes, while "Al" (2) or a
        // 21-character name shows the error dialog and leaves the screen open.
        if(!name.isEmpty() && (name.length() >= 3 && name.length() <= 20) ){
            Bundle returnValue = new Bundle();
            // The caller reads the chosen name from the nameSelected extra after receiving
            // RESULT_OK.
            returnValue.putString("nameSelected", name);
            Intent intent = new Intent();
            intent.putExtras(returnValue);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            SignUpAnimationActivity.this.displayErrorDialogWithMessage(Lang.get("error", "elige_nombre_equipo"));
        }
    }

    private void displayErrorDialogWithMessage(String errorText){
        //Lanzamos el dialog de error
        final DialogBuilderImpl builderImp = new DialogBuilderImpl(SignUpAnimationActivity.this);
        final BasicBuilder builder = (BasicBuilder) builderImp.getBuilder(DialogType.BASIC);
        builder.setTitle(Lang.get("error", "error"));
        builder.setMessage(errorText);
        builder.setOKButton(Lang.get("comun","btn_aceptar"), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After the dialog is dismissed, the keyboard is reopened so the user can correct
                // the name right away.
                builder.dismiss();
                Functions.showKeyboard(SignUpAnimationActivity.this, findViewById(R.id.team_presentation_et_name_tarjeton));
            }
        });
        builder.show();
    }

    @Override
    public void onNameSelectorDisplayed(){
        EditText nameField = findViewById(R.id.team_presentation_et_name);
        Functions.showKeyboard(this, nameField);
    }

    private void showTeamPresentationPlayers() {
        skipBehavior = new Runnable() {
            @Override
            public void run() {
                playerPresentationSequence.skip();
            }
        };
        this.playerPresentationSequence.startPresentation(UserManager.getInstance().getUser().getRoster());
    }

    private void showTeamPresentationTexts(final int textIndex) {
        skipBehavior = new Runnable() {
            @Override
            public void run() {
                tutorialTextSequence.skip();
            }
        };
        // textIndex selects an entry of Config.config_signin_dialog; this activity uses indexes 0
        // and 1, so that array needs at least two entries.
        this.tutorialTextSequence.startPresentation(Config.config_signin_dialog[textIndex], textIndex);
    }

    @Override
    protected void onDestroy() {
        // The player sequence may never have been created if the flow ended early, so both
        // releases are guarded against null.
        if(this.tutorialTextSequence != null){
            this.tutorialTextSequence.releaseAnimations();
        }

        if(this.playerPresentationSequence != null){
            this.playerPresentationSequence.releaseAnimations();
        }

        // Back is re-enabled before super.onDestroy, undoing the setBackEnabled(false) call made
        // in onCreate.
        this.setBackEnabled(true);
        super.onDestroy();
    }
}
