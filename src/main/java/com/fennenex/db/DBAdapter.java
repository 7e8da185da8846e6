/*
 * Wraps one SQLite database holding payments awaiting delivery to a server, cached texts keyed by
 * section and reference, and league tables for prizes, calendar, franchise ranking and last-season
 * ranking. Most methods call open() to get a readable or writable handle through the nested
 * SQLiteOpenHelper, run their query or write, then call close(). Methods that return a Cursor
 * leave the database open so the caller can read the rows. Write helpers upsert rows by trying an
 * insert and falling back to an update, or the reverse. The isInUse flag is static and shared by
 * all instances, while db belongs to each instance.
 */
package com.fennenex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;

import com.fennenex.compat.Compatibility;
import com.fennenex.core.R;
import com.fennenex.data.Data;
import com.fennenex.data.summerleague.CalendarioLiga;
import com.fennenex.data.summerleague.PremioSummerLeague;
import com.fennenex.data.summerleague.RankingLiga;
import com.fennenex.data.user.UserManager;
import com.fennenex.tools.Functions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class DBAdapter {
	private static final String DATABASE_NAME = "fantasymanager.db";
	/**
	 * This number is passed to the helper; because onUpgrade is empty, changing it alters no
	 * tables by itself.
	 */
	private static final int DATABASE_VERSION = 1;

	// COLUMNAS GENERICAS
	public static final String TABLE_TEXTS = "texts";
	public static final String TABLE_PAYMENTS = "payments";

	// ---- COLUMNASGENERICAS ----
	private static final String DATABASE_CREATE_VARIABLES = "CREATE TABLE payments (orderId TEXT NOT NULL PRIMARY KEY, "
														+ "data TEXT NOT NULL, "
														+ "date TEXT, "
														+ "sent INTEGER)";
	/**
	 * The texts table has no key, so the same section and reference could be stored twice;
	 * saveTextos deletes every row before inserting to keep entries single.
	 */
	private static final String DATABASE_CREATE_TEXTS = "CREATE TABLE texts (seccion TEXT NOT NULL, "
														+ "referencia TEXT NOT NULL, "
														+ "texto TEXT)";

	// -- DATOS LIGA --
	public static final String TABLE_NAME_PREMIOS_LIGA = "premios_liga";
	/**
	 * onCreate does not build these four tables, so they must already exist before the queries
	 * below run; insertFromFile can run SQL from a raw resource for that.
	 */
	public static final String TABLE_NAME_CALENDARIO = "calendario_liga";
	public static final String TABLE_NAME_RANKING_FRANQUICIAS = "ranking_franquicias";
	public static final String TABLE_NAME_RANKING_LAST_SEASON = "ranking_last_season";

	private DatabaseHelper dbHelper; // Clase para gestionar la base de datos
	/**
	 * A null value means this instance has no handle; open() tests db, not isInUse.
	 */
	private SQLiteDatabase db = null;
	private final Context context;

	/**
	 * Because this flag is static, closing any adapter clears it even while another instance holds
	 * a handle, and isOpen reports this shared flag rather than db.
	 */
	private static Boolean isInUse = false;

	// Constructor
	public DBAdapter(Context context) {
		// Keeping the application context instead of the one passed in avoids holding a
		// shorter-lived context such as an activity.
		this.context = context.getApplicationContext();
		dbHelper = new DatabaseHelper(this.context);
	}

	/*
	 * Abre una referencia a DB, si esta ya esta abierta, no hace nada
	 */
	public boolean open(boolean soloLectura) {
		// When a handle already exists, soloLectura is ignored and true is returned at once.
		if (db == null) {
			try {
				if (soloLectura)
					db = dbHelper.getReadableDatabase();
				else
					db = dbHelper.getWritableDatabase();
				isInUse = true;
			} catch (Exception ex) {
				ex.printStackTrace();
				// Failure is reported only through the return value, and db stays null.
				return false;
			}
		}
		return true;
	}

	/*
	 * Permite saber si la bd esta abierta o cerrada
	 */

	public boolean isOpen() {
		return isInUse;
	}

	/*
	 * Cierra el puntero a DB
	 */
	public void close() {
		dbHelper.close();
		// Clearing db makes the next open() ask the helper for a handle again.
		db = null;
		isInUse = false;
	}

	public void deleteAllRows(String tableName) {
		deleteAllRows(tableName, true);
	}

	public void deleteAllRows(String tableName, boolean closeAfter) {
		// The result of open is not checked. Inside saveTextos the handle already exists, so open
		// returns at once, and passing closeAfter as false keeps the handle open for the
		// transaction.
		open(false);
		db.execSQL("DELETE FROM " + tableName);
		if (closeAfter)
			close();
	}

	/**
	 * This runs on the current handle without opening one, so open() must have been called first.
	 */
	public void execSQL(String sql) throws SQLException {
		db.execSQL(sql);
	}

	/**
	 * Returns a live cursor; the caller must close it and then close the adapter.
	 */
	public Cursor execSQL(String sql, String[] selectionArgs)
			throws SQLException {
		return db.rawQuery(sql, selectionArgs);
	}

	public void showTable(String tableName) {
		// Payments are listed newest first by date. An empty orderBy adds no ORDER BY clause, so
		// other tables keep the default row order.
		if (TABLE_PAYMENTS.equals(tableName))
			showTable(tableName, "date DESC");
		else
			showTable(tableName, "");
	}

	/**
	 * Logs a header of column names and then each row, tab separated, and always closes the
	 * database at the end, even if it was open before the call.
	 */
	public void showTable(String tableName, String orderBy) {
		if (!open(true))
			return;
		Functions.myLog("TABLE", "#################################");
		Functions.myLog("TABLE", "  " + tableName + "  DBversion:" + db.getVersion());
		Functions.myLog("TABLE", "#################################");

		Cursor cursor = db.query(tableName, null, null, null, null, null,
				orderBy);

		if (cursor != null) {
			String theString = "# ";
			for (int i = 0; i < cursor.getColumnCount(); i++)
				theString += " " + cursor.getColumnName(i) + "\t # ";

			Functions.myLog("TABLE", theString);
			if (cursor.getCount() != 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					String columnValue = "| ";
					for (int i = 0; i < cursor.getColumnCount(); i++) {
						columnValue += " " + cursor.getString(i) + "\t | ";
					}
					Functions.myLog("TABLE", columnValue);
					cursor.moveToNext();
				}
			}
			Functions.myLog("TABLE", "#################################");
		}
		if (cursor != null)
			cursor.close();
		close();
	}

	// ---- TABLA PAGOS ----

	/*
	 * Insert an entry into the database.
	 */

	synchronized public void insertPago(String orderId, String data) {
		// Open database for insert operations
		if (!open(false))
			return;

		ContentValues values = new ContentValues();
		values.put("orderId", orderId);
		values.put("data", data);
		// The date is stored as whole seconds, so a reading of 12,345 ms becomes 12.
		values.put("date", Calendar.getInstance().getTimeInMillis() / 1000);
		// New payments start unsent at 0; setPagoEnviado changes the flag and queryAllPagosNotSent
		// selects on it.
		values.put("sent", 0);
		// orderId is the primary key, so a second insert with the same id fails.
		// SQLiteDatabase.insert reports that with -1 instead of throwing, and the first row stays
		// unchanged.
		db.insert(DBAdapter.TABLE_PAYMENTS, null, values);
		// Close the database
		close();
	}

	/*
	 * 
	 * Actualiza registro en la bdd para indicar que se ha realizado el envio al
	 * servidor.
	 */

	synchronized public void setPagoEnviado(String orderId, boolean enviado) {
		// Open database for insert operations
		if (!open(false))
			return;

		String[] parametros = { orderId };

		ContentValues nuevoRegistro = new ContentValues();
		// The flag is written as the text "1" or "0", which the INTEGER column stores as a number.
		nuevoRegistro.put("sent", (enviado ? "1" : "0"));
		// If no row has this orderId, nothing changes and no error is raised.
		db.update(DBAdapter.TABLE_PAYMENTS, nuevoRegistro,
				"orderId=?", parametros);

		// Close the database
		close();
	}

	/**
	 * Returns the data text stored for orderId, or an empty string when the database cannot be
	 * opened or no row matches.
	 */
	synchronized public String getPago(String orderId) {
		// Open database for read operations
		if (!open(true))
			return "";

		String[] columns = { "orderId", "data" };
		String[] parametros = { orderId };

		// Get data of the orderId string
		Cursor cursor = db.query(DBAdapter.TABLE_PAYMENTS, columns, "orderId=?",
				parametros, null, null, null);

		if (cursor == null || cursor.getCount() == 0)
			return "";

		else {
			String result = "";
			// The loop keeps the last row read, but since orderId is the primary key at most one
			// row can match.
			if (cursor.moveToFirst()) {
				do {
					result = cursor.getString(cursor.getColumnIndex("data"));
				} while (cursor.moveToNext());
			}
			cursor.close();
			close();
			return result;
		}

	}

	/**
	 * The database stays open together with the returned cursor, so the caller must close both.
	 */
	synchronized public Cursor queryAllPagosNotSent() {
		// Open database for read operations
		if (!open(true))
			return null;

		String[] columns = { "orderId", "data", "date", "sent" };
		// The sent column is matched against "0", the value insertPago writes.
		String[] parametros = { "0" };

		Cursor myCursor = db.query(DBAdapter.TABLE_PAYMENTS, columns, "sent=?",
				parametros, null, null, null);

		return myCursor;
	}

	// ---- TABLA TEXTOS ----

	synchronized public JSONObject getJSONTextos() {
		// Builds a nested object of the form section → reference → text from every row. For
		// example, the rows (menu, title, Hi) and (menu, exit, Bye) give
		// {"menu":{"title":"Hi","exit":"Bye"}}.
		JSONObject json = new JSONObject();
		if (!open(true))
			return json;
		String[] columns = { "seccion", "referencia", "texto" };

		Cursor myCursor = db.query(TABLE_TEXTS, columns, null, null, null, null,
				null);

		if (myCursor == null || myCursor.getCount() == 0)
			return json;
		else {
			if (myCursor.moveToFirst()) {
				do {
					try {
						String seccion = myCursor.getString(myCursor
								.getColumnIndex("seccion"));
						String referencia = myCursor.getString(myCursor
								.getColumnIndex("referencia"));
						String texto = myCursor.getString(myCursor
								.getColumnIndex("texto"));
						// When the section's object, read through Data, has no keys, a fresh empty
						// object is stored under that section; otherwise the existing object is
						// reused, so later rows add to it.
						if ((Data.getInstance(json)).getJSONObject(seccion)
								.toJSONObject().length() == 0)
							json.put(seccion, new JSONObject());

						// org.json's getJSONObject throws if the section is still absent, and the
						// catch below skips that row along with any other failure.
						json.getJSONObject(seccion).put(referencia, texto);
					} catch (Exception e) {
						/*
						 * No hace nada
						 */
					}
				} while (myCursor.moveToNext());
			}
			myCursor.close();
			close();
			return json;
		}
	}

	/**
	 * Replaces the whole texts table with the contents of json, shaped as in getJSONTextos, and
	 * stores lastModified in the default shared preferences under updatesTextos.
	 */
	synchronized public void saveTextos(JSONObject json, String lastModified) {
		if (!open(false))
			return;
		String section, reference;

		// The delete and every insert share one transaction, so any exception rolls back all of
		// them and leaves the old texts in place.
		db.beginTransaction();
		try {
			/*
			 * Borramos los registros previos
			 */
			deleteAllRows(TABLE_TEXTS, false);

			/*
			 * Insertamos todos los textos
			 */
			for (Iterator<String> i = json.keys(); i.hasNext();) {
				section = i.next();
				JSONObject textos = Data.getInstance(json).getJSONObject(section).toJSONObject();
				for (Iterator<String> j = textos.keys(); j.hasNext();) {
					reference = j.next();

					ContentValues nuevosDatos = new ContentValues();

					nuevosDatos.put("seccion", section);
					nuevosDatos.put("referencia", reference);
					nuevosDatos.put("texto", (Data.getInstance(json)).getJSONObject(section).getString(reference).toString());
					
					db.insert(TABLE_TEXTS, null, nuevosDatos);
				}
			}

			// The timestamp is saved only after the insert loop finishes without an exception,
			// just before the commit is marked.
			PreferenceManager.getDefaultSharedPreferences(context).edit().putString("updatesTextos", lastModified).apply();

			db.setTransactionSuccessful();
			// Hubo error
		} catch (Exception e) {
		} finally {
			// If setTransactionSuccessful never ran, this call rolls back both the delete and the
			// inserts.
			db.endTransaction();
		}
		close();
	}

	public void resetTextos() {
		// This only forgets the stored lastModified value; the texts table keeps its rows.
		PreferenceManager.getDefaultSharedPreferences(context).edit().remove("updatesTextos").apply();
	}

	// ---- TABLA PREMIOS LIGA ----

	synchronized public Cursor getPremios() {
		if (!open(true))
			return null;
		// Rows come back ordered by posicion, and the database stays open for the returned cursor.
		return db.query(DBAdapter.TABLE_NAME_PREMIOS_LIGA, null, null, null,
				null, null, "posicion");

	}

	synchronized public Cursor getPremios(String selection,
			String[] selectionArgs, String orderBy) {
		if (!open(true))
			return null;
		return db.query(DBAdapter.TABLE_NAME_PREMIOS_LIGA, null, selection,
				selectionArgs, null, null, orderBy);

	}

	synchronized public Cursor getScoresCalendar() {
		if (!open(true))
			return null;
		// Groups calendar games by the timestamp game_mktime. For each group it returns the number
		// of games and plays, the count of games involving the user's franchise team; for example,
		// three games with one involving the team give games 3 and plays 1. game_date, game_time
		// and round are not aggregated, so SQLite takes them from one row of the group.
		String query = 
			"select COUNT(*) as games,"+
		       "game_date,"+
		       "game_time,"+
		       "game_mktime, "+
		       "COUNT(CASE WHEN id_team_home = ? OR id_team_visitor = ? THEN 1 END) AS plays, "+
		       "round "+
			"from calendario_liga "+
			"group by game_mktime "+
			"order by game_mktime;";
		
		// The same team id fills both placeholders, one for home and one for visitor.
		return execSQL(query,new String[]{UserManager.getInstance().getUser().getIdFranchiseTeamBattle()+"",
				 						  UserManager.getInstance().getUser().getIdFranchiseTeamBattle()+""});
	}
	
	/*
	 * Actualizar, la llave es el campo posicion, mirar si existe o no.
	 */

	synchronized public void UpdatePremiosLiga(PremioSummerLeague data) {
		if (data == null)
			return;
		if (!open(false))
			return;

		// If the insert returns -1, the row whose posicion matches is updated instead.
		ContentValues nuevosDatos = data.toContentValue();
		if (db.insert(TABLE_NAME_PREMIOS_LIGA, null, nuevosDatos) == -1) {
			db.update(TABLE_NAME_PREMIOS_LIGA, nuevosDatos, "posicion = ?",
					new String[] { "" + data.getPosicion() });
		}

	}

	// ---- TABLA CALENDARIO LIGA ----
	/*
	 * Actualizar, la llave es el campo id, mirar si existe o no
	 */

	synchronized public void UpdateCalendario(List<CalendarioLiga> data) {
		/*
		 * Abrir base de datos.
		 */
		if (!open(false))
			return;
		// Every row goes into one transaction, which is committed after the loop.
		db.beginTransaction();
		String campo = "id";
		for (int i = 0; i < data.size(); i++) {
			ContentValues nuevosDatos = data.get(i).toContentValue();
			try {
				// insertOrThrow throws when the insert fails, and the catch then updates the row
				// with this id instead; the exception is printed only when
				// Compatibility.debuggable is set.
				db.insertOrThrow(TABLE_NAME_CALENDARIO, null, nuevosDatos);
			} catch (Exception e) {
				if(Compatibility.debuggable)
					e.printStackTrace();
				// The id is written into the WHERE text rather than bound, so id 42 gives "id=42".
				String selection = campo + "=" + data.get(i).getId();
				db.update(TABLE_NAME_CALENDARIO, nuevosDatos, selection, null);
			}

		}
		db.setTransactionSuccessful();
		db.endTransaction();
		/*
		 * Cerrar Base de datos
		 */
		close();
	}

	// ---- TABLA RANKING FRANQUICIAS ----
	synchronized public void UpdateRankingFranquicias(RankingLiga data) {
		if (data == null)
			return;
		if (!open(false))
			return;

		ContentValues nuevosDatos = data.toContentValue();
		try {
			// The insert runs first; on any exception the row with the same id is updated.
			db.insertOrThrow(TABLE_NAME_RANKING_FRANQUICIAS, null, nuevosDatos);
		} catch (Exception e) {
			db.update(TABLE_NAME_RANKING_FRANQUICIAS, nuevosDatos, "id="
					+ data.getId(), null);
		}
	}

	// ---- TABLA RANKING LAST SEASON ----
	synchronized public void UpdateRankingLastSeason(RankingLiga data) {
		if (data == null)
			return;
		if (!open(false))
			return;

		ContentValues nuevosDatos = data.toContentValue();
		// This works in the opposite order to UpdateRankingFranquicias: it updates by id first and
		// inserts only when no row changed.
		if (db.update(TABLE_NAME_RANKING_LAST_SEASON, nuevosDatos, "id="
				+ data.getId(), null) == 0) {
			db.insert(TABLE_NAME_RANKING_LAST_SEASON, null, nuevosDatos);
		}
	}

	synchronized public Cursor getRankingFranquicia() {
		if (!open(true))
			return null;
		// Teams are sorted by points and then by goal difference, both descending; for example,
		// two teams on 10 points with +3 and -1 list the +3 team first.
		return db.query(DBAdapter.TABLE_NAME_RANKING_FRANQUICIAS, null, null,
				null, null, null, "points desc, goal_difference desc");
	}

	synchronized public Cursor getRankingLastSeason() {
		if (!open(true))
			return null;
		return db.query(DBAdapter.TABLE_NAME_RANKING_LAST_SEASON, null, null,
				null, null, null, "points desc, goal_difference desc");
	}

	synchronized public Cursor getCalendariosByDay(long game_mktime) {
		if (!open(true))
			return null;

		// Returns every game whose game_mktime equals the argument, the same value
		// getScoresCalendar groups by.
		String query = "select * from calendario_liga where game_mktime=?";
		return execSQL(query, new String[] { "" + game_mktime });
	}

	synchronized public Cursor getRankingDivision(int id) {
		if (!open(true))
			return null;

		// Returns only the ids of teams in the same division as the given team, in ranking order.
		// The given team is included, so its position in the cursor is its rank within the
		// division.
		String query = "select id from ranking_franquicias where division=(select division from ranking_franquicias where id=?) order by points desc, goal_difference desc";
		return execSQL(query, new String[] { "" + id });
	}

	synchronized public Cursor getRankingFranquicia(String selection,
			String[] selectionArgs, String orderBy) {
		if (!open(true))
			return null;
		return db.query(DBAdapter.TABLE_NAME_RANKING_FRANQUICIAS, null,
				selection, selectionArgs, null, null, orderBy);

	}

	synchronized public Cursor getMiUltimoPartido() {
		if (!open(true))
			return null;

		// Finds the user's latest played game: both scores must be non-null, the team must be home
		// or visitor, and the highest game_mktime wins. The cursor is empty when no such game
		// exists.
		String query = "select * from calendario_liga where home_pts is not null and visitor_pts is not null and (id_team_home=? or id_team_visitor=?) order by game_mktime desc limit 1";
		return execSQL(query, new String[] {
				"" + UserManager.getInstance().getUser().getIdFranchiseTeamBattle(),
				"" + UserManager.getInstance().getUser().getIdFranchiseTeamBattle() });
	}

	synchronized public Cursor queryRanking(String selection,
			String orderBy, String limit) {
		if (!open(true))
			return null;
		// The selection has no bound arguments, so any values must already be written into its
		// text; limit is the SQL LIMIT text, such as "10".
		return db.query(TABLE_NAME_RANKING_FRANQUICIAS, null, selection, null,
				null, null, orderBy, limit);
	}

	synchronized public Cursor queryCalendario(String selection,
			String orderBy, String limit) {
		if (!open(true))
			return null;
		// This works like queryRanking but runs on the calendar table.
		return db.query(TABLE_NAME_CALENDARIO, null, selection, null, null,
				null, orderBy, limit);
	}

	synchronized public String getMaxCalendarModified() {
		// Open database for read operations
		if (!open(true))
			return "";

		// MAX over an empty table still returns one row holding null, so an empty calendar gives
		// null here, not "".
		String[] columns = { "MAX(modified)" };

		Cursor cursor = db.query(TABLE_NAME_CALENDARIO, columns, null, null,
				null, null, null);

		if (cursor == null || !cursor.moveToFirst())
			return "";

		String result;
		do {
			result = cursor.getString(0);
		} while (cursor.moveToNext());

		close();
		return result;

	}

	synchronized public String getMaxPremioModified() {
		// Open database for read operations
		if (!open(true))
			return "";

		// This reads the column modificado rather than modified. With no prizes, getCount is 1
		// with a null value, so null is returned instead of "".
		String[] columns = { "MAX(modificado)" };

		Cursor cursor = db.query(TABLE_NAME_PREMIOS_LIGA, columns, null, null,
				null, null, null);

		if (cursor == null || cursor.getCount() == 0)
			return "";

		else {
			String result = "";
			if (cursor.moveToFirst()) {
				do {
					result = cursor.getString(0);
				} while (cursor.moveToNext());
			}
			close();
			return result;
		}

	}

	public boolean tableExist(String tableName) {
		// This runs on the current handle without opening one. It returns true when sqlite_master
		// lists a table with exactly that name.
		String sql = "SELECT name FROM sqlite_master WHERE type='table' AND name=?;";
		Cursor c = execSQL(sql, new String[] { "" + tableName });

		return c.moveToFirst();
	}

	public boolean PreCargaBD() {
		boolean result = false;
		try {
			// Runs the nba_league raw resource through insertFromFile; an IOException is printed
			// and the method returns false.
			result = Database.db.insertFromFile(R.raw.nba_league);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Executes each line of a raw resource as a separate SQL statement inside one transaction. The
	 * transaction commits only if every line ran; otherwise everything is rolled back and false is
	 * returned.
	 */
	synchronized public boolean insertFromFile(int id) throws IOException {
		boolean result = false;
		if (!open(false))
			return result;

		// Ejecuta cada linea del recurso como una sentencia SQL
		InputStream inputStream = context.getResources().openRawResource(id);
		BufferedReader in = new BufferedReader(new InputStreamReader(
				inputStream));

		db.beginTransaction();
		try {
			while (in.ready()) {
				// Each line is run as soon as it is read, so every line must hold one complete
				// statement.
				StringBuffer inputLine = new StringBuffer(in.readLine());
				String tables = inputLine.toString();
				execSQL(tables);
			}
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (result)
			db.setTransactionSuccessful();
		db.endTransaction();

		in.close();
		inputStream.close();
		close();
		return result;
	}

	// ------------ DatabaseHelper -------------------//
	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			// Opens fantasymanager.db at DATABASE_VERSION with the default cursor factory.
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs only when the database file is first created, and builds only the payments and
			// texts tables.
			db.execSQL(DATABASE_CREATE_VARIABLES);
			db.execSQL(DATABASE_CREATE_TEXTS);
		}

		/**
		 * This method is empty, so a version change keeps the existing tables as they are.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}
	}
}
