/*
 * Gathers the app's shared static helpers: input filters for text fields, resource and string
 * lookups through AppSession, price selection and formatting for product records, Firebase
 * Analytics item bundles, date and file helpers, barcode rendering and number-picker option
 * dialogs. Most methods keep no state of their own and can be called in any order. The dialog
 * methods are instance methods that report the chosen entry through the listener field, so
 * setListener or one of its aliases must run before the user confirms a choice. analyticsSessionId
 * is the only static state that methods here write, through updateSessionId, and
 * getAnalyticsSessionId reads it. Many methods in the lower block re-expose earlier helpers under
 * further names.
 */
package mx.com.mitedor.shoppingapp.common;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.SuperscriptSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.Strings;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mx.com.mitedor.atgadapterclient.dto.browse.home.BannerItem;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.ProductInfo;
import mx.com.mitedor.atgadapterclient.dto.browse.recomendations.RecommendedItem;
import mx.com.mitedor.atgadapterclient.dto.browse.search.PlpRecord;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.BagProduct;
import mx.com.mitedor.atgadapterclient.dto.checkout.confirmation.DeliveryInfo;
import mx.com.mitedor.atgadapterclient.dto.checkout.confirmation.Item;
import mx.com.mitedor.atgadapterclient.dto.checkout.step3.SummaryItem;
import mx.com.mitedor.atgadapterclient.dto.shipments.newOrderModel.ProductDto;
import mx.com.mitedor.atgadapterclient.dto.wishlist.WishListRecord;
import mx.com.mitedor.atgadapterclient.params.checkout.bag.CollectionProduct;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.credit.wallet.fake.DeviceIntegrityChecker;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;

import org.apache.commons.lang3.BooleanUtils;
import org.json.JSONArray;
import org.json.JSONException;

import util.cart.CartSummary;
import util.cart.SummaryItemMapper;
import util.billing.InvoiceItem;
import util.config.FirebaseManager;
import util.config.TopicElement;
import util.listing.PageData;
import util.ds.CollectionItem;
import util.ds.Seller;
import util.order2.CommerceItem;
import util.product.ProductInfo2;
import com.google.zxing.common.BitMatrix;
import util.typeahead.MatchRange;
import util.navigation2.PropertiesManager;
import util.navigation2.TrackingBundle;
import util.giftregistry4.RegistryDetails;

public class CommonUtils {
    public static int defaultIndex = 0;
    public static int typeOne = 1;
    public static int typeTwo = 2;
    public static int typeThree = 3;
    /**
     * typeThree and typeThreeAlt both hold 3, so a comparison against either one matches the same
     * value; all of these are mutable, not constants.
     */
    public static int typeThreeAlt = 3;
    public static int typeFour = 4;
    public static String [] countries = {"México","Guatemala"};
    public static String [] guatemalaStates = {"ALTA VERAPAZ","BAJA VERAPAZ","CHIMALTENANGO","CHIQUIMULA","DE EL PETEN","EL PROGRESO","ESCUINTLA","GUATEMALA","HUEHUETENANGO","IZABAL","JALAPA","JUTIAPA","QUETZALTENANGO","QUICHE","RETALHULEU","SACATEPEQUEZ","SAN MARCOS","SANTA ROSA","SOLOLA","SUCHITEPEQUEZ","TOTONICAPAN","ZACAPA"};
    public static String [] mexicoStates = {"AGUASCALIENTES","BAJA CALIFORNIA","BAJA CALIFORNIA SUR","CAMPECHE","CHIAPAS","CHIHUAHUA","COAHUILA DE ZARAGOZA","COLIMA","Ciudad de México / Zona Metropolitana","DURANGO","GUANAJUATO","GUERRERO","HIDALGO","JALISCO","MEXICO","MICHOACAN DE OCAMPO","MORELOS","NAYARIT","NUEVO LEON","OAXACA","PUEBLA","QUERETARO","QUINTANA ROO","SAN LUIS POTOSI","SINALOA","SONORA","TABASCO","TAMAULIPAS","TLAXCALA","VERACRUZ DE IGNACIO DE LA LLAVE","YUCATAN","ZACATECAS"};
    /**
     * monthDays holds the day numbers 1 to 31 as text for every month; nothing here trims it for
     * shorter months.
     */
    public static String [] monthDays = {"1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","16","17","18","19","20","21","22","23","24","25","26","27","28","29","30","31"};
    /**
     * Indexed 0 to 11; formatFullDate and formatDayMonth subtract 1 from the numeric month token
     * to reach it, so month 03 reads Marzo.
     */
    public static String [] monthNames = {"Enero","Febrero","Marzo","Abril","Mayo","Junio","Julio","Agosto","Septiembre","Octubre","Noviembre","Diciembre"};

    public static String productionLaunchId = "ADOBE_LAUNCH_PRODUCTION_ID";
    public static String stagingLaunchId = "ADOBE_LAUNCH_STAGING_ID";

    /**
     * getWalletAccountId returns one of these two ids: realWalletId when
     * DeviceIntegrityChecker.e() is true, fakeWalletId otherwise.
     */
    public static String realWalletId = "40926";
    public static String fakeWalletId = "40927";

    // Drops surrogate pairs and other symbols (emoji)
    public static InputFilter emojiFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // An InputFilter that returns a non-null sequence replaces source[start, end) with it,
            // and this one never returns null, so the typed range is always swapped for the
            // possibly shorter filtered text.
            StringBuilder sb = new StringBuilder(end - start);
            for (int i = start; i < end; i++) {
                // Character.getType looks at single UTF-16 units, so both halves of a character
                // outside the basic plane report SURROGATE and are dropped together: typing a, an
                // emoji and b gives ab.
                int type = Character.getType(source.charAt(i));
                if (type != Character.SURROGATE && type != Character.OTHER_SYMBOL) {
                    sb.append(source.charAt(i));
                }
            }
            // Copying the spans keeps the styling on the typed text; the end offset is start
            // plus the filtered length.
            if (source instanceof Spanned) {
                SpannableString sp = new SpannableString(sb);
                TextUtils.copySpansFrom((Spanned) source, start, start + sb.length(), null, sp, 0);
                return sp;
            }
            return sb;
        }
    };

    // Like emojiFilter, but keeps characters only while the whole input matches the allowed set
    public static InputFilter allowedCharactersFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder sb = new StringBuilder(end - start);
            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));
                // The regex is tested against the whole source on every pass, not against the
                // current character, so one character outside the set anywhere in it (a space or
                // an accented letter, neither being listed) leaves sb empty and the whole
                // insertion is rejected; pasting ab1 keeps ab1, pasting ab 1 inserts nothing.
                if (type != Character.SURROGATE && type != Character.OTHER_SYMBOL && source.toString()
                        .matches("[0-9a-zA-Z\\\\\\|\\\u00b0\\\u00ac\\!\\\"\\#\\$\\%\\&\\/\\(\\)\\=\\?\\\u00a1\\\u00bf\\'\\\u00b4\\+\\\u00a8\\*\\~\\{\\}\\[\\]\\^\\`\\,\\.\\-\\;\\:\\<\\>\\@\\_/]+")) {
                    sb.append(source.charAt(i));
                }
            }
            if (source instanceof Spanned) {
                SpannableString sp = new SpannableString(sb);
                TextUtils.copySpansFrom((Spanned) source, start, start + sb.length(), null, sp, 0);
                return sp;
            }
            return sb;
        }
    };


    /**
     * Any failure returns failsafeResult: null, "", "12a" and values beyond int range all give the
     * fallback after the stack trace is printed.
     */
    public static int parseInt(String s, int failsafeResult) {
        int res = failsafeResult;
        try {
            res = Integer.parseInt(s);
        }catch (Exception e){
            e.printStackTrace();
        }
        return res;
    }

    public static void applyListStyle(RecyclerView list, LinearLayoutManager llManager){
        // Each call adds one more divider decoration, so styling the same list twice draws doubled
        // dividers; the divider direction follows the layout manager's orientation.
        list.addItemDecoration(new DividerItemDecoration(list.getContext(), llManager.getOrientation()));
        list.setBackground(CommonUtils.getDrawableCompat(R.drawable.gray_border_rect));
    }

    public static Bitmap createBarcodeBitmap(String barcodeValue, BarcodeFormat barcodeFormat) throws WriterException {
        // Only EAN-13 values are left-padded and given a check digit here; every other format is
        // encoded as given.
        if (barcodeFormat == BarcodeFormat.EAN_13) {
            barcodeValue = toEan13(barcodeValue);
        }

        MultiFormatWriter writer = new MultiFormatWriter();
        Hashtable<EncodeHintType, String> hints = new Hashtable<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        int width = 1200;
        int height = 200;
        // encode throws WriterException for content the chosen format rejects, and that exception
        // reaches the caller unchanged.
        BitMatrix bitMatrix = writer.encode(barcodeValue, barcodeFormat, width, height, hints);
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Filled one pixel at a time over the fixed 1200x200 area, 240,000 setPixel calls per
        // bitmap: set modules turn black and the rest transparent, so whatever is behind the image
        // shows through the gaps.
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                bmp.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.TRANSPARENT);
            }
        }
        return bmp;
    }

    public static List<InvoiceItem> sortByPrice(List<InvoiceItem> data, final boolean descending) {
        // The sort works on a copy, so the caller's list keeps its order.
        List<InvoiceItem> result = new ArrayList<>(data);
        Collections.sort(result, new Comparator<InvoiceItem>() {
            @Override
            public int compare(InvoiceItem left, InvoiceItem right) {
                try {
                    // substring(1) drops the first character, the currency sign, and commas are
                    // removed before parsing, so $1,250.00 is compared as 1250.0.
                    double leftPrice = Double.valueOf(left.getAmount().substring(1).trim().replace(",", ""));
                    double rightPrice = Double.valueOf(right.getAmount().substring(1).trim().replace(",", ""));
                    return Double.compare(leftPrice, rightPrice);
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
                // A missing amount makes the pair compare as equal, leaving those items where the
                // stable sort puts them.
                return 0; //compare returns an int, so we'll just return 0
            }
        });
        // Reversing after an ascending stable sort gives descending order, but items that compare
        // equal also come out in the reverse of their input order.
        if(descending){
            Collections.reverse(result);
        }
        return result;
    }

    public static List<InvoiceItem> sortByDate(List<InvoiceItem> data, final boolean descending) {
        List<InvoiceItem> result = new ArrayList<>(data);
        Collections.sort(result, new Comparator<InvoiceItem>() {
            @Override
            public int compare(InvoiceItem left, InvoiceItem right) {
                try {
                    // parseCalendar returns null for text not in dd/MM/yyyy form, and compareTo on
                    // or with null throws NullPointerException, which the catch turns into 0; a
                    // null date ends the same way, so such items compare as equal to everything.
                    Calendar leftC = parseCalendar(left.getDate());
                    Calendar rightC = parseCalendar(right.getDate());
                    return leftC.compareTo(rightC);
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
                return 0; //compare returns an int, so we'll just return 0
            }
        });
        if(descending){
            Collections.reverse(result);
        }
        return result;
    }

    /**
     * Errors from createNewFile are printed and swallowed, so the file can still be missing
     * afterwards; parent directories are not created.
     */
    public static void createFileIfMissing(File file) {
        if(!file.exists()){
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void setTextOrImage(View v, String newValue){
        if(v instanceof TextView){
            // For text views, null or empty hides the view and clears its text; a view that is
            // neither a TextView nor an ImageView is left as it is.
            v.setVisibility(TextUtils.isEmpty(newValue) ? View.GONE : View.VISIBLE);
            ((TextView)v).setText(TextUtils.isEmpty(newValue) ? "" : newValue);
        }
        else if(v instanceof ImageView){
            // The placeholder shows while loading and the not-available image replaces it when the
            // load fails.
            Picasso.get().load(newValue)
                .placeholder(ContextCompat.getDrawable(v.getRootView().getContext(), R.drawable.ic_placeholder_image_plp))
                .error(R.drawable.ic_placeholder_not_available_image_plp)
                .into((ImageView)v);
        }
    }

    public static Calendar parseCalendar(String text) {
        // A new formatter per call in the default locale; text that does not parse yields null
        // rather than the current time, so callers must check for null.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        Calendar result = Calendar.getInstance();
        try {
            result.setTime(format.parse(text));
        } catch (ParseException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    public static long daysBetween(Date d1, Date d2){
        // TimeUnit conversion truncates toward zero: a 36-hour gap gives 1 day, and a d2 earlier
        // than d1 gives a negative count.
        return TimeUnit.DAYS.convert(d2.getTime() - d1.getTime(), TimeUnit.MILLISECONDS);
    }

    /**
     * Callback for the option dialogs: value is the display text of the picked entry and
     * resourceId is the resourceType the dialog was opened with, passed back unchanged.
     */
    public interface OptionSelectedListener {
        void onOptionSelected(String value, int resourceId);
    }


    /**
     * Shared by every dialog this instance opens; it must be set before the user taps Set, since
     * the click handlers call it without a null check.
     */
    public OptionSelectedListener listener;

    public void setListener(OptionSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Only null hides the view; an empty but non-null spannable still makes it visible with no
     * text.
     */
    public static void setSpannableTextOrHide (TextView product_availability_dataAction,Spannable spannable){
        if (spannable==null) {
            product_availability_dataAction.setVisibility(View.GONE);
        } else {
            product_availability_dataAction.setVisibility(View.VISIBLE);
            product_availability_dataAction.setText(spannable);
        }
    }

    /**
     * The picker indexes values from 0 to length-1 and shows their text. currentValue must be
     * non-null; it preselects by case-insensitive match, the last matching entry wins, and no
     * match leaves index 0.
     */
    public void showOptionDialog (final Context context, String currentValue, final int resourceType, final String[] values, String  title){
        final Dialog dialog = new Dialog(context);
        dialog.setTitle(title);
        dialog.setContentView(R.layout.option_dialog);

        Button dialogSetAction = (Button) dialog
                .findViewById(R.id.btnDialogSet);
        Button dialogCancelAction = (Button) dialog
                .findViewById(R.id.btnDialogCancel);
        final NumberPicker picker = (NumberPicker) dialog.findViewById(R.id.numberPicker1);
        // Only this variant tints the picker and turns wrap-around off, so scrolling stops at the
        // first and last entries.
        BirthDatePickerFragment.tintPicker(context, picker);
        picker.setMaxValue(values.length -1);
        picker.setMinValue(0);
        picker.setDisplayedValues(values);

        if (!currentValue.equalsIgnoreCase("")){
            for (int i=0; i<values.length; i++){
                if (currentValue.equalsIgnoreCase(picker.getDisplayedValues()[i])) {
                    picker.setValue(i);
                }
            }
        }
        picker.setWrapSelectorWheel(false);
        // if button is clicked, close the custom dialog
        dialogSetAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the displayed text at the picker's index at tap time, so the listener
                // receives the entry's text, not its position.
                listener.onOptionSelected( picker.getDisplayedValues()[picker.getValue()], resourceType);
                dialog.dismiss();
            }
        });
        dialogCancelAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    public void showOptionDialogWithValue(final Context context, String currentValue, final int resourceType, final String[] values, String  title,int value){
        final Dialog dialog = new Dialog(context);
        dialog.setTitle(title);
        dialog.setContentView(R.layout.option_dialog);

        Button dialogSetAction = (Button) dialog
                .findViewById(R.id.btnDialogSet);
        Button dialogCancelAction = (Button) dialog
                .findViewById(R.id.btnDialogCancel);
        final NumberPicker picker = (NumberPicker) dialog.findViewById(R.id.numberPicker1);
        picker.setMaxValue(values.length -1);
        picker.setMinValue(0);
        picker.setDisplayedValues(values);

        if (!currentValue.equalsIgnoreCase("")){
            for (int i=0; i<values.length; i++){
                if (currentValue.equalsIgnoreCase(picker.getDisplayedValues()[i])) {
                    picker.setValue(i);
                }
            }
        }
        // This call overrides any index picked by the loop above, so value, not currentValue, sets
        // where the picker opens.
        picker.setValue(value);
        picker.setWrapSelectorWheel(true);
        // if button is clicked, close the custom dialog
        dialogSetAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOptionSelected( picker.getDisplayedValues()[picker.getValue()], resourceType);
                dialog.dismiss();
            }
        });
        dialogCancelAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void showOptionDialogAtMax( final Context context, String currentValue, final int resourceType, final String[] values, String  title){
        final Dialog dialog = new Dialog(context);
        dialog.setTitle(title);
        dialog.setContentView(R.layout.option_dialog);

        Button dialogSetAction = (Button) dialog
                .findViewById(R.id.btnDialogSet);
        Button dialogCancelAction = (Button) dialog
                .findViewById(R.id.btnDialogCancel);
        final NumberPicker picker = (NumberPicker) dialog.findViewById(R.id.numberPicker1);
        picker.setMaxValue(values.length -1);
        picker.setMinValue(0);
        picker.setDisplayedValues(values);

        if (!currentValue.equalsIgnoreCase("")){
            for (int i=0; i<values.length; i++){
                if (currentValue.equalsIgnoreCase(picker.getDisplayedValues()[i])) {
                    picker.setValue(i);
                }
            }
        }
        // Same override as in showOptionDialogWithValue: the dialog always opens on the last entry
        // whatever currentValue was.
        picker.setValue(picker.getMaxValue());
        picker.setWrapSelectorWheel(true);
        // if button is clicked, close the custom dialog
        dialogSetAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOptionSelected( picker.getDisplayedValues()[picker.getValue()], resourceType);
                dialog.dismiss();
            }
        });
        dialogCancelAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static String replaceRegex(String toReplace, String pattern, String newValue) {
        // The contains check is literal while replaceAll treats pattern as a regex and newValue as
        // a replacement template where $ and backslash are special: with pattern a.c and text x
        // a.c abc, the check passes and both a.c and abc are replaced.
        if (toReplace.contains(pattern)) {
            return toReplace.replaceAll(pattern, (newValue));
        } else return toReplace;
    }

    public static boolean isBlank(String string) {
        // Whitespace-only text counts as blank; trim only strips characters up to U+0020.
        return string == null || string.trim().equals("");
    }

    public static String getDeviceTrackingId() {
        // A fixed prefix ahead of the Android ID; it throws whenever getAndroidId finds no ID.
        return String.format("07-%s", getAndroidId());
    }

    /** The device id the card checks (RUC) and the card OTP send: the tracking id. */
    public static String getRucAndroidDeviceID() {
        return getDeviceTrackingId();
    }

    /**
     * Scales by the logical density value without rounding: 10dp at density 2.75 gives 27.5.
     */
    public static float dpToPxDensity (float dp) {
        return dp * AppSession.getInstance().getAppContext().getResources().getDisplayMetrics().density;
    }

    public static int dpToPxXdpi (float dp) {
        // Uses the physical horizontal dpi over the 160 baseline instead of the density bucket: at
        // xdpi 320, 10dp gives 20 px; pxToDpXdpi divides by the same factor, and both round to
        // whole units.
        return Math.round(dp * (AppSession.getInstance().getAppContext().getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    public static int pxToDpXdpi (float px) {
        return Math.round(px / (AppSession.getInstance().getAppContext().getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    public static int dpToPx (Context context, int dp) {
        // Rounds to the nearest pixel using the given context: 3dp at density 1.5 is 4.5, which
        // rounds to 5.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Resolves against the resources of whatever getRemoteConfig() returns, not the application
     * context the string helpers use.
     */
    public static float getDimensionSize(int resourceType){
        return AppSession.getInstance().getRemoteConfig().getResources().getDimension(resourceType);
    }

    public static Drawable getDrawableCompat(int resourceType){
        // On API 16 and above ResourcesCompat loads the drawable with no theme; the else branch
        // runs only on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return ResourcesCompat.getDrawable(AppSession.getInstance().getRemoteConfig().getResources(),
                    resourceType, null);
        } else {
            return AppSession.getInstance().getRemoteConfig().getResources().getDrawable(resourceType);
        }
    }

    /**
     * Same version split as getDrawableCompat; colors resolve with no theme, so theme attributes
     * inside a color resource are not applied.
     */
    public static int getColorCompat(int resourceType){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return ResourcesCompat.getColor(AppSession.getInstance().getRemoteConfig().getResources(),
                    resourceType, null);
        } else {
            return AppSession.getInstance().getRemoteConfig().getResources().getColor(resourceType);
        }
    }

    public static PageData loadJsonCache(Context context, String filename) {
        String json;
        // Reads <cacheDir>/<filename>.json; a missing or unreadable file returns null, while text
        // that is not valid JSON makes Gson throw.
        File file = new File(context.getCacheDir(), filename + ".json");
        try {
            json = readFileToString(file);
        } catch(IOException e) {
            e.printStackTrace();
            return null;
        }
        return new Gson().fromJson(json, PageData.class);
    }

    /**
     * The returned text comes from readStreamToString, which can be null on a read error instead
     * of an exception.
     */
    public static String readFileToString(File file) throws IOException {
        String json;
        FileInputStream inputStream = new FileInputStream(file);
        json = readStreamToString(inputStream);
        inputStream.close();
        return json;
    }

    /**
     * Overwrites the file in the platform default charset; any failure, including a missing
     * directory, is swallowed and the caller is not told.
     */
    public static void writeStringToFileQuietly(File file, String data) {
        try {
            FileWriter writer = new FileWriter(file);
            writer.write(data);
            writer.flush();
            writer.close();
        } catch(Exception e) {
            // write errors are ignored
        }
    }

    /**
     * The same overwrite, but failures reach the caller as IOException; getBytes uses the default
     * charset.
     */
    public static void saveStringToFile(File file, String data) throws IOException {
        FileOutputStream fos = new FileOutputStream(file);
        fos.write(data.getBytes());
        fos.close();
    }

    public static String readStreamToString(InputStream is) {
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                // Every line, the last included, gets a newline appended, so CRLF input comes back
                // with LF endings and text without a final newline gains one.
                sb.append(line).append("\n");
            }
            br.close();
            return sb.toString();
        } catch(IOException e) {
            e.printStackTrace();
        }
        // Reached only when reading fails; the stream is not closed on that path by this method.
        return null;
    }

    public static String readInternalFile(String filename)
    {
        StringBuilder str = new StringBuilder();
        FileInputStream fis = null;
        InputStreamReader isr = null ;
        BufferedReader bufReader = null;
        String readString;
        try {
            // openFileInput reads from the app's private files directory, so filename must be a
            // bare name without path separators.
            fis = AppSession.getInstance().getAppContext().openFileInput(filename);
            isr = new InputStreamReader(fis);
            bufReader = new BufferedReader(isr);
            while ((readString = bufReader.readLine()) != null )
            {
                // Lines are joined with no separator between them, unlike readStreamToString.
                str.append(readString);
            }
        }
        catch (Exception e)
        {
            // Any failure, a missing file included, is swallowed: the method returns whatever was
            // read so far, possibly an empty string, and never null.
            e.getMessage();
        }
        finally {
            try
            {
                if(fis !=null)
                    fis.close();
                if(isr !=null)
                    isr.close();
                if(bufReader !=null)
                    bufReader.close();
            }
            catch (Exception e){
                e.getMessage();
            }
        }
        return str.toString();
    }

    /**
     * Returns an empty string when there is no app context; an id that does not exist still throws
     * Resources.NotFoundException from getString.
     */
    public static String getStringSafe(int id) {
        if(AppSession.getInstance().getAppContext() != null && AppSession.getInstance().getAppContext().getResources() != null
                && AppSession.getInstance().getAppContext().getResources().getString(id) != null) {
            return AppSession.getInstance().getAppContext().getResources().getString(id);
        }
        return "";
    }

    /**
     * The arguments fill the string resource's format placeholders; without an app context the
     * result is empty.
     */
    public static String getStringFormatted(int resourceType, Object... formatArgs) {
        if (AppSession.getInstance().getAppContext() == null) {
            return "";
        }
        return AppSession.getInstance().getAppContext().getResources().getString(resourceType, formatArgs);
    }

    /**
     * n chooses the plural form for the current locale and formatArg fills its placeholder; a
     * missing context or resources gives an empty string.
     */
    public static String getPluralString(int resourceType, int n, Object formatArg) {
        if (AppSession.getInstance().getAppContext() == null
                || AppSession.getInstance().getAppContext().getResources() == null
                || AppSession.getInstance().getAppContext().getResources().getQuantityString(resourceType, n, formatArg) == null) {
            return "";
        }
        return AppSession.getInstance().getAppContext().getResources().getQuantityString(resourceType, n, formatArg);
    }

    public static String getSkuIdFromUrl(String url) {
        Uri uri = Uri.parse(url);
        // Empty when the skuId parameter is absent or empty; Uri returns the parameter already
        // URL-decoded.
        return !TextUtils.isEmpty(uri.getQueryParameter("skuId")) ? uri.getQueryParameter("skuId") : "";
    }

    public static String getUriLastSegment(String url) {
        Uri uri = Uri.parse(url);
        // Null when the address has no path segments.
        return uri.getLastPathSegment();
    }

    public static List<MatchRange> findAllOccurrences(String term, String text) {
        List<MatchRange> matches = new ArrayList<>();
        int lastIndex = 0;

        while(true) {
            // The search restarts one character after each hit rather than after the whole term,
            // so overlapping matches count: term aa in aaa yields [0,2) and [1,3). An empty term
            // matches at every index from 0 to text.length, giving text.length+1 empty ranges.
            lastIndex = text.indexOf(term, lastIndex);
            if (lastIndex == -1) {
                break;
            }

            matches.add(new MatchRange(lastIndex, lastIndex + term.length()));
            lastIndex += 1;
        }

        return matches;
    }

    public static SpannableString formatPriceSuperscript (String price) {
        SpannableString spannablePrice;
        if(price != null){
            int cents;
            // Only text containing a dot is parsed and reformatted; otherwise cents stays 0 and
            // the size and superscript spans cover the whole text.
            if(price.contains(".")){
                if(!price.contains("\\$")){
                    //remove dollar sign
                    price = price.replace("$", "");
                }
                if(!price.contains("\\,")){
                    //remove comma
                    price = price.replace(",", "");
                }

                // After the currency sign and commas are removed the text must parse as a number,
                // or Double.valueOf throws NumberFormatException.
                price = PriceUtils.formatPrice(Double.valueOf(price));
                // The dot's position in the formatted text is where the cents begin once the dot
                // is removed: if the formatted text were 12.50, the index is 2, the text becomes
                // 1250 and the last two digits are shrunk to 60% and raised.
                int indexOfCents = price.indexOf(".");
                cents = indexOfCents;
                //remove decimal point
                price = price.replaceAll("[" +"." + "]", "");

            }else{
                cents =0;
            }
            spannablePrice = new SpannableString(price);

            spannablePrice.setSpan(new RelativeSizeSpan(0.6f), cents, price.length(), 0);
            spannablePrice.setSpan(new SuperscriptSpan(), cents, price.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else{
            spannablePrice = new SpannableString("");
        }

        return spannablePrice;
    }

    public static String capitalizeWords(String text) {
        StringBuffer sb = new StringBuffer();
        // [a-z] with CASE_INSENSITIVE matches ASCII letters only, so accented letters split a
        // word: hola mundo becomes Hola Mundo, but ÁRBOL becomes ÁRbol. Text between matches is
        // copied unchanged by appendTail and appendReplacement.
        Matcher matcher = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE).matcher(text);
        while (matcher.find()) {
            matcher.appendReplacement(sb, matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase());
        }
        return matcher.appendTail(sb).toString();
    }


    /**
     * A key mapped to null returns null, not the default; only an absent key yields defaultValue.
     */
    public static Object getValueOrDefault(Map<String, Object> map, String key, Object defaultValue) {
        Object value = map.get(key);
        if(value != null || map.containsKey(key)) {
            return value;
        }
        return defaultValue;
    }

    public static String formatFullDate(String aoDate) {
        if(!TextUtils.isEmpty(aoDate)) {
            // Expects year, month and day joined by hyphens: the middle token minus 1 indexes
            // monthNames, so month 03 gives day de Marzo de year. Fewer than three tokens or a
            // non-numeric month throws.
            String[] tokens = aoDate.split("-");
            int month = Integer.parseInt(tokens[1]) - 1;
            return tokens[2] + " de " + monthNames[month] + " de " + tokens[0];
        } else {
            return "";
        }
    }

    public static String formatDayMonth(String aoDate) {
        if(!TextUtils.isEmpty(aoDate)) {
            // Same split as formatFullDate, dropping the year.
            String[] tokens = aoDate.split("-");
            int month = Integer.parseInt(tokens[1]) - 1;
            return tokens[2] + " de " + monthNames[month];
        } else {
            return "";
        }
    }

    public static boolean isCustomCategoryId(String id) {
        // Compared case-insensitively against the remotely configured list; a null id matches
        // nothing.
        ArrayList<String> list = FirebaseManager.getInstance().getCustomCatIds();
        for(int i = 0; i < list.size(); ++i) {
            if(list.get(i).equalsIgnoreCase(id)) {
                return true;
            }
        }
        return false;
    }

    public static Spannable twoColorText(String text1, String text2, int color1, int color2) {
        Spannable spannable = null;
        // Returns null when text2 is empty. The split point is text1's original length: with a
        // 7-character text1 and a 3-character text2, color1 covers 0 to 7 and color2 covers 7 to
        // 10; a null text1 is concatenated as the word null.
        if (!TextUtils.isEmpty(text2)) {
            text1 = text1 + text2;
            spannable = new SpannableString(text1);
            spannable.setSpan(new ForegroundColorSpan(color1), 0, text1.length() - text2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(color2), text1.length() - text2.length(), text1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public static Spannable twoColorBoldText(String text1, String text2, int color1, int color2) {
        Spannable spannable = null;
        // Same split as twoColorText, with bold applied to the second part only.
        if (!TextUtils.isEmpty(text2)) {
            text1 = text1 + text2;
            spannable = new SpannableString(text1);
            spannable.setSpan(new ForegroundColorSpan(color1), 0, text1.length() - text2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), text1.length() - text2.length(), text1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(color2), text1.length() - text2.length(), text1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public static boolean checkStoragePermission() {
        // On API 23 and above without the grant, it starts the system request with request code 1
        // and returns false at once; the answer comes later through the permission result
        // callback, so the caller must retry afterwards. Earlier releases always return true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && AppSession.getInstance().getRemoteConfig().checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(AppSession.getInstance().getRemoteConfig(), new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1 );
            return false;
        }
        return true;
    }

    public static int getScreenWidth() {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Width in pixels of the default display of the window that getRemoteConfig() returns.
        AppSession.getInstance().getRemoteConfig().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        return displayMetrics.widthPixels;
    }



    public static boolean isValidEmail(CharSequence target) {
        // Null or empty is invalid; otherwise the platform EMAIL_ADDRESS pattern must match the
        // entire text.
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    public static String getAndroidId() {
        String androidId = Settings.Secure.getString(AppSession.getInstance().getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // Throws IllegalArgumentException instead of returning an empty value when the ID is null
        // or empty, and getDeviceTrackingId and getRucAndroidDeviceID pass that exception on.
        if (Strings.isNullOrEmpty(androidId)) {
            throw new IllegalArgumentException("No Device ID was detected!");
        }

        return androidId;
    }

    public static ArrayList<String> jsonArrayToStringList(JSONArray array) {
        ArrayList<String> list = new ArrayList<>();
        // Null yields an empty list. Elements become text through toString, so a nested object
        // becomes its JSON text and JSON null becomes the word null; an element that fails to read
        // is skipped.
        if (array != null) {
            int length = array.length();
            for (int i = 0; i < length; i++) {
                try {
                    list.add(array.get(i).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    public static void removeWhitespace(StringBuilder builder) {
        // Compacts in place with two indexes: each non-whitespace character is copied down to
        // index, then everything after index is deleted, so " a b " becomes "ab".
        int index = 0;
        for (int i = 0; i < builder.length(); i++) {
            if (!Character.isWhitespace(builder.charAt(i))) {
                builder.setCharAt(index, builder.charAt(i));
                index++;
            }
        }
        builder.delete(index, builder.length());
    }

    /**
     * One analytics Bundle per summary: its code fills the item-name key and its order number the
     * item-category key. Null or no arguments give an empty array, never null; a null element
     * throws.
     */
    public static Parcelable[] productsToBundles(CartSummary ... infos){
        List<Bundle> bundles = new ArrayList<>();
        if (infos==null || infos.length==0)
            return bundles.toArray(new Parcelable[0]);

        for (CartSummary info : infos){
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, info.getCode());
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, info.getOrderNumber());
            bundles.add(bundle);
        }

        return bundles.toArray(new Parcelable[0]);
    }

    public static Parcelable[] groupsToBundles(SummaryItemMapper... groups){
        List<Bundle> bundles = new ArrayList<>();
        if (groups==null || groups.length==0)
            return bundles.toArray(new Parcelable[0]);

        // Flattens every group's items in order, so groups of 2 and 3 items give 5 bundles; a
        // group whose item list is null throws.
        for (SummaryItemMapper group : groups){
            for (CartSummary summary : group.getItems()){
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, summary.getCode());
                bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, summary.getOrderNumber());
                bundles.add(bundle);
            }
        }

        return bundles.toArray(new Parcelable[0]);
    }

    public static Double getPlpDisplayPrice(PlpRecord infos){
        // Returns the first price that is non-null and non-zero in this order: promo, maximum
        // promo, minimum promo, maximum list, minimum list, and finally the list price unchecked.
        // With promo 0 and maximum promo 499.0 the result is 499.0; when every earlier value is
        // null or zero, the list price is returned even if it is null or 0.
        return infos.getPromoPrice() != null && infos.getPromoPrice() != 0 ?
                infos.getPromoPrice() : infos.getMaximumPromoPrice() != null && infos.getMaximumPromoPrice() != 0 ? infos.getMaximumPromoPrice() :
                infos.getMinimumPromoPrice() != null && infos.getMinimumPromoPrice() != 0 ? infos.getMinimumPromoPrice() :
                        infos.getMaximumListPrice() != null && infos.getMaximumListPrice() != 0 ? infos.getMaximumListPrice() :
                                infos.getMinimumListPrice() != null && infos.getMinimumListPrice() != 0 ? infos.getMinimumListPrice() : infos.getListPrice();
    }

    public static Double getPlpListPrice(PlpRecord infos){
        // When the minimum list price is set and non-zero this returns the maximum list price,
        // which may itself be null; otherwise the single list price.
        return infos.getMinimumListPrice() != null && infos.getMinimumListPrice() != 0 ? infos.getMaximumListPrice() : infos.getListPrice();
    }

    public static Double getRecommendedDisplayPrice(RecommendedItem infos){
        // Same chain as getPlpDisplayPrice, except the list price is also checked for null and
        // zero and the sale price is the last fallback.
        return infos.getPromoPrice() != null && infos.getPromoPrice() != 0 ?
                infos.getPromoPrice() : infos.getMaximumPromoPrice() != null && infos.getMaximumPromoPrice() != 0 ? infos.getMaximumPromoPrice() :
                infos.getMinimumPromoPrice() != null && infos.getMinimumPromoPrice() != 0 ? infos.getMinimumPromoPrice() :
                        infos.getMaximumListPrice() != null && infos.getMaximumListPrice() != 0 ? infos.getMaximumListPrice() :
                                infos.getMinimumListPrice() != null && infos.getMinimumListPrice() != 0 ? infos.getMinimumListPrice() :
                                        infos.getListPrice() != null && infos.getListPrice() != 0 ? infos.getListPrice() : infos.getSalePrice();
    }

    public static Double getRecommendedListPrice(RecommendedItem infos){
        return infos.getMinimumListPrice() != null && infos.getMinimumListPrice() != 0 ? infos.getMaximumListPrice() : infos.getListPrice();
    }

    public static Parcelable[] deliveryInfosToBundles(DeliveryInfo ... infos){
        List<Bundle> bundles = new ArrayList<>();
        if (infos==null || infos.length==0)
            return bundles.toArray(new Parcelable[0]);

        for (DeliveryInfo info : infos){
            // One bundle per item across all deliveries, in delivery order, using each item's
            // display name and category name.
            for (Item item : info.getItems()){
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item.getDisplayName());
                bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, item.getCategoryName());
                bundles.add(bundle);
            }
        }

        return bundles.toArray(new Parcelable[0]);
    }

    public static Parcelable[] checkoutItemsToBundles(Item ... infos){
        List<Bundle> bundles = new ArrayList<>();
        if (infos==null || infos.length==0)
            return bundles.toArray(new Parcelable[0]);

        for (Item item : infos){
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item.getDisplayName());
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, item.getCategoryName());
            bundles.add(bundle);
        }

        return bundles.toArray(new Parcelable[0]);
    }

    public static Parcelable[] summaryItemsToBundles(SummaryItem ... infos){
        List<Bundle> bundles = new ArrayList<>();
        if (infos==null || infos.length==0)
            return bundles.toArray(new Parcelable[0]);

        for (SummaryItem item : infos){
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item.getDisplayItemName());
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, item.getCategoryName());
            bundles.add(bundle);
        }

        return bundles.toArray(new Parcelable[0]);
    }

    public static Parcelable[] bagProductsToBundles(BagProduct ... infos){
        List<Bundle> bundles = new ArrayList<>();
        if (infos==null || infos.length==0)
            return bundles.toArray(new Parcelable[0]);

        for (BagProduct item : infos){
            Bundle bundle = new Bundle();
            // The name comes from the product's basic information, so a product without it throws.
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item.getBasicInformation().getProductDisplayName());
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, item.getCategoryName());
            bundles.add(bundle);
        }

        return bundles.toArray(new Parcelable[0]);
    }

    public static Parcelable[] recordsToBundles(CommerceItem ... infos){
        List<Bundle> bundles = new ArrayList<>();
        if (infos==null || infos.length==0)
            return bundles.toArray(new Parcelable[0]);

        for (CommerceItem item : infos){
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item.getDisplayName());
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, item.getCategory());
            bundles.add(bundle);
        }

        return bundles.toArray(new Parcelable[0]);
    }

    public static String toEan13(String ean) {
        // Pads on the left with zeros to 12 digits, then appends a check digit: digits at even
        // indexes weigh 1 and odd ones 3, and the check brings the sum up to a multiple of 10. For
        // 123 the padded value is 000000000123, the sum is 1·3 + 2·1 + 3·3 = 14, the check is 6,
        // giving 0000000001236.
        StringBuilder builder = new StringBuilder(ean);

        while (builder.length() < 12) {
            builder.insert(0, "0");
        }

        ean = builder.toString();

        int sum = 0;
        for (int i = 0; i<ean.length(); i++) {
            // A non-digit character throws NumberFormatException.
            int digit = Integer.parseInt(""+ean.charAt(i));
            int multiplier = i % 2 == 0 ? 1 : 3;
            sum += multiplier * digit;
        }

        // The outer % 10 turns a sum already divisible by 10 into check digit 0 rather than 10.
        int check = (10 - (sum % 10)) % 10;
        return String.format("%s%d", ean, check);
    }

    /**
     * Unlike the other converters this builds a single bundle with the TrackingBundle keys, its
     * price being the promo price turned into text; a null record gives an empty array.
     */
    public static Parcelable[] wishListToBundles(WishListRecord infos){
        List<Bundle> bundles = new ArrayList<>();
        if (infos==null)
            return bundles.toArray(new Parcelable[0]);

        Bundle bundle = new Bundle();
        bundle.putString(TrackingBundle.SKU_ID, infos.getSkuId());
        bundle.putString(TrackingBundle.PRODUCT_ID, infos.getProductId());
        bundle.putString(TrackingBundle.PRODUCT_NAME, infos.getDisplayName());
        bundle.putString(TrackingBundle.BRAND, infos.getBrand());
        bundle.putString(TrackingBundle.CATEGORY, infos.getCategoryName());
        bundle.putString(TrackingBundle.PRICE, String.valueOf(infos.getPrices().getPromoPrice()));
        bundles.add(bundle);

        return bundles.toArray(new Parcelable[0]);
    }

    public static Parcelable[] collectionProductsToBundles(CollectionProduct ... infos){
        List<Bundle> bundles = new ArrayList<>();
        if (infos==null || infos.length==0)
            return bundles.toArray(new Parcelable[0]);

        for (CollectionProduct item : infos){
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item.getDisplayName());
            // The category slot carries the product type here, not a category name.
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, item.getProductType());
            bundles.add(bundle);
        }

        return bundles.toArray(new Parcelable[0]);
    }

    public static Parcelable[] itemsToAnalyticsBundles(RegistryDetails ... infos){
        List<Bundle> bundles = new ArrayList<>();
        if (infos==null || infos.length==0)
            return bundles.toArray(new Parcelable[0]);

        for (RegistryDetails item : infos){
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item.getDisplayName());
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, item.getCategory());
            bundles.add(bundle);
        }

        return bundles.toArray(new Parcelable[0]);
    }

    public static Parcelable[] bannerItemsToBundles(List<BannerItem> infos){
        List<Bundle> bundles = new ArrayList<>();
        if (infos==null || infos.size()==0)
            return bundles.toArray(new Parcelable[0]);

        // The index is each banner's 0-based position in the list, stored as text; the banner's
        // view fills the creative slot, its title the promotion id and its campaign the promotion
        // name.
        int index = 0;
        for (BannerItem item : infos){
            Bundle bundle = new Bundle();
            bundle.putString("index", String.valueOf(index));
            bundle.putString(FirebaseAnalytics.Param.CREATIVE_SLOT, item.getView());
            bundle.putString(FirebaseAnalytics.Param.PROMOTION_ID, item.getTitle());
            bundle.putString(FirebaseAnalytics.Param.PROMOTION_NAME, item.getCampaign());
            bundles.add(bundle);
            index++;
        }

        return bundles.toArray(new Parcelable[0]);
    }

    public static Parcelable[] plpRecordsToBundles(PlpRecord ... infos){
        List<Bundle> bundles = new ArrayList<>();
        if (infos==null || infos.length==0)
            return bundles.toArray(new Parcelable[0]);

        for (PlpRecord item : infos){
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item.getProductDisplayName());
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, item.getCategory());
            bundles.add(bundle);
        }

        return bundles.toArray(new Parcelable[0]);
    }

    public static Parcelable[] entriesToBundles(ProductInfo2 ... infos){
        List<Bundle> bundles = new ArrayList<>();
        if (infos==null || infos.length==0)
            return bundles.toArray(new Parcelable[0]);

        for (ProductInfo2 item : infos){
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item.getDisplayName());
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, item.getCategory());
            bundles.add(bundle);
        }

        return bundles.toArray(new Parcelable[0]);
    }

    public static Parcelable[] productInfosToBundles(ProductInfo ... infos){
        List<Bundle> bundles = new ArrayList<>();
        if (infos==null || infos.length==0)
            return bundles.toArray(new Parcelable[0]);

        for (ProductInfo item : infos){
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, item.getProductId());
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item.getDisplayName());
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, item.getCategoryName());
            bundle.putString(FirebaseAnalytics.Param.ITEM_BRAND, item.getBrand());
            // The most detailed converter: besides name and category it adds product id, brand and
            // the promo price as a double under the price key.
            bundle.putDouble(FirebaseAnalytics.Param.PRICE, item.getPromoPrice());
            bundles.add(bundle);
        }

        return bundles.toArray(new Parcelable[0]);
    }

    public static Parcelable[] productModelsToBundles(CollectionItem ... infos){
        List<Bundle> bundles = new ArrayList<>();
        if (infos==null || infos.length==0)
            return bundles.toArray(new Parcelable[0]);

        for (CollectionItem item : infos){
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item.getItemName());
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, item.getItemCategory());
            bundles.add(bundle);
        }

        return bundles.toArray(new Parcelable[0]);
    }

    public static Parcelable[] recommendedItemsToBundles(RecommendedItem ... infos){
        List<Bundle> bundles = new ArrayList<>();
        if (infos==null || infos.length==0)
            return bundles.toArray(new Parcelable[0]);

        for (RecommendedItem item : infos){
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item.getDisplayName());
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, item.getCategory());
            bundles.add(bundle);
        }

        return bundles.toArray(new Parcelable[0]);
    }

    /**
     * Maps an order line DTO to a CollectionItem; null in gives null out. The image falls back to
     * the small image when empty, and nullable Boolean flags count as true only when exactly TRUE.
     */
    public static CollectionItem toCollectionItem(ProductDto dto) {
        if (dto == null) {
            return null;
        }
        CollectionItem item = new CollectionItem();
        item.setBundleId(dto.getBundleId());
        item.setDisplayName(dto.getDisplayName());
        item.setProductDisplayName(ShoppingAppUtils.formatProductName(dto.getProductDisplayName()));
        item.setImage(TextUtils.isEmpty(dto.getImage()) ? dto.getSmallImage() : dto.getImage());
        item.setItemStatus(dto.getItemStatus());
        item.setEstimatedDeliveryDate(dto.getEstimatedDeliveryDate());
        item.setEddMessage(dto.getEddMessage());
        item.setInventoryStatus(dto.isInventoryStatus());
        item.setProductAvgRating(dto.getProductAvgRating());
        item.setProductId(dto.getProductId());
        item.setQuantity(dto.getQuantity());
        item.setProductRatingCount(dto.getProductRatingCount());
        item.setSku(dto.getSku());
        item.setPdpProductId(TextUtils.isEmpty(dto.getProductId()) ? "" : dto.getProductId());
        item.setCanGoToPdp(BooleanUtils.isTrue(dto.isCanGoToPdp()));
        item.setHybrid(BooleanUtils.isTrue(dto.isHybrid()));
        // A Seller is attached only when a seller name is present. Both sku fields receive the
        // seller sku id, both operator fields the seller operator id, and empty or null values
        // become empty strings.
        if (!TextUtils.isEmpty(dto.getSellerName())) {
            Seller seller = new Seller();
            seller.setSellerName(!TextUtils.isEmpty(dto.getSellerName()) ? dto.getSellerName() : "");
            seller.setOperatorId(!TextUtils.isEmpty(dto.getSellerOperatorId()) ? dto.getSellerOperatorId() : "");
            seller.setSellerSkuId(!TextUtils.isEmpty(dto.getSellerSkuId()) ? dto.getSellerSkuId() : "");
            seller.setMarketplaceMessage(!TextUtils.isEmpty(dto.getMarketplaceMessage()) ? dto.getMarketplaceMessage() : "");
            seller.setSellerId(!TextUtils.isEmpty(dto.getSellerId()) ? dto.getSellerId() : "");
            seller.setSkuId(!TextUtils.isEmpty(dto.getSellerSkuId()) ? dto.getSellerSkuId() : "");
            seller.setSellerOperatorId(!TextUtils.isEmpty(dto.getSellerOperatorId()) ? dto.getSellerOperatorId() : "");
            seller.setOfferId(!TextUtils.isEmpty(dto.getOfferId()) ? dto.getOfferId() : "");
            item.setSeller(seller);
        }
        item.setProductColor(dto.getProductColor());
        item.setProductSize(dto.getProductSize());
        item.setBuyAgain(dto.getBuyAgain());
        item.setProductType(dto.getProductType());
        // Returnable now only when the DTO is flagged returnable and has no cancel authorization
        // number; setReturnable below still copies the raw flag on its own.
        item.setCanBeReturned(BooleanUtils.isTrue(dto.isReturnable()) && TextUtils.isEmpty(dto.getCancelAuthorizationNo()));
        item.setCancelAuthorizationNo(!TextUtils.isEmpty(dto.getCancelAuthorizationNo()) ? dto.getCancelAuthorizationNo() : "");
        item.setSgRefundDetailsId(!TextUtils.isEmpty(dto.getSgRefundDetailsId()) ? dto.getSgRefundDetailsId() : "");
        item.setReturnableAlert(BooleanUtils.isTrue(dto.isReturnableAlert()));
        item.setReturnable(BooleanUtils.isTrue(dto.isReturnable()));
        return item;
    }

    public static String replaceLiteral(String toReplace, String pattern, String newValue) {
        // Literal replacement of every occurrence, unlike replaceRegex; the contains check only
        // skips the call when there is nothing to replace.
        if (toReplace.contains(pattern)) {
            return toReplace.replace(pattern, (newValue));
        } else return toReplace;
    }

    public static String getDisplayPrice(ProductInfo productInfo){

        Double maxp = productInfo.getMaximumPromoPrice();
        Double minp = productInfo.getMinimumPromoPrice();
        Double maxL = productInfo.getMaximumListPrice();
        Double minL = productInfo.getMinimumListPrice();
        Double promoPrice = productInfo.getPromoPrice();
        Double listPrice = productInfo.getListPrice();

        String displayPrice = "";

        // Ranges take priority over single values: a promo minimum below the maximum shows the
        // maximum, so min 100.0 and max 150.0 give 150.0. A promo price is used only when non-zero
        // and below the list price; otherwise the list price, else empty text. Results are
        // Double.toString output with no currency formatting.
        if (minp != null && maxp != null && minp < maxp) { //range
            displayPrice = maxp.toString();
        } else if (minL != null && maxL != null && minL < maxL) { //range
            displayPrice = maxL.toString();
        } else if (promoPrice != null && listPrice != null && promoPrice < listPrice && promoPrice!=0) { //single value
            displayPrice = promoPrice.toString();
        } else if (listPrice != null) { //single value
            displayPrice = listPrice.toString();
        }

        return displayPrice;
    }

    public static String getProductDisplayPrice(ProductInfo productInfo){

        Double maxp = productInfo.getMaximumPromoPrice();
        Double minp = productInfo.getMinimumPromoPrice();
        Double maxL = productInfo.getMaximumListPrice();
        Double minL = productInfo.getMinimumListPrice();
        String displayPrice = "";



        // Takes the first non-zero value of maximum promo, minimum promo, maximum list and minimum
        // list; only the final fallback carries a dollar sign, the other branches return bare
        // Double.toString text.
        if (maxp != null && maxp != 0) {
            displayPrice = maxp.toString();
        } else if (minp != null && minp != 0) {
            displayPrice = minp.toString();
        } else if (maxL != null && maxL != 0) {
            displayPrice = maxL.toString();
        } else if (minL != null && minL != 0) {
            displayPrice = minL.toString();
        } else {
            displayPrice = "$0.0";
        }

        return displayPrice;
    }

    /**
     * Ignores nulls and values at or below zero, then returns the largest remaining value, or 0.0
     * when none remain: (null, 5.0, -1.0, 3.0) gives 5.0. A null array throws.
     */
    public static Double maxPositive(Double ... vals){
        ArrayList<Double> validPrices = new ArrayList<>();
        for ( Double v : vals ) {
            if (v != null && v > 0) {
                validPrices.add(v);
            }
        }

        Collections.sort(validPrices);

        if (validPrices.size() == 0) {
            validPrices.add(0d);
        }
        return validPrices.get( validPrices.size() - 1 );
    }

    /**
     * Same filter as maxPositive but returns the smallest survivor: the same input gives 3.0, and
     * input with no positive value gives 0.0.
     */
    public static Double minPositive(Double ... vals){
        ArrayList<Double> validPrices = new ArrayList<>();
        for ( Double v : vals ) {
            if (v != null && v > 0) {
                validPrices.add(v);
            }
        }

        Collections.sort(validPrices);

        if (validPrices.size() == 0) {
            validPrices.add(0d);
        }
        return validPrices.get( 0 );
    }


    public static String currentTimestamp(){
        long time = System.currentTimeMillis();
        // Integer division drops the fraction of a second, so the text is whole epoch seconds.
        time = time / 1000;
        return "" + time;
    }

    public static String formatDateTime(Date date) {
        // Formats in the device's default locale and time zone; a null date throws.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(date);
    }

    /** Shows the text in the view, or hides the view when the text is empty; a null view is ignored. */
    public static void setOptionalText(android.widget.TextView view, String text) {
        if (view == null) {
            return;
        }
        // The text is set before visibility changes, so a hidden view still holds the empty or
        // null value it was given.
        view.setText(text);
        view.setVisibility(android.text.TextUtils.isEmpty(text) ? android.view.View.GONE : android.view.View.VISIBLE);
    }

    /** Same as {@link #formatTimestamp(long)} ("yyyy-MM-dd HH:mm:ss"); null gives "". */
    public static String formatDate(Long timestamp) {
        return timestamp == null ? "" : formatTimestamp(timestamp);
    }

    /**
     * The timestamp is milliseconds since the epoch, formatted in the device's default time zone.
     */
    public static String formatTimestamp(long timestamp) {
        Date date=new Date(timestamp);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(date);
    }

    /**
     * Turns day-month-year time text into day de abbreviated month de year in the default locale,
     * dropping the time; text that does not parse is returned unchanged.
     */
    public static String formatDashedDateTime(String date) {
        SimpleDateFormat dfIn = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        Date inDate;
        try {
            inDate = dfIn.parse(date);
            SimpleDateFormat dfOut = new SimpleDateFormat("dd 'de' MMM 'de' yyyy");
            date = dfOut.format(inDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String formatIsoDateTime(String date) {
        // Everything from the last hyphen on is cut first, which strips a trailing negative offset
        // such as -06:00 before parsing.
        int dotIndex = date.lastIndexOf("-");
        if(dotIndex > 0){
            date = date.substring(0, dotIndex);
        }
        SimpleDateFormat dfIn = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date inDate;
        try {
            // parse reads from the start and ignores anything after the seconds, such as
            // fractional seconds; on failure the trimmed text, not the original, is returned.
            inDate = dfIn.parse(date);
            SimpleDateFormat dfOut = new SimpleDateFormat("dd 'de' MMM 'de' yyyy");
            date = dfOut.format(inDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String getProfileId() {
        return PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId);
    }

    public static String getMapFlag(String key){
        // Empty when the flag map is missing or lacks the key; a key present with a null value
        // returns null.
        Map<String, String> mapFlags = FirebaseManager.getInstance().getMapFlags();
        if(mapFlags != null && mapFlags.containsKey(key))
            return mapFlags.get(key);
        return "";
    }

    public static Bitmap extractVideoFrame(String videoPath) throws Throwable {
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            // The map is an empty set of request headers. The frame is taken before the finally
            // block releases the retriever, so the returned bitmap stays usable while the
            // retriever is always freed; any failure is rethrown as a plain Throwable carrying the
            // original message.
            mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            return mediaMetadataRetriever.getFrameAtTime();

        } catch (Exception e) {
            e.printStackTrace();
            throw new Throwable("Exception in retriveVideoFrameFromVideo(String videoPath)"
                    + e.getMessage());

        } finally {
            if (mediaMetadataRetriever != null) {
                mediaMetadataRetriever.release();
            }
        }
    }

    public static String getWalletAccountId() {
        // Only the boolean from DeviceIntegrityChecker.e() decides which of the two fixed ids is
        // returned.
        return DeviceIntegrityChecker.e() ? realWalletId : fakeWalletId;
    }

    public static ArrayList<TopicElement> getTopics2(){
        return FirebaseManager.getInstance().getTopics();
    }

    /**
     * toString returns the key text rather than the constant name, so concatenation or
     * String.valueOf yields isPresale for ISPRESALE, while name() and valueOf still work with the
     * constant name.
     */
    public enum ProductBadge {
        PRESALE("presale"),
        ISPRESALE("isPresale"),
        EXCLUSIVEPRODUCT("exclusiveProduct"),
        ISEXCLUSIVEPRODUCT("isExclusiveProduct"),
        GIFTWITHPURCHASE("giftWithPurchase"),
        ISGIFTWITHPURCHASE("isGiftWithPurchase"),
        EXCLUSIVEPROMOTION("exclusivePromotion"),
        ISEXCLUSIVEPROMOTION("isExclusivePromotion"),
        NEWPRODUCT("newProduct"),
        ISNEWPRODUCT("isNewProduct"),
        ISLATESTPARTS("isLatestParts"),
        LASTESTPARTS("latestParts"),
        ISEXCLUSIVEPACKAGE("isExclusivePackage"),
        EXCLUSIVEPACKAGE("exclusivePackage"),
        EXCLUSIVDISCOUNT("exclusivDiscount"),
        ISEXCLUSIVEDISCOUNT("isExclusiveDiscount"),
        ISSHIPPLEASANT("isShipPleasant"),
        SHIPPLEASANT("shipPleasant"),
        EXCLUSIVEPRICE("exclusivePrice"),
        ISLIMITEDPIECES("isLimitedPieces"),
        LIMITEDPIECES("LimitedPieces"),
        ELECTRONICPURSE("electronicPurse"),
        ISELECTRONICPURSE("isElectronicPurse"),
        ISAVAILABILITYSHOP("isAvailabilityShop"),
        AVAILABILITYSHOP("availabilityShop"),
        IMPORTBOOK("importBook"),
        SPECIALSALE("specialSale"),
        DELIVERYONLYSTORE("DeliveryOnlyStore"),
        ISDELIVERYONLYSTORE("isDeliveryOnlyStore"),
        ISPAYPAL("isPaypal"),
        PAYPAL("Paypal"),
        ISEXPRESSDELIVERY("isExpressDelivery"),
        EXPRESSDELIVERY("expressDelivery"),
        DEFAULT("default"),
        COLLECTION("collection"),
        ISCOLLECTION("isCollection"),
        COLECCION("colecci\u00f3n"),
        ISDOWNLOABLE("isDownloadable");

        private final String value;

        ProductBadge(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    // -----------------------------------------------------------
    // The helpers above, under the names their callers use
    // -----------------------------------------------------------
    public static InputFilter allowedCharFilter = allowedCharactersFilter;
    /**
     * Static, so one value is shared across the whole process; it starts empty and updateSessionId
     * maps null to empty, so getAnalyticsSessionId never returns null.
     */
    private static String analyticsSessionId = "";

    /** The product flags of Remote Config's flag map (see getMapFlag). */
    public static final class ProductFlag {
        /**
         * The same enum constant under a second name, so identity comparisons with
         * ProductBadge.EXPRESSDELIVERY hold.
         */
        public static final ProductBadge EXPRESSDELIVERY = ProductBadge.EXPRESSDELIVERY;

        /**
         * The private constructor keeps this class a holder of constants only.
         */
        private ProductFlag() {
        }
    }

    /**
     * All three setters write the same listener field, so the last call wins whichever name was
     * used.
     */
    public void setOptionSelectedListener(OptionSelectedListener listener) {
        setListener(listener);
    }

    public void setOnOptionSelectedListener(OptionSelectedListener listener) {
        setListener(listener);
    }

    public void setOptionListener(OptionSelectedListener listener) {
        setListener(listener);
    }

    /**
     * Delegates to the variant that tints the picker and disables wrap-around.
     */
    public void showOptionsDialog(Context context, String currentValue, int resourceType, String[] values, String title) {
        showOptionDialog(context, currentValue, resourceType, values, title);
    }

    /**
     * All three string names return getStringSafe's result, including its empty-string fallback.
     */
    public static String getString(int id) {
        return getStringSafe(id);
    }

    public static String getStringResource(int id) {
        return getStringSafe(id);
    }

    public static String getResourceString(int id) {
        return getStringSafe(id);
    }

    public static String getFormattedString(int resourceType, Object... formatArgs) {
        return getStringFormatted(resourceType, formatArgs);
    }

    public static Drawable getDrawableSafe(int resourceType) {
        return getDrawableCompat(resourceType);
    }

    /**
     * Also true for null.
     */
    public static boolean isNullOrEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static String replaceText(String toReplace, String pattern, String newValue) {
        return replaceLiteral(toReplace, pattern, newValue);
    }

    public static ArrayList<String> jsonArrayToList(JSONArray array) {
        return jsonArrayToStringList(array);
    }

    public static String getFlagText(String key) {
        return getMapFlag(key);
    }

    public static String getFlagLabel(String key) {
        return getMapFlag(key);
    }

    /**
     * getOfferValue and getPriceValue return the PLP display-price and list-price chains
     * respectively.
     */
    public static Double getOfferValue(PlpRecord record) {
        return getPlpDisplayPrice(record);
    }

    public static Double getPriceValue(PlpRecord record) {
        return getPlpListPrice(record);
    }

    /** The listing record as the analytics item list it is reported in. */
    public static Parcelable[] getRecordPath(PlpRecord record) {
        return plpRecordsToBundles(record);
    }

    /**
     * getItemSalePrice and getItemPrice both call the display-price chain, so for the same item
     * they return the same value.
     */
    public static Double getItemSalePrice(RecommendedItem item) {
        return getRecommendedDisplayPrice(item);
    }

    public static Double getItemPrice(RecommendedItem item) {
        return getRecommendedDisplayPrice(item);
    }

    public static Double getItemListPrice(RecommendedItem item) {
        return getRecommendedListPrice(item);
    }

    /**
     * Wraps a single product into the one-element array the converters return.
     */
    public static Parcelable[] toProductListItem(ProductInfo info) {
        return productInfosToBundles(info);
    }

    public static Parcelable[] toRecommendedListItem(RecommendedItem item) {
        return recommendedItemsToBundles(item);
    }

    /** The product of a product page address: its productId parameter, else its last segment. */
    public static String getProductIdFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri uri = Uri.parse(url);
        // A non-empty productId parameter takes priority over the path: a path ending in 123 with
        // productId=456 in the query gives 456.
        String productId = uri.getQueryParameter("productId");
        if (!TextUtils.isEmpty(productId)) {
            return productId;
        }
        return uri.getLastPathSegment() != null ? uri.getLastPathSegment() : "";
    }

    public static String getCurrencyFormat(String price) {
        return PriceUtils.formatPrice(price);
    }

    /** The session id the analytics events carry. */
    public static void updateSessionId(String sessionId) {
        analyticsSessionId = sessionId == null ? "" : sessionId;
    }

    public static String getAnalyticsSessionId() {
        return analyticsSessionId;
    }

    /** Writes the body of a backend request to the debug log. */
    public static void logRequestBody(StringBuilder request) {
        // A null builder is skipped; the whole body is written as a single debug entry under the
        // ShoppingApp tag.
        if (request != null) {
            android.util.Log.d("ShoppingApp", request.toString());
        }
    }

    public static String getFirebaseToken() {
        return AppSession.getFirebaseToken();
    }
}
