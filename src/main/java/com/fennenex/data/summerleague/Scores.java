/*
 * Holds one scheduled game entry: its number, its date and time strings, a numeric time value,
 * whether it plays, a selection flag and its round. The constructor also combines the date and
 * time strings into a Date when both are present.
 */
package com.fennenex.data.summerleague;

import com.fennenex.tools.Functions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Scores {

    final static SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    int game;
    String game_date;
    String game_time;
    long game_mktime;
    boolean plays;
    boolean selected;
    private Date game_date_time;
    private int round;

    public Scores(int game, String game_date, String game_time, long game_mktime, boolean plays, int round)
    {
        this.game = game;

        // The Date is built only when both strings are non-empty. They are joined with a space to
        // match DATE_TIME_FORMAT. On a parse failure the error is logged and game_date_time stays
        // null, while the raw strings are still stored.
        if(game_date != null && game_time != null && !game_date.equals("") && !game_time.equals(""))
        {
            try
            {
                setGame_date_time(DATE_TIME_FORMAT.parse(game_date+" "+game_time));
            }
            catch(ParseException e)
            {
                Functions.myLog("error", "error al parsear fecha del calendario de liga JSON. "+e.getMessage());
            }
        }

        this.game_date = game_date;
        this.game_time = game_time;
        this.game_mktime = game_mktime;
        this.plays = plays;
        // Every entry starts unselected, and only setSelected changes the flag.
        selected = false;

        this.round = round;
    }

    public int getGame()
    {
        return game;
    }

    public void setGame(int game)
    {
        this.game = game;
    }

    public String getGame_date()
    {
        return game_date;
    }

    public void setGame_date(String game_date)
    {
        this.game_date = game_date;
    }

    public String getGame_time()
    {
        return game_time;
    }

    public void setGame_time(String game_time)
    {
        this.game_time = game_time;
    }

    public long getGame_mktime()
    {
        return game_mktime;
    }

    public void setGame_mktime(long game_mktime)
    {
        this.game_mktime = game_mktime;
    }

    public boolean isPlays()
    {
        return plays;
    }

    public void setPlays(boolean plays)
    {
        this.plays = plays;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    public Date getGame_date_time() {
        return game_date_time;
    }

    public void setGame_date_time(Date game_date_time) {
        this.game_date_time = game_date_time;
    }

    public int getRound() {
        return round;
    }

    public void setRound(int round) {
        this.round = round;
    }
}
