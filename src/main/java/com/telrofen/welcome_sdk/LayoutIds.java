package com.telrofen.welcome_sdk;

/** The module's layouts, by the names its screens use. */
public final class LayoutIds {
    public static final int TUTORIAL_DOCUMENT_SCAN = R.layout.tutorial_document_scan;
    public static final int activityCaptcha = R.layout.activity_captcha;
    public static final int activityCustomWatchlist = R.layout.activity_custom_watchlist;
    public static final int activityEmailAddress = R.layout.activity_email_address;
    public static final int activityFaceMatch = R.layout.activity_face_match;
    public static final int activityGovernmentValidation = R.layout.activity_government_validation;
    public static final int activityName = R.layout.activity_name;
    public static final int activityPrepareLibs = R.layout.activity_prepare_libs;
    public static final int activityQrCodeScanTips = R.layout.activity_qr_code_scan_tips;
    public static final int activityReferredToExecutive = R.layout.activity_referred_to_executive;
    public static final int activityResults = R.layout.activity_results;
    public static final int chatItem = R.layout.chat_item;
    public static final int chatItemWithAvatar = R.layout.chat_item_with_avatar;
    public static final int curpValidation = R.layout.curp_validation;
    public static final int documentScanSheet = R.layout.document_scan_sheet;
    public static final int fragmentCurpValidation = R.layout.fragment_curp_validation;
    public static final int fragmentGeneratingCurp = R.layout.fragment_generating_curp;
    public static final int fragmentGovernmentValidationResults = R.layout.fragment_government_validation_results;
    public static final int fragmentIdVerificationResults = R.layout.fragment_id_verification_results;
    public static final int fragmentLivenessCheckResults = R.layout.fragment_liveness_check_results;
    public static final int fragmentValidatingCurp = R.layout.fragment_validating_curp;
    public static final int fragmentWelcomeB = R.layout.fragment_welcome_b;
    public static final int fragmentWelcomeBinding = R.layout.fragment_welcome_binding;
    public static final int fragmentWelcomeBound = R.layout.fragment_welcome_bound;
    public static final int fragmentWelcomeInflate = R.layout.fragment_welcome_inflate;
    public static final int fragmentWelcomeInflateTrue = R.layout.fragment_welcome_inflate_true;
    public static final int fragmentWelcomeLayout = R.layout.fragment_welcome_layout;
    public static final int fragmentWelcomePlain = R.layout.fragment_welcome_plain;
    public static final int fragmentWelcomeSimple = R.layout.fragment_welcome_simple;
    public static final int fragment_results_facial_recognition = R.layout.fragment_results_facial_recognition;
    public static final int generateCurp = R.layout.generate_curp;
    public static final int idTypeChooser = R.layout.id_type_chooser;
    public static final int propertyViewBold = R.layout.property_view_bold;
    public static final int propertyViewIcon = R.layout.property_view_icon;
    public static final int qrCodeScan = R.layout.qr_code_scan;
    public static final int recogDataDialog = R.layout.recog_data_dialog;
    public static final int selectAddressStatementSource = R.layout.select_address_statement_source;
    public static final int selectMedicalDocSource = R.layout.select_medical_doc_source;
    public static final int selectOtherDocument1Source = R.layout.select_other_document_1_source;
    public static final int selectOtherDocument2Source = R.layout.select_other_document_2_source;
    public static final int selectOtherDocument3Source = R.layout.select_other_document_3_source;
    public static final int selectPaymentProofSource = R.layout.select_payment_proof_source;
    public static final int selfieCapture = R.layout.selfie_capture;
    public static final int signatureForm = R.layout.signature_form;
    public static final int tutorialPassport = R.layout.tutorial_passport;
    public static final int tutorialSelfie = R.layout.tutorial_selfie;
    public static final int tutorialVideoSelfie = R.layout.tutorial_video_selfie;
    public static final int videoConferenceActivity = R.layout.video_conference_activity;
    public static final int videoConferenceChat = R.layout.video_conference_chat;

    private LayoutIds() {}
}
