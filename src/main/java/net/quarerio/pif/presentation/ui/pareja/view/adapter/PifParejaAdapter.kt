/*
 * Shows the beneficiaries of the couple screen as RecyclerView rows, and each row's option icon
 * opens a bottom sheet to edit or delete that entry. Editing copies the chosen beneficiary into
 * the form input views passed to the constructor, then sets state and calls methods on the owning
 * fragment in a fixed order. Deleting removes the entry from the adapter's list, renumbers the
 * rest and asks the fragment to refresh and clear its form. The list is changed in place, so
 * whoever passed it in sees every removal.
 */
package net.quarerio.pif.presentation.ui.pareja.view.adapter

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

import java.util.ArrayList

import net.quarerio.pif.R
import net.quarerio.pif.domain.entities.beneficiario.Beneficiario
import net.quarerio.pif.presentation.ui.pareja.view.PifParejaSeleccionadoFragment

import util.logging.Logger2

/**
 * Takes the fragment's form widgets directly, so editing writes into that form rather than through
 * callbacks; parentesco and colonia are overwritten each time a row is edited.
 */
class PifParejaAdapter(private var listaBeneficiario: ArrayList<Beneficiario>, var context: Context,
                       var view: View, private var parentesco: String,
                       private var colonia: String,
                       private val nombre: TextInputEditText,
                       private val paterno: TextInputEditText,
                       private val materno: TextInputEditText,
                       private val correo: TextInputEditText,
                       private val telefono: TextInputEditText,
                       private val fecha_nacimiento: TextInputEditText,
                       private val calle: TextInputEditText,
                       private val cp: TextInputEditText,
                       private val num_ext: TextInputEditText,
                       private val num_int: TextInputEditText,
                       private val alcaldia: TextInputEditText,
                       private val entidad: TextInputEditText,
                       private val radioGroup: RadioGroup,
                       private val checkBoxDireccion: CheckBox,
                       var formularioDatos: MaterialCardView,
                       var radioFemenino: RadioButton,
                       var radioMasculino: RadioButton,
                       var pifSeleccionadoFragment: PifParejaSeleccionadoFragment,
                       private val numBeneficiarioText:TextView,
                       var txtAgregarNBeneficiario:TextView
): RecyclerView.Adapter<PifParejaAdapter.PifParejaViewHolder>(){

    // Looks up the row's views once per inflated item so binding only assigns text.
    class PifParejaViewHolder (itemView:View): RecyclerView.ViewHolder(itemView){
        var txtNombre:TextView = itemView.findViewById(R.id.nombreBeneficiario)
        var txtParentesco:TextView = itemView.findViewById(R.id.parentescoBeneficiario)
        var txtNumero:TextView = itemView.findViewById(R.id.numeroBeneficiario)
        var txtDireccion:TextView = itemView.findViewById(R.id.direccionBeneficiario)
        var txtPorcentaje:TextView = itemView.findViewById(R.id.porcentajeBeneficiario)
        var opcionBeneficiario:ImageView = itemView.findViewById(R.id.opcionBeneficiario)
        var layout:LinearLayout = itemView.findViewById(R.id.layout);

    }

    // Loads the beneficiary at position into the shared form and switches the fragment into edit
    // mode.
    private fun editarBeneficiario(position:Int){
        pifSeleccionadoFragment.position = position
        // revalidateCp stays false while fields, including cp, are filled in code, and is set back
        // to true only after the colony list and button are refreshed.
        pifSeleccionadoFragment.revalidateCp = false
        pifSeleccionadoFragment.viewAgregarNBeneficiario.visibility = View.GONE
        pifSeleccionadoFragment.finalizarNotEnabled()
        pifSeleccionadoFragment.setEditable(true)
        pifSeleccionadoFragment.setEditableColoniaBeneficiario(true)
        // Set before llenarListaParentescoEditar is called, so that call runs with the edited
        // entry's relationship.
        pifSeleccionadoFragment.parentesco = listaBeneficiario[position].parentesco
        pifSeleccionadoFragment.temp = false
        pifSeleccionadoFragment.llenarListaParentescoEditar()
        // Only the first two positions get their own header texts; any other position leaves the
        // previous texts unchanged.
        when(position){
            0 ->{
                numBeneficiarioText.setText(R.string.pif_pareja_datos_beneficiario1)
                pifSeleccionadoFragment.descBeneficiario.setText(R.string.pif_elprimer_beneficiario)
            }//primer beneficiario
            1 ->{
                numBeneficiarioText.setText(R.string.pif_pareja_datos_beneficiario2)
                txtAgregarNBeneficiario.setText(R.string.pif_agregar_beneficiario2)
                pifSeleccionadoFragment.descBeneficiario.setText(R.string.pif_elsegundo_beneficiario)
            }//segundo beneficiario
        }
        formularioDatos.visibility  = View.VISIBLE
        parentesco = listaBeneficiario[position].parentesco
        colonia = listaBeneficiario[position].colonia
        pifSeleccionadoFragment.colonia = listaBeneficiario[position].colonia
        nombre.setText(listaBeneficiario[position].nombre)
        paterno.setText(listaBeneficiario[position].paterno)
        materno.setText(listaBeneficiario[position].materno)
        correo.setText(listaBeneficiario[position].correo)
        telefono.setText(listaBeneficiario[position].telefono)
        fecha_nacimiento.setText(listaBeneficiario[position].fecha_nacimiento)
        calle.setText(listaBeneficiario[position].calle)
        cp.setText(listaBeneficiario[position].cp)
        num_ext.setText(listaBeneficiario[position].num_ext)
        num_int.setText(listaBeneficiario[position].num_int)
        alcaldia.setText(listaBeneficiario[position].alcaldia)
        entidad.setText(listaBeneficiario[position].entidad)
        // The comparison ignores case, so "femenino" also matches; any other value selects the
        // masculine button.
        if(listaBeneficiario[position].genero.equals("Femenino", true)){
            radioFemenino.isChecked = true
        }else{
            radioMasculino.isChecked = true
        }
        // A null flag leaves the checkbox in whatever state it already had.
        listaBeneficiario[position].direccionPredeterminada?.let { checkBoxDireccion.isChecked = it }
        pifSeleccionadoFragment.llenarListaColoniasEditar()
        pifSeleccionadoFragment.showButton()
        pifSeleccionadoFragment.revalidateCp = true
        // Redraws every row after the edit state changes.
        notifyDataSetChanged()
    }

    // removeAt runs outside the try, so only failures in the later steps are caught and logged.
    private fun eliminarBeneficiario(position: Int) {
        listaBeneficiario.removeAt(position)
        try{
            formularioDatos.visibility = View.GONE
            var num = 1
            // The check reads the fragment's list, not this adapter's list. Example: deleting
            // index 0 of three leaves two entries, renamed "Beneficiario  1" and "Beneficiario  2"
            // (two spaces), each with porcentajeDesc rebuilt, such as "(50%)" for 50.
            if(!pifSeleccionadoFragment.listaBeneficiarios.isEmpty()) {
                // Renumera los beneficiarios restantes
                for (i in listaBeneficiario.indices) {
                    listaBeneficiario[i].numero = "Beneficiario  $num"
                    listaBeneficiario[i].porcentajeDesc = "(${listaBeneficiario[i].porcentaje}%)"
                    num++
                }
            }
            // The adapter does not notify itself here, so the row refresh depends on what the
            // fragment does in these calls.
            pifSeleccionadoFragment.notifyChange()
            pifSeleccionadoFragment.validarVistaSumaBeneficario()
            pifSeleccionadoFragment.limpiarCamposEliminar()
        }catch (e:IndexOutOfBoundsException){
            Logger2.logError(e)
        }
    }

    // Builds a new bottom sheet on each tap with edit and delete options for the row at position.
    private fun showMenu(position: Int) {
        val bottomSheetDialog = BottomSheetDialog(context, R.style.BottomSheetDialogTheme)
        val dialog = LayoutInflater.from(context).inflate(R.layout.dialog_options, null)
        val txtEditar: TextView = dialog.findViewById(R.id.txtEditar)
        val txtEliminar: TextView = dialog.findViewById(R.id.txtEliminar)
        // Delete is hidden for the first row, so that entry can only be edited from this menu.
        if(position == 0){
            txtEliminar.visibility = View.GONE
        }else{
            txtEliminar.visibility = View.VISIBLE
        }
        txtEditar.setOnClickListener {
            editarBeneficiario(position)
            bottomSheetDialog.dismiss()
        }
        txtEliminar.setOnClickListener {
                // Shows the fragment's modalSave overlay with the delete message before removing
                // the entry; view!! throws if the fragment has no view at that moment.
                val layout = pifSeleccionadoFragment.view!!.findViewById<LinearLayout>(R.id.modalSave)
                layout.visibility = View.VISIBLE
                val txtModal: TextView = pifSeleccionadoFragment.view!!.findViewById(R.id.txtModal);
                txtModal.text = context.getString(R.string.modal_delete)
                eliminarBeneficiario(position)
                bottomSheetDialog.dismiss()
        }
        bottomSheetDialog.setContentView(dialog)
        bottomSheetDialog.show()
    }

    // Reads the live list size, so a removal changes the count right away.
    override fun getItemCount(): Int {
       return listaBeneficiario.size
    }

    // Fills one row from the list; every text is taken from fields already formatted, such as
    // numero and porcentajeDesc.
    override fun onBindViewHolder(holder: PifParejaViewHolder, position: Int) {
        holder.apply {
            txtNumero.text = listaBeneficiario[position].numero
            txtNombre.text = listaBeneficiario[position].nombre
            txtPorcentaje.text = listaBeneficiario[position].porcentajeDesc
            txtParentesco.text = listaBeneficiario[position].parentesco
            txtDireccion.text = listaBeneficiario[position].direccion
            // The listener captures the position from the time of binding, and showMenu uses that
            // index for both edit and delete.
            opcionBeneficiario.setOnClickListener{
                showMenu(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PifParejaViewHolder {
        // Inflating with a null parent means the item root's layout attributes are not resolved
        // against the RecyclerView.
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_beneficiarios_seleccion, null, false)
        return PifParejaViewHolder(view)
    }
}
