/*
 * Drives the write-a-review form: a star rating, one selector per product dimension, title and
 * text, and up to five cropped photos with descriptions. onCreate reads the sku, name, dimensions
 * and image URLs from the arguments; onCreateView inflates once, wires the listeners and, if no
 * dimensions arrived, asks ProductReviewController for them, which answers through
 * onDimensionsLoaded. Cropped photos come back through onActivityResult and are listed by
 * photoAdapter. On send, validateForm and three dialog checks gate submitReview, which fills the
 * controller's review object and submits it; success swaps in ReviewGratitudeFragment.
 */
package mx.com.mitedor.shoppingapp.browse.ratingandreviews.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.canhub.cropper.CropImageView;
import com.canhub.cropper.CropImage;
import com.google.android.material.textfield.TextInputLayout;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import mx.com.mitedor.atgadapterclient.dto.browse.pdp.CatalogItems;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.DimensionValue;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.MediaResource;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.ProductDimension;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.ProductDimensionReviews;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.ProductRatingAndReview;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.UserReview;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.base2.BaseFragment2;
import util.navigation2.AnalyticsManager;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.reviews.ProductReviewController;
import util.tabs.TabFragmentHost;

public class WriteReviewFragment extends BaseFragment2 implements View.OnClickListener,
		ProductReviewController.ProductReviewListener, PhotoReviewAdapter.PhotoRemovalListener
		, TabFragmentHost.TabFragmentListener
{

	public FragmentInteractionListener headerListener;
	private View rootView;
	ConstraintLayout contentLayout;
	MaterialRatingBar ratingBar;
	LinearLayout dimensionContainer;
	LinearLayout reviewsContainer;
	ScrollView scrollContainer;
	private EditText titleInput;
	private EditText textInput;
	private CheckBox guideLinesCheckBox;
	private Button chargePhotoButton;
	private Button sendButton;
	private TextView productNameView;
	private ImageView closeGuideIcon;
	private TextView selectedImagesLabel;
	RecyclerView photosRecycler;
	private TextView termsLink;

	/**
	 * Owns the review object that buildReview fills and the params whose sku the analytics calls
	 * read; created in the constructor so it exists before any view.
	 */
	private ProductReviewController reviewController;
	ArrayList<ProductDimension> dimensions;
	private ReviewListener listener;
	private PhotoReviewAdapter photoAdapter;
	/**
	 * Checked on the charge-photo click: at five photos the button is disabled instead of opening
	 * the cropper.
	 */
	private final int maxPhotos = 5;
	private TextInputLayout photosLayout;
	private ProductRatingAndReview review = null;
	/**
	 * One selector per dimension, in the order added; buildDimensionReviews reads selections from
	 * here rather than from the dimension list.
	 */
	private ArrayList<DimensionSelectorView> dimensionRows = new ArrayList<>();
	String sku;
	String productName;
	// Url de la imagen del producto
	List<String> imageUrls;

	private TextView ratingLabel;
	ImageView productImage;
	/**
	 * Cropped photos as MediaResource entries whose normal URL is a cache file path; given to
	 * photoAdapter, and buildPhotoUploads reads it by the adapter's positions, so the two must
	 * hold the same photos in the same order.
	 */
	List<MediaResource> photoResources;
	private TextView imageLimitLabel;

	/**
	 * Registering this fragment as both listeners means dimension loads, submission and
	 * already-reviewed answers come back to the callbacks below.
	 */
	public WriteReviewFragment() {
		reviewController = new ProductReviewController();
		reviewController.setControllerUpdatesListener(this);
		reviewController.setListener(this);
	}

	/**
	 * Free aspect ratio with guidelines; the result goes to ScreenManager's current fragment and
	 * is matched in onActivityResult by request code 203.
	 */
	private void launchImageCropper() {
		CropImage.activity()
				.setGuidelines(CropImageView.Guidelines.ON)
				.setFixAspectRatio(false)
				.start(getContext(), ScreenManager.getInstance().getCurrentFragment());
	}

	public interface ReviewListener {
		void onReviewSubmitted();
	}

	/**
	 * From API 23 the permission is checked at runtime on the activity held by the app session; if
	 * missing it is requested with code 5 and false is returned, so this click does nothing more
	 * and the user must tap again after granting. Older versions grant it at install, so true.
	 */
	private boolean checkStoragePermission() {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (AppSession.getInstance().getRemoteConfig()
					.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
					== PackageManager.PERMISSION_GRANTED) {
				return true;
			} else {
				ActivityCompat.requestPermissions(AppSession.getInstance().getRemoteConfig(),
						new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
				return false;
			}
		} else {
			return true;
		}

	}

	/**
	 * Removing a photo frees a slot, so the button disabled at the limit is re-enabled; the label
	 * update hides the photo section when none remain.
	 */
	@Override
	public void onPhotoRemoved(int position) {
		updateSelectedImagesLabel();
		chargePhotoButton.setEnabled(true);
	}

	/**
	 * Pending action 2 marks a submission (fetching dimensions uses 1); the controller is handed
	 * its own review object, which buildReview has just filled.
	 */
	private void submitReview() {
		review = buildReview();
		reviewController.setPendingAction(2);
		reviewController.submitReview(reviewController.getReview());
	}

	/**
	 * requestChildFocus makes the ScrollView scroll the focused child into view.
	 */
	private void scrollToView(View v, ScrollView parent) {
		int[] coordinates = new int[2];

		v.requestFocus();
		v.getLocationOnScreen(coordinates);
		// scroll to view position
		parent.requestChildFocus(v, v);
	}

	private void setRatingLabel() {

		// A red asterisk before the black label marks the rating as required.
		Spannable spannable = CommonUtils.twoColorText("* ", getResources().getString(R.string.rate_product_label), getResources().getColor(R.color.red),getResources().getColor(R.color.black));
        ratingLabel.setText(spannable);
	}

	/**
	 * The count is formatted into the selected-images string; at zero the photo section is hidden,
	 * and showing it again is left to onResume, which does so once the adapter holds a photo.
	 */
	private void updateSelectedImagesLabel() {
		String labelString = CommonUtils.getStringSafe(R.string.selected_images);
		String finalString = String.format(labelString, photoAdapter.getItemCount());
		selectedImagesLabel.setText(finalString);

		if(photoAdapter.getItemCount() == 0)
		{
			selectedImagesLabel.setVisibility(View.GONE);
			photosLayout.setVisibility(View.GONE);
			imageLimitLabel.setVisibility(View.GONE);
		}
	}

	private boolean validateForm() {

		// Also sets scrollContainer, which the send-button dialogs use afterwards, so validation
		// must run before any of them.
		scrollContainer = (ScrollView) contentLayout.getParent();
		boolean isValid = true;
		final TextInputLayout lay = rootView.findViewById(R.id.layoutTitle);
		lay.setError(null);
		final TextInputLayout layTitle = rootView.findViewById(R.id.layoutTitle);
		layTitle.setError(null);
		final TextInputLayout layText = rootView.findViewById(R.id.layoutReviewText);
		layText.setError(null);

		// A value of zero or less means a row with nothing selected; for example selections 2, 0
		// and 4 stop at the second, show the dimension error and scroll to the selectors.
		ArrayList<ProductDimensionReviews> values = buildDimensionReviews();
		for (ProductDimensionReviews productDimensionReviews : values) {
			if (productDimensionReviews.getValue() <= 0) {
				TextInputLayout dimensionLay = rootView.findViewById(R.id.layoutDimensions);
				dimensionLay.setError(getString(R.string.error_select_dimension));
				scrollToView(dimensionContainer, scrollContainer);
				isValid = false;
				break;
			}
		}

		if (isValid) {
			TextInputLayout dimensionLay = rootView.findViewById(R.id.layoutDimensions);
			dimensionLay.setError(null);
		}

		// Photos are checked only after dimensions pass, so at most one error is shown per tap;
		// each photo needs a non-empty description.
		if (isValid) {
			List<MediaResource> photoValues = getPhotoDescriptions();
			for (MediaResource description : photoValues) {
				if (description.getDescription() == null || description.getDescription().isEmpty()) {
					isValid = false;
					TextInputLayout layPhotos = rootView.findViewById(R.id.layoutPhotos);
					layPhotos.setError(getString(R.string.add_photos_error));
					scrollToView(photosLayout, scrollContainer);
					break;
				}
			}

			if (isValid) {
				TextInputLayout layout = rootView.findViewById(R.id.layoutPhotos);
				layout.setError(null);
			}
		}
		return isValid;
	}

	/**
	 * Must run before any other method touches a widget field; every lookup is made in the given
	 * root.
	 */
	private void findViews(@NonNull View rootView) {
		titleInput = rootView.findViewById(R.id.edtReviewTitle);
		textInput = rootView.findViewById(R.id.edtReviewText);
		sendButton = rootView.findViewById(R.id.btnSendReview);
		chargePhotoButton = rootView.findViewById(R.id.btnChargePhoto);
		photosRecycler = rootView.findViewById(R.id.rvPhotos);
		selectedImagesLabel = rootView.findViewById(R.id.txtSelectedImages);
		guideLinesCheckBox = rootView.findViewById(R.id.txtShowGuideLines);
		ratingBar = rootView.findViewById(R.id.rbRatingBarWriteReview);
		productImage = rootView.findViewById(R.id.ivProductImage);
		productNameView = rootView.findViewById(R.id.txtProductName);
		dimensionContainer = rootView.findViewById(R.id.lnDimensionContainer_Write);
		contentLayout = rootView.findViewById(R.id.lnMainContent);
		reviewsContainer = rootView.findViewById(R.id.contentReviews);
		photosLayout = rootView.findViewById(R.id.layoutPhotos);
		ratingLabel = rootView.findViewById(R.id.label_raiting);
		imageLimitLabel = rootView.findViewById(R.id.label_limit_images);
		closeGuideIcon = rootView.findViewById(R.id.image_view_close_guide_lines);
		termsLink = rootView.findViewById(R.id.termsAndConditions);

	}

	/**
	 * Called from onCreateView and onDimensionsLoaded; onCreateView starts the fetch only when no
	 * dimensions came in, so rows are not added twice. A selector whose constructor throws is
	 * logged and skipped, leaving dimensionRows shorter than dimensions.
	 */
	private void addDimensionRows() {
		if (dimensions != null && dimensions.size() > 0) {
			for (ProductDimension dimension : dimensions) {
				try {
					DimensionSelectorView view = new DimensionSelectorView(getContext(), dimension);
					dimensionRows.add(view);
					dimensionContainer.addView(view);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Carries only descriptions, no image data, so validation decodes no file.
	 */
	private List<MediaResource> getPhotoDescriptions() {

		List<MediaResource> dataSource = new ArrayList<>();

		for(int i = 0; i < photoAdapter.getItemCount(); i++){
			MediaResource photosUpload = new MediaResource();
			photosUpload.setDescription(photoAdapter.getPhotos().get(i).getDescription());
			photosUpload.setCaption(photosUpload.getDescription());
			dataSource.add(photosUpload);
		}
		return dataSource;
	}

	/**
	 * For each adapter position the cached file at the same index of photoResources is decoded,
	 * recompressed as JPEG at quality 100 and Base64-encoded into a data URI. A missing or empty
	 * file still adds an entry, without description or data, so the list length always matches the
	 * adapter count.
	 */
	private List<MediaResource> buildPhotoUploads() {

		List<MediaResource> dataSource = new ArrayList<>();

		for(int i = 0; i < photoAdapter.getItemCount(); i++){

			MediaResource photosUpload = new MediaResource();
			String filePath =  photoResources.get(i).getNormalUrl();
			File imgFile = new  File(filePath);

			if(imgFile.exists() && imgFile.length() > 0){

				Bitmap bm = BitmapFactory.decodeFile(filePath);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bm.compress(Bitmap.CompressFormat.JPEG, 100, baos); //bm is the bitmap object
				byte[] byteImage = baos.toByteArray();

				String encodedImage = Base64.encodeToString(byteImage, Base64.DEFAULT);

				photosUpload.setDescription(photoAdapter.getPhotos().get(i).getDescription());
				photosUpload.setB64data("data:image/png;base64," + encodedImage);
				photosUpload.setCaption(photosUpload.getDescription());
			}
			dataSource.add(photosUpload);
		}
		return dataSource;
	}

	/**
	 * Writes into the controller's review rather than a new object; defaults replace empty fields,
	 * so a blank title becomes "." and blank text "Sin Comentario".
	 */
	private ProductRatingAndReview buildReview() {

		String reviewTitle = ".";


		if(!titleInput.getText().toString().isEmpty())
			reviewTitle = titleInput.getText().toString();

		reviewController.getReview().setTitle(reviewTitle);

		String text = "Sin Comentario";

		if(!textInput.getText().toString().isEmpty())
			text = textInput.getText().toString();

		reviewController.getReview().setText(text);
		// The rating comes straight from the bar; onClick has already rejected zero before this
		// runs.
		reviewController.getReview().setRating(ratingBar.getRating());
		reviewController.getReview().getMedia().setPhoto(buildPhotoUploads());
		ArrayList<ProductDimensionReviews> dimensions = buildDimensionReviews();
		reviewController.getReview().setDimensions(dimensions);

		CatalogItems catalogItems = new CatalogItems();

		catalogItems.setSku(sku);

		// Each call appends another catalog entry for the sku to the review's existing list.
		reviewController.getReview().getCatalogoItems().add(catalogItems);

		UserReview user = new UserReview();

		String name = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserFirstName);
		String lastName = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserLastName);
		user.setFirstName(name);
		user.setLastName(lastName);
		// The stored email id fills both the external id and the email address.
		String userId = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.EmailId);
		user.setExternalId(userId);
		user.setEmailAddress(userId);

		reviewController.getReview().setUser(user);

		return review;
	}

	private void setupPhotoList(List<MediaResource> photos) {
		photoAdapter = new PhotoReviewAdapter(photos, this);
		// Nested scrolling is off so the list scrolls with the outer ScrollView instead of on its
		// own.
		photosRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
		photosRecycler.setHasFixedSize(true);
		photosRecycler.setNestedScrollingEnabled(false);
		photosRecycler.setAdapter(photoAdapter);
	}

	/**
	 * A successful crop copies the cropped image (a content URI) to a file in the cache and stores
	 * that file's path as the photo's normal URL; buildPhotoUploads later reads the image back from
	 * that path.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 203) {
			CropImageView.CropResult result = CropImage.getActivityResult(data);
			if (resultCode == Activity.RESULT_OK) {
				Uri resultUri = result.getUriContent();
				MediaResource photoUpload = new MediaResource();
				try {
					// The temp file gets a unique name in the cache directory; the copy reads 8 KB
					// chunks until read returns -1, and try-with-resources closes both streams.
					// Any IOException returns before the adapter is touched, so a failed copy adds
					// no photo.
					File photoFile = File.createTempFile("review", ".jpg", getContext().getCacheDir());
					try (InputStream in = getContext().getContentResolver().openInputStream(resultUri);
							OutputStream out = new FileOutputStream(photoFile)) {
						byte[] buffer = new byte[8192];
						for (int read; (read = in.read(buffer)) != -1; ) {
							out.write(buffer, 0, read);
						}
					}
					photoUpload.setNormalUrl(photoFile.getPath());
				} catch (IOException e) {
					return;
				}
				// Adding to the adapter and then refreshing the label keeps the count text in
				// step.
				photoAdapter.addPhoto(photoUpload);
				updateSelectedImagesLabel();
			} else if (resultCode == 204) {
				result.getError();
			}
		}
	}

	@Override
	public void onClick(@NonNull View view) {

		// Each branch first logs an analytics event tagged with the sku in the controller's
		// params.
		switch (view.getId()){

			case R.id.btnChargePhoto:
				AnalyticsManager.getInstance().trackRatingAndReviewEvent("R&R",
						reviewController.getParams().getSku(),
						AnalyticsManager.CHARGE_PHOTO_EVENT,
						null,
						null);
				// Without permission the tap only triggers the request. At the limit, for example
				// with five photos, the tap disables the button instead of opening the cropper;
				// onPhotoRemoved re-enables it.
				if(checkStoragePermission()){
					// Launch image cropper
					if (photoAdapter.getItemCount() < maxPhotos) {
						launchImageCropper();
					} else {
						chargePhotoButton.setEnabled(false);
					}
				}
				break;

			case R.id.btnSendReview:
				AnalyticsManager.getInstance().trackRatingAndReviewEvent("R&R",
						reviewController.getParams().getSku(),
						AnalyticsManager.SUBMIT_REVIEW_EVENT,
						String.valueOf(reviewController.getReview().getRating()),
						null);
				// Checks run in order: form validation, then a rating above zero, a non-empty
				// title and the guidelines checkbox; the first failure shows a dialog whose OK
				// scrolls to the top, and the review is submitted only when all pass.
				if(validateForm()) {
					if (ratingBar.getRating() <= 0 ) {
						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						builder.setMessage(getResources().getString(R.string.no_rating))
								.setTitle(R.string.error_field_can_not_be_empty);
						builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								scrollContainer.scrollTo(0, scrollContainer.getTop());
							}
						});
						builder.create().show();
					} else if  (titleInput.getText().toString().isEmpty()){
						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						builder.setMessage(getResources().getString(R.string.no_title))
								.setTitle(R.string.error_field_can_not_be_empty);
						builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								scrollContainer.scrollTo(0, scrollContainer.getTop());
							}
						});
						builder.create().show();
					} else if(!guideLinesCheckBox.isChecked()){
						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						builder.setMessage(getResources().getString(R.string.message_lineamientos_empty))
								.setTitle(R.string.lineamientos);
						builder.setPositiveButton(R.string.ok, (DialogInterface dialog, int which) -> dismissAndScrollTop(dialog, which));
						builder.create().show();
					} else {
						submitReview();
					}
				}

				break;

			case R.id.image_view_close_guide_lines:
				AnalyticsManager.getInstance().trackRatingAndReviewEvent("R&R",
						reviewController.getParams().getSku(),
						AnalyticsManager.CLOSE_GUIDE_LINES_EVENT,
						null,
						null);
				// The close icon ends the hosting activity rather than popping this fragment.
				getActivity().finish();
				break;
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			sku = getArguments().getString("sku");
			productName = getArguments().getString("name");
			dimensions = (ArrayList<ProductDimension>) getArguments().getSerializable("dimensions");
			imageUrls = new ArrayList<>();
			// When arguments exist they must hold a urlImages list, since addAll throws on null;
			// its entries are copied into a new list.
			imageUrls.addAll(getArguments().getStringArrayList("urlImages"));

		}

		// Created on every onCreate, with or without arguments, before onCreateView hands it to
		// the adapter.
		photoResources = new ArrayList<>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle l) {
		// The view is inflated once and reused, so widgets, rows and photos survive view
		// recreation.
		if (rootView == null) {

			rootView = inflater.inflate(R.layout.fragment_write_review, container, false);
			headerListener = interactionListener;

			findViews(rootView);
			setRatingLabel();

			addDimensionRows();
			String labelString = CommonUtils.getStringSafe(R.string.selected_images);
			// photoResources is still empty on this first inflation, so the label starts at zero.
			String finalString = String.format(labelString, photoResources.size());
			selectedImagesLabel.setText(finalString);
			sendButton.setOnClickListener(this);
			chargePhotoButton.setOnClickListener(this);
			termsLink.setOnClickListener(view -> openGuideLines(view));
			closeGuideIcon.setOnClickListener(this);

			setupPhotoList(photoResources);

			// Dimensions are fetched only when none were passed in; action 1 marks the fetch, and
			// onDimensionsLoaded adds the rows.
			if (dimensions == null || dimensions.size() <= 0) {
				reviewController.setPendingAction(1);
				reviewController.getParams().setSku(sku);
				reviewController.fetchDimensions(reviewController.getParams());
			}



		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Only the first image URL is shown, with one placeholder while loading and another on
		// error.
		if(imageUrls != null && imageUrls.size() > 0){
			if (!imageUrls.get(0).isEmpty() && imageUrls.get(0) != null  && !imageUrls.get(0).equals("") )
			{
				Picasso.get()
						.load(imageUrls.get(0))
						.placeholder(ContextCompat.getDrawable(getContext(), R.drawable.ic_placeholder_image_plp))
						.error(R.drawable.ic_placeholder_not_available_image_plp)
						.into(productImage);
			}
		}

		productNameView.setText(productName);

		// Reshows the photo section hidden by updateSelectedImagesLabel once at least one photo
		// exists.
		if(photoAdapter.getItemCount() >= 1){
			selectedImagesLabel.setVisibility(View.VISIBLE);
			photosLayout.setVisibility(View.VISIBLE);
			imageLimitLabel.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

	}

	@Override
	public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

	}

	@Override
	public void onRestoreTabFragmentInstance(Bundle outState) {

	}

	@Override
	public View onSaveTabFragmentInstance(Bundle outState) {
		return rootView;
	}

	public ReviewListener getListener() {
		return listener;
	}

	public void setListener(ReviewListener listener) {
		this.listener = listener;
	}

	/**
	 * The gratitude screen replaces the form without a back-stack entry, so back does not return
	 * to the sent form.
	 */
	@Override
	public void onReviewSubmitted(String message) {
		FragmentManager manager = getFragmentManager();
		ReviewGratitudeFragment subF5GF = new ReviewGratitudeFragment();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.replace(R.id.container_review, subF5GF);
		transaction.commit();
	}

	@Override
	public void onDimensionsLoaded(ArrayList<ProductDimension> dimensions) {

		this.dimensions = dimensions;
		addDimensionRows();
	}

	/**
	 * Requires setListener to have been called first; after notifying it, navigation pops back to
	 * the product review screen.
	 */
	@Override
	public void onAlreadyReviewed() {
		getListener().onReviewSubmitted();
		ScreenManager.getInstance().popBackStackTo("ProductReviewFragment");
	}

	/**
	 * Two modes: when the first dimension's type is not AppConstants.stepCount, one entry per
	 * selector holds its selected option and type. Otherwise a single entry maps the first
	 * selector's seek-bar position to that dimension's values, so progress 2 gives the id of
	 * values.get(2). dimensions must be set before this runs; an empty list yields an empty
	 * result.
	 */
	public ArrayList<ProductDimensionReviews> buildDimensionReviews() {
		ArrayList<ProductDimensionReviews> dimensionReviewsList = new ArrayList<>();
		ProductDimensionReviews reviewDimension = new ProductDimensionReviews();
		if (dimensions.size() > 0 && dimensions.get(0).getType() != AppConstants.stepCount) {
			for (DimensionSelectorView value : dimensionRows) {

				// one entry per dimension row
				reviewDimension = new ProductDimensionReviews();

				reviewDimension.setValue(value.getSelectedOption());
				reviewDimension.setType(value.dimension.getType());

				dimensionReviewsList.add(reviewDimension);
			}
		}else {

			if (dimensions != null && dimensions.size() > 0) {
				int selectedIndex = dimensionRows.get(0).seekBar.getProgress();
				DimensionValue dimensionValue = dimensions.get(0).getValues().get(selectedIndex);
				reviewDimension.setValue(dimensionValue.getId());
				reviewDimension.setType(dimensionRows.get(0).dimension.getType());
				dimensionReviewsList.add(reviewDimension);

			}

		}

		return dimensionReviewsList;
	}


	/**
	 * Shared dialog handler: closes the dialog and scrolls back to the top of the form.
	 */
	private void dismissAndScrollTop(DialogInterface dialog, int which) {
		dialog.dismiss();
		scrollContainer.scrollTo(0, scrollContainer.getTop());
	}

	/**
	 * Logs the event, then swaps in GuideLinesFragment with a back-stack entry so back returns to
	 * this form; the guidelines close icon pops the whole back stack.
	 */
	private void openGuideLines(View view) {
		AnalyticsManager.getInstance().trackRatingAndReviewEvent("R&R",
				reviewController.getParams().getSku(),
				AnalyticsManager.OPEN_GUIDE_LINES_EVENT,
				null,
				null);
		GuideLinesFragment fragment = new GuideLinesFragment();
		requireActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.pop_in, R.anim.slide_out_up).replace(R.id.container_review, fragment).addToBackStack(null).commit();
	}

}
