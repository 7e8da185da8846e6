/*
 * Shows a player dialog built from a server reply. obtainPlayer deserializes the player JSON with
 * Gson, isPlayerMine decides how PlayerBuilder loads it, and the "mensaje" field becomes the
 * dialog text. Its OK button closes the dialog and moves to the Alineacion screen.
 */
package com.fennenex.error.errortype;

import android.view.View;

import com.fennenex.core.Alineacion;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.PlayerBuilder;
import com.fennenex.data.Data;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.interfaces.BaseBehavior;
import com.fennenex.interfaces.MiInterfaz;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

public class ErrorBoughtPlayer extends Error {

    public ErrorBoughtPlayer(BaseBehavior baseBehavior, JSONObject data) {
        super(baseBehavior, data);
    }

    @Override
    public void process() {
        final Footballer player = obtainPlayer();
        String message = Data.getInstance(data).getString("mensaje").toString();
        final PlayerBuilder playerBuilder = (PlayerBuilder) new DialogBuilderImpl(baseBehavior).getBuilder(DialogType.PLAYER);
        playerBuilder.setMessage(message);
        playerBuilder.loadPlayer(player, isPlayerMine());
        playerBuilder.setOKButton(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playerBuilder.dismiss();
                // Skips the switch when Alineacion is already the current fragment, so no second
                // copy is opened. baseBehavior must also implement MiInterfaz, or the casts fail.
                if(!(((MiInterfaz)baseBehavior).getCurrentFragment() instanceof Alineacion)){
                    ((MiInterfaz)baseBehavior).cambiarDeFragment(new Alineacion());
                }
            }
        });
        playerBuilder.show();
    }

    private Footballer obtainPlayer(){
        // Reads "datos"."jugador" when "datos" is non-empty, and otherwise reads
        // "FreeAgents"."jugador".
        JSONObject playerJson = Data.getInstance(data).getJSONObject("datos").toJSONObject().length() > 0 ?
                Data.getInstance(data).getJSONObject("datos").getJSONObject("jugador").toJSONObject() :
                Data.getInstance(data).getJSONObject("FreeAgents").getJSONObject("jugador").toJSONObject();
        return new GsonBuilder().create().fromJson(playerJson.toString(), Footballer.class);
    }

    private boolean isPlayerMine(){
        // Returns false only when both "FreeAgents" and its "jugador" are non-empty. For example,
        // a reply with empty "datos" and a filled FreeAgents player loads that player as not mine.
        return (Data.getInstance(data).getJSONObject("FreeAgents").toJSONObject().length() > 0 &&
                Data.getInstance(data).getJSONObject("FreeAgents").getJSONObject("jugador").toJSONObject().length() > 0) ?
                        false : true;
    }
}
