/*
 * Callback that positions a small preview box and sets its section title.
 */
package com.fennenex.interfaces;

public interface IBoxPreview
{
	public void moveLittleBox(int x, int y, int width, int height);
	public void titleSeccion(String sTitulo);
}
