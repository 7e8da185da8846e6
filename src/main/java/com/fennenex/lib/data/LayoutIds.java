package com.fennenex.lib.data;

import android.util.SparseIntArray;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Maps requested layout ids to small generated ids, one fixed generated id per request for the
 * process lifetime.
 */
public class LayoutIds {

    private static LayoutIds instance;

    /**
     * sNextGeneratedId es el siguiente id disponible; empieza en 1.
     */
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    private SparseIntArray ids;

    private LayoutIds() {
        ids = new SparseIntArray();
    }

    public static LayoutIds getInstance() {
        if (instance == null) {
            createInstance();
        }

        return instance;
    }

    /**
     * The lock covers only creation; the null check before it is unguarded, so two threads can
     * still each build an instance.
     */
    private static synchronized void createInstance(){
        instance = new LayoutIds();
    }

    public int getSafeLayoutId(int layoutId) {
        return obtainSafeLayoutId(layoutId);
    }

    /**
     * Metodo para generar ids para layouts predeterminados.
     * <p>
     * Cada id pedido se relaciona con un id generado, y las siguientes peticiones
     * del mismo id devuelven el mismo id generado
     *
     * @param requestId Id pedido
     * @return Id generado
     */
    private int obtainSafeLayoutId(int requestId) {

        // Saber si ya se ha pedido antes
        boolean existId = ids.indexOfKey(requestId) >= 0;
        // Repeated requests return the stored mapping, so an id stays stable across calls.
        if (existId) {
            // Si el id ya existe, se devuelve el generado anteriormente
            return ids.get(requestId);
        }

        // Si el id no existe, se genera uno nuevo
        int newId = generateNewLayoutId();
        // Y se guarda la relacion de requestId y newId
        saveLayoutId(requestId, newId);
        return newId;
    }

    /**
     * Donde el id se va incrementando, empieza desde el 1 y va sumando.
     * Y si llega al limite va a volver a 1
     */
    private int generateNewLayoutId() {
        // Retries until no other thread changed the counter between the read and the swap.
        for (; ; ) {
            // Conseguir el ultimo id
            final int result = sNextGeneratedId.get();

            // El siguiente id sera result + 1
            int newValue = result + 1;

            // Values stay within 1..0x00ffffff; after 0x00ffffff the next value is 1, so ids
            // repeat once that range is used up.
            if (newValue > 0x00ffffff) {
                // Si supera el limite, se vuelve a 1
                newValue = 1;
            }

            // Si nadie ha cambiado el contador entre medias, se guarda newValue y se devuelve result
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    /**
     * Guardamos el id
     */
    private void saveLayoutId(int requestedId, int newId) {
        // SparseIntArray is not synchronized; the map itself is unprotected across threads.
        ids.put(requestedId, newId);
    }
}
