/*
 * Downloads a PDF named by the navigation arguments into the app's external files directory and
 * shows it in a PDFView, with close and share buttons. setUp reads fileName, url and the title
 * from the arguments and then calls init. init wires the buttons, shows the loading dialog and
 * starts the download task, whose onPostExecute hands control to ViewPDF. ViewPDF always dismisses
 * the dialog and then either renders the file or shows an error toast. ViewPDF, downloadPDF and
 * the share handler each build the same path from fileName, so all three must stay in step.
 */
package net.quarerio.pif.presentation.ui.contratacion.view

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.navigation.fragment.findNavController

import com.github.barteksc.pdfviewer.PDFView

import java.io.File

import net.quarerio.pif.R
import net.quarerio.pif.presentation.ui.base.BaseFragment
import net.quarerio.pif.presentation.utils.DowloadPDF
import net.quarerio.pif.presentation.utils.LoadingDialog
import net.quarerio.pif.presentation.utils.PIFViewControllerDelegateImpl

import util.logging.Logger2

class ViewPdfFragment : BaseFragment() {
    private var fileName = ""
    private var url = ""
    private var dialog: LoadingDialog? = null
    private fun ViewPDF() {

        val file = File("${requireActivity().getExternalFilesDir(null)?.absolutePath}/$fileName")
        // A zero-length file is treated as a failure just like a missing one, so an empty download
        // shows the toast instead of an empty viewer.
        if(file.exists() && file.length()> 0){
            dialog?.dismiss()
            requireView().findViewById<PDFView>(R.id.pdfView)
                .fromFile(file)
                .load()
        }else{
            dialog?.dismiss()
            Toast.makeText(requireContext(),"Ocurrio un error intenta mas tarde", Toast.LENGTH_SHORT).show()
        }

    }
    private fun downloadPDF() {
        try {
            // The anonymous subclass overrides only onPostExecute, which AsyncTask runs on the
            // main thread after the background work, so the view can be touched there.
            val task: AsyncTask<String, Void, Void> = @SuppressLint("StaticFieldLeak") object : DowloadPDF() {
                override fun onPostExecute(result: Void?) {
                    // The fragment may be detached, or its view destroyed, while the download
                    // runs; ViewPDF calls requireView and requireContext, which would throw then,
                    // so only the dialog is closed.
                    if (isAdded && view != null) ViewPDF() else dialog?.dismiss()
                }
            }
            // url, target file name, target directory
            task.execute(
                url,
                fileName,
                "${requireActivity().getExternalFilesDir(null)?.absolutePath}"
            )
        } catch (e: Exception) {
            // Any failure while creating or starting the task is only logged, and ViewPDF is not
            // reached from here.
            Logger2.log("file $e")
        }
    }

    override fun init() {

        requireView().findViewById<ImageView>(R.id.btnClose).setOnClickListener {
            findNavController().navigateUp()
        }
        // Shares the already downloaded file through an ACTION_SEND chooser, using the same path
        // that ViewPDF reads.
        requireView().findViewById<ImageView>(R.id.ic_share).setOnClickListener {
            try {
                val file =
                    File("${requireActivity().getExternalFilesDir(null)?.absolutePath}/$fileName")
                val intent = Intent()
                intent.type = "application/pdf"
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                intent.action = Intent.ACTION_SEND
                intent.putExtra(
                    Intent.EXTRA_STREAM,
                    uriFromFile(requireContext(), file)
                )
                // Setting the URI as clipData as well as EXTRA_STREAM lets
                // FLAG_GRANT_READ_URI_PERMISSION reach the receiving app, so it can open the
                // content URI.
                intent.clipData = ClipData.newRawUri("", uriFromFile(requireContext(), file))
                startActivity(Intent.createChooser(intent, fileName))

            } catch (e: IllegalArgumentException) {
                Logger2.log(e.toString())
            }
        }

        // The dialog must exist before downloadPDF starts, because the task's callback and ViewPDF
        // dismiss it through this field.
        dialog = LoadingDialog(requireActivity(), requireContext())
        dialog?.loading()
        downloadPDF()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_visor_pdf, container, false)
    }

    override fun setUp(view: View?) {


        // With no arguments, fileName and url stay empty and the title is left unset, but init
        // still runs.
        arguments?.let { bundle ->
            fileName = ViewPdfFragmentArgs.fromBundle(bundle).fileName
            url = ViewPdfFragmentArgs.fromBundle(bundle).url
            var name = ViewPdfFragmentArgs.fromBundle(bundle).name
            requireView().findViewById<TextView>(R.id.titleVisor).text = name

        }
        init()
    }

    fun uriFromFile(context: Context, file: File): Uri =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(context, PIFViewControllerDelegateImpl.packageName + ".provider", file)
        } else {
            Uri.fromFile(file)
        }

}
