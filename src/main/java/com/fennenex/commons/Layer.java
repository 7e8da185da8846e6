/*
 * Inflates a layout resource and returns null instead of throwing when the context is null or
 * inflation fails.
 */
package com.fennenex.commons;

import android.content.Context;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Layer {
    public static View inflar(Context context, int rid, ViewGroup root, boolean bool) {
        if (context == null) return null;

        LayoutInflater linf = LayoutInflater.from(context);

        try {
            return linf.inflate(rid, root, bool);
        } catch (InflateException e) {
            // Inflation and memory errors request a garbage collection and print the trace; any
            // other exception is swallowed and also ends in the null return.
            System.gc();
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            System.gc();
            e.printStackTrace();
        } catch (Exception e) {

        }

        return null;
    }
}
