/*
 * Serializable snapshot of a view: its on-screen x and y plus its image, which setBitmap must
 * store before obtainBitmap is called.
 */
package com.fennenex.core.planetinfo.tutorial.model;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ViewInfo implements Serializable{
    private static final long serialVersionUID = -4350091339152043085L;
    private int[] location = new int[2];
    private SerialBitmap serialBitmap;

    /**
     * Returns the live array so callers fill it in place.
     */
    public int[] getLocation(){
        return location;
    }

    public Bitmap obtainBitmap(){
        return serialBitmap.obtainBitmap();
    }

    public void setBitmap(Bitmap bitmap){
        this.serialBitmap = new SerialBitmap(bitmap);
    }
}
