package com.fennenex.connect;

/**
 * CLASE USADA para indicar los modos de conexion al servidor.
 */
public class ConnectionMode
{
	/**
	 * Connection modes that are passed to Connect_Holder.
	 */
	public static final int MODE_NO_UPDATE = 0;
	public static final int MODE_UPDATE_JUST_RECEIVED_DATA = 1;
	/**
	 * Usaremos este modo para indicar que se desea que el estado de todos los datos se actualicen.
	 */
	public static final int MODE_NORMAL = 2;
}
