/*
 * Shows a RecyclerView list of beneficiaries in which each row's options icon opens a bottom sheet
 * to edit or delete that entry. Editing copies the chosen beneficiary into form inputs passed to
 * the constructor and sets flags and lists on the PifSeleccionadoFragment. Deleting removes the
 * entry from the fragment's lists, renumbers what remains and asks the fragment to refresh,
 * validate the percentage sum and clear the form. Rows are drawn from listaBeneficiario, while
 * removal acts on the fragment's listaBeneficiarios and listaColoniasBeneficiario.
 */
package net.quarerio.pif.presentation.ui.seleccion.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText

import net.quarerio.pif.R
import net.quarerio.pif.domain.entities.beneficiario.Beneficiario
import net.quarerio.pif.presentation.ui.seleccion.view.PifSeleccionadoFragment

import util.ut.Logger2

/**
 * Most form views are nullable and used through safe calls, but context and
 * pifSeleccionadoFragment are forced with !! once a row menu opens, so both must be set by then.
 */
class BeneficiarioAdapter(
    private var listaBeneficiario: ArrayList<Beneficiario>,
    var context: Context?,
    var view: View?,
    private var parentesco: String?,
    private var colonia: String?,
    private val nombre: TextInputEditText?,
    private val paterno: TextInputEditText?,
    private val materno: TextInputEditText?,
    private val correo: TextInputEditText?,
    private val telefono: TextInputEditText?,
    fecha_nacimiento: TextInputEditText?,
    private val porcentaje: TextInputEditText?,
    private val calle: TextInputEditText?,
    private val cp: TextInputEditText?,
    num_ext: TextInputEditText?,
    num_int: TextInputEditText?,
    private val alcaldia: TextInputEditText?,
    private val entidad: TextInputEditText?,
    private val radioGroup: RadioGroup?,
    private val checkBoxDireccion: CheckBox?,
    private var formularioDatos: MaterialCardView?,
    private var radioFemenino: RadioButton?,
    private var radioMasculino: RadioButton?,
    var pifSeleccionadoFragment: PifSeleccionadoFragment?,
    private val numBeneficiarioText: TextView?,
    private var txtAgregarNBeneficiario: TextView?
) : RecyclerView.Adapter<BeneficiarioAdapter.BeneficiarioViewHolder>() {
    /**
     * These three inputs come in as plain constructor parameters with underscore names and are
     * kept here under camelCase names.
     */
    private val fechaNacimiento: TextInputEditText? = fecha_nacimiento
    private val numExt: TextInputEditText? = num_ext
    private val numInt: TextInputEditText? = num_int

    // Loads the selected beneficiary into the form so it can be edited
    private fun editarBeneficiario(i: Int) {
        // position records the edited index, and revalidateCp stays false while the fields are
        // filled; it is set back to true only as the last step of this method.
        pifSeleccionadoFragment?.position = i
        pifSeleccionadoFragment?.revalidateCp = false
        pifSeleccionadoFragment?.viewAgregarNBeneficiario?.visibility = View.GONE
        pifSeleccionadoFragment?.finalizarNotEnabled()
        pifSeleccionadoFragment?.isEditable = true
        pifSeleccionadoFragment?.isEditableColoniaBeneficiario = true
        // The fragment's parentesco is set before llenarListaParentescoEditar is called, and
        // finalizarNotEnabled runs before any field is touched.
        pifSeleccionadoFragment?.parentesco = listaBeneficiario[i].parentesco
        pifSeleccionadoFragment?.temp = false
        pifSeleccionadoFragment?.llenarListaParentescoEditar()

        // Indexes 0 to 2 each pick their own heading, and index 0 leaves txtAgregarNBeneficiario
        // as it was. Any index above 2 changes neither label.
        when (i) {
            0 -> numBeneficiarioText?.setText(R.string.pif_datos_beneficiario1)
            1 -> {
                numBeneficiarioText?.setText(R.string.pif_datos_beneficiario2)
                txtAgregarNBeneficiario?.setText(R.string.pif_agregar_beneficiario2)
            }
            2 -> {
                numBeneficiarioText?.setText(R.string.pif_datos_beneficiario3)
                txtAgregarNBeneficiario?.setText(R.string.pif_agregarbeneficiario3)
            }
        }
        formularioDatos?.visibility = View.VISIBLE

        // The adapter's own parentesco and colonia are refreshed too, and colonia is pushed to the
        // fragment before llenarListaColoniasEditar runs below.
        parentesco = listaBeneficiario[i].parentesco
        colonia = listaBeneficiario[i].colonia
        pifSeleccionadoFragment?.colonia = listaBeneficiario[i].colonia
        nombre?.setText(listaBeneficiario[i].nombre)
        paterno?.setText(listaBeneficiario[i].paterno)
        materno?.setText(listaBeneficiario[i].materno)
        correo?.setText(listaBeneficiario[i].correo)
        telefono?.setText(listaBeneficiario[i].telefono)
        fechaNacimiento?.setText(listaBeneficiario[i].fecha_nacimiento)
        porcentaje?.setText(listaBeneficiario[i].porcentaje)
        calle?.setText(listaBeneficiario[i].calle)
        cp?.setText(listaBeneficiario[i].cp)
        numExt?.setText(listaBeneficiario[i].num_ext)
        numInt?.setText(listaBeneficiario[i].num_int)
        alcaldia?.setText(listaBeneficiario[i].alcaldia)
        entidad?.setText(listaBeneficiario[i].entidad)
        // The match ignores case, so "FEMENINO" also checks radioFemenino, and every other value
        // checks radioMasculino.
        if (listaBeneficiario[i].genero.equals("Femenino", true)) {
            radioFemenino?.isChecked = true
        } else {
            radioMasculino?.isChecked = true
        }
        // direccionPredeterminada must not be null here, or the !! throws a NullPointerException.
        checkBoxDireccion?.isChecked = listaBeneficiario[i].direccionPredeterminada!!
        pifSeleccionadoFragment?.llenarListaColoniasEditar()
        pifSeleccionadoFragment?.showButton()
        pifSeleccionadoFragment?.revalidateCp = true
    }

    // Removes the beneficiary and renumbers the remaining ones
    private fun eliminarBeneficiario(i: Int) {
        // The same index is removed from both fragment lists, which keeps them paired by position.
        // i must be in range for both, since these removals sit outside the try block.
        pifSeleccionadoFragment?.isEditable = false
        pifSeleccionadoFragment?.isEditableColoniaBeneficiario = false
        pifSeleccionadoFragment?.listaColoniasBeneficiario?.removeAt(i)
        pifSeleccionadoFragment?.listaBeneficiarios?.removeAt(i)
        Logger2.log("Datos %s", pifSeleccionadoFragment?.listaBeneficiarios.toString())
        try {
            formularioDatos?.visibility = View.GONE
            // If entries remain, they are renumbered from 1 in list order. For example, deleting
            // the first of three relabels the others "Beneficiario  1" and "Beneficiario  2", and
            // each porcentajeDesc is rebuilt from porcentaje, such as "(40%)".
            if (pifSeleccionadoFragment!!.listaBeneficiarios.isNotEmpty()) {
                Logger2.log("206")
                var index = 1
                for (l in 0 until pifSeleccionadoFragment!!.listaBeneficiarios.size) {
                    (pifSeleccionadoFragment!!.listaBeneficiarios[l] as Beneficiario).numero =
                        "Beneficiario  $index"
                    (pifSeleccionadoFragment!!.listaBeneficiarios[l] as Beneficiario).porcentajeDesc =
                        "(" + (pifSeleccionadoFragment!!.listaBeneficiarios[l] as Beneficiario).porcentaje + "%)"
                    index++

                }
            }

            // The refresh comes after renumbering so the rows show the new labels. Then the sum
            // check and the clearing of the form follow, in that order.
            pifSeleccionadoFragment?.notifyChange()
            Logger2.log("214 ")

            pifSeleccionadoFragment?.validarVistaSumaBeneficario()
            pifSeleccionadoFragment?.limpiarCamposEliminar()
            Logger2.log("216 ")
        } catch (e: IndexOutOfBoundsException) {
            Logger2.log("exception %s", e.message)
        }

    }


    /**
     * position is the value captured when the row was bound, and both menu options use it directly
     * as the list index.
     */
    private fun showMenu(position: Int) {
        val bottomSheetDialog = BottomSheetDialog(
            context!!, R.style.BottomSheetDialogTheme
        )
        val bottomSheetView = LayoutInflater.from(context!!)
            .inflate(R.layout.dialog_options, null)

        val editarOption = bottomSheetView.findViewById<TextView>(R.id.txtEditar)
        val eliminarOption = bottomSheetView.findViewById<TextView>(R.id.txtEliminar)

        editarOption.setOnClickListener {
            Logger2.log("Tamaño de la lista%s", pifSeleccionadoFragment!!.listaBeneficiarios.size)
            Logger2.log("Editar beneficiario : No $position")
            Logger2.log("Datos %s", pifSeleccionadoFragment!!.listaBeneficiarios[position])
            editarBeneficiario(position)
            bottomSheetDialog.dismiss()
        }
        eliminarOption.setOnClickListener {
            // The delete option shows the fragment's modalSave layout with the modal_delete text,
            // and this same handler then calls eliminarBeneficiario straight away.
            pifSeleccionadoFragment?.requireView()?.findViewById<LinearLayout>(R.id.modalSave)?.visibility = View.VISIBLE
            pifSeleccionadoFragment?.requireView()?.findViewById<TextView>(R.id.txtModal)?.text = context?.getString(R.string.modal_delete)
            Logger2.log("Tamaño de la lista%s", pifSeleccionadoFragment!!.listaBeneficiarios.size)
            Logger2.log("Elimianr beneficiario : No$position")
            Logger2.log("Datos %s", pifSeleccionadoFragment!!.listaBeneficiarios[position])
            eliminarBeneficiario(position)
            bottomSheetDialog.dismiss()
        }
        bottomSheetDialog.setContentView(bottomSheetView)
        bottomSheetDialog.show()
    }

    /**
     * The count comes from the adapter's own list, not from the fragment's listaBeneficiarios.
     */
    override fun getItemCount(): Int {
        return listaBeneficiario.size
    }

    /**
     * Each row's views are looked up once when the holder is created. The casts throw if an id is
     * missing from the item layout or names a view of a different type.
     */
    class BeneficiarioViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var txtNombre: TextView? = itemView.findViewById(R.id.nombreBeneficiario) as TextView
        var txtParentesco: TextView? = itemView.findViewById(R.id.parentescoBeneficiario) as TextView
        var txtNumero: TextView? = itemView.findViewById(R.id.numeroBeneficiario) as TextView
        var txtDireccion: TextView? = itemView.findViewById(R.id.direccionBeneficiario) as TextView
        var txtPorcentaje: TextView? = itemView.findViewById(R.id.porcentajeBeneficiario) as TextView
        var opcionBeneficiario: ImageView? = itemView.findViewById(R.id.opcionBeneficiario) as ImageView
        var layout: LinearLayout? = itemView.findViewById(R.id.layout) as LinearLayout
    }

    /**
     * A new click listener replaces the old one on every bind, so a recycled row opens the menu
     * for the position it now shows.
     */
    override fun onBindViewHolder(holder: BeneficiarioViewHolder, position: Int) {
        holder.txtNumero?.text = listaBeneficiario[position].numero
        holder.txtNombre?.text = listaBeneficiario[position].nombre
        holder.txtPorcentaje?.text = listaBeneficiario[position].porcentajeDesc
        holder.txtParentesco?.text = listaBeneficiario[position].parentesco
        holder.txtDireccion?.text = listaBeneficiario[position].direccion
        holder.opcionBeneficiario?.setOnClickListener {
            showMenu(position)
        }
    }

    /**
     * Inflating with a null parent means the RecyclerView does not supply layout params, so the
     * root's layout_ attributes in item_beneficiarios_seleccion are not applied.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BeneficiarioViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val viewBeneficiario =
            layoutInflater.inflate(R.layout.item_beneficiarios_seleccion, null, false)
        return BeneficiarioViewHolder(viewBeneficiario)
    }

}
