/*
 * Dagger component that fills the injected fields of PIFActivity and five screen fragments, using
 * ActivityModule's bindings plus whatever ApplicationComponent exposes through its provision
 * methods. Because ApplicationComponent is a dependency rather than a parent, only those exposed
 * methods (the application Context, the Application and Api) are reachable here.
 */
package net.quarerio.pif.presentation.di.component

import dagger.Component
import net.quarerio.pif.PIFActivity
import net.quarerio.pif.presentation.di.PerActivity
import net.quarerio.pif.presentation.di.module.ActivityModule
import net.quarerio.pif.presentation.ui.asistencia.view.AsistenciaFragment
import net.quarerio.pif.presentation.ui.contratacion.view.PifContratacionFragment
import net.quarerio.pif.presentation.ui.pareja.view.PifParejaSeleccionadoFragment
import net.quarerio.pif.presentation.ui.programaElegible.view.ProgramaElegibleFragment
import net.quarerio.pif.presentation.ui.seleccion.view.PifSeleccionadoFragment

@PerActivity
@Component(dependencies = [ApplicationComponent::class], modules = [ActivityModule::class])
interface ActivityComponent {

    fun inject(pifActivity: PIFActivity)

    fun inject(pifSeleccionadoFragment: PifSeleccionadoFragment)

    fun inject(pifParejaSeleccionadoFragment: PifParejaSeleccionadoFragment)

    fun inject(programaElegibleFragment: ProgramaElegibleFragment)

    fun inject(pifContratacionFragment: PifContratacionFragment)

    fun inject(asistenciaFragment: AsistenciaFragment)

}
