package com.fennenex.core.tasks.interactor;

import com.fennenex.controllers.dailytasks.DailyTask;
import com.fennenex.executor.Interactor;

public interface CancelDailyTask extends Interactor {

    /**
     * Interface para el callback
     */
    interface Callback extends Interactor.Callback {

         /**
          * Called on the main thread, and only when the server response carries no error.
          */
         void onCancelDailyTaskSuccess();

    }

    /**
     * Metodo que se usa para cancelar las tareas del usuario
     * @param dailyTask la tarea a cancelar
     * @param callback  el callback para informar al presenter al terminar
     */
     void execute(DailyTask dailyTask, Callback callback);

}
