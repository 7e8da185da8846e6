/*
 * Drives the sign-up scene that first shows text logos and then presents the roster's footballers
 * one position group at a time, beginning at the goalkeeper id. startPresentation inflates the
 * layout and starts the logos. After that, control moves through callbacks from
 * PlayersPresentationAnimator: logosReady loads the first batch, playersHiddenReady reveals it,
 * playersRevealed waits 1125 ms and then either hides the batch or ends, and playersGone loads the
 * next batch. Each callback returns at once unless running is true, and finished clears that flag
 * after reporting the sequence to the listener.
 */
package com.fennenex.core.login.signupanimation.loginsequences;

import android.os.Handler;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.PositionType;
import com.fennenex.data.roster.Roster;

import java.util.LinkedList;
import java.util.Queue;

public class PlayersPresentationSequence extends SignUpSequence implements PlayersPresentationAnimator.LoginPlayersPresentationListener {

    private PlayersPresentationAnimator animator;
    /**
     * Id of the next position group to load. It grows by one per group, so groups come in
     * increasing id order and the scene can end once the counter passes the forward id.
     */
    private int nextPlayerPosition = PositionType.GOALKEEPER.getId();
    /**
     * Id of the last footballer in getAllFootballers with more than zero coins; it stays 0 when
     * none has coins.
     */
    private int idBestPlayer;
    /**
     * Footballers still waiting to be shown; the queue that the animator's loadPlayers returns
     * replaces it.
     */
    private Queue<Footballer> footballersToShow = new LinkedList<>();
    private Roster roster;

    public PlayersPresentationSequence(SignUpSequenceListener listener, ViewStub stub, View generalListener, View logosViewRoot) {
        super(listener, stub, generalListener, SequenceType.PRESENTACION_JUGADORES);
        animator = new PlayersPresentationAnimator(this, logosViewRoot);
    }

    /**
     * Must run before any animator callback, since it sets the roster and the running flag that
     * the callbacks depend on.
     */
    public void startPresentation(Roster roster) {
        this.roster = roster;

        computeBestPlayer();
        inflateLayout();

        running = true;

        // Posted so the logo texts are set and animated from the UI queue after the freshly
        // inflated layout is attached.
        root.post(new Runnable() {
            @Override
            public void run() {
                loadLogosTexts();
                animator.showLogos();
                listener.enableSkip(true);
            }
        });
    }

    /**
     * Example: coin values 0, 5, 3 for ids 7, 8, 9 leave idBestPlayer at 9, because every later
     * match overwrites the earlier one.
     */
    private void computeBestPlayer() {
        for (Footballer footballer : roster.getAllFootballers()) {
            if (footballer.getCoins() > 0)
                idBestPlayer = footballer.getId();
        }
    }

    private void loadLogosTexts() {
        TextView tvLogo1 = (TextView) root.findViewById(R.id.team_presentation_tv_player_pack01);
        TextView tvLogo2 = (TextView) root.findViewById(R.id.team_presentation_tv_player_pack02);
        TextView tvLogo3 = (TextView) root.findViewById(R.id.team_presentation_tv_player_pack03);

        tvLogo1.setText(Lang.get("login", "presentacion_welcome"));
        tvLogo2.setText(Lang.get("login", "presentacion_players"));
        tvLogo3.setText(Lang.get("login", "presentacion_pack"));
    }

    @Override
    public void logosReady() {
        if (!running)
            return;

        // Starting from an empty queue forces showNextPlayersBatch to load the first position
        // group.
        footballersToShow.clear();
        showNextPlayersBatch();
    }

    @Override
    public void playersHiddenReady() {
        if (!running)
            return;
        animator.revealPlayersHidden();
    }

    @Override
    public void playersGone() {
        if (!running)
            return;
        showNextPlayersBatch();
    }

    /**
     * A new position group is loaded only when the queue is empty. Any footballers left in the
     * queue the animator returns are therefore shown on the next playersGone, before the position
     * advances.
     */
    private void showNextPlayersBatch() {
        if (footballersToShow.size() == 0)
            loadTeamPresentationPlayersNextGroup();
        int bestIndex = checkHasBestPlayer(footballersToShow);
        footballersToShow = animator.loadPlayers(footballersToShow, bestIndex);

    }

    /**
     * Returns the zero-based place of idBestPlayer in queue order, or -1 if it is absent; for
     * queue ids 4, 9, 2 and idBestPlayer 9 it returns 1.
     */
    private int checkHasBestPlayer(Queue<Footballer> source) {
        int index = 0;
        for (Footballer footballer : source) {
            if (footballer.getId()== idBestPlayer)
                return index;
            index++;
        }
        return -1;
    }

    private void loadTeamPresentationPlayersNextGroup() {
        changePositionLabel();
        // Cleared again so the group replaces earlier footballers rather than being appended to
        // them.
        footballersToShow.clear();
        PositionType position = PositionType.getPositionType(nextPlayerPosition);
        footballersToShow.addAll(roster.getFootballersByPosition(position));
        nextPlayerPosition++;
    }


    /**
     * Picks the label and color for the position about to load; an id matching none of the four
     * leaves an empty label and color 0.
     */
    private void changePositionLabel() {
        String nextpos = "";
        int color = 0;
        if (nextPlayerPosition == PositionType.FORWARD.getId()) {
            nextpos = "delanteros";
            color = root.getResources().getColor(R.color.delantero);
        }
        if (nextPlayerPosition == PositionType.MIDFIELDER.getId()) {
            nextpos = "medios";
            color = root.getResources().getColor(R.color.medio);
        }
        if (nextPlayerPosition == PositionType.DEFENSE.getId()) {
            nextpos = "defensas";
            color = root.getResources().getColor(R.color.defensa);
        }
        if (nextPlayerPosition == PositionType.GOALKEEPER.getId()) {
            nextpos = "porteros";
            color = root.getResources().getColor(R.color.portero);
        }
        animator.showPositionLabel(nextpos, color);
    }

    @Override
    public void playersRevealed() {
        if (!running)
            return;
        final int lastPosition = PositionType.FORWARD.getId();
        // After 1125 ms on screen the batch is either hidden or the scene ends. Ending needs both
        // the counter past the forward id and an empty queue, so leftovers from the last group are
        // still shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                /**
                 * Si ya se ha acabado
                 */
                if (nextPlayerPosition > lastPosition && footballersToShow.isEmpty())
                    end(false);
                else animator.hidePlayers(true);
            }
        }, 1125);
    }

    /**
     * Disables the skip control first. Skipping fades the whole root through hideAllSkipping; a
     * normal end plays finishScene.
     */
    @Override
    protected void end(boolean isSkipping) {
        listener.enableSkip(false);
        if (isSkipping)
            animator.hideAllSkipping(root);
        else animator.finishScene();
    }

    /**
     * The running guard turns a second call into a no-op. running is cleared only after
     * onSequenceFinished, so the listener still sees isRunning as true.
     */
    @Override
    public void finished() {
        if (!running)
            return;
        animator.stopAllAnimations();
        root.setVisibility(View.GONE);
        listener.onSequenceFinished(sequence);
        running = false;
    }

    @Override
    public void releaseAnimations() {
        if (animator!=null)
            animator.stopAllAnimations();
    }

}
