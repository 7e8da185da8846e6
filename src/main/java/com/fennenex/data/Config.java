/*
 * Holds the app's global settings as public static fields that any class can read. Most of them
 * are filled by add, which reads a server config JSON through Data, decrypts several keys with
 * Functions.desencriptarChorizo, and builds the country, language, team, shop-product, planet and
 * level-up structures. It also passes parts of that config to the FMEmployeeManager and Metrics
 * singletons. A few helpers work on state set elsewhere: getServerId and isTicketAvailable read
 * ticket, and setCacheDir fills ruta_images_cache. Because the fields start unset, code reading
 * them must run after add has loaded the config.
 */
package com.fennenex.data;

import android.content.Context;
import android.util.DisplayMetrics;

import com.fennenex.controllers.employees.FMEmployeeManager;
import com.fennenex.core.challenges.model.LeagueModel;
import com.fennenex.core.shop.model.CashShopItem;
import com.fennenex.core.shop.model.CashShopItemEntity;
import com.fennenex.core.shop.model.CoinsShopItem;
import com.fennenex.core.shop.model.CoinsShopItemEntity;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.data.currency.CurrencyType;
import com.fennenex.data.planets.PlanetsManager;
import com.fennenex.metrics.Metrics;
import com.fennenex.metrics.model.MetricsConfig;
import com.fennenex.tools.Functions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Config
{
	public static final int BOXLIC = 10000;
	/**
	 * Starts empty, so isTicketAvailable is false and getServerId returns null until a value is
	 * assigned. getServerId treats the part before the first colon as the server id.
	 */
	public static String ticket = "";
	public static int lic = -1;
	public static String version_name = "";
	public static int config_id_servidor;
	public static boolean isFreemiumApp;

	public static JSONArray products_pagos;
	public static String config_package_name;
	public static String launcherpackage;

	/**
	 * Filled by setCacheDir as the cache directory's absolute path plus a trailing slash, so
	 * callers can append a file name directly.
	 */
	public static String ruta_images_cache = "";
	public static final int SPECIAL_PLANET_TYPE = 2;

	/**
	 * Asks Universal Image Loader's StorageUtils for the cache directory and creates it with
	 * mkdir. mkdir's result is ignored, so a directory that already exists is fine. The path is
	 * then stored in ruta_images_cache and the same File is returned.
	 */
	public static File setCacheDir(Context context)
	{
		File cacheDir = StorageUtils.getCacheDirectory(context, true);
		cacheDir.mkdir();

		ruta_images_cache = cacheDir.getAbsolutePath() + "/";
		return cacheDir;
	}

	/* ======== Data a cargar en el config completo ======== */
	public static boolean config_has_data = false;
	public static String config_default_teamname = "";
	public static String config_php_base_url;
	public static String config_admob_api_key;
	public static String config_idioma_por_defecto;
	public static String config_url_ftbaccount;
	public static String config_url_ftb_foro;
	public static String config_hastag;
	public static String config_zendesk_url;
	public static String config_zendesk_team;
	public static String config_appsflyer_key;
	public static boolean config_appsflyer_abierto;
	public static int config_appsflyer_loyal_user_level;
	public static String config_key_game_analytics;
	public static String config_secret_game_analytics;
	public static String config_key_game_analytics_amazon;
	public static String config_secret_game_analytics_amazon;
	public static HashMap<String, String> config_gms_logros_map;

	public static boolean config_mostrar_log;
	public static boolean config_mostrar_mi_cuenta_ftb;
	public static boolean config_liga_ver_partido;
	public static boolean config_amazon_sandbox;
	public static boolean config_juego_amazon_abierto;
	public static boolean config_force_spy_reload;
	public static boolean config_show_legal_message;
	public static boolean config_wappier_enabled;

	public static boolean config_android_inappbilling;
	public static int config_coste_puja_subastas;
	public static boolean config_reputacion_nueva_version;
	public static boolean config_boton_reputacion_activo;
	public static boolean config_ligas_abiertas;
	public static boolean config_misiones_activo;
	public static boolean config_chartboost_abierto;
	public static boolean config_game_analytics_abierto;
	public static boolean config_textos_forzar_descarga;
	/**
	 * Passed as the key to every Functions.desencriptarChorizo call in add, so changing it changes
	 * how every encrypted config value is read.
	 */
	public static String config_private_key_chorizo = "CHORIZO";
	public static boolean config_tapjoy_abierto_android;
	public static String config_tapjoy_app_id;
	public static String config_tapjoy_virtual_currency_secret_key;
	public static boolean config_admob_abierto;
	public static int config_misiones_nivel_min;
	public static int config_misiones_max_num;
	public static boolean config_amazon_pagos_abierto;
	public static String config_amazon_developer_secret;
	
	public static String deviceuid;
	public static DisplayMetrics displayMetrics;
	public static float scale;
	
	public static int config_energia_recarga;
	public static int config_ligas_jornada_tiempo_push;
	public static int config_ligas_jornada_partido_decisivo;
	public static int config_min_nivel_ligas;
	public static int config_max_jugadores_plantilla;
	public static int config_torneos_coste_partido;
	public static int time_1st_moment_in_game;
	public static int time_2nd_moment_in_game;
	public static int config_ligas_velocidad_actualizacion;
	public static int config_prioridad_limite;
	public static int config_reto_coste_energia;

	public static JSONArray config_ligas_paises;
	public static JSONObject config_league_teams;
	public static int config_improve_player_cost_type;
	public static int config_improve_player_cost_value;
	public static int config_duracion_animacion_partido;
	public static String config_chartboost_id;
	public static String config_chartboost_signature;
	public static boolean config_charboost_abierto_amazon;
	public static boolean config_game_analytics_abierto_amazon;
	public static String config_chartboost_id_amazon;
	public static String config_charboost_signature_amazon;
	public static int config_banco_porcentaje_comision;
	public static String config_google_public_publisher_key;
	public static String config_appstore_url_twitter;
	public static String config_server_version;
	public static String config_leaderboard_teamvalue_id;
	public static String config_leaderboard_experience_id;
	public static boolean config_gms_leaderboards_enabled;
	public static boolean config_revmob_activo;
	public static int config_horas_principiante;
	public static int config_escudos_principiante;
	public static int config_free_shields_ftb_account;
	public static int config_oferta_principiante;
	public static int config_min_nivel_socios;

	/**
	 * Both lists are replaced with new instances each time addProducts runs. A caller that kept a
	 * reference to an earlier list will not see the new products.
	 */
	public static List<ShopItem> coinsProducts = new ArrayList<>();
	public static List<ShopItem> cashProducts = new ArrayList<>();

	public static String gameURL = "";
	public static boolean facebookEnabled = true;

	public static String img_prefix;
	public static OutdatedData outdatedData;

	/**
	 * Returns a new fixed-size list on every call, so callers cannot add to it. The three
	 * permissions are always the same.
	 */
	public static List<String> getFBDefaultPermisions()
	{
        return Arrays.asList("email", "public_profile", "user_friends");
	}

	/**
	 * Returns the text before the first colon of ticket. For "12:abc" the colon is at index 2, so
	 * the result is "12". A ticket of ":abc" has the colon at index 0, and one with no colon gives
	 * -1. Both of those fall under the pos < 1 check and return null, as do a null or empty
	 * ticket.
	 */
	public static String getServerId()
	{
		if(ticket == null || ticket.equals(""))
			return null;

		int pos = ticket.indexOf(":");
		if(pos < 1)
			return null;

		return ticket.substring(0, pos);
	}
	
	
	/**
	 * True only when ticket is non-null and has at least one character. No colon is required, so
	 * getServerId can still return null when this is true.
	 */
	public static boolean isTicketAvailable(){
		
		if(ticket != null && ticket.length() != 0){
			return true;
		}else{
			return false;
		}
		
	}

    public static List<LeagueModel> config_reto_listado_grupos;
	
	//facebook
	public static String config_facebook_api_key;
	public static String facebook_accesstoken = "";

	/**
	 * LinkedHashMap keeps countries in the order the server lists them. A repeated abbreviation
	 * replaces the earlier Pais but keeps its original position.
	 */
	public static LinkedHashMap<String, Pais> paises = new LinkedHashMap<String, Pais>();
	/**
	 * Filled by add in server order and keyed by locale. idiomas_soporte has the same shape but
	 * comes from the idiomas_soporte array.
	 */
	public static LinkedHashMap<String, Idioma> idiomas = new LinkedHashMap<String, Idioma>();
	public static LinkedHashMap<String, Idioma> idiomas_soporte = new LinkedHashMap<String, Idioma>();

    public static HashMap<String, Equipo> config_todos_equipos;
    public static JSONArray coordenadas_paises;
    public static String device_token = "";
    public static SigninDialog[] config_signin_dialog;
    public static JSONObject config_misiones_tiempo;

	/**
	 * Splits products_pagos into coinsProducts and cashProducts by each entry's "tipo". It depends
	 * on add having set products_pagos and cdn first. Entries whose tipo matches neither the COINS
	 * nor the CASH id are dropped without notice.
	 */
	private static void addProducts(){
		Gson gson = new GsonBuilder().create();
		coinsProducts = new ArrayList<>();
		cashProducts = new ArrayList<>();
		// Each entry is read twice: once through Data to get its tipo, then as raw JSON text that
		// Gson maps into the entity class for that currency.
		for (int i = 0; i < products_pagos.length(); i++) {
			JSONObject product = Data.getInstance(products_pagos).getJSONObject(i).toJSONObject();
			int tipo = Data.getInstance(product).getInt("tipo").toInt();
            if(tipo == CurrencyType.COINS.getId()){
				CoinsShopItemEntity entity = gson.fromJson(product.toString(), CoinsShopItemEntity.class);
				CoinsShopItem item = new CoinsShopItem(entity);
                // The coin image name includes the entity id. For id 3, cdn.getUrl receives
                // "personalizada.boxshield_pack3_%s.png", with the %s left in the name passed to
                // the CDN.
                item.setImageUrl(cdn.getUrl("personalizada.boxshield_pack" + entity.getId() + "_%s.png"));
				coinsProducts.add(item);
			}else if(tipo == CurrencyType.CASH.getId()){
				CashShopItemEntity entity = gson.fromJson(product.toString(), CashShopItemEntity.class);
				CashShopItem item = new CashShopItem(entity);
                // Every cash product gets the same image name, whatever its id.
                item.setImageUrl(cdn.getUrl("boxcash_pack%s.png"));
				cashProducts.add(item);
			}
		}
	}

    public static boolean config_version_obsoleta;
    public static String config_regular_season_url;

	/**
	 * Loads the server config into the static fields, replacing any values from an earlier call. A
	 * null config leaves everything untouched, including config_has_data. Several steps depend on
	 * this order: cdn is built first, products_pagos is stored before addProducts reads it, and
	 * the metric timeouts are read before Metrics receives the same JSON.
	 */
	public static void add(JSONObject config, String SERVER_URL_MAIN){
		if(config == null) return;
	
		// Set before any key is read, so it shows that loading started, not that every field below
		// was parsed.
		config_has_data = true;
		// Some flags come in as the string "1" and others as the integer 1. Each line must keep
		// the getter its key uses, or a true value reads as false.
		config_android_inappbilling = Data.getInstance(config).getString("config_android_inappbilling").toString().equals("1");
		config_idioma_por_defecto = Data.getInstance(config).getString("config_idioma_por_defecto").toString();
		config_php_base_url = Data.getInstance(config).getString("config_php_base_url").toString();
		String cdnBaseUrl = Data.getInstance(config).getString("config_cdn_base_url").toString();
		// The CDN is built here from the config base URL and the SERVER_URL_MAIN argument.
		// addProducts builds image URLs with it later in this method, so this line must stay ahead
		// of that call.
		cdn = new Cdn(cdnBaseUrl, SERVER_URL_MAIN);
        
		config_reto_coste_energia = Data.getInstance(config).getInt("config_reto_coste_energia").toInt();
		config_duracion_animacion_partido = Data.getInstance(config).getInt("config_duracion_animacion_partido").toInt();
		config_banco_porcentaje_comision = Data.getInstance(config).getInt("config_banco_porcentaje_comision").toInt();
		config_coste_puja_subastas = Data.getInstance(config).getInt("config_coste_puja_subastas").toInt();
		config_ligas_abiertas = Data.getInstance(config).getInt("config_ligas_abiertas", 0).toInt() == 1;
		config_regular_season_url = Data.getInstance(config).getString("regular_season_url").toString();
		config_min_nivel_ligas = Data.getInstance(config).getInt("config_min_nivel_ligas").toInt();
		config_ligas_velocidad_actualizacion = Data.getInstance(config).getInt("config_ligas_velocidad_actualizacion").toInt();
		config_max_jugadores_plantilla = Data.getInstance(config).getInt("config_max_jugadores_plantilla").toInt();
		config_torneos_coste_partido = Data.getInstance(config).getInt("config_torneos_coste_partido").toInt();
		config_energia_recarga = Data.getInstance(config).getInt("config_energia_recarga").toInt();
		config_textos_forzar_descarga = Data.getInstance(config).getString("config_textos_forzar_descarga").toString().equals("1");
		config_mejora_base_tiempos = Data.getInstance(config).getDouble("config_mejora_base_tiempos").toDouble();
		config_url_ftbaccount = Data.getInstance(config).getString("config_url_ftbaccount").toString();
		config_free_shields_ftb_account = Data.getInstance(config).getInt("config_free_shields_ftb_account").toInt();
		config_prioridad_limite = Data.getInstance(config).getInt("config_prioridad_limite").toInt();
		config_zendesk_url = Data.getInstance(config).getString("config_zendesk_url").toString();
		sprints_remaining_time = Data.getInstance(config).getLong("sprints_remaining_time").toLong();
		config_zendesk_team = Data.getInstance(config).getString("config_zendesk_team").toString();
		config_min_nivel_socios = Data.getInstance(config).getInt("config_min_nivel_socios").toInt();
		config_escudos_principiante = Data.getInstance(config).getInt("config_escudos_principiante").toInt();
		config_oferta_principiante = Data.getInstance(config).getInt("config_oferta_principiante").toInt();
		config_horas_principiante = Data.getInstance(config).getInt("config_horas_principiante").toInt();

		// Every value passed through desencriptarChorizo arrives encrypted from the server and is
		// stored decrypted, always using config_private_key_chorizo.
		config_facebook_api_key = Functions.desencriptarChorizo(
				Data.getInstance(config).getString("config_facebook_api_key").toString(),
				config_private_key_chorizo
		);
        config_google_public_publisher_key = Functions.desencriptarChorizo(
				Data.getInstance(config).getString("config_google_public_publisher_key").toString(),
				config_private_key_chorizo
		);
        config_tapjoy_abierto_android = Data.getInstance(config).getString("config_tapjoy_abierto_android").toString().equals("1");
        config_tapjoy_app_id = Functions.desencriptarChorizo(
				Data.getInstance(config).getString("config_tapjoy_app_id").toString(),
				config_private_key_chorizo
		);
        config_tapjoy_virtual_currency_secret_key = Functions.desencriptarChorizo(
				Data.getInstance(config).getString("config_tapjoy_app_secret_key").toString(),
				config_private_key_chorizo
		);
		config_appsflyer_abierto = Data.getInstance(config).getString("config_appsflyer_abierto").toString().equals("1");
		config_appsflyer_loyal_user_level = Data.getInstance(config).getInt("config_appsflyer_loyal_user_level").toInt();
		config_appsflyer_key = Functions.desencriptarChorizo(
				Data.getInstance(config).getString("config_appsflyer_key").toString(),
				config_private_key_chorizo
		);
		config_chartboost_id = Functions.desencriptarChorizo(
				Data.getInstance(config).getString("config_chartboost_id").toString(),
				config_private_key_chorizo
		);
        config_chartboost_signature = Functions.desencriptarChorizo(
				Data.getInstance(config).getString("config_chartboost_signature").toString(),
				config_private_key_chorizo
		);
		config_chartboost_abierto = Data.getInstance(config).getInt("config_chartboost_abierto", 0).toInt() == 1;
		config_game_analytics_abierto = Data.getInstance(config).getInt("config_game_analytics_abierto", 0).toInt() == 1;
        config_key_game_analytics = Functions.desencriptarChorizo(
				Data.getInstance(config).getString("config_key_game_analytics").toString(),
				config_private_key_chorizo
		);
        config_secret_game_analytics = Functions.desencriptarChorizo(
				Data.getInstance(config).getString("config_secret_game_analytics").toString(),
				config_private_key_chorizo
		);
		config_juego_amazon_abierto = Data.getInstance(config).getString("config_juego_amazon_abierto").toString().equals("1");
		
		String config_amazon_developer_secret_temp = Data.getInstance(config).getString("config_amazon_developer_secret").toString();
		// An empty Amazon developer secret is kept as the empty string. Only a non-empty value is
		// decrypted.
		config_amazon_developer_secret = config_amazon_developer_secret_temp.equals("")? config_amazon_developer_secret_temp :
			Functions.desencriptarChorizo(
					config_amazon_developer_secret_temp,
					config_private_key_chorizo
		);
		config_amazon_pagos_abierto = Data.getInstance(config).getInt("config_amazon_pagos_abierto", 0).toInt() == 1;
		config_amazon_sandbox = Data.getInstance(config).getInt("config_amazon_sandbox", 0).toInt() == 1;
		config_chartboost_id_amazon = Functions.desencriptarChorizo(
				Data.getInstance(config).getString("config_chartboost_id_amazon").toString(),
				config_private_key_chorizo
		);
        config_charboost_signature_amazon = Functions.desencriptarChorizo(
				Data.getInstance(config).getString("config_charboost_signature_amazon").toString(),
				config_private_key_chorizo
		);
		config_charboost_abierto_amazon = Data.getInstance(config).getInt("config_charboost_abierto_amazon", 0).toInt() == 1;
		config_game_analytics_abierto_amazon = Data.getInstance(config).getInt("config_game_analytics_abierto_amazon", 0).toInt() == 1;
        config_key_game_analytics_amazon = Functions.desencriptarChorizo(
				Data.getInstance(config).getString("config_key_game_analytics_amazon").toString(),
				config_private_key_chorizo
		);
        config_secret_game_analytics_amazon = Functions.desencriptarChorizo(
				Data.getInstance(config).getString("config_secret_game_analytics_amazon").toString(),
				config_private_key_chorizo
		);
		config_mostrar_log = Data.getInstance(config).getInt("config_mostrar_log", 0).toInt() == 1;
		config_url_ftb_foro = Data.getInstance(config).getString("config_url_ftb_foro").toString();
		
		config_misiones_activo = Data.getInstance(config).getInt("config_misiones_activo", 0).toInt() == 1;
		config_misiones_nivel_min = Data.getInstance(config).getInt("config_misiones_nivel_min").toInt();
		config_misiones_max_num = Data.getInstance(config).getInt("config_misiones_max_num").toInt();
		config_version_obsoleta = Data.getInstance(config).getInt("config_version_obsoleta", 0).toInt() == 1;
		config_id_servidor = Data.getInstance(config).getInt("config_id_servidor").toInt();
		Gson gson = new Gson();
		// Gson turns the team object into a map keyed by the JSON property names, each mapped to
		// an Equipo.
		config_todos_equipos = (HashMap<String, Equipo>)gson.fromJson(
				config.optJSONObject("config_todos_equipos").toString(),
				new TypeToken<HashMap<String, Equipo>>(){}.getType()
		);

		// Uses optJSONArray, so a missing "config_empleados_alta" key hands null to
		// storeLoginEmployees.
		FMEmployeeManager.getInstance().storeLoginEmployees(config.optJSONArray("config_empleados_alta"));
        
        Gson gsonImprove = new Gson();
        config_signin_dialog = (SigninDialog[])gsonImprove.fromJson(
				config.optJSONArray("config_signin_dialog").toString(),
				new TypeToken<SigninDialog[]>(){}.getType()
		);
        
        // Only stored here. The product lists are built later, when addProducts runs near the end
        // of add.
        products_pagos = config.optJSONArray("products_pagos");
        
        config_misiones_tiempo = Data.getInstance(config).getJSONObject("config_misiones_tiempo").toJSONObject();
        
        config_appstore_url_twitter = Data.getInstance(config).getString("config_appstore_url_twitter").toString();
        config_hastag = Data.getInstance(config).getString("config_hastag").toString();
        config_boton_reputacion_activo = Data.getInstance(config).getInt("config_boton_reputacion_activo").toInt() == 1;

		paises.clear();
		// The array is fetched again through Data on each pass. The map was cleared first, so
		// countries missing from this config do not survive from an earlier load.
		for(int i = 0; i < Data.getInstance(config).getJSONArray("config_paises").toJSONArray().length(); i++)
		{
			JSONObject json_pais = Data.getInstance(config).getJSONArray("config_paises").getJSONObject(i).toJSONObject();
			Pais pais = new Pais(json_pais);
			paises.put(pais.abreviatura, pais);
		}
		coordenadas_paises = Data.getInstance(config).getJSONArray("coordenadas_paises").toJSONArray();
        
        Gson gsonRetos = new Gson();
        config_reto_listado_grupos = (List<LeagueModel>) gsonRetos.fromJson(
				config.optJSONArray("config_reto_listado_array").toString(),
				new TypeToken<ArrayList<LeagueModel>>(){}.getType()
		);
        
        //idiomas
        
    	idiomas.clear();
		JSONArray arrIdiomas = config.optJSONArray("idiomas");
		for(int i=0; i<arrIdiomas.length(); i++)
		{
			JSONObject objIdioma = arrIdiomas.optJSONObject(i);
			// Each language entry is an object with a single key: the key is the locale and its
			// value is the display name. For {"es":"Español"}, the locale is "es" and the name is
			// "Español". If an object had several keys, names() order would decide which one is
			// used.
			String locale        = objIdioma.names().optString(0);
			String nombre        = objIdioma.optString(locale);

			Idioma idioma = new Idioma();
			idioma.locale = locale;
			idioma.nombre = nombre;

            // A repeated locale overwrites the earlier Idioma. The LinkedHashMap keeps the
            // position of the first occurrence.
            idiomas.put(locale, idioma);
		}

		// The same single-key parsing as above, applied to the supported-languages list.
		idiomas_soporte.clear();
		arrIdiomas = config.optJSONArray("idiomas_soporte");
		for(int i=0; i<arrIdiomas.length(); i++)
		{
            JSONObject objIdioma = arrIdiomas.optJSONObject(i);
			String locale        = objIdioma.names().optString(0);
			String nombre        = objIdioma.optString(locale);

			Idioma idioma = new Idioma();
			idioma.locale = locale;
			idioma.nombre = nombre;

            idiomas_soporte.put(locale, idioma);
		}

		config_server_version = Data.getInstance(config).getString("config_server_version").toString();
		config_leaderboard_experience_id = Functions.desencriptarChorizo(
				Data.getInstance(config).getString("config_leaderboard_experience_id").toString(),
				config_private_key_chorizo
		);
		config_leaderboard_teamvalue_id = Functions.desencriptarChorizo(
				Data.getInstance(config).getString("config_leaderboard_teamvalue_id").toString(),
				config_private_key_chorizo
		);
		// Leaderboards count as enabled only when the decrypted experience id is non-empty. The
		// team-value id is not checked here.
		config_gms_leaderboards_enabled = config_leaderboard_experience_id != null && !config_leaderboard_experience_id.isEmpty();
		// Replaces the achievement map on every load. See parsePlayGamesAchievements.
		parsePlayGamesAchievements(config);
		
		config_mostrar_mi_cuenta_ftb = Data.getInstance(config).getInt("config_mostrar_mi_cuenta_ftb", 1).toInt() == 1;

		config_liga_ver_partido = Data.getInstance(config).getInt("config_liga_ver_partido", 1).toInt() == 1;

		config_default_teamname = Data.getInstance(config).getString("config_default_teamname", "").toString();
		config_wappier_enabled = Data.getInstance(config).getBoolean("config_wappier_enabled", true).toBoolean();

		//Recuperamos el tiempo que se ha de retrasar los eventos 1st moment in game y 2nd moment in game que nos viene de metrica.
		JSONObject metrics_types = Data.getInstance(config).getJSONObject("config_metrics_types").toJSONObject();
		// Scans every metric type for the two names below. If neither appears,
		// time_1st_moment_in_game and time_2nd_moment_in_game keep the values they had before this
		// call. A matching entry with no "timeout" sets 0, since optInt returns 0 for a missing
		// key.
		Iterator<String> it = metrics_types.keys();
		while (it.hasNext()) {
			String key = it.next();
			JSONObject metricJson = metrics_types.optJSONObject(key);
			if(metricJson.optString("name").equals("1st_moment_in_game")){
				time_1st_moment_in_game = metricJson.optInt("timeout");
			}
			if(metricJson.optString("name").equals("2nd_moment_in_game")){
				time_2nd_moment_in_game = metricJson.optInt("timeout");
			}
		}
		//Cargamos la configuración de tipos de metricas.
		MetricsConfig metricsConfig = new MetricsConfig(Data.getInstance(config).getJSONObject("config_metrics_types").toJSONObject());
		Metrics.getInstance().loadConfiguration(metricsConfig);

		config_league_teams = Data.getInstance(config).getJSONObject("config_equipos_liga").toJSONObject();
		config_ligas_paises = Data.getInstance(config).getJSONArray("config_ligas_paises").toJSONArray();
		config_improve_player_cost_type = Data.getInstance(config).getInt("config_moneda_mejora_jugador").toInt();
		config_improve_player_cost_value = Data.getInstance(config).getInt("config_coste_mejora_jugador").toInt();

		// The whole config, not a sub-object, is given to Gson. PlanetsManager therefore picks up
		// only the top-level keys whose names match its fields, and Gson ignores the rest.
		String planetsJsonString = Data.getInstance(config).toJSONObject().toString();
		planetsManager = new Gson().fromJson(planetsJsonString, PlanetsManager.class);

		// Must run after cdn and products_pagos have been set above.
		addProducts();
		config_force_spy_reload = Data.getInstance(config).getBoolean("config_forzar_recarga_espia", false).toBoolean();
		config_show_legal_message = Data.getInstance(config).getBoolean("config_show_legal_message", false).toBoolean();
		config_planets_min_division = Data.getInstance(config).getInt("config_planets_min_division").toInt();
		String player_level_up_config = Data.getInstance(config).getJSONArray("config_player_level_up_countdown").toJSONArray().toString();
		// The level-up countdown array is mapped into ConfigImproveFootballer. If Gson returns
		// null or an empty result, a fresh instance filled with fillDefaultValues is used instead,
		// so later readers always get some values.
		configImproveFootballer = new Gson().fromJson(player_level_up_config, ConfigImproveFootballer.class);
		if(configImproveFootballer == null || configImproveFootballer.size() == 0) {
			configImproveFootballer = new ConfigImproveFootballer();
			configImproveFootballer.fillDefaultValues();
		}

		config_league_live_enabled_time = Data.getInstance(config).getInt("config_league_live_enabled_time").toInt();
		config_league_live_movie_time = Data.getInstance(config).getInt("config_league_live_movie_time").toInt();
		config_league_live_warmup_time = Data.getInstance(config).getInt("config_league_live_warmup_time", 300).toInt();
		config_league_live_match_enabled = Data.getInstance(config).getInt("config_league_live_match_enabled", 1).toInt() == 1;
		config_ligas_jornada_tiempo_push = Data.getInstance(config).getInt("config_ligas_jornada_tiempo_push").toInt();
		config_ligas_jornada_partido_decisivo = Data.getInstance(config).getInt("config_ligas_jornada_partido_decisivo").toInt();
		config_low_energy_show_popup = Data.getInstance(config).getInt("config_low_energy_show_popup").toInt();
		config_min_days_alert = Data.getInstance(config).getInt("config_min_days_alert").toInt();
		config_min_days_warning = Data.getInstance(config).getInt("config_min_days_warning").toInt();
		config_max_contract = Data.getInstance(config).getInt("config_max_contract").toInt();
		config_min_planet_renewals = Data.getInstance(config).getInt("config_min_planet_renewals").toInt();
		config_days_notification = Data.getInstance(config).getInt("config_days_notification").toInt();
		config_days_month_notification = Data.getInstance(config).getInt("config_days_month_notification").toInt();
		// These keys are read straight from org.json with optInt. A missing or non-numeric key
		// gives 0, or the explicit fallback where one is passed.
		config_summer_duracion_jornada = config.optInt("config_summer_duracion_jornada");
		config_summer_duracion_jornada_playoff = config.optInt("config_summer_duracion_jornada_playoff");
        config_tickets_coins_price = config.optInt("config_tickets_coins_price", 0);
        config_max_tickets = config.optInt("config_max_tickets", 0);
        config_tickets_recarga = config.optInt("config_tickets_recarga", 0);
		config_coste_summer_energia = config.optInt("coste_energia_summer");
		// A missing key reads as 0 through optInt, so the flag defaults to false.
		config_summer_recargar_home = config.optInt("config_summer_recargar_home") == 1;
		config_tickets_time = config.optInt("config_tickets_time", 0);
		configHuqApiKey = Data.getInstance(config).getString("config_huq_api_key").toString();
		// The multiplier is read as a double and narrowed to float to fit the field's type.
		config_premium_player_levelup_time_multiplier = (float) Data.getInstance(config).getDouble("config_premium_player_levelup_time_multiplier", 1).toDouble();
	}

	/**
	 * Rebuilds config_gms_logros_map from the "config_gms_logros" object, copying each property
	 * name and its string value. When the object is absent, the map is filled with the fixed table
	 * of 26 entries below. Either way a new map replaces the old one, so earlier entries never
	 * carry over.
	 */
	private static void parsePlayGamesAchievements(JSONObject json) {
		config_gms_logros_map = new HashMap<>();
		JSONObject archievements_json = json.optJSONObject("config_gms_logros");
		if(archievements_json != null) {
			JSONArray keys = archievements_json.names();
			// names() gives the property names of the achievements object. Each name is stored
			// with its value, read as a string through optString.
			for(int i = 0; i < keys.length(); i++) {
				String key = keys.optString(i);
				String value = archievements_json.optString(key);
				config_gms_logros_map.put(key, value);
			}
		} else {
			// Valores por defecto cuando el json no trae los logros
			config_gms_logros_map.put("config_gms_logros_nivel5", "CgkI5YXV0LoLEAIQCA");
			config_gms_logros_map.put("config_gms_logros_nivel10", "CgkI5YXV0LoLEAIQCQ");
			config_gms_logros_map.put("config_gms_logros_nivel20", "CgkI5YXV0LoLEAIQCg");
			config_gms_logros_map.put("config_gms_logros_nivel50", "CgkI5YXV0LoLEAIQCw");
			config_gms_logros_map.put("config_gms_logros_nivel75", "CgkI5YXV0LoLEAIQDA");
			config_gms_logros_map.put("config_gms_logros_jugadorn5", "CgkI5YXV0LoLEAIQDQ");
			config_gms_logros_map.put("config_gms_logros_jugadorn15", "CgkI5YXV0LoLEAIQDg");
			config_gms_logros_map.put("config_gms_logros_jugadorn30", "CgkI5YXV0LoLEAIQDw");
			config_gms_logros_map.put("config_gms_logros_jugadorn50", "CgkI5YXV0LoLEAIQEA");
			config_gms_logros_map.put("config_gms_logros_partidos10", "CgkI5YXV0LoLEAIQEQ");
			config_gms_logros_map.put("config_gms_logros_partidos100", "CgkI5YXV0LoLEAIQEg");
			config_gms_logros_map.put("config_gms_logros_partidos250", "CgkI5YXV0LoLEAIQEw");
			config_gms_logros_map.put("config_gms_logros_partidos500", "CgkI5YXV0LoLEAIQFA");
			config_gms_logros_map.put("config_gms_logros_tareas5", "CgkI5YXV0LoLEAIQFQ");
			config_gms_logros_map.put("config_gms_logros_tareas25", "CgkI5YXV0LoLEAIQFg");
			config_gms_logros_map.put("config_gms_logros_tareas50", "CgkI5YXV0LoLEAIQFw");
			config_gms_logros_map.put("config_gms_logros_tareas100", "CgkI5YXV0LoLEAIQGA");
			config_gms_logros_map.put("config_gms_logros_fichajes1", "CgkI5YXV0LoLEAIQHQ");
			config_gms_logros_map.put("config_gms_logros_fichajes3", "CgkI5YXV0LoLEAIQHg");
			config_gms_logros_map.put("config_gms_logros_fichajes5", "CgkI5YXV0LoLEAIQHw");
			config_gms_logros_map.put("config_gms_logros_fichajes10", "CgkI5YXV0LoLEAIQIA");
			config_gms_logros_map.put("config_gms_logros_fichajes_todos", "CgkI5YXV0LoLEAIQIQ");
			config_gms_logros_map.put("config_gms_logros_torneosoro1", "CgkI5YXV0LoLEAIQGQ");
			config_gms_logros_map.put("config_gms_logros_torneosoro5", "CgkI5YXV0LoLEAIQGg");
			config_gms_logros_map.put("config_gms_logros_torneosoro15", "CgkI5YXV0LoLEAIQGw");
			config_gms_logros_map.put("config_gms_logros_torneosoro25", "CgkI5YXV0LoLEAIQHA");
		}
	}

    public static boolean config_summer_recargar_home;
	public static int config_min_days_alert;
	public static int config_summer_duracion_jornada;
	public static int config_summer_duracion_jornada_playoff;
	public static int config_min_days_warning;
	public static int config_days_notification;
	public static int config_days_month_notification;
	public static int config_coste_summer_energia;
	/**
	 * Deserialized by add from the whole config object, not from a nested key.
	 */
	public static PlanetsManager planetsManager;
	public static int config_planets_min_division;
	public static int config_tickets_coins_price;
	public static int config_max_tickets;
	public static int config_tickets_recarga;
	public static double config_mejora_base_tiempos;
	public static int config_min_planet_renewals;
	public static int config_low_energy_show_popup;
	/**
	 * After add, this always holds the server's values or, when those are missing or empty, the
	 * defaults from fillDefaultValues.
	 */
	public static ConfigImproveFootballer configImproveFootballer;
	public static int config_league_live_enabled_time;
	public static int config_league_live_movie_time;
	public static int config_league_live_warmup_time;
	public static boolean config_league_live_match_enabled;
    public static int config_max_contract;
    public static String url_services;
    public static int config_tickets_time;
    public static long sprints_remaining_time;
	/**
	 * Built by add from the config CDN base URL and must exist before addProducts runs, because
	 * every product image URL comes from cdn.getUrl.
	 */
	public static Cdn cdn;
	public static String configHuqApiKey;
	public static float config_premium_player_levelup_time_multiplier;
}
