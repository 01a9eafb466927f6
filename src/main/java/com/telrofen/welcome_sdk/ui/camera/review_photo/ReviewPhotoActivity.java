package com.telrofen.welcome_sdk.ui.camera.review_photo;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telrofen.welcome_sdk.IncodeWelcome;
import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.DocumentType;

import util.ui2.BaseActivity2;

/** Shows the captured photo; the customer keeps it or takes it again (the answer goes back as the result). */
public class ReviewPhotoActivity extends BaseActivity2 implements ReviewPhotoCallback {
    /** Extras: the document type reviewed, and the action chosen in the result. */
    public static final String EXTRA_DOCUMENT_TYPE = "welcome.review.documentType";
    public static final String EXTRA_ACTION = "welcome.review.action";

    /** Set by the screen's component. */
    public ReviewPhotoPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReviewPhotoInjectorImpl.builder()
                .setDependencies(IncodeWelcome.getInstance().getAppComponent())
                .setModule(new ReviewPhotoModule(this))
                .build()
                .inject(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView photo = new ImageView(this);
        DocumentType type = (DocumentType) getIntent().getSerializableExtra(EXTRA_DOCUMENT_TYPE);
        if (type != null) {
            photo.setImageBitmap(BitmapFactory.decodeFile(presenter.getDocumentFile(type).getPath()));
        }
        Button retake = new Button(this);
        retake.setText(R.string.retakeLabel);
        retake.setOnClickListener(v -> finishWith(ReviewPhotoAction.RETAKE));
        Button confirm = new Button(this);
        confirm.setText(R.string.continueLabel);
        confirm.setOnClickListener(v -> finishWith(ReviewPhotoAction.CONFIRM));
        root.addView(photo, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(retake);
        root.addView(confirm);
        setContentView(root);
    }

    /** Keeping the photo answers RESULT_OK, taking it again RESULT_CANCELED (the capture screen restarts). */
    private void finishWith(ReviewPhotoAction action) {
        setResult(action == ReviewPhotoAction.CONFIRM ? RESULT_OK : RESULT_CANCELED, new Intent().putExtra(EXTRA_ACTION, action));
        finish();
    }
}
