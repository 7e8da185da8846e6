package com.fennenex.core.livematch;

import com.fennenex.commons.commonfragment.CommonFragment;

/**
 Interfaz genérica para crear fragmentos
 */
public interface BaseFragmentFactory<T>
{
    /**
     Obtiene el título de la página
     */
    String getTitle();

    /**
     Crea una instancia de un fragmento
     */
    CommonFragment create(T... parameter);
}
