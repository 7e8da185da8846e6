package com.fennenex.core.hireemployee;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.controllers.audio.AudioController;
import com.fennenex.core.hireemployee.presenter.HireEmployeePresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
* Clase que se encarga de inyectar las dependencias de com.fennenex.core.hireemployee.HireEmployee
*/
public final class HireEmployee$$InjectAdapter extends Binding<HireEmployee> implements Provider<HireEmployee>, MembersInjector<HireEmployee> {
  private Binding<HireEmployeePresenter> presenter;
  private Binding<AudioController> audioController;
  private Binding<CommonFragment> supertype;

  public HireEmployee$$InjectAdapter() {
    // The key carries the "members/" prefix for member injection. The false flag marks the binding
    // as not a singleton, so get() builds a new fragment each time.
    super("com.fennenex.core.hireemployee.HireEmployee", "members/com.fennenex.core.hireemployee.HireEmployee", false, HireEmployee.class);
  }

  /**
   * Método que solicita al linker los Binding de las dependencias que este objeto necesita.
   * @param linker para "link" los Binding
   */
  @Override
  public void attach(Linker linker) {
    presenter = (Binding<HireEmployeePresenter>) linker.requestBinding("com.fennenex.core.hireemployee.presenter.HireEmployeePresenter", HireEmployee.class, getClass().getClassLoader());
    audioController = (Binding<AudioController>) linker.requestBinding("com.fennenex.controllers.audio.AudioController", HireEmployee.class, getClass().getClassLoader());
    // The trailing flags request the supertype's members binding without requiring an entry point
    // for it.
    supertype = (Binding<CommonFragment>) linker.requestBinding("members/com.fennenex.commons.commonfragment.CommonFragment", HireEmployee.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Método que añade los Binding de los campos @Inject a las dependencias de inyección de miembros.
   * @param getBindings dependencias para get()
   * @param injectMembersBindings dependencias para injectMembers()
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only injectMembers dependencies are listed; get() needs nothing extra because the
    // constructor takes no arguments.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(audioController);
    injectMembersBindings.add(supertype);
  }

  /**
   * Método que crea una nueva instancia y le inyecta sus miembros
   * @return HireEmployee, una nueva instancia
   */
  @Override
  public HireEmployee get() {
    HireEmployee result = new HireEmployee();
    injectMembers(result);
    return result;
  }

  /**
   * Método que inyecta las @Inject dependencias en los campos de la instancia
   */
  @Override
  public void injectMembers(HireEmployee object) {
    object.presenter = presenter.get();
    object.audioController = audioController.get();
    // Subclass fields are set first, then the CommonFragment fields are injected into the same
    // object.
    supertype.injectMembers(object);
  }

}
