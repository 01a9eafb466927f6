/*
 * Drives a gift registry search screen with four independent actions that share one selected
 * registry type: search by name and surnames, search by event number, search by event date, and
 * open a PDF for a nine-character code. The host calls setContext, setRootView and optionally
 * setGiftTableType before bindViews. bindViews looks up every field and button in rootView and
 * wires the click listeners and input filters; until then the view fields are null. Each search
 * marks missing input on its TextInputLayout box, builds a params object whose event type is the
 * zero-based selected type plus one, and calls AtgRepository. On a zero status code it opens a
 * result fragment through ScreenManager, with the response in its arguments.
 */
package util.gifttable;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.optimus.edittextfield.EditTextField;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

import mx.com.mitedor.atgadapterclient.dto.gifttable.GetEventDetailsResponseDto;
import mx.com.mitedor.atgadapterclient.dto.gifttable.GetEventsResponseDto;
import mx.com.mitedor.atgadapterclient.params.gifttable.GetEventDetailsParams;
import mx.com.mitedor.atgadapterclient.params.gifttable.GetEventsByDateParams;
import mx.com.mitedor.atgadapterclient.params.gifttable.GetEventsByNameParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.PriceUtils;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.gifttable.view.GiftTableDetailFragment;
import mx.com.mitedor.shoppingapp.gifttable.view.GiftTableEventsFragment;
import mx.com.mitedor.shoppingapp.showPDF.view.ShowPdfFragment;

import util.base2.BaseController;
import util.config.FirebaseManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;
import util.adapters.StringListAdapter;
import util.navigation2.ScreenManager;
import util.navigation2.AnalyticsManager;
import util.navigation2.AtgRepository;
import util.ui.SelectionDialog;

public class GiftTableFragment extends BaseController {

    /**
     * Supplied through setContext and used for resources, error strings, the list adapter and the
     * date dialog, so it must be set before bindViews.
     */
    private Context context;
    /**
     * Layout root that bindViews searches for every view below, so it must be set before
     * bindViews.
     */
    private View rootView;

    // BIND VIEWS
    private EditTextField eventField;
    private EditTextField typeField;
    private EditTextField nameField;
    private EditTextField paternalSurnameField;
    private EditTextField maternalSurnameField;
    private EditTextField dateField;
    private EditTextField honoreeField;
    private TextInputLayout eventBox;
    private TextInputLayout nameBox;
    private TextInputLayout paternalSurnameBox;
    private TextInputLayout dateBox;
    private TextInputLayout honoreeBox;
    /**
     * Zero-based index into string_array_gift_table. It starts at 0, so the first entry is shown
     * until another is picked. Requests send it plus one, so index 2 goes out as event type "3".
     */
    private int giftTableType;

    /**
     * Built once in bindViews with today's date preselected, and reused by showDatePicker on every
     * tap.
     */
    private DatePickerDialog datePickerDialog;
    /**
     * Filled only by onDateSet, and month is kept one-based (1 to 12) for the request. All three
     * stay 0 until a date is picked, but searchByDate reads them only when dateField holds text,
     * and in this class only onDateSet writes that text.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Regex pattern text read from resources when the fragment object is constructed. Each typed
     * character must match it on its own.
     */
    private String allowedNameChars = CommonUtils.getStringSafe(R.string.str_allowed_gift_table);
    private String allowedNumberChars = CommonUtils.getStringSafe(R.string.str_allowed_gift_table_number);
    /**
     * Both filters delegate to the methods below, so every keystroke or paste is checked against
     * the resource pattern.
     */
    private InputFilter numberFilter = (source, start, end, dest, dstart, dend)
            -> filterNumbers(source, start, end, dest, dstart, dend);
    private InputFilter letterFilter = (source, start, end, dest, dstart, dend)
            -> filterLetters(source, start, end, dest, dstart, dend);
    /**
     * Formats the picked date for display only; the request uses the separate year, month and day
     * fields.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat(PriceUtils.getDatePattern(), PriceUtils.dateLocale);

    /**
     * Callback from the selection dialog. A null selection value leaves both the stored type and
     * the shown text unchanged. position indexes the same array the dialog listed, so it is valid
     * as a type index.
     */
    private void onTypeChosen(String[] giftTableArray, SelectionDialog.Selection selection, int position){
        if(selection.getValue() != null){
            setGiftTableType(position);
            typeField.setText(giftTableArray[position]);
        }
    }

    /**
     * Lists the type names in a selection dialog. The listener captures the same array, so the
     * stored index and the shown text stay in step.
     */
    private void showTypeDialog(String[] giftTableArray, View view){
        List<String> gtArray = Arrays.asList(giftTableArray);
        StringListAdapter gtAdapter = new StringListAdapter(context, R.layout.generic_list_item, gtArray);
        SelectionDialog.OnSelectionListener listener = (selection, position) -> onTypeChosen(giftTableArray, selection, position);
        SelectionDialog dialog = new SelectionDialog();
        dialog.setContext(typeField.getContext());
        dialog.setListener(listener);
        dialog.setAdapter(gtAdapter);
        dialog.show();
    }

    private void searchByName(String[] giftTableArray, View view){
        // hasError lets both required-field errors show at once instead of stopping at the first.
        // The maternal surname is optional.
        boolean hasError = false;
        if(nameField.getText().toString().equals("")){
            nameBox.setError(context.getString(R.string.gt_required_name));
            hasError = true;
        }else{
            nameBox.setError(null);
        }

        if(paternalSurnameField.getText().toString().equals("")){
            paternalSurnameBox.setError(context.getString(R.string.gt_required_pat));
            hasError = true;
        }else{
            paternalSurnameBox.setError(null);
        }

        if(!hasError){
            GetEventsByNameParams params = new GetEventsByNameParams();
            params.setEvent_type(String.valueOf(getGiftTableType() + 1));
            // Values are trimmed only when sent; the emptiness checks above look at the raw text.
            params.setName(nameField.getText().toString().trim());
            params.setP_surname(paternalSurnameField.getText().toString().trim());
            // The optional maternal surname goes out as an empty string when left blank.
            params.setM_surname(maternalSurnameField.getText().toString().trim());
            // A dialog is shown before the request. Each callback below calls hideLoading first,
            // on success and error alike.
            ScreenManager.getInstance().showMessageDialog("", R.id.fragment_container);
            context.getResources();
            AtgRepository.getInstance().searchEventsByName(new AtgAdapterClient.ResponseListener() {
                @Override
                public void onErrorResponse(ApiClient.Endpoint endpoint, mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto atgResponse) {
                    ScreenManager.getInstance().hideLoading();

                    // The alert and the error analytics hit happen only when the server sent a
                    // description. Otherwise the error ends after the dialog is hidden.
                    if (atgResponse.getStatus().getErrorDescription() != null) {
                        AnalyticsManager.getInstance().trackWishlistConsult(giftTableArray[getGiftTableType()], AnalyticsManager.NAME_SEARCH_EVENT, AnalyticsManager.SEARCH_ERROR);
                        AppSession.getInstance().getRemoteConfig().showAlert(true, context.getString(R.string.aviso), atgResponse.getStatus().getErrorDescription());
                    }
                }

                @Override
                public void onSuccessResponse(ApiClient.Endpoint endpoint, mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto atgResponse) {
                    ScreenManager.getInstance().hideLoading();

                    // Only status code 0 navigates. A response with any other code just hides the
                    // dialog and leaves the form as it is.
                    if (atgResponse != null && atgResponse.getStatus().getStatusCode() == 0) {

                        // The cast assumes the by-name search delivers a GetEventsResponseDto on
                        // success.
                        GetEventsResponseDto giftTableDto = (GetEventsResponseDto) atgResponse;

                        AnalyticsManager.getInstance().trackWishlistConsult(giftTableArray[getGiftTableType()], AnalyticsManager.NAME_SEARCH_EVENT, AnalyticsManager.SEARCH_SUCCESS);

                        Fragment fragment = new GiftTableEventsFragment();
                        Bundle bundle = new Bundle();
                        // The next screen gets the one-based type, matching the event_type sent in
                        // the request, plus the whole response as a Serializable.
                        bundle.putInt("GiftTableSelection", getGiftTableType() + 1);
                        bundle.putSerializable("GiftTableDto", giftTableDto);
                        fragment.setArguments(bundle);
                        ScreenManager.getInstance().showFragmentWithTag(fragment, "GiftTableSelection", true, null);
                    }
                }
            }, params);
        }
    }

    private void searchByEvent(String[] giftTableArray, View view){
        // The event number is the only input here. The number filter and the 8-character limit set
        // in bindViews already bound what can be typed, so only emptiness is checked.
        if(eventField.getText().toString().equals("")){
            eventBox.setError(context.getString(R.string.gt_required_event));
        }else{
            ScreenManager.getInstance().showMessageDialog("", R.id.fragment_container);
            eventBox.setError(null);
            GetEventDetailsParams params = new GetEventDetailsParams();
            params.setEvent_type(String.valueOf(getGiftTableType() + 1));
            params.setEvent_no(eventField.getText().toString().trim());
            AtgRepository.getInstance().getEventDetails(new AtgAdapterClient.ResponseListener() {
                @Override
                public void onErrorResponse(ApiClient.Endpoint endpoint, mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto atgResponse) {
                    ScreenManager.getInstance().hideLoading();

                    if(atgResponse.getStatus().getErrorDescription() != null){
                        AppSession.getInstance().getRemoteConfig().showAlert(true, context.getString(R.string.aviso), atgResponse.getStatus().getErrorDescription());
                        AnalyticsManager.getInstance().trackWishlistConsult(giftTableArray[getGiftTableType()], AnalyticsManager.EVENT_SEARCH_EVENT, AnalyticsManager.SEARCH_ERROR);
                    }
                }

                @Override
                public void onSuccessResponse(ApiClient.Endpoint endpoint, mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto atgResponse) {
                    ScreenManager.getInstance().hideLoading();

                    if(atgResponse != null && atgResponse.getStatus().getStatusCode() == 0){

                        GetEventDetailsResponseDto giftTableDto = (GetEventDetailsResponseDto)atgResponse;

                        AnalyticsManager.getInstance().trackWishlistConsult(giftTableArray[getGiftTableType()], AnalyticsManager.EVENT_SEARCH_EVENT, AnalyticsManager.SEARCH_SUCCESS);

                        // An event number search returns one event's details, so it opens
                        // GiftTableDetailFragment instead of the events list, with the same tag
                        // and bundle keys.
                        Fragment fragment = new GiftTableDetailFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("GiftTableSelection", getGiftTableType() + 1);
                        bundle.putSerializable("GiftTableDto", giftTableDto);
                        fragment.setArguments(bundle);
                        ScreenManager.getInstance().showFragmentWithTag(fragment, "GiftTableSelection", true, null);
                    }
                }
            }, params);
        }
    }

    private void searchByDate(String[] giftTableArray, View view){
        // Only requires that dateField has text. The request uses the year, month and day saved by
        // onDateSet rather than parsing the shown text.
        if(dateField.getText().toString().equals("")){
            dateBox.setError(context.getString(R.string.gt_required_date));
        }else{
            ScreenManager.getInstance().showMessageDialog("", R.id.fragment_container);
            dateBox.setError(null);
            GetEventsByDateParams params = new GetEventsByDateParams();
            // Reads the field directly, which is the same value getGiftTableType returns.
            params.setEvent_type(String.valueOf(giftTableType + 1));
            // Day and month are zero-padded to two digits: day 5 becomes "05" and day 12 stays
            // "12". The year is sent unpadded.
            if(day <= 9){
                params.setEvent_day("0" + day);
            }else{
                params.setEvent_day(String.valueOf(day));
            }
            if(month <= 9){
                params.setEvent_month("0" + month);
            }else{
                params.setEvent_month(String.valueOf(month));
            }
            params.setEvent_year(String.valueOf(year));
            AtgRepository.getInstance().searchEventsByDate(new AtgAdapterClient.ResponseListener() {
                @Override
                public void onErrorResponse(ApiClient.Endpoint endpoint, mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto atgResponse) {
                    ScreenManager.getInstance().hideLoading();

                    if(atgResponse.getStatus().getErrorDescription() != null){
                        AppSession.getInstance().getRemoteConfig().showAlert(true, context.getString(R.string.aviso), atgResponse.getStatus().getErrorDescription());
                        AnalyticsManager.getInstance().trackWishlistConsult(giftTableArray[getGiftTableType()], AnalyticsManager.DATE_SEARCH_EVENT, AnalyticsManager.SEARCH_ERROR);
                    }
                }

                @Override
                public void onSuccessResponse(ApiClient.Endpoint endpoint, mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto atgResponse) {
                    ScreenManager.getInstance().hideLoading();

                    if(atgResponse != null && atgResponse.getStatus().getStatusCode() == 0){
                        GetEventsResponseDto giftTableDto = (GetEventsResponseDto) atgResponse;

                        AnalyticsManager.getInstance().trackWishlistConsult(giftTableArray[getGiftTableType()], AnalyticsManager.DATE_SEARCH_EVENT, AnalyticsManager.SEARCH_SUCCESS);

                        Fragment fragment = new GiftTableEventsFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("GiftTableSelection", getGiftTableType() + 1);
                        bundle.putSerializable("GiftTableDto", giftTableDto);
                        fragment.setArguments(bundle);
                        ScreenManager.getInstance().showFragmentWithTag(fragment, "GiftTableSelection", true, null);
                    }
                }
            }, params);
        }
    }

    /**
     * DatePicker months run 0 to 11, so the stored month has one added for the request, while
     * Calendar.set gets the zero-based value it expects. Picking the 5th day of the third month
     * stores month 3 and day 5.
     */
    private void onDateSet(DatePicker view, int year, int month, int dayOfMonth){
        this.year = year;
        this.month = month + 1;
        this.day = dayOfMonth;
        Calendar c = Calendar.getInstance();
        c.set(year, month, dayOfMonth);
        dateField.setText(dateFormat.format(c.getTime()));
    }

    /**
     * Depends on bindViews having created the dialog; it is reached from the date field's click
     * listener.
     */
    private void showDatePicker(View view){
        datePickerDialog.show();
    }

    /**
     * The checks run in order. Empty text gets the required message, any length other than exactly
     * 9 gets the second message, and only a 9-character value opens the PDF. For example, an
     * 8-character entry stops at the length check.
     */
    private void requestPdf(String[] giftTableArray, View view){
        if(honoreeField.getText().toString().equals("")){
            honoreeBox.setError(context.getString(R.string.gt_required_fest));
        }else if(honoreeField.getText().toString().length() != 9){
                honoreeBox.setError(context.getString(R.string.gt_required_fest_low));
        }else{
            // Tracked as a success when the request is made, before the PDF screen is shown.
            AnalyticsManager.getInstance().trackWishlistConsult(giftTableArray[getGiftTableType()], AnalyticsManager.PDF_REQUEST_EVENT, AnalyticsManager.SEARCH_SUCCESS);
            honoreeBox.setError(null);
            // The base URL comes from remote config, and the trimmed code is appended directly
            // with no separator.
            String urlPdf = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.GiftRegistryPdf)
            + honoreeField.getText().toString().trim();

            Fragment fragment = new ShowPdfFragment();
            Bundle bundle = new Bundle();
            bundle.putString("url_pdf", urlPdf);
            // Both base64 keys are always set, to empty strings, alongside the URL.
            bundle.putString("base64_pdf", "");
            bundle.putString("base64_pdf_file_name", "");
            fragment.setArguments(bundle);
            ScreenManager.getInstance().showFragmentWithTag(fragment, "ShowPdfFragment", true, null);
        }
    }

    /**
     * Follows the InputFilter contract: returning null accepts the change and returning an empty
     * string drops it. One disallowed character in the inserted range rejects the whole insertion,
     * so a pasted "12a" adds nothing. The pattern is compiled from allowedNumberChars for each
     * character checked. A deletion has an empty source range and always passes.
     */
    private CharSequence filterNumbers(CharSequence source, int start, int end, Spanned dest, int dstart, int dend){
        for(int i = start; i < end; i++){
            Pattern pattern = Pattern.compile(allowedNumberChars);
            if(!pattern.matcher(String.valueOf(source.charAt(i))).matches()){
                return "";
            }
        }
        return null;
    }

    /**
     * Same rule as filterNumbers, using allowedNameChars, and applied to all three name fields.
     */
    private CharSequence filterLetters(CharSequence source, int start, int end, Spanned dest, int dstart, int dend){
        for(int i = start; i < end; i++){
            Pattern pattern = Pattern.compile(allowedNameChars);
            if(!pattern.matcher(String.valueOf(source.charAt(i))).matches()){
                return "";
            }
        }
        return null;
    }

    /**
     * Zero-based. Callers add one when sending it or passing it to the next screen, and use it
     * unchanged as an index into the type names array.
     */
    public int getGiftTableType(){
        return giftTableType;
    }

    public void bindViews(){
        // The type names array is read once and captured by every listener, so analytics labels
        // and the type field use the same entries.
        String[] giftTableArray = context.getResources().getStringArray(R.array.string_array_gift_table);
        // GIFT TABLE TYPE
        typeField = rootView.findViewById(R.id.gt_tv_type);
        // The type and date fields reject typing and take no focus on touch, so they change only
        // through their dialogs.
        typeField.setKeyListener(null);
        typeField.setInputType(InputType.TYPE_NULL);
        typeField.setFocusableInTouchMode(false);
        // Shows the type set before this call, or the first entry by default.
        typeField.setText(giftTableArray[giftTableType]);
        typeField.setOnClickListener((View v) -> showTypeDialog(giftTableArray, v));
        // NAMES AND SURNAMES
        nameField = rootView.findViewById(R.id.gt_tv_name);
        paternalSurnameField = rootView.findViewById(R.id.gt_tv_pat);
        maternalSurnameField = rootView.findViewById(R.id.gt_tv_mat);
        // Each name field accepts only characters matching the pattern and at most 40 characters.
        // Filters run in array order, so the pattern check comes before the length cap.
        nameField.setFilters(new InputFilter[]{letterFilter, new InputFilter.LengthFilter(40)});
        paternalSurnameField.setFilters(new InputFilter[]{letterFilter, new InputFilter.LengthFilter(40)});
        maternalSurnameField.setFilters(new InputFilter[]{letterFilter, new InputFilter.LengthFilter(40)});
        nameBox = rootView.findViewById(R.id.gt_tv_name_box);
        paternalSurnameBox = rootView.findViewById(R.id.gt_tv_pat_box);
        Button searchByName = rootView.findViewById(R.id.gt_btn_fest);
        searchByName.setOnClickListener(view -> searchByName(giftTableArray, view));
        // EVENT NUMBER
        eventField = rootView.findViewById(R.id.gt_tv_event);
        // Event numbers accept only characters matching their pattern, with at most 8 characters.
        eventField.setFilters(new InputFilter[]{numberFilter, new InputFilter.LengthFilter(8)});
        eventBox = rootView.findViewById(R.id.gt_tv_event_box);
        Button searchByEvent = rootView.findViewById(R.id.gt_btn_event);
        searchByEvent.setOnClickListener(view -> searchByEvent(giftTableArray, view));
        // DATE
        Calendar calendar = Calendar.getInstance();
        dateField = rootView.findViewById(R.id.gt_tv_date);
        dateField.setKeyListener(null);
        dateField.setInputType(InputType.TYPE_NULL);
        dateField.setFocusableInTouchMode(false);
        dateBox = rootView.findViewById(R.id.gt_tv_date_box);
        Button searchByDate = rootView.findViewById(R.id.gt_btn_date);
        searchByDate.setOnClickListener(view -> searchByDate(giftTableArray, view));
        // The dialog opens on today's date, and its listener forwards to onDateSet. Calendar.MONTH
        // is zero-based, which matches what the dialog expects.
        datePickerDialog = new DatePickerDialog(context, R.style.datepicker, (view, year, month, dayOfMonth) -> onDateSet(view, year, month, dayOfMonth),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        dateField.setOnClickListener(view -> showDatePicker(view));
        // PDF DOWNLOAD
        honoreeField = rootView.findViewById(R.id.gt_tv_festejado);
        honoreeBox = rootView.findViewById(R.id.gt_tv_festejadoBox);
        Button pdfDownload = rootView.findViewById(R.id.gt_btn_festejado);
        pdfDownload.setOnClickListener(view -> requestPdf(giftTableArray, view));
    }

    public void setContext(Context context){
        this.context = context;
    }

    /**
     * Also called from onTypeChosen. A call made after bindViews does not update typeField by
     * itself.
     */
    public void setGiftTableType(int giftTableType){
        this.giftTableType = giftTableType;
    }

    public void setRootView(View view){
        this.rootView = view;
    }

}
