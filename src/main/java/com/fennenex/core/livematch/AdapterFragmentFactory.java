package com.fennenex.core.livematch;

import com.fennenex.commons.commonfragment.CommonFragment;

/**
 Interfaz genérica para crear fragmentos
 */
public interface AdapterFragmentFactory<T>
{
    /**
     Obtiene un fragmento según su tipo
     */
    CommonFragment obtainFragment(T type);

    /**
     Obtiene el número de páginas
     */
    int getPagesCount();

    /**
     Limpia la caché
     */
    void clearCache();
}
