/*
 * Lets the user personalize a product with a short text, a font, a size and one of seven colors,
 * previewing the result live in tvName before handing it back. onCreate binds the views, defaults
 * the color to black, requests the dynamic disclaimer texts and loads the product image, then
 * builds the font and size spinners and restores any customization stored for the same sku in
 * AppSession. The fields color, font, size and text are the shared state: listeners on the
 * swatches, spinners and text field keep them current, and validateNameLength re-checks the text
 * against the improper-word list and the size's character limit on each non-empty text change and
 * each size change. Accept validates once more, packs the fields into a CustomProductObj for the
 * static productData receiver and finishes; close and cancel just finish.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.view;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mx.com.mitedor.atgadapterclient.dto.common.MinPiecesObject;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.browse.pdp.model.CustomProductObj;
import mx.com.mitedor.shoppingapp.browse.pdp.model.DataCustomProduct;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.MinPiecesCache;
import mx.com.mitedor.shoppingapp.common.PicassoManager;
import mx.com.mitedor.shoppingapp.utils.customviews.RoundedBackgroundFactory;
import mx.com.mitedor.uicomponents.Tooltips;
import mx.com.mitedor.uicomponents.Tooltips.Tooltip;
import mx.com.mitedor.uicomponents.Tooltips.TooltipAlignment;
import mx.com.mitedor.uicomponents.Tooltips.TooltipAnchor;

import util.cache.DynamicKeyCache;
import util.config.FirebaseManager;

public class ModalCustomProductViewActivity extends AppCompatActivity
        implements View.OnClickListener, DynamicKeyCache.Callback2 {

    /**
     * Static hand-off point set by whatever opens this screen; saveCustomProduct calls its
     * updateDataCustomProduct with the result, so it must be non-null before accept is pressed,
     * and being static it outlives the activity.
     */
    public static DataCustomProduct productData = null;

    private TextView tooltipButton, tooltipButton2;
    private Tooltip tooltipPopup;
    private TextView tvCountText;
    private TextView tvName;
    private Spinner fontSpinner, sizeSpinner;

    private TextView grayButton;
    private TextView redButton;
    private TextView blackButton;
    private TextView greenButton;
    private TextView goldenButton;
    private TextView blueButton;
    private TextView pinkButton;
    private ImageView imgProduct;
    private Button btnAcept;
    private Button btnCancel;
    private EditText etName;
    private TextView tvTerms;

    /**
     * Labels from R.array.spinner_font, read in init; they must be loaded before setupFontSpinner
     * builds its adapter, which is one reason onCreate calls init first.
     */
    private String[] fontNames;

    private LinearLayout closeButton;
    /**
     * Spanish name of the selected swatch, "Negro" right after init; it is saved as is and matched
     * again by selectColorByName.
     */
    private String color;
    private String font;
    private String size;
    /**
     * Trimmed contents of etName, kept current by the text watcher; validation and the saved
     * object use it rather than the raw field.
     */
    private String text;
    /**
     * True only when loadExistingProduct found a saved customization for this sku; it decides
     * whether the saved object is flagged as an update.
     */
    private boolean isUpdate;

    /**
     * Rebuilt on every setColorButtonBackgrounds call; selectColor walks it to find the pressed
     * swatch by id.
     */
    private ArrayList<View> colorButtons;
    private String disclaimerText1;
    private String disclaimerText2;
    private TextView tvNameError;
    private ScrollView scrollView;
    private View rootLayout;

    /**
     * Taken from the "sku" extra, empty when that extra is absent and null when the intent has no
     * extras at all; it keys both the image lookup and the search for a saved customization.
     */
    private String sku;


    /**
     * instantiates the view and the spinners and loads a previously saved customization
     *
     * @param savedInstanceState the saved instance state
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modal_custom_product_view);
        Bundle extras = getIntent().getExtras();
        if (extras != null)
            sku = extras.getString("sku", "");
        // Order matters: init binds the views and loads fontNames that the spinner setup uses, and
        // loadExistingProduct runs last so its spinner selections land on adapters that already
        // exist.
        init();
        setupFontSpinner();
        setupSizeSpinner();

        loadExistingProduct();

    }

    /**
     * binds views and listeners
     */
    private void init() {
        scrollView = findViewById(R.id.scrollView);
        rootLayout = findViewById(R.id.ll_parent);
        closeButton = findViewById(R.id.btnClose);
        etName = findViewById(R.id.etName);
        tooltipButton = findViewById(R.id.infoTooltip);
        tooltipButton2 = findViewById(R.id.infoTooltip2);
        tvCountText = findViewById(R.id.tvCountText);

        tvTerms = findViewById(R.id.tvTerms);
        fontSpinner = findViewById(R.id.spFont);
        sizeSpinner = findViewById(R.id.spSize);
        grayButton = findViewById(R.id.btnGray);
        redButton = findViewById(R.id.btnRed);
        blackButton = findViewById(R.id.btnBlack);
        greenButton = findViewById(R.id.btnGreen);
        goldenButton = findViewById(R.id.btnGolden);
        blueButton = findViewById(R.id.btnBlue);
        pinkButton = findViewById(R.id.btnPink);
        tvName = findViewById(R.id.tvName);
        imgProduct = findViewById(R.id.img_product);
        btnAcept = findViewById(R.id.btnAcept);
        btnCancel = findViewById(R.id.btnCancel);
        tvNameError = findViewById(R.id.tvNameError);

        tooltipButton.setOnClickListener(this);
        tooltipButton2.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        grayButton.setOnClickListener(this);
        redButton.setOnClickListener(this);
        blackButton.setOnClickListener(this);
        greenButton.setOnClickListener(this);
        goldenButton.setOnClickListener(this);
        blueButton.setOnClickListener(this);
        pinkButton.setOnClickListener(this);
        btnAcept.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        // Gives every swatch its unselected background before the default color is picked below.
        setColorButtonBackgrounds();

        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (tooltipPopup != null) {
                    tooltipPopup.close();
                }
                // Returning false leaves the touch unconsumed, so scrolling and child clicks still
                // work after the tooltip closes.
                return false;
            }
        });

        //Listener para enter
        etName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, whatever its actionId, only hides the keyboard and is
                // consumed; pressing enter neither validates nor saves.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etName.getWindowToken(), 0);
                return true;
            }
        });

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit refreshes the text field and the preview; for example typing "Ana "
                // stores "Ana" and shows "Ana" followed by spaces. Skipping validation on empty
                // text is what stops showNameValidation from looping when it clears the field with
                // setText("").
                text = s.toString().trim();
                tvName.setText(text + "      ");
                if (!text.isEmpty())
                    validateNameLength();
            }
        });

        // Black is chosen before any saved customization is restored, and color is only ever
        // assigned non-null literals, so it always has a value on save.
        selectColor(blackButton, getResources().getColor(R.color.bota_black), "Negro");

        fontNames = getResources().getStringArray(R.array.spinner_font);
        DynamicKeyCache instance = DynamicKeyCache.getInstance(this);
        // Requests the "custom_product" dynamic keys with this activity as callback; onFinished
        // fills the disclaimer texts, which stay null until then.
        instance.updateModules("custom_product", this);
        loadProductImage();
    }

    private void loadProductImage() {
        MinPiecesCache minPiecesCache = MinPiecesCache.getInstance();
        // The image comes only from the min-pieces cache entry for this sku; with no cache, no
        // entry or an empty image URL the view keeps its layout default.
        if (minPiecesCache.getMinPieces() != null && minPiecesCache.getMinPieces().containsKey(sku)) {
            MinPiecesObject objPieces = minPiecesCache.getMinPieces().get(sku);
            if (!TextUtils.isEmpty(objPieces.getImage())) {
                PicassoManager.getInstance().getPicasso().load(objPieces.getImage()
                        .trim()).fit().into(imgProduct);
            }
        }
    }

    /**
     * custom view for the font spinner
     */
    private void setupFontSpinner() {
        ArrayAdapter<String> fontAdapter = new ArrayAdapter<String>(this, R.layout.item_spinner, fontNames) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The closed spinner shows each label in the font it names.
                TextView view = (TextView) super.getView(position, convertView, parent);
                applyFontTypeface(view, position);
                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // The dropdown row is built with getView, so it uses item_spinner rather than the
                // dropdown resource set below, and then gets extra padding and its font.
                TextView childTextView = (TextView) super.getView(position, convertView, parent);
                childTextView = padDropdownText(childTextView);
                applyFontTypeface(childTextView, position);
                return childTextView;
            }
        };
        fontAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fontSpinner.setAdapter(fontAdapter);
        fontSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Stores the displayed label, which setFontSelection later matches; the cast
                // relies on item_spinner's root being an AppCompatTextView. The spinner reports
                // its initial selection here too, so font holds the first label even if the user
                // never opens it.
                font = ((AppCompatTextView) selectedItemView).getText().toString();
                applyFontTypeface(tvName, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    /**
     * custom view for the size spinner
     */
    private void setupSizeSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_spinner, getResources().getStringArray(R.array.spinner_size)) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);

                return padDropdownText(view);
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sizeSpinner.setAdapter(adapter);

        sizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Stores the label, such as "3.0 cm", which validateNameLength and
                // setSizeSelection switch on; revalidating applies the new limit to text already
                // typed.
                size = ((AppCompatTextView) selectedItemView).getText().toString();
                validateNameLength();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    private TextView padDropdownText(TextView childTextView) {
        // Padding is given in left, top, right, bottom order, each value passed through
        // CommonUtils.pxToDpXdpi.
        childTextView.setPadding(CommonUtils.pxToDpXdpi(100.0F), CommonUtils.pxToDpXdpi(50.0F),
                CommonUtils.pxToDpXdpi(10.0F), CommonUtils.pxToDpXdpi(80.0F));
        return childTextView;
    }

    private void loadExistingProduct() {
        //Check if this product has been added before
        ArrayList<CustomProductObj> customProducts = AppSession.getInstance().getCustomProducts();
        // Only the first saved entry whose sku equals this one is restored.
        if (customProducts != null && customProducts.size() > 0) {
            for (CustomProductObj customProduct : customProducts) {
                if (customProduct.getSku().equals(sku)) {
                    isUpdate = true;
                    // size is assigned before setText so the validation the text watcher runs uses
                    // the restored size limit, even before the size spinner has reported a
                    // selection.
                    size = customProduct.getSize();
                    font = customProduct.getFont();
                    text = customProduct.getText();
                    etName.setText(customProduct.getText()); // trigger validation
                    // A changed selection is reported through the spinner listeners, which
                    // reassign font and size from the labels and revalidate.
                    setFontSelection(customProduct.getFont());
                    selectColorByName(customProduct.getColor());
                    setSizeSelection(customProduct.getSize());
                    break;
                }
            }
        }
    }

    private TextView applyFontTypeface(TextView view, int position) {
        // Positions must follow the order of R.array.spinner_font and of setFontSelection; any
        // other position leaves the typeface unchanged. A new Typeface is loaded from assets on
        // every call, including each row bind.
        switch (position) {
            case 0:
                view.setTypeface(Typeface.createFromAsset(getAssets(), "font/typewriter.ttf"));
                break;
            case 1:
                view.setTypeface(Typeface.createFromAsset(getAssets(), "font/ballantines.ttf"));
                break;
            case 2:
                view.setTypeface(Typeface.createFromAsset(getAssets(), "font/helvetica.ttf"));
                break;
            case 3:
                view.setTypeface(Typeface.createFromAsset(getAssets(), "font/garamond.ttf"));
                break;
            case 4:
                view.setTypeface(Typeface.createFromAsset(getAssets(), "font/times.ttf"));
                break;
            case 5:
                view.setTypeface(Typeface.createFromAsset(getAssets(), "font/kids.ttf"));
                break;
        }
        return view;
    }

    private void setFontSelection(String fontName) {
        // Names must equal the stored labels exactly, spelling and accents included, and must not
        // be null, since switching on a null String throws; an unknown name leaves the spinner
        // where it is.
        switch (fontName) {
            case "American Typewritter":
                fontSpinner.setSelection(0);
                break;
            case "Ballantines":
                fontSpinner.setSelection(1);
                break;
            case "Helvética":
                fontSpinner.setSelection(2);
                break;
            case "Garammond":
                fontSpinner.setSelection(3);
                break;
            case "Times New Roman":
                fontSpinner.setSelection(4);
                break;
            case "Kids":
                fontSpinner.setSelection(5);
                break;
        }
    }

    private void setSizeSelection(String sizeId) {
        // Keys are the same size labels validateNameLength switches on; an unknown label leaves
        // the spinner unchanged.
        switch (sizeId) {
            case "2.5 cm":
                sizeSpinner.setSelection(0);
                break;
            case "3.0 cm":
                sizeSpinner.setSelection(1);
                break;
            case "4.0 cm":
                sizeSpinner.setSelection(2);
                break;
        }
    }


    public void selectColorByName(String colorName) {
        // Names are the ones onClick passes to selectColor; an unknown name keeps the current
        // color.
        switch (colorName) {
            case "Gris":
                selectColor(grayButton, getResources().getColor(R.color.bota_gray), "Gris");
                break;
            case "Dorado":
                selectColor(goldenButton, getResources().getColor(R.color.bota_golden), "Dorado");
                break;
            case "Verde":
                selectColor(greenButton, getResources().getColor(R.color.bota_green), "Verde");
                break;
            case "Rosa":
                selectColor(pinkButton, getResources().getColor(R.color.bota_pink), "Rosa");
                break;
            case "Azul":
                selectColor(blueButton, getResources().getColor(R.color.bota_blue), "Azul");
                break;
            case "Negro":
                selectColor(blackButton, getResources().getColor(R.color.bota_black), "Negro");
                break;
            case "Rojo":
                selectColor(redButton, getResources().getColor(R.color.bota_red), "Rojo");
                break;
        }
    }

    /**
     * checks for improper words in the name string
     *
     * @param name the name string
     * @return true if the name contains no improper word
     */
    private boolean checkImproperWords(String name) {
        // Only a whole-text match is rejected: the name is compared with each listed word after
        // accents are stripped and case is ignored, so "JOSÉ" matches "jose", while a listed word
        // inside longer text passes. Null or empty names skip the loop and pass.
        boolean isCorrect = true;
        if (name != null && !name.isEmpty()) {
            for (String word : FirebaseManager.getInstance().getArrImproperWords()) {
                if (stripAccents(name).equalsIgnoreCase(stripAccents(word))) {
                    isCorrect = false;
                    break;
                }
            }
        }
        // Routing a pass through showNameValidation also clears an earlier error state.
        return showNameValidation(isCorrect, R.string.alert_pdp_custom_text_error_bad_words);

    }


    /**
     * if the name entered by the user is correct, clears a previous error state. Otherwise, shows error message
     *
     * @param pass   if true, removes the error state if shown. Otherwise, shows the error message and clears the name
     * @param errorMessageResource the error message to shown in case the input name is incorrect
     * @return the given pass value
     */
    private boolean showNameValidation(boolean pass, int errorMessageResource) {
        if (pass) {
            // The error state is detected by comparing the field's background constant state with
            // a freshly loaded border_red_error, so a pass changes the view only while that error
            // is showing: it restores the gray border, hides the message and redraws the preview.
            if (etName.getBackground().getConstantState().equals(getDrawable(R.drawable.border_red_error).getConstantState())) {
                etName.setBackground(getDrawable(R.drawable.line_around_gray));
                tvNameError.setVisibility(View.GONE);
                tvName.setText(text + "       ");
            }

        } else {
            etName.setBackground(getDrawable(R.drawable.border_red_error));
            tvNameError.setText(getString(errorMessageResource));
            tvNameError.setVisibility(View.VISIBLE);
            // Clearing the field fires the text watcher with empty text, which sets text to ""
            // without validating again, so this path does not recurse.
            etName.setText("");
            tvName.setText("");
            // Scrolls to the top of the root layout so the error message is in view.
            scrollView.scrollTo(0, rootLayout.getTop());
        }

        return pass;
    }

    /**
     * shows the info tooltip below the clicked widget
     *
     * @param view the view of the clicked widget
     * @param text the text to show in the tooltip
     */
    private void showTooltip(View view, String text) {
        // The tooltip content is the dropdown-row layout inflated into a wrap-content FrameLayout
        // and recolored black.
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(frameLayout.getContext())
                .inflate(R.layout.item_blp_dropdown_child, frameLayout, true);
        TextView childTextView = frameLayout.findViewById(R.id.item_dropdown_child_textview);

        childTextView.setTextColor(getResources().getColor(R.color.black));
        childTextView.setText(text);

        // Keeps at most one tooltip open; the same field lets a touch on the root layout close it.
        if (tooltipPopup != null) {
            tooltipPopup.close();
        }

        // Centered below the anchor, hidden by a click on it or automatically after 6000 ms.
        tooltipPopup = Tooltips.attach(view).align(TooltipAlignment.CENTER)
                .position(TooltipAnchor.BOTTOM).clickToHide(true).corner(5).border(R.color.gray6, 0.5f).textColor(
                        ContextCompat.getColor(this, R.color.gray1)).textTypeface(Typeface.DEFAULT_BOLD)
                .backgroundColor(ContextCompat.getColor(this, R.color.white)).duration(6000L).autoHide(true)
                .customView(frameLayout, null).show();
    }

    /**
     * removes the accents from the string
     *
     * @param cadena the string
     * @return the string without accents
     */
    public static String stripAccents(String cadena) {
        // NFD splits an accented letter into its base letter plus a combining mark, and the regex
        // removes runs of such marks, so "Helvética" becomes "Helvetica"; marks outside the
        // Combining Diacritical Marks block are kept.
        cadena = Normalizer.normalize(cadena, Normalizer.Form.NFD);
        Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
        Matcher matcher = pattern.matcher(cadena);
        return matcher.replaceAll("");
    }


    /**
     * sets the color of the various widgets according to the button clicked
     *
     * @param sender the button clicked
     * @param color  the color to be added to the widgets
     * @param colorDescrip  the color string of button clicked in spanish.
     */
    private void selectColor(View sender, int color, String colorDescrip) {
        this.color = colorDescrip;
        tvName.setTextColor(color);
        // All swatches get the createBackground variant with true, then only the one whose id
        // matches sender gets the variant with false in the chosen color.
        setColorButtonBackgrounds();
        for (View b : colorButtons) {
            if (sender.getId() == b.getId()) {
                b.setBackground(new RoundedBackgroundFactory().createBackground(this, color, false));
                break;
            }
        }
    }

    /**
     * set background color to color buttons.
     */
    private void setColorButtonBackgrounds() {
        // We add each color button to a list so we can reset its background later
        colorButtons = new ArrayList<>();
        colorButtons.add(grayButton);
        colorButtons.add(redButton);
        colorButtons.add(blackButton);
        colorButtons.add(greenButton);
        colorButtons.add(goldenButton);
        colorButtons.add(blueButton);
        colorButtons.add(pinkButton);
        grayButton.setBackground(new RoundedBackgroundFactory().createBackground(this, getResources().getColor(R.color.bota_gray), true));
        redButton.setBackground(new RoundedBackgroundFactory().createBackground(this, getResources().getColor(R.color.bota_red), true));
        blackButton.setBackground(new RoundedBackgroundFactory().createBackground(this, getResources().getColor(R.color.bota_black), true));
        greenButton.setBackground(new RoundedBackgroundFactory().createBackground(this, getResources().getColor(R.color.bota_green), true));
        goldenButton.setBackground(new RoundedBackgroundFactory().createBackground(this, getResources().getColor(R.color.bota_golden), true));
        blueButton.setBackground(new RoundedBackgroundFactory().createBackground(this, getResources().getColor(R.color.bota_blue), true));
        pinkButton.setBackground(new RoundedBackgroundFactory().createBackground(this, getResources().getColor(R.color.bota_pink), true));

    }

    /**
     * actions when a widget is clicked
     *
     * @param v the view clicked
     */
    @Override
    public void onClick(View v) {
        // Close and cancel both finish without saving; only accept goes through validation.
        switch (v.getId()) {
            case R.id.btnClose:
                finish();
                break;
            case R.id.infoTooltip:
                showTooltip(v, this.disclaimerText1);
                break;
            case R.id.infoTooltip2:
                showTooltip(v, disclaimerText2);
                break;
            case R.id.btnGray:
                selectColor(v, getResources().getColor(R.color.bota_gray), "Gris");
                break;
            case R.id.btnRed:
                selectColor(v, getResources().getColor(R.color.bota_red), "Rojo");
                break;
            case R.id.btnBlack:
                selectColor(v, getResources().getColor(R.color.bota_black), "Negro");
                break;
            case R.id.btnGreen:
                selectColor(v, getResources().getColor(R.color.bota_green), "Verde");
                break;
            case R.id.btnGolden:
                selectColor(v, getResources().getColor(R.color.bota_golden), "Dorado");
                break;
            case R.id.btnBlue:
                selectColor(v, getResources().getColor(R.color.bota_blue), "Azul");
                break;
            case R.id.btnPink:
                selectColor(v, getResources().getColor(R.color.bota_pink), "Rosa");
                break;
            case R.id.btnAcept:
                saveCustomProduct();

                break;
            case R.id.btnCancel:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Validate user input dataCustomProduct. If string is correct, then save data and finish activity calling productData.updateDataCustomProduct(data)
     */
    private void saveCustomProduct() {
        if (validateNameInput()) {
            // Built only after validation passes, from the fields the listeners and the text
            // watcher maintain.
            CustomProductObj data = new CustomProductObj();
            data.setSku(sku);
            data.setColor(color);
            data.setFont(font);
            data.setSize(size);
            data.setText(text);
            // setUpdate is called only for a restored customization; otherwise the object keeps
            // its own default.
            if (isUpdate) {
                data.setUpdate(true);
            }
            // Requires productData to have been set by the opener; the result leaves this screen
            // only through this call.
            productData.updateDataCustomProduct(data);
            finish();
        }
    }

    /**
     * Validates user input name string.
     * If string is empty then return false, show error message and clear the name
     * If string contains bad words or is too long for the selected size, then return false and show the matching error message
     *
     * @return true if the string is correct, false otherwise
     */
    private boolean validateNameInput() {
        // The length and word check runs first; because a failure there empties the field, the
        // emptiness test below then fails as well and its empty-field message replaces the first
        // one.
        boolean validate = validateNameLength();
        // Checks the trimmed field, so a field holding only spaces fails here like an empty one.
        if (etName.getText().toString().trim().isEmpty()) {
            return showNameValidation(false, R.string.alert_pdp_custom_text_error_empty);
        }
        return validate;
    }

    /**
     * validates the name length according to the size selected
     *
     * @return true if the length is correct
     */
    private boolean validateNameLength() {
        // true here means the name passed the word check; only then, and once a size is set, are
        // the size limits applied, and the final result comes from showNameValidation.
        boolean isWrong = checkImproperWords(text);
        // With no size reported yet, the word-check result is returned directly, without a counter
        // or a length limit.
        if (isWrong && size != null) {
            // 2.5 cm allows 8 chars, 3.0 cm allows 6 chars, 4.0 cm allows 4 chars
            switch (size) {
                case "2.5 cm":
                    // The counter uses the trimmed text and the filter caps further input at 8
                    // characters; no over-length test follows for this size.
                    tvCountText.setText(text != null ? (text.length() + "/8") : "0/8");
                    etName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});

                    break;
                case "3.0 cm":
                    tvCountText.setText(text != null ? (text.length() + "/6") : "0/6");
                    etName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                    // Example: "ABCDEFG" typed under 2.5 cm, then 3.0 cm chosen, gives 7 > 6, so
                    // the counter resets to "0/6" and showNameValidation clears the field with the
                    // exceed message. This test measures the untrimmed field, while the counter
                    // shows the trimmed length.
                    if (etName.getText().toString().length() > 6) {
                        isWrong = false;
                        tvCountText.setText("0/6");
                    }

                    break;
                case "4.0 cm":
                    tvCountText.setText(text != null ? (text.length() + "/4") : "0/4");
                    etName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                    if (etName.getText().toString().length() > 4) {
                        isWrong = false;
                        tvCountText.setText("0/4");
                    }
                    break;
            }
            // The size test decides the final result, and a pass also clears an earlier error.
            return showNameValidation(isWrong, R.string.alert_pdp_custom_text_error_exced);
        }
        return isWrong;
    }

    /**
     * Method called when dynamic keys are updated
     */
    @Override
    public void onFinished() {
        // The keys are assigned crosswise: infoTooltip shows the txt2 message, infoTooltip2 the
        // txt1 message, and the txt3 message goes to the terms label.
        disclaimerText2 = DynamicKeyCache.instance.getValue("custom_product", "product.disclaimer.txt1.message");
        disclaimerText1 = DynamicKeyCache.instance.getValue("custom_product", "product.disclaimer.txt2.message");
        String disclaim3 = DynamicKeyCache.instance.getValue("custom_product", "product.disclaimer.txt3.message");
        tvTerms.setText(disclaim3);
    }
}
