/*
 * Shows the summary after a service request. newInstance packs the created tickets, the ticket
 * parameters, the product and the init-service data into the arguments. onCreateView reads them
 * back, sends a confirmation event through ServiceResumePresenter and fills the layout in
 * bindData, listing each ticket number in its own row. The download button draws the summary
 * layout into a bitmap and stores it as a PNG and as a one-page PDF in the external cache
 * directory. It then opens the PDF in ShowPdfFragment.
 */
package util.resume;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.mitedor.apigeeshoppings.dto.createService.CreateServiceDTO;
import com.mitedor.apigeeshoppings.dto.initService.InitServiceDTO;
import com.mitedor.apigeeshoppings.params.createTicket.CreateTicketParams;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.showPDF.view.ShowPdfFragment;

import org.apache.commons.lang3.StringUtils;

import util.base2.BaseFragment2;
import util.navigation2.ScreenManager;
import util.myshoppings.ShoppingsFragment;
import util.order3.ProductDetails;
import util.requestservice.RequestServiceFragment;
import util.tabs.TabFragmentHost;

public class ServiceResumeFragment extends BaseFragment2 implements
        ServiceResumeView, TabFragmentHost.TabFragmentListener {

    View rootView;
    TextView providerTitle;
    ImageView productImage;
    TextView productName;
    TextView productQuantity;
    TextView productSku;
    TextView orderNumber;
    TextView customerName;
    TextView customerPhone;
    TextView customerEmail;
    TextView addressTitle;
    TextView addressText;
    TextView requestDate;
    TextView serviceDate;
    Button downloadButton;
    Button goToShoppingsButton;
    CardView providerCard;
    LinearLayout ticketsLayout;
    private ServiceResumePresenter presenter;
    /**
     * Filled from the arguments in onCreateView; bindData dereferences ticketParams and
     * serviceDto, so newInstance must receive both.
     */
    protected CreateTicketParams ticketParams;
    protected CreateServiceDTO serviceDto;
    protected InitServiceDTO initServiceDto;
    /**
     * Used only for the analytics event in onCreateView.
     */
    ProductDetails serviceRequest;

    /**
     * Requires rootView to be inflated, since every lookup goes through it.
     */
    private void initViews() {
        this.providerTitle = rootView.findViewById(R.id.provider_title);
        this.productImage = rootView.findViewById(R.id.img_product);
        this.productName = rootView.findViewById(R.id.tv_product_name);
        this.productQuantity = rootView.findViewById(R.id.tv_product_quantity);
        this.productSku = rootView.findViewById(R.id.tv_product_sku);
        this.ticketsLayout = rootView.findViewById(R.id.ll_tickets);
        this.orderNumber = rootView.findViewById(R.id.tv_pedido);
        this.customerName = rootView.findViewById(R.id.tv_name);
        this.customerPhone = rootView.findViewById(R.id.tv_phone);
        this.customerEmail = rootView.findViewById(R.id.tv_email);
        this.addressTitle = rootView.findViewById(R.id.tv_address_title);
        this.addressText = rootView.findViewById(R.id.tv_address);
        this.requestDate = rootView.findViewById(R.id.tv_request_date);
        this.serviceDate = rootView.findViewById(R.id.tv_service_date);
        this.providerCard = rootView.findViewById(R.id.card_provider);
        this.downloadButton = rootView.findViewById(R.id.btn_download);

        this.goToShoppingsButton =  rootView.findViewById(R.id.btn_go_to_my_shoppings);
        // Selects tab 3 first, then shows a new ShoppingsFragment tagged MyShoppingsFragment.
        goToShoppingsButton.setOnClickListener(v -> {
            ScreenManager.getInstance().selectTab(3);
            ScreenManager.getInstance().showFragment(ShoppingsFragment.newInstance(), "MyShoppingsFragment");
        });
        downloadButton.setOnClickListener(this::onDownloadClick);

    }

    private void renderTickets() {
        // Old rows are removed first, so rendering again does not duplicate the ticket list.
        this.ticketsLayout.removeAllViews();

        // One inflated row per ticket number, in list order; an empty list leaves the container
        // empty.
        for (String ticket : this.serviceDto.getStrNoSS()) {
            View ticketView = LayoutInflater.from(getContext()).inflate(R.layout.view_ticket_item, ticketsLayout, false);
            TextView ticketText = ticketView.findViewById(R.id.tv_ticket);
            ticketText.setText(ticket);
            ticketsLayout.addView(ticketView);
        }
    }

    private void onDownloadClick(View view) {
        // The external cache directory needs no permission, so the PDF is saved directly.
        saveAsPdf();
    }

    private void bindData() {
        // A piece count of 1 shows nothing, while 3 shows a warning built from the
        // generate_tickets string with the ticket count and the piece count.
        if (this.ticketParams.getStrPiezasSKU() > 1) {
            showWarningAlertNotification(AppSession.getInstance().getAppContext().getString(
                    R.string.generate_tickets, this.ticketParams.getStrTickets(), this.ticketParams.getStrPiezasSKU())
            );
        }
        renderTickets();

        // The provider card is hidden when any link from initServiceDto down to the supplier name
        // is null; otherwise its title shows the supplier name.
        if (initServiceDto == null || initServiceDto.getCalendarInfo() == null
                || initServiceDto.getCalendarInfo().getSupplierConfig() == null || initServiceDto.getCalendarInfo().getSupplierConfig().getSupplierName() == null) {
            this.providerCard.setVisibility(View.GONE);
        } else {
            this.providerTitle.setText(initServiceDto.getCalendarInfo().getSupplierConfig().getSupplierName());
        }
        this.orderNumber.setText(this.ticketParams.getStrOrdenVenta());
        // Name parts are joined with single spaces, as are street and number, while neighborhood,
        // postal code, city and state follow, each separated by a comma and a space.
        this.customerName.setText(ticketParams.getStrNombre() + ' '
                + ticketParams.getStrApPaterno() + ' ' + ticketParams.getStrApMaterno());
        this.customerPhone.setText(ticketParams.getStrTelContacto());
        this.customerEmail.setText(ticketParams.getStrEmailContacto());
        this.addressTitle.setText(ticketParams.getAddressName());
        this.addressText.setText(ticketParams.getStrCalle() + ' ' + ticketParams.getStrNumExt()
                + ", " + ticketParams.getStrColonia() + ", " + ticketParams.getStrCP() + ", "
                + ticketParams.getStrCiudad() + ", " + ticketParams.getStrEstado());
        // The request date is today's date from the presenter. The service date is the requested
        // date reformatted by the presenter, followed by a space and the hour.
        this.requestDate.setText(presenter.currentDate());
        this.serviceDate.setText(presenter.formatDate(ticketParams.getDate()) + ' ' + ticketParams.getHour());
        this.productName.setText(ticketParams.getStrDescripcionSKU());
        this.productSku.setText(getString(R.string.product_cod, ticketParams.getStrSKU()));

        // Picasso shows the placeholder drawable until the product image URL from the SKU details
        // has loaded.
        Picasso.get().load(initServiceDto.getSkuDetails().getImageURL()).placeholder(R.drawable.ic_carga_mediana).into(this.productImage);

    }

    /**
     * Each object is stored as a Parcelable under a RequestServiceFragment key, and KEY_TICKETS
     * holds the CreateServiceDTO; onCreateView reads them back with the same keys.
     */
    public static ServiceResumeFragment newInstance(InitServiceDTO initServiceDto, CreateTicketParams createTicketParams,
                                                    CreateServiceDTO createServiceDto, ProductDetails serviceRequest) {
        ServiceResumeFragment fragment = new ServiceResumeFragment();

        Bundle args = new Bundle();
        args.putParcelable(RequestServiceFragment.KEY_TICKETS, createServiceDto);
        args.putParcelable(RequestServiceFragment.KEY_CREATE_TICKETS, createTicketParams);
        args.putParcelable(RequestServiceFragment.KEY_SHOPPING_MODEL, serviceRequest);
        args.putParcelable(RequestServiceFragment.KEY_INIT_SERVICE, initServiceDto);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_resume_service, container, false);

        initViews();

        // The presenter is created only when absent, so a recreated view keeps the same instance.
        // It must exist before the tracking call and bindData use it.
        if (this.presenter == null) {
            this.presenter = new ServiceResumePresenter(this);
        }

        // Arguments are read on every view creation, which keeps these fields matched to what
        // newInstance stored.
        serviceDto = getArguments().getParcelable(RequestServiceFragment.KEY_TICKETS);
        ticketParams = getArguments().getParcelable(RequestServiceFragment.KEY_CREATE_TICKETS);
        initServiceDto = getArguments().getParcelable(RequestServiceFragment.KEY_INIT_SERVICE);
        serviceRequest = getArguments().getParcelable(RequestServiceFragment.KEY_SHOPPING_MODEL);

        // The confirmation event is sent only when the product, ticket parameters and init data
        // are all present. It carries the ticket numbers joined with commas and the guarantee
        // state turned into a Y or N flag.
        if (serviceRequest != null && ticketParams != null && initServiceDto != null) {
            if (initServiceDto.getCalendarInfo() != null && initServiceDto.getCalendarInfo().getSupplierConfig() != null) {
                presenter.trackConfirmation(
                        serviceRequest, initServiceDto.getCalendarInfo().getSupplierConfig().getSupplierName(),
                        String.valueOf(ticketParams.getStrTickets()), ticketParams.getAddressName(), ticketParams.getDate(),
                        ticketParams.getHour(), presenter.toGuaranteeFlag(ticketParams.getStrEdoGarantia()),
                        StringUtils.join(serviceDto.getStrNoSS(), ','), ticketParams.getDetalle2());
            } else {
                // Without calendar info or supplier config, the supplier is reported as an empty
                // string.
                presenter.trackConfirmation(
                        serviceRequest, "",
                        String.valueOf(ticketParams.getStrTickets()), ticketParams.getAddressName(), ticketParams.getDate(),
                        ticketParams.getHour(), presenter.toGuaranteeFlag(ticketParams.getStrEdoGarantia()),
                        StringUtils.join(serviceDto.getStrNoSS(), ','), ticketParams.getDetalle2());
            }
        }

        // Runs last because it needs the views from initViews, the presenter and the fields read
        // from the arguments.
        bindData();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header, hidden back button and shown navigation are applied each time the screen
        // returns to the foreground.
        interactionListener.initCustomHeader(false, false, false, false, false,
                AppSession.getInstance().getAppContext().getString(R.string.resume), false);
        interactionListener.showTitleHeader(0);
        interactionListener.hideBackButton();
        interactionListener.showNavigation(true);
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle state) {

    }

    @Override
    public View onSaveTabFragmentInstance(Bundle state) {
        return null;
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    /**
     * From API 23 the permission is checked at runtime against the activity from AppSession. When
     * it is missing, a request is started and false is returned, so the caller must try again
     * after the result arrives. Below API 23 the method returns true.
     */
    public boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (AppSession.getInstance().getRemoteConfig().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(AppSession.getInstance().getRemoteConfig(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        6);
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Any exception in the steps below is caught: the progress dialog is hidden, the trace is
     * printed, and the user stays on this screen because no PDF screen is shown.
     */
    public void saveAsPdf() {
        try {
            // The container must already be laid out, since its current width and height size both
            // the bitmap and the PDF page; a zero size makes createBitmap throw into the catch
            // below.
            ConstraintLayout resume = rootView.findViewById(net.quarerio.pif.R.id.container);

            Context context = getContext();
            if (context != null) {
                Bitmap bitmap = Bitmap.createBitmap(resume.getWidth(), resume.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                resume.draw(canvas);

                Date date = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_hh:mm:ss", Locale.US);
                // The name joins the ticket numbers with the time. For example, tickets A and B
                // give "A,B_", then the formatted time, then ".png", and hh is the 12-hour hour.
                String imageName = String.format("%s_%s.png", presenter.joinTicketNumbers(serviceDto), sdf.format(date));

                // Resolves to the external cache directory itself, as a path ending in "/."; it is
                // created if missing.
                File dir = new File(context.getExternalCacheDir(), ".");
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                File imageFile = new File(dir, imageName);
                FileOutputStream fout = new FileOutputStream(imageFile);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
                fout.flush();
                fout.close();
                // The loading indicator is hidden once the PNG is written, before the PDF is
                // built.
                ScreenManager.getInstance().hideLoading();

                PdfDocument document = new PdfDocument();

                // A single page numbered 1, the size of the layout, gets the same bitmap drawn at
                // its top-left corner.
                PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(resume.getWidth(), resume.getHeight(), 1).create();
                // start a page
                PdfDocument.Page page = document.startPage(pageInfo);
                page.getCanvas().drawBitmap(bitmap, 0, 0, null);
                document.finishPage(page);

                // The File is concatenated with the name without a separator, so after the
                // trailing "/." the PDF lands in the cache directory as a dot-prefixed file;
                // tickets A and B give "<cache>/.A,B.pdf".
                String myFilePath = dir + presenter.joinTicketNumbers(serviceDto) + ".pdf";
                File myFile = new File(myFilePath);
                // try-with-resources closes the stream even if writeTo throws; the document is
                // closed afterwards.
                try (FileOutputStream pdfOut = new FileOutputStream(myFile)) {
                    document.writeTo(pdfOut);
                }

                document.close();

                Fragment fragment = new ShowPdfFragment();

                Bundle bundle = new Bundle();
                // ShowPdfFragment receives the PDF path as a string, not the File.
                bundle.putString(ShowPdfFragment.KEY_PDF_FILE_PATH, myFilePath);

                fragment.setArguments(bundle);

                ScreenManager.getInstance().showFragmentWithTag(fragment, "ShowPdfFragment",
                        true, null);
            }
        } catch (Exception e) {
            hideProgressDialog();
            e.printStackTrace();
        }
    }
}
