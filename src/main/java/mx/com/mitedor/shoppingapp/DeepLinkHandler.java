/*
 * Turns incoming navigation requests into screen changes: deep-link strings, web URIs,
 * push-notification extras and launcher intent actions are reduced to a routing key and passed to
 * requestGoTo from the BaseController hierarchy, or to a LoginActivity launch when the target
 * needs a signed-in user. The same object is the ActionListener for repository calls:
 * registerListener picks a request by screen code, and the response callbacks set responseReceived
 * and hand the typed result to the single ResultListener through notifyListener. A successful
 * account-link response saves the session and passes this handler to FirebaseManager.signIn, whose
 * onSignInSuccess callback loads shared and then per-user inbox notifications from Firestore into
 * the local notification database. The current activity always comes from AppSession's
 * getRemoteConfig, and several paths cast it to MainActivity, so they need that activity to be the
 * current one.
 */
package mx.com.mitedor.shoppingapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.login.LoginDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.BagProductsCountDto;
import mx.com.mitedor.atgadapterclient.dto.credit.nip.GetNipCustomerDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetUserEventsDto;
import mx.com.mitedor.atgadapterclient.dto.targeters.ClpCategorySelectionDto;
import mx.com.mitedor.atgadapterclient.dto.targeters.TargeterDto;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.EventSearchParams;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.checkout.step1.view.AddressesShipmentCcFragment;
import mx.com.mitedor.shoppingapp.checkout.step1.view.Step1Fragment;
import mx.com.mitedor.shoppingapp.checkout.step3.view.Step3Fragment;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.notifications.FirebaseMessagingServiceManager;
import mx.com.mitedor.shoppingapp.myaccount.login.view.LoginActivity;
import mx.com.mitedor.shoppingapp.notifications.controller.NotificationAnalyzerWorker;
import mx.com.mitedor.shoppingapp.notifications.model.FirebaseNotification;
import mx.com.mitedor.shoppingapp.update.UpdateManager;

import org.apache.commons.lang3.BooleanUtils;

import util.base2.BaseController;
import util.callback.CreditRequestFragment;
import util.callbacks.ActionListener;
import util.checkout10.CheckoutStep4Fragment;
import util.checkout10.ThankYouPageFragment;
import util.checkoutpayment.CheckoutPaymentFragment;
import util.config.FirebaseManager;
import util.config.NotificationTokenManager;
import util.credit4.CreditCardFragment;
import util.login.LoginModel;
import util.navigation2.AnalyticsManager;
import util.navigation2.AtgRepository;
import util.navigation2.ChannelChecker;
import util.navigation2.PropertiesManager;
import util.navigation2.PropertiesManager.PropertyKey;
import util.navigation2.ScreenManager;
import util.navigation2.SessionManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;
import util.notifications.NotificationDbHelper;
import util.shoppingbag.ShoppingBagFragment;

public class DeepLinkHandler extends BaseController implements ActionListener {
    /**
     * Receives the outcome of a registered request; every call made by notifyListener fills at
     * most one of the four arguments, picked by the type of DTO that arrived.
     */
    interface ResultListener{
        void onResult(TargeterDto targeterResponse, ClpCategorySelectionDto categorySelectionResponse,
                      AtgAdapterDto atgResponse, BagProductsCountDto onBagUpdate);
    }

    /**
     * Only one listener is kept: registerListener overwrites it, so a later registration takes
     * over the results of any request still in flight.
     */
    private ResultListener listener;

    /**
     * Cleared by registerListener and set by both repository callbacks just before they call
     * notifyListener; notifyListener forwards data only while it is true.
     */
    private boolean responseReceived = false;
    /**
     * Taken from the application context once, in the constructor; loadPersonalNotifications
     * enqueues the analyzer worker on it after each snapshot it processes.
     */
    private final WorkManager workManager;


    public DeepLinkHandler(){
        this.responseReceived = false;
        this.initSession();
        workManager = WorkManager.getInstance(AppSession.getInstance().getAppContext());
    }

    /**
     * Each register method sends one repository request with this handler as the callback, so the
     * reply arrives in onSuccessResponse or onErrorResponse below and reaches the ResultListener
     * from there.
     */
    private void registerOrdersListener() {
        AtgRepository.getInstance().requestOrders(this);
    }

    private void registerCartListener(){
        AtgRepository.getInstance().requestCart(this);
    }

    private void registerWishListListener(){
        AtgRepository.getInstance().requestWishList(this);
    }

    private void registerBagListener(){
        AtgRepository.getInstance().requestBag(this);
    }

    /**
     * Casts the current activity to MainActivity; checkNipCustomer falls back to this whenever the
     * card is not reported as blocked.
     */
    private void showMainScreen(){
        ((MainActivity) AppSession.getInstance().getRemoteConfig()).showMainScreen();
    }

    /**
     * Chooses the AppSession environment from a label; only the constructor calls it.
     */
    private void initSession(){

        AppSession.getInstance().setEnvironment(AppSession.Environment2.fromLabel(""));
    }

    /**
     * Checks the arguments in a fixed order (targeter, category selection, plain adapter DTO, bag
     * count) and acts on the first non-null one only, then returns. If responseReceived is false
     * at that point the listener is called with four nulls instead of the data. When all four
     * arguments are null no branch matches and the listener is not called at all, which is what
     * happens after onErrorResponse.
     */
    private void notifyListener(TargeterDto targeterDto, ClpCategorySelectionDto clpCategorySelectionDto, AtgAdapterDto atgAdapterDto, BagProductsCountDto bagProductsCountDto){
        if(targeterDto != null) {
            if (this.listener != null && responseReceived) {
                this.listener.onResult(targeterDto, null, null, null);
            } else {
                this.listener.onResult(null, null, null, null);
            }
            return;
        }
        if(clpCategorySelectionDto != null){
            if (this.listener != null && responseReceived) {
                this.listener.onResult(null, clpCategorySelectionDto, null, null);
            } else {
                this.listener.onResult(null, null, null, null);
            }
            return;
        }
        if(atgAdapterDto != null){
            if (this.listener != null && responseReceived) {
                this.listener.onResult(null, null, atgAdapterDto, null);
            } else {
                this.listener.onResult(null, null, null, null);
            }
            return;
        }
        if(bagProductsCountDto != null){
            if (this.listener != null && responseReceived) {
                this.listener.onResult(null, null, null, bagProductsCountDto);
            } else {
                this.listener.onResult(null, null, null, null);
            }
        }

    }

    /**
     * Gates on a stored user email: the property is read, each dot is replaced by a vertical bar
     * (a.b@x becomes a|b@x), and only a non-empty result starts the query. The shared
     * notifications are read through a live listener for documents whose expirationDate is later
     * than Date.getTime(), milliseconds since the epoch. Personal notifications are requested at
     * the end whether or not an email was present.
     */
    private void loadMassiveNotifications(){
        String emailTemp = "";


        if(PropertiesManager.getInstance().getProperty(PropertyKey.UserEmail) != null){
            emailTemp =
                    PropertiesManager.getInstance().getProperty(PropertyKey.UserEmail).replace(".", "|");
        }

         final String finalEmail = emailTemp;

        FirebaseFirestore db = FirebaseFirestore.getInstance();

        if (!finalEmail.isEmpty()){

            Date date = new Date();

            // A snapshot listener stays attached and fires with the full matching set on the first
            // result and again on every change, so the loop below can see the same document many
            // times. The cutoff time is fixed when the listener is attached and does not move
            // forward later.
            db
                    .collection("Inbox")
                    .document("NotificationsBox")
                    .collection("Notifications")
                    .whereGreaterThan("expirationDate",date.getTime())
                    .addSnapshotListener(new EventListener<QuerySnapshot>() {
                @Override
                public void onEvent(@Nullable QuerySnapshot value,
                                    @Nullable FirebaseFirestoreException error) {

                    // A failed snapshot ends the callback before the database helper is opened, so
                    // nothing is written for it.
                    if (error != null) {
                        String errorTemp = "Error getting documents: " + error.getMessage();
                        return ;
                    }
                    List<FirebaseNotification> notificationList =  new ArrayList();
                    QueryDocumentSnapshot documentSnapshot;
                    // The last-read message text decides the read flag: a notification whose
                    // message equals it ignoring case is stored as read (1), any other as unread
                    // (0).
                    String lastRead = AppSession.getLastNotificationRead();
                    NotificationDbHelper notificationDbHelper = new NotificationDbHelper(AppSession.getInstance().getAppContext());
                    for (Iterator<QueryDocumentSnapshot> documentSnapshotList = value.iterator(); documentSnapshotList.hasNext();) {
                        documentSnapshot = documentSnapshotList.next();
                        documentSnapshot.getData();

                        // toObject maps the document fields onto FirebaseNotification; the
                        // document id is not a field, so it is copied in separately and is what
                        // the empty-id check below tests.
                        FirebaseNotification notification = documentSnapshot.toObject(FirebaseNotification.class);
                        notification.setId(documentSnapshot.getId());

                        // Maximum lifetime in days from remote configuration, fetched again for
                        // every document.
                        int expirationTime = FirebaseManager.getInstance().getExpiracyDays();

                        if(!TextUtils.isEmpty(notification.getId())){
                            Date startDateAt = new Date(notification.getStartDateAt());
                            // Placeholder end; both branches below overwrite it, so an epoch-zero
                            // end never survives.
                            Date endDateAt = new Date(notification.getExpirationDate()!=null?notification.getExpirationDate():0);

                            // A notification with no expiration ends expirationTime days after it
                            // starts, and the computed time is written back so the formatted end
                            // string below matches. Example: a start on day 10 with 7 expiry days
                            // gives an end on day 17.
                            if(notification.getExpirationDate() == null){
                                Calendar c = Calendar.getInstance();
                                c.setTime(startDateAt);
                                c.add(Calendar.DAY_OF_YEAR, expirationTime);
                                endDateAt = c.getTime();
                                notification.setExpirationDate(endDateAt.getTime());
                            }else{
                                endDateAt = new Date(notification.getExpirationDate());
                            }

                            // Lifetimes longer than expirationTime days, as counted by
                            // CommonUtils.daysBetween, are cut back to start plus expirationTime.
                            // Example: with 30 configured days, an expiration 45 days after start
                            // is stored as 30 days after start.
                            if (CommonUtils.daysBetween(startDateAt, endDateAt) > expirationTime){
                                Calendar c = Calendar.getInstance();
                                c.setTime(startDateAt);
                                c.add(Calendar.DAY_OF_YEAR, expirationTime);
                                endDateAt = c.getTime();
                                notification.setExpirationDate(endDateAt.getTime());
                            }
                            // Formatted after the clamp, so the stored end string reflects any
                            // shortened expiration.
                            String startDateAtString = CommonUtils.formatTimestamp(notification.getStartDateAt());
                            String endDateAtString = CommonUtils.formatTimestamp(notification.getExpirationDate());
                            // The clamped end is checked against the current time; a shortened
                            // lifetime can already be over even though the Firestore filter
                            // matched the original expiration.
                            if (!endDateAt.before(new Date())) {
                                // Notifications with a null or empty segment, or the segment
                                // android in any letter case, are stored; any other segment is
                                // skipped.
                                if (TextUtils.isEmpty(notification.getSegment()) || notification.getSegment().equalsIgnoreCase("android")) {
                                    // Stored with the source tag massive, the profile id from
                                    // PropertiesManager and the read flag computed from lastRead.
                                    Long id = notificationDbHelper.insertNotification(
                                            notification.getId(),
                                            startDateAtString,
                                            endDateAtString,
                                            notification.getTitle(),
                                            notification.getMessage(),
                                            notification.getTopic(),
                                            notification.getMessage().equalsIgnoreCase(lastRead) ? 1 : 0,
                                            PropertiesManager.getInstance().getProperty(PropertyKey.ProfileId),
                                            "massive");
                                    // Parameters go in only when the insert returned an id other
                                    // than null or -1, so a row that was not inserted gets no
                                    // parameter rows.
                                    if (id != null) {
                                        if (id != -1) {
                                            notificationDbHelper.insertNotificationParameters(
                                                    notification.getId(),
                                                    (HashMap) notification.getParameters());
                                        }
                                    }
                                }
                            }
                        }
                    }

                    notificationList.toString();
                }
            });

        }

        // Runs right after the listener is attached, not after its first snapshot, so the two
        // queries proceed independently.
        loadPersonalNotifications();

    }

    /**
     * Same per-document rules as the shared notifications, with three differences: the email with
     * dots turned into vertical bars is the document id under UserNotifications, rows carry the
     * source tag personal, and every processed snapshot ends by enqueuing the notification
     * analyzer worker. Nothing is queried when no email is stored.
     */
    private void loadPersonalNotifications(){
        String emailTemp = "";

        if(PropertiesManager.getInstance().getProperty(PropertyKey.UserEmail) != null){
            emailTemp =
                    PropertiesManager.getInstance().getProperty(PropertyKey.UserEmail).replace(".", "|");
        }
        final String finalEmail = emailTemp;
        FirebaseFirestore db = FirebaseFirestore.getInstance();

        if (!finalEmail.isEmpty()){

            Date date = new Date();

            // Per-user path: the transformed email selects the user's document, so a.b@x reads the
            // Notifications subcollection under document a|b@x.
            db
                    .collection("Inbox")
                    .document("NotificationsBox")
                    .collection("UserNotifications")
                    .document(finalEmail)
                    .collection("Notifications")
                    .whereGreaterThan("expirationDate",date.getTime())
                    .addSnapshotListener(new EventListener<QuerySnapshot>() {
                        @Override
                        public void onEvent(@Nullable QuerySnapshot value,
                                            @Nullable FirebaseFirestoreException error) {

                            // An error skips both the inserts and the worker enqueue below.
                            if (error != null) {
                                String errorTemp = "Error getting documents: " + error.getMessage();
                                return ;
                            }
                            List<FirebaseNotification> notificationList =  new ArrayList();
                            QueryDocumentSnapshot documentSnapshot;
                            String lastRead = AppSession.getLastNotificationRead();
                            NotificationDbHelper notificationDbHelper = new NotificationDbHelper(AppSession.getInstance().getAppContext());
                            for (Iterator<QueryDocumentSnapshot> documentSnapshotList = value.iterator(); documentSnapshotList.hasNext();) {
                                documentSnapshot = documentSnapshotList.next();

                                documentSnapshot.getData();

                                FirebaseNotification notification = documentSnapshot.toObject(FirebaseNotification.class);
                                notification.setId(documentSnapshot.getId());

                                int expirationTime = FirebaseManager.getInstance().getExpiracyDays();

                                if(!TextUtils.isEmpty(notification.getId())){
                                    Date startDateAt = new Date(notification.getStartDateAt());
                                    Date endDateAt = new Date(notification.getExpirationDate()!=null?notification.getExpirationDate():0);

                                    if(notification.getExpirationDate() == null){
                                        Calendar c = Calendar.getInstance();
                                        c.setTime(startDateAt);
                                        c.add(Calendar.DAY_OF_YEAR, expirationTime);
                                        endDateAt = c.getTime();
                                        notification.setExpirationDate(endDateAt.getTime());
                                    }else{
                                        endDateAt = new Date(notification.getExpirationDate());
                                    }

                                    if (CommonUtils.daysBetween(startDateAt, endDateAt) > expirationTime){
                                        Calendar c = Calendar.getInstance();
                                        c.setTime(startDateAt);
                                        c.add(Calendar.DAY_OF_YEAR, expirationTime);
                                        endDateAt = c.getTime();
                                        notification.setExpirationDate(endDateAt.getTime());
                                    }
                                    String startDateAtString = CommonUtils.formatTimestamp(notification.getStartDateAt());
                                    String endDateAtString = CommonUtils.formatTimestamp(notification.getExpirationDate());
                                    if (!endDateAt.before(new Date())) {
                                        if (TextUtils.isEmpty(notification.getSegment()) || notification.getSegment().equalsIgnoreCase("android")) {
                                            Long id = notificationDbHelper.insertNotification(
                                                    notification.getId(),
                                                    startDateAtString,
                                                    endDateAtString,
                                                    notification.getTitle(),
                                                    notification.getMessage(),
                                                    notification.getTopic(),
                                                    notification.getMessage().equalsIgnoreCase(lastRead) ? 1 : 0,
                                                    PropertiesManager.getInstance().getProperty(PropertyKey.ProfileId),
                                                    "personal");
                                            if (id != null) {
                                                if (id != -1) {
                                                    notificationDbHelper.insertNotificationParameters(
                                                            notification.getId(),
                                                            (HashMap) notification.getParameters());
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // Enqueued after the loop on every snapshot, including one with no
                            // documents; each enqueue is a separate one-time request, so repeated
                            // snapshots queue repeated analyzer runs.
                            OneTimeWorkRequest workerRequest = OneTimeWorkRequest.from(NotificationAnalyzerWorker.class);
                            workManager.enqueue(workerRequest);
                        }
                    });


        }
    }

    /**
     * Asks the repository for the card's NIP status and shows the blocked-card alert only when the
     * response data says the card is blocked; an error response, a null response, null data and an
     * unblocked card all lead to the main screen instead.
     */
    public void checkNipCustomer(String numberCard){
        AtgRepository.getInstance().getNipCustomer(numberCard, new AtgAdapterClient.ResponseListener() {
            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                showMainScreen();
            }

            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                if(response != null){
                    // Casts on the assumption that a successful reply for this request is a
                    // GetNipCustomerDto.
                    GetNipCustomerDto nipCustomerDto =(GetNipCustomerDto) response;
                    if (nipCustomerDto.getData() != null) {
                        // BooleanUtils.isTrue treats a null flag as false, so an unknown blocked
                        // state is handled like an unblocked card.
                        if (BooleanUtils.isTrue(nipCustomerDto.getData().getCardIsBlocked())) {
                            ((MainActivity) AppSession.getInstance().getRemoteConfig()).showErrorAlertNotification(CommonUtils.getStringSafe(R.string.nip_customer_blocked));
                        }
                        else {
                            showMainScreen();
                        }
                    }
                    else {
                        showMainScreen();
                    }
                }else{
                    showMainScreen();
                }
            }
        });
    }

    /**
     * handles deep link and information necessary to navigate and perform other actions within the app
     *
     * @param bundle notification extras
     */
    public void handleNotificationBundle(Bundle bundle) {
        // Both flags stay false unless the current activity is exactly MainActivity and its
        // fragment list is non-null.
        Boolean inCheckout = Boolean.FALSE;
        Boolean onBag = Boolean.FALSE;
        List<Fragment> list = AppSession.getInstance().getRemoteConfig().getSupportFragmentManager().getFragments();

        if (list != null) {

            // Class equality rather than instanceof: a subclass of MainActivity skips the scan and
            // leaves both flags false.
            if (AppSession.getInstance().getRemoteConfig().getClass().equals(MainActivity.class)) {

                // The loop stops at the first bag or checkout fragment, so onBag is set only when
                // the bag fragment is that first match, and whenever onBag is true inCheckout is
                // true as well. Example: fragments [Step1Fragment, ShoppingBagFragment] give
                // inCheckout true and onBag false.
                for (Fragment fragment : list) {
                    if (fragment instanceof ShoppingBagFragment) {
                        onBag = Boolean.TRUE;

                    }
                    if (
                            fragment instanceof ShoppingBagFragment
                                    || fragment instanceof AddressesShipmentCcFragment
                                    || fragment instanceof Step1Fragment
                                    || fragment instanceof CheckoutPaymentFragment
                                    || fragment instanceof Step3Fragment
                                    || fragment instanceof CheckoutStep4Fragment
                                    || fragment instanceof ThankYouPageFragment
                    ) {
                        inCheckout = Boolean.TRUE;
                        break;
                    }
                }
            }
        }

        // Extras are read by key and cast to String; type picks the order-specific handling just
        // below and the coupon exception at the end.
        String redirectUrl = (String) bundle.get("");
        String goToFragment = (String) bundle.get("type");
        String query = (String) bundle.get("refindment");
        String productName = (String) bundle.get("desc");

        // For pedidos notifications an empty refinement query falls back to another extra, and the
        // status extra replaces productName only when it equals the delivered status from remote
        // configuration.
        if(goToFragment.equalsIgnoreCase("pedidos")){
            if(TextUtils.isEmpty(query)){
                query = (String) bundle.get("");
            }
            if(!TextUtils.isEmpty(bundle.getString("status")))
                if (bundle.getString("status").equals(FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.SomsOrderStatusDelivered))) {
                    productName = bundle.getString("status");
                }

        }

        // LastId holds the system notification id as text; when present, the posted notification
        // is cancelled and its entry is removed from the shared AppConstants.notificationTypes
        // list.
        String id = bundle.getString("LastId");

        if (id != null) {
            NotificationManagerCompat.from(ShoppingAppApplication.getAppContext()).cancel(Integer.parseInt(id));

            FirebaseMessagingServiceManager.NotificationEntry objectToRemove = null;
            // The scan and the removal share one lock on the list, so other code locking the same
            // object cannot change it in between; the entry is removed after the loop, not inside
            // it, which avoids a ConcurrentModificationException from the for-each iterator.
            synchronized (AppConstants.notificationTypes) {
                for (FirebaseMessagingServiceManager.NotificationEntry value : (List<FirebaseMessagingServiceManager.NotificationEntry>) AppConstants.notificationTypes) {
                    // Only the first entry with this id is removed.
                    if (value.getId() == Integer.parseInt(id)) {
                        objectToRemove = value;
                        break;
                    }
                }

                if (objectToRemove != null) {
                    AppConstants.notificationTypes.remove(objectToRemove);
                }
            }
        }

        // Outside checkout any notification with a redirect navigates. Inside checkout only a
        // coupon notification goes through, and only when the bag fragment was the first match
        // above; every other case leaves the user where they are. The arguments are ordered
        // differently from handleDeepLink: the refinement query is third, the redirect is passed
        // again fifth and productName sixth.
        if (redirectUrl != null && !inCheckout) {
            requestGoTo(redirectUrl, goToFragment, query, "notification", redirectUrl, productName, "", "");
        }else if(onBag && redirectUrl != null && goToFragment.equalsIgnoreCase("coupon")){
            requestGoTo(redirectUrl, goToFragment, query, "notification", redirectUrl, productName, "", "");
        }
    }

    /**
     * handles deep link calling requestGoTo(...) with proper params as in the navigateToUri(...)
     *
     * @param link deep link url
     */
    public void handleDeepLink(String link) {
        // The routing key and the seven requestGoTo arguments start out empty and each case fills
        // only what it needs; unlike navigateToUri there is no blocked-path check and no checkout
        // guard here.
        String goToFragment = "";
        String queryForFragment = "";
        String queryToFrom = "DEEPLINK";
        String queryFromNotifications = "";
        String productName = "";
        String products = "";
        String quantity = "";
        String discount = "";
        Uri uri = Uri.parse(link);

        // The key comes from the path segments: depending on a comparison of the second segment,
        // either the third (or second) segment is used, or the second segment, or the first when
        // there is only one, becomes a candidate that the first segment then normally replaces.
        if (uri.getPathSegments().size() > 1 && uri.getPathSegments().get(1).equals("")) {
            goToFragment = uri.getPathSegments().size() > 2 ? uri.getPathSegments().get(2) : uri.getPathSegments().get(1);
        } else {
            goToFragment = uri.getPathSegments().size() > 1 ? uri.getPathSegments().get(1) : uri
                    .getPathSegments().get(0);

            if (!goToFragment.equalsIgnoreCase("")) {


                goToFragment = uri.getPathSegments().get(0);

            }

        }

        switch (goToFragment) {
            // A Java switch picks a matching case wherever it is written, so this default, though
            // listed first, runs only for keys that match none of the cases below.
            default: {
                boolean special = uri.toString().contains("");

                queryForFragment = uri.getLastPathSegment();
                goToFragment = special ? "" : "";

                productName = "";
                requestGoTo(queryForFragment, goToFragment, productName, queryToFrom, products, quantity, discount, queryFromNotifications);
                break;
            }
            case "common": {
                queryForFragment = uri.getLastPathSegment();
                // A last segment starting with 039 loses its first character; example: 03912345
                // becomes 3912345.
                if (queryForFragment.substring(0, 3).equals("039")) {
                    queryForFragment = queryForFragment.substring(1);
                }
                goToFragment = "myorders";

                productName = "";

                // Tracked with the adjusted order id, before navigating.
                AnalyticsManager.getInstance().trackDeepLink("TRACKORDER", queryForFragment);
                requestGoTo(queryForFragment, goToFragment, productName, queryToFrom, products, quantity, discount, queryFromNotifications);
                break;
            }
            case "pdp": {

                queryForFragment = uri.getLastPathSegment();
                goToFragment = "";
                // productName carries the discount flag as the text true or false rather than a
                // product name.
                Boolean discountSelected = false;
                for (String p : uri.getPathSegments()) {
                    if (p.toLowerCase().equalsIgnoreCase("")) {
                        discountSelected = true;
                        break;
                    }
                }
                productName = discountSelected.toString();
                requestGoTo(queryForFragment, goToFragment, productName, queryToFrom, products, quantity, discount, queryFromNotifications);
                // Analytics is sent after navigation in this case.
                AnalyticsManager.getInstance().trackDeepLink("", uri.getLastPathSegment());
                break;
            }
            case "home.jsp": {
                goToFragment = "home";
                AnalyticsManager.getInstance().trackDeepLink(AnalyticsManager.DEEP_LINK_HOME, "");
                productName = "";
                // Home navigation sends no query and no origin.
                requestGoTo("", goToFragment, productName, "", products, quantity, discount, queryFromNotifications);
                break;
            }
            case "group": {
                goToFragment = "collection";
                queryForFragment = uri.getLastPathSegment();
                productName = "";
                requestGoTo(queryForFragment, goToFragment, productName, queryToFrom, products, quantity, discount, queryFromNotifications);
                AnalyticsManager.getInstance().trackDeepLink("GROUPID", uri.getLastPathSegment());
                break;
            }
            // When the path contains the abandoned-cart type string the session's abandoned-cart
            // time is refreshed, then the route goes to the bag summary with the last segment as
            // query.
            case "cart": {
                String type = AppSession.getInstance().getAppContext().getString(R.string.type_abandoned);
                if (uri.getPath().contains(type)) {

                    AppSession.getInstance().refreshCartAbandonedTime();

                }
                queryForFragment = uri.getLastPathSegment();
                goToFragment = "summaryproducts";
                productName = "";
                requestGoTo(queryForFragment, goToFragment, productName, queryToFrom, products, quantity, discount, queryFromNotifications);
                break;
            }
            case "web": {
                // The whole URI is passed as the query and the origin is switched to notification.
                queryForFragment = uri.toString();
                goToFragment = "web";
                queryToFrom = "notification";
                productName = "";
                requestGoTo(queryForFragment, goToFragment, productName, queryToFrom, products, quantity, discount, queryFromNotifications);
                break;
            }
            // The segment after the first is read only when there are more than two segments,
            // otherwise listaderegalos is assumed. Navigation happens only when that value is
            // listaderegalos ignoring case, and the bundle names listaderegalos regardless.
            // Signed-out users are sent to LoginActivity with the same bundle under request code
            // 2000.
            case "gestiondeeventos": {
                String goToFragmentGR = uri.getPathSegments().size() > 2 ? uri.getPathSegments().get(1) : "listaderegalos";
                String numeroEvento = uri.getLastPathSegment();
                Bundle b = new Bundle();
                b.putString("FROM", queryToFrom);
                b.putString("GO_TO_FRAGMENT_GR", "listaderegalos");
                b.putString("IDENTIFIER", numeroEvento);

                if (goToFragmentGR.equalsIgnoreCase("listaderegalos")) {
                    if (AppSession.getInstance().isUserLoggedIn()) {
                        requestGoToDeepLinksGR(b);
                    } else {
                        Intent i = new Intent(AppSession.getInstance().getRemoteConfig(), LoginActivity.class);
                        i.putExtras(b);
                        AppSession.getInstance().getRemoteConfig().startActivityForResult(i, 2000);
                    }
                }

                break;
            }
            // Passes the last segment with origin DEEPLINK and every other argument empty.
            case "milistaderegalos": {
                goToFragment = "milistaderegalos";
                queryForFragment = uri.getLastPathSegment();
                requestGoTo(queryForFragment, goToFragment, "", queryToFrom, "", "", "", "");
                break;
            }

            // The request is wrapped twice: runOnUiThread runs DelayedVisaRequest, which posts the
            // actual navigation 2500 ms later on the main looper, while the analytics event is
            // sent right away.
            case "solicitudVisa": {
                AppSession.getInstance().getRemoteConfig().runOnUiThread(new DelayedVisaRequest(this, uri));
                AnalyticsManager.getInstance().trackDeepLink("MYCARDS", "");
                break;
            }

            case "solicitudDepartamental": {
                // Same two-step delay as the Visa case, ending in a DelayedCreditRequestTask.
                AppSession.getInstance().getRemoteConfig().runOnUiThread(new DelayedCreditRequest(this, uri));
                AnalyticsManager.getInstance().trackDeepLink("MYCARDS", "");

                break;
            }

            // Unlike gestiondeeventos, the computed segment goes into the bundle and navigation
            // always happens, through LoginActivity when signed out. Example: segments
            // [herramientasdeeventos, x, 123] send GO_TO_FRAGMENT_GR x and IDENTIFIER 123.
            case "herramientasdeeventos": {
                String goToFragmentGR = uri.getPathSegments().size() > 2 ? uri.getPathSegments().get(1) : "listaderegalos";
                String numeroEvento = uri.getLastPathSegment();
                Bundle b = new Bundle();
                b.putString("FROM", queryToFrom);
                b.putString("GO_TO_FRAGMENT_GR", goToFragmentGR);
                b.putString("IDENTIFIER", numeroEvento);

                if (AppSession.getInstance().isUserLoggedIn()) {
                    requestGoToDeepLinksGR(b);
                } else {
                    Intent i = new Intent(AppSession.getInstance().getRemoteConfig(), LoginActivity.class);
                    i.putExtras(b);
                    AppSession.getInstance().getRemoteConfig().startActivityForResult(i, 2000);
                }

                break;
            }
            // Builds an exact search by event number from the last segment and uses the bundle
            // form of requestGoTo to open the gift registry search results.
            case "listadeinvitadosvistadeinvitados": {

                String NumeroEventoGR = uri.getLastPathSegment();

                EventSearchParams eventParms = new EventSearchParams();
                eventParms.setEventNumber(NumeroEventoGR);
                Bundle b = new Bundle();
                b.putSerializable("keyParamsToSearch", eventParms);
                b.putBoolean("keyExactlySearch", true);

                requestGoTo(b, "result_search_gift_registry", "DEEPLINK");

                break;
            }
            case "confirmAccountLink": {
                if (uri.getQueryParameter("token") != null) {
                    // Each space in the token becomes a plus sign before sending, so ab cd is sent
                    // as ab+cd; the reply returns through onSuccessResponse or onErrorResponse
                    // under ActivateLinkAccount.
                    String token = uri.getQueryParameter("token").replace(" ","+");
                    AtgRepository.getInstance().activateLinkAccount(this, token);
                    break;
                }
                break;
            }
            // Signed-in users go to my cards, request card or credit depending on the last
            // segment, and nothing happens when that screen is already current; only the first two
            // send analytics. Signed-out users get LoginActivity with the target in
            // GO_TO_FRAGMENT, FROM DEEPLINK and the last segment as IDENTIFIER, under request code
            // 2000.
            case "users": {
                if (AppSession.getInstance().isUserLoggedIn()) {
                    if (uri.getLastPathSegment().equals("") && !(ScreenManager.getInstance().getCurrentFragment() instanceof CreditCardFragment)) {
                        goToFragment = "my cards";
                        queryForFragment = uri.getLastPathSegment();
                        requestGoTo(queryForFragment, goToFragment, productName, queryToFrom, products, quantity, discount, queryFromNotifications);
                        AnalyticsManager.getInstance().trackDeepLink("MYCARDS", "");
                    } else if (uri.getLastPathSegment().equals("requestCard.jsp") && !(ScreenManager.getInstance().getCurrentFragment() instanceof CreditRequestFragment)) {
                        goToFragment = "request card";
                        queryForFragment = uri.getLastPathSegment();
                        requestGoTo(queryForFragment, goToFragment, productName, queryToFrom, products, quantity, discount, queryFromNotifications);
                        AnalyticsManager.getInstance().trackDeepLink("REQUESTCARD", "");
                    } else if (uri.getLastPathSegment().equals("creditLandingPage.jsp") && !(ScreenManager.getInstance().getCurrentFragment() instanceof CreditCardFragment)) {
                        goToFragment = "credit";
                        queryForFragment = uri.getLastPathSegment();
                        requestGoTo(queryForFragment, goToFragment, productName, queryToFrom, products, quantity, discount, queryFromNotifications);
                    }
                } else {
                    // The target choice mirrors the signed-in branch, except that my cards and
                    // request card are chosen without checking the current screen.
                    Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(), LoginActivity.class);

                    if (uri.getLastPathSegment().equals("")) {
                        intent.putExtra("GO_TO_FRAGMENT", "my cards");
                    } else if (uri.getLastPathSegment().equals("requestCard.jsp")) {
                        intent.putExtra("GO_TO_FRAGMENT", "request card");
                    } else if (uri.getLastPathSegment().equals("creditLandingPage.jsp") && !(ScreenManager.getInstance().getCurrentFragment() instanceof CreditCardFragment)) {
                        intent.putExtra("GO_TO_FRAGMENT", "credit");
                    }else{
                        intent.putExtra("GO_TO_FRAGMENT", "");
                    }
                    intent.putExtra("FROM", "DEEPLINK");
                    intent.putExtra("IDENTIFIER", uri.getLastPathSegment());
                    AppSession.getInstance().getRemoteConfig().startActivityForResult(intent, 2000);
                }
                break;
            }
        }
    }

    /**
     * handles web URI's calling requestGoTo(...) with proper params as in the handleDeepLink(...)
     *
     * @param uri               web URI
     * @param fromNotifications when true the checkout check is skipped and no origin is sent
     */
    public void navigateToUri(Uri uri, boolean fromNotifications) {
        // Where the Javadoc says no origin is sent, that holds for the cases that test
        // fromNotifications; web, milistaderegalos and the gift-registry cases still send an
        // origin, and home never does.
        String goToFragment = "";
        String queryForFragment = "";
        String queryToFrom = "DEEPLINK";
        String queryFromNotifications = "";
        String productName = "";
        String products = "";
        String quantity = "";
        String discount = "";

        // Blocked entries from remote configuration are compared by path only, so an entry whose
        // path is /a/b blocks any URI with that path whatever its host or query; the first match
        // swaps in the default home URL, which the rest of the method then routes.
        List<String> urls = FirebaseManager.getInstance().getUrlsBlocked();

        if (urls != null && urls.size() != 0){
            for (String blockedUrl: urls) {
                Uri urlBlocked = Uri.parse(blockedUrl);

                if (urlBlocked.getPath().equals(uri.getPath())){
                    uri = Uri.parse(AppSession.getInstance().getAppContext().getString(R.string.url_home_default));
                    break;
                }
            }
        }

        // Unless the call comes from a notification, any bag or checkout fragment in MainActivity
        // ends the method with no navigation, so a web link does not pull the user out of
        // checkout.
        List<Fragment> list = AppSession.getInstance().getRemoteConfig().getSupportFragmentManager().getFragments();

        if (list != null) {

            if (AppSession.getInstance().getRemoteConfig().getClass().equals(MainActivity.class)) {

                if(!fromNotifications)
                    for (Fragment fragment : list) {
                        if (fragment instanceof ShoppingBagFragment
                                || fragment instanceof AddressesShipmentCcFragment
                                || fragment instanceof Step1Fragment
                                || fragment instanceof CheckoutPaymentFragment
                                || fragment instanceof Step3Fragment
                                || fragment instanceof CheckoutStep4Fragment
                                || fragment instanceof ThankYouPageFragment
                        ) {
                            return ;
                        }
                    }
            }
        }

        // The host decides the key first: the gift-registry and store hosts use the first path
        // segment (empty when there is none), the login host maps to login, and either web-modal
        // redirect string anywhere in the URI maps to web. Each test is a substring match in the
        // order written, so a host containing two of the strings takes the first.
        if (uri.getHost().contains(CommonUtils.getStringSafe(R.string.url_host_gr))) {
            if (uri.getPathSegments().size() > 0) {

                goToFragment = uri.getPathSegments().get(0);

            } else {
                goToFragment = "";
            }

        } else if (uri.getHost().contains(CommonUtils.getStringSafe(R.string.url_login))) {

            goToFragment = "login";

        } else if (uri.getHost().contains(CommonUtils.getStringSafe(R.string.store))) {
            if (uri.getPathSegments().size() > 0) {

                goToFragment = uri.getPathSegments().get(0);

            } else {
                goToFragment = "";
            }

        } else if (uri.toString().contains(CommonUtils.getStringSafe(R.string.url_redirect_webmodal_facturacion)) || uri.toString().contains(CommonUtils.getStringSafe(R.string.url_redirect_webmodal_boletin))) {
            goToFragment = "web";
        } else {

            // Other hosts use the path as handleDeepLink does, with one difference: the candidate
            // is replaced by the last segment rather than the first, unless it is group. Example:
            // segments [a, b, c] give candidate b and then key c, while [a, group, c] keep the key
            // group.
            if (uri.getPathSegments().size() > 1 && uri.getPathSegments().get(1).equals("")) {
                goToFragment = uri.getPathSegments().size() > 2 ? uri.getPathSegments().get(2) : uri.getPathSegments().get(1);
            } else {
                goToFragment = uri.getPathSegments().size() > 1 ? uri.getPathSegments().get(1) : uri
                        .getPathSegments().get(0);

                if (!goToFragment.equalsIgnoreCase("") && !goToFragment.equalsIgnoreCase("group")) {
                    // With a single segment the index is 0, which is also its last position.
                    int lastElement = uri.getPathSegments().size() > 1 ? (uri.getPathSegments().size() - 1) : 0;

                    goToFragment = uri.getPathSegments().get(lastElement);
                }

            }
        }
        switch (goToFragment) {
            // Signed-in users stay where they are; signed-out users get LoginActivity with a
            // screen name and action label.
            case "login":
                if (!AppSession.getInstance().isUserLoggedIn()) {
                    Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(), LoginActivity.class);
                    intent.putExtra("SCREEN_NAME", "inApp Message");
                    intent.putExtra(AppConstants.screenActionExtra, "Inicia sesión");
                    AppSession.getInstance().getRemoteConfig().startActivityForResult(intent, 2000);
                }
                break;

            // As in handleDeepLink this default runs only when no case matches; here the origin is
            // left empty for notification calls.
            default: {
                boolean special = uri.toString().contains("");

                queryForFragment = uri.getLastPathSegment();
                goToFragment = special ? "" : "";

                productName = "";
                requestGoTo(queryForFragment, goToFragment, productName, fromNotifications ? "" : queryToFrom, products, quantity, discount, queryFromNotifications);
                break;
            }
            // Same 039 prefix rule as in handleDeepLink.
            case "common": {
                queryForFragment = uri.getLastPathSegment();
                if (queryForFragment.substring(0, 3).equals("039")) {
                    queryForFragment = queryForFragment.substring(1);
                }
                goToFragment = "myorders";

                productName = "";

                AnalyticsManager.getInstance().trackDeepLink("TRACKORDER", queryForFragment);
                requestGoTo(queryForFragment, goToFragment, productName, fromNotifications ? "" : queryToFrom, products, quantity, discount, queryFromNotifications);
                break;
            }
            case "pdp": {

                queryForFragment = uri.getLastPathSegment();
                goToFragment = "";
                Boolean discountSelected = false;
                for (String p : uri.getPathSegments()) {
                    if (p.toLowerCase().equalsIgnoreCase("")) {
                        discountSelected = true;
                        break;
                    }
                }
                productName = discountSelected.toString();
                requestGoTo(queryForFragment, goToFragment, productName, fromNotifications ? "" : queryToFrom, products, quantity, discount, queryFromNotifications);
                AnalyticsManager.getInstance().trackDeepLink("", uri.getLastPathSegment());
                break;
            }
            case "home.jsp": {
                goToFragment = "home";
                AnalyticsManager.getInstance().trackDeepLink(AnalyticsManager.DEEP_LINK_HOME, "");
                productName = "";
                requestGoTo("", goToFragment, productName, "", products, quantity, discount, queryFromNotifications);
                break;
            }
            case "group": {
                goToFragment = "collection";
                queryForFragment = uri.getLastPathSegment();
                productName = "";
                requestGoTo(queryForFragment, goToFragment, productName, fromNotifications ? "" : queryToFrom, products, quantity, discount, queryFromNotifications);
                AnalyticsManager.getInstance().trackDeepLink("GROUPID", uri.getLastPathSegment());
                break;
            }
            case "cart": {
                String type = AppSession.getInstance().getAppContext().getString(R.string.type_abandoned);
                if (uri.getPath().contains(type)) {

                    AppSession.getInstance().refreshCartAbandonedTime();

                }
                queryForFragment = uri.getLastPathSegment();
                goToFragment = "summaryproducts";
                productName = "";
                requestGoTo(queryForFragment, goToFragment, productName, fromNotifications ? "" : queryToFrom, products, quantity, discount, queryFromNotifications);
                break;
            }
            case "web": {
                queryForFragment = uri.toString();
                goToFragment = "web";
                queryToFrom = "notification";
                productName = "";
                requestGoTo(queryForFragment, goToFragment, productName, queryToFrom, products, quantity, discount, queryFromNotifications);
                break;
            }
            case "gestiondeeventos": {
                String goToFragmentGR = uri.getPathSegments().size() > 2 ? uri.getPathSegments().get(1) : "listaderegalos";
                String numeroEvento = uri.getLastPathSegment();
                Bundle b = new Bundle();
                b.putString("FROM", queryToFrom);
                b.putString("GO_TO_FRAGMENT_GR", "listaderegalos");
                b.putString("IDENTIFIER", numeroEvento);

                if (goToFragmentGR.equalsIgnoreCase("listaderegalos")) {
                    if (AppSession.getInstance().isUserLoggedIn()) {
                        requestGoToDeepLinksGR(b);
                    } else {
                        Intent i = new Intent(AppSession.getInstance().getRemoteConfig(), LoginActivity.class);
                        i.putExtras(b);
                        AppSession.getInstance().getRemoteConfig().startActivityForResult(i, 2000);
                    }
                }

                break;
            }
            case "milistaderegalos": {
                goToFragment = "milistaderegalos";
                queryForFragment = uri.getLastPathSegment();
                requestGoTo(queryForFragment, goToFragment, "", queryToFrom, "", "", "", "");
                break;
            }
            case "herramientasdeeventos": {
                String goToFragmentGR = uri.getPathSegments().size() > 2 ? uri.getPathSegments().get(1) : "listaderegalos";
                String numeroEvento = uri.getLastPathSegment();
                Bundle b = new Bundle();
                b.putString("FROM", queryToFrom);
                b.putString("GO_TO_FRAGMENT_GR", goToFragmentGR);
                b.putString("IDENTIFIER", numeroEvento);

                if (AppSession.getInstance().isUserLoggedIn()) {
                    requestGoToDeepLinksGR(b);
                } else {
                    Intent i = new Intent(AppSession.getInstance().getRemoteConfig(), LoginActivity.class);
                    i.putExtras(b);
                    AppSession.getInstance().getRemoteConfig().startActivityForResult(i, 2000);
                }

                break;
            }
            case "listadeinvitadosvistadeinvitados": {

                String NumeroEventoGR = uri.getLastPathSegment();

                EventSearchParams eventParms = new EventSearchParams();
                eventParms.setEventNumber(NumeroEventoGR);
                Bundle b = new Bundle();
                b.putSerializable("keyParamsToSearch", eventParms);
                b.putBoolean("keyExactlySearch", true);

                requestGoTo(b, "result_search_gift_registry", "DEEPLINK");

                break;
            }
            // Opens the card request screen unless it is already the current fragment.
            case "shareComparator.jsp": {
                if (!(ScreenManager.getInstance().getCurrentFragment() instanceof CreditRequestFragment)) {
                    goToFragment = "request card";
                    queryForFragment = uri.getLastPathSegment();
                    requestGoTo(queryForFragment, goToFragment, productName, fromNotifications ? "" : queryToFrom, products, quantity, discount, queryFromNotifications);
                    AnalyticsManager.getInstance().trackDeepLink("REQUESTCARD", "");
                }
                break;
            }
            case "wishlistdetail": {
                // Runs only while the wish-list flag is on; the token query parameter is passed as
                // given and is null when the URI has none.
                if (FirebaseManager.getInstance().isWishListEnable()) {
                    Bundle b = new Bundle();
                    b.putString("arg_wishlist_token", uri.getQueryParameter("token"));

                    requestGoTo(b, "wishlistdetail", "");
                }
                break;
            }

            case "confirmAccountLink": {
                if (uri.getQueryParameter("token") != null) {
                    String token = uri.getQueryParameter("token").replace(" ","+");
                    AtgRepository.getInstance().activateLinkAccount(this, token);
                    break;
                }
                break;
            }

            // Hands the decision to ChannelChecker with an empty bundle instead of calling
            // requestGoTo.
            case "oneCheckout": {
                ChannelChecker channelChecker = new ChannelChecker();
                channelChecker.checkChannel(AppSession.getInstance().getRemoteConfig(), new Bundle());
                break;

            }

            // Same signed-in and signed-out rules as the users case in handleDeepLink, with the
            // origin left empty for notification calls.
            case "users": {
                if (AppSession.getInstance().isUserLoggedIn()) {
                    if (uri.getLastPathSegment().equals("") && !(ScreenManager.getInstance().getCurrentFragment() instanceof CreditCardFragment)) {
                        goToFragment = "my cards";
                        queryForFragment = uri.getLastPathSegment();
                        requestGoTo(queryForFragment, goToFragment, productName, fromNotifications ? "" : queryToFrom, products, quantity, discount, queryFromNotifications);
                        AnalyticsManager.getInstance().trackDeepLink("MYCARDS", "");
                    } else if (uri.getLastPathSegment().equals("requestCard.jsp") && !(ScreenManager.getInstance().getCurrentFragment() instanceof CreditRequestFragment)) {
                        goToFragment = "request card";
                        queryForFragment = uri.getLastPathSegment();
                        requestGoTo(queryForFragment, goToFragment, productName, fromNotifications ? "" : queryToFrom, products, quantity, discount, queryFromNotifications);
                        AnalyticsManager.getInstance().trackDeepLink("REQUESTCARD", "");
                    } else if (uri.getLastPathSegment().equals("creditLandingPage.jsp") && !(ScreenManager.getInstance().getCurrentFragment() instanceof CreditCardFragment)) {
                        goToFragment = "credit";
                        queryForFragment = uri.getLastPathSegment();
                        requestGoTo(queryForFragment, goToFragment, productName, fromNotifications ? "" : queryToFrom, products, quantity, discount, queryFromNotifications);
                    }
                } else {
                    Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(), LoginActivity.class);

                    if (uri.getLastPathSegment().equals("")) {
                        intent.putExtra("GO_TO_FRAGMENT", "my cards");
                    } else if (uri.getLastPathSegment().equals("requestCard.jsp")) {
                        intent.putExtra("GO_TO_FRAGMENT", "request card");
                    } else if (uri.getLastPathSegment().equals("creditLandingPage.jsp") && !(ScreenManager.getInstance().getCurrentFragment() instanceof CreditCardFragment)) {
                        intent.putExtra("GO_TO_FRAGMENT", "credit");
                    }else{
                        intent.putExtra("GO_TO_FRAGMENT", "");
                    }
                    intent.putExtra("FROM", "DEEPLINK");
                    intent.putExtra("IDENTIFIER", uri.getLastPathSegment());
                    AppSession.getInstance().getRemoteConfig().startActivityForResult(intent, 2000);
                }
                break;

            }
        }
    }

    /**
     * Handles one-time actions for known intents.
     *
     * @param action intent action
     */
    public void handleIntentAction(String action) {
        AppSession.getInstance().getRemoteConfig().getSupportFragmentManager();
        String queryForFragment = "";
        String oldFragment = "";
        // Maps four known actions to screens and ignores any other; bag, orders and credit send
        // origin DEEPLINK, home sends none.
        switch (action) {
            case "home.jsp":
                AnalyticsManager.getInstance().trackDeepLink(AnalyticsManager.DEEP_LINK_HOME, "");
                queryForFragment = "";
                oldFragment = "home";
                requestGoTo(queryForFragment, oldFragment, "", "", "", "", "", "");
                break;
            case "android.intent.action.MY_BAG":
                oldFragment = "summaryproducts";
                requestGoTo(queryForFragment, oldFragment, "", "DEEPLINK", "", "", "", "");
                break;
            case "android.intent.action.MIS_PEDIDOS":
                AnalyticsManager.getInstance().trackDeepLink("TRACKORDER", "");

                oldFragment = "myorders";
                requestGoTo(queryForFragment, oldFragment, "", "DEEPLINK", "", "", "", "");

                break;
            case "android.intent.action.CREDIT":
                // Signed-out users get LoginActivity with my cards as both target and identifier
                // and FROM home.
                if (AppSession.getInstance().isUserLoggedIn()) {
                    oldFragment = "my cards";
                    requestGoTo(queryForFragment, oldFragment, "", "DEEPLINK", "", "", "", "");
                } else {

                    Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(), LoginActivity.class);
                    intent.putExtra("GO_TO_FRAGMENT", "my cards");
                    intent.putExtra("FROM", "home");
                    intent.putExtra("IDENTIFIER", "my cards");
                    AppSession.getInstance().getRemoteConfig().startActivityForResult(intent, 2000);
                }
                break;
            default:
                break;
        }
    }

    /**
     * opens the update retrieved url
     */
    public void openExternalUrl() {
        // The store URL comes from UpdateManager and opens through an ACTION_VIEW intent started
        // from the current activity cast to MainActivity.
        Uri uri = Uri.parse(UpdateManager.Companion.getPlayStoreUrl());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ((MainActivity) AppSession.getInstance().getRemoteConfig()).startActivity(intent);
    }

    /**
     * Screen codes: 0 bag, 1 cart, 2 wish list, 3 orders. Any other code still replaces the
     * listener and clears responseReceived but sends no request.
     */
    public void registerListener(ResultListener listener, int screen){
        this.listener = listener;
        responseReceived = false;

        if(screen == 0){
            this.registerBagListener();
        }else if (screen == 1){
            this.registerCartListener();
        }else if (screen == 2){
            this.registerWishListListener();
        }else if (screen == 3) {
            this.registerOrdersListener();
        }
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        // A failed account link only shows the error description in an alert, and only when
        // MainActivity is the current activity; the ResultListener is not involved.
        if(endpoint == ApiClient.Endpoint.ActivateLinkAccount){
            if (AppSession.getInstance().getRemoteConfig().getClass().equals(MainActivity.class)) {
                ((MainActivity) AppSession.getInstance().getRemoteConfig()).showErrorAlertNotification(atgAdapterDto.getStatus().getErrorDescription());
            }
            return;
        }
        // Exact class comparison: base error handling runs for ClpCategorySelectionDto and plain
        // AtgAdapterDto only, not for their subclasses.
        if(atgAdapterDto.getClass() == ClpCategorySelectionDto.class){
            super.onErrorResponse(endpoint, atgAdapterDto);
        }else if(atgAdapterDto.getClass() == AtgAdapterDto.class){
            super.onErrorResponse(endpoint, atgAdapterDto);
        }
        // notifyListener with four nulls matches none of its branches, so the ResultListener hears
        // nothing about the error.
        responseReceived = true;
        this.notifyListener(null, null, null, null);
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        // A successful account link is handled only when MainActivity is current: it publishes
        // link analytics, stores the returned login as the new session, signs in to Firebase and
        // opens home.
        if(endpoint == ApiClient.Endpoint.ActivateLinkAccount){
            if (AppSession.getInstance().getRemoteConfig().getClass().equals(MainActivity.class)) {
                // isVinculatedToCard has three states: null publishes nothing, true publishes a
                // link event and a login event and then resets the flag to false, false publishes
                // one link event with the forced-link status.
                if (AppSession.isVinculatedToCard() != null){
                    if (AppSession.isVinculatedToCard()){
                        Bundle bundle = new Bundle();
                        bundle.putString(CommonUtils.getStringSafe(R.string.event), "vinculacion_de_cuenta");
                        bundle.putString(CommonUtils.getStringSafe(R.string.screen_name), "LinkAccountScreen");
                        bundle.putString(CommonUtils.getStringSafe(R.string.account_creation_type), "Facebook");
                        bundle.putString(CommonUtils.getStringSafe(R.string.status_analytics), "Exito");
                        LiverpoolAnalytics.publish(CommonUtils.getStringSafe(R.string.vinculacion_de_cuenta), bundle, ShoppingAppApplication.getAppContext());

                        Bundle bundleLogin = new Bundle();
                        bundleLogin.putString(CommonUtils.getStringSafe(R.string.event), CommonUtils.getStringSafe(R.string.Login));
                        bundleLogin.putString(CommonUtils.getStringSafe(R.string.screen_name), "LinkAccountScreen");
                        bundleLogin.putString(CommonUtils.getStringSafe(R.string.account_creation_type), "Facebook");
                        bundleLogin.putString(CommonUtils.getStringSafe(R.string.status_analytics), "Exito");
                        LiverpoolAnalytics.publish(CommonUtils.getStringSafe(R.string.Login), bundleLogin, ShoppingAppApplication.getAppContext());
                        // After this reset a later successful link takes the false branch below.
                        AppSession.setVinculatedToCard(false);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString(CommonUtils.getStringSafe(R.string.event), "vinculacion_de_cuenta");
                        bundle.putString(CommonUtils.getStringSafe(R.string.screen_name), "LinkAccountScreen");
                        bundle.putString(CommonUtils.getStringSafe(R.string.account_creation_type), "Facebook");
                        bundle.putString(CommonUtils.getStringSafe(R.string.status_analytics), "\u00c9xito en vinculaci\u00f3n forzada de cuenta por tarjeta ya agregada");
                        LiverpoolAnalytics.publish(CommonUtils.getStringSafe(R.string.vinculacion_de_cuenta), bundle, ShoppingAppApplication.getAppContext());
                    }

                }
                // The success DTO for this endpoint is treated as a LoginDto; its email, names,
                // token, social id and event list feed the session.
                LoginDto dto = (LoginDto) atgAdapterDto;
                MainActivity activity = (MainActivity) AppSession.getInstance().getRemoteConfig();
                activity.showDoneAlertNotification(activity.getResources().getString(R.string.link_account_done) + " " + dto.getEmailId());
                LoginModel loginInfo = new LoginModel();
                loginInfo.setUsername(dto.getEmailId());
                loginInfo.setPassword("1234567890");
                loginInfo.setToken(dto.getToken());
                loginInfo.setSocialMediaId(dto.getSocialMediaInfo().getFacebook());

                AppSession.getInstance().setUserEmail(dto.getEmailId());
                // The email doubles as the user id.
                AppSession.getInstance().setUserId(dto.getEmailId());
                AppSession.getInstance().setUserFirstName(dto.getFirstName() + " " + dto.getLastName());
                AppSession.getInstance().setUserLoggedIn(true);
                SessionManager.getInstance().clearDataCredit();
                SessionManager.getInstance().saveLoginData(loginInfo, dto);
                GetUserEventsDto getUserEventsDto = new GetUserEventsDto();
                getUserEventsDto.setEventList(dto.getEventDetails());
                // The total event count is the size of the returned list.
                getUserEventsDto.setTotalEvents(dto.getEventDetails().size());
                AppSession.saveUserEvents(getUserEventsDto);

                // A missing token is sent as an empty string. This handler is the sign-in
                // callback, so success leads to onSignInSuccess, which registers the push token
                // and loads inbox notifications.
                FirebaseManager.getInstance().signIn(!TextUtils.isEmpty(dto.getToken()) ? dto.getToken() : "", this);
                activity.refreshSession();
                activity.navigateToSection("home");
            }
            return;
        }
        // Other successes are dispatched by exact class: targeter and bag count responses skip the
        // base handler, category selection and plain adapter DTOs go through it first, and any
        // other type changes nothing, not even responseReceived.
        if (atgAdapterDto.getClass() == TargeterDto.class) {
            TargeterDto targeterDto = (TargeterDto) atgAdapterDto;
            responseReceived = true;
            this.notifyListener(targeterDto, null, null, null);
        } else if (atgAdapterDto.getClass() == ClpCategorySelectionDto.class) {
            super.onSuccessResponse(endpoint, atgAdapterDto);
            ClpCategorySelectionDto clpCategorySelectionDto = (ClpCategorySelectionDto) atgAdapterDto;
            responseReceived = true;
            this.notifyListener(null, clpCategorySelectionDto, null, null);
        } else if (atgAdapterDto.getClass() == AtgAdapterDto.class) {
            super.onSuccessResponse(endpoint, atgAdapterDto);
            responseReceived = true;
            this.notifyListener(null, null, atgAdapterDto, null);
        } else if (atgAdapterDto.getClass() == BagProductsCountDto.class) {
            BagProductsCountDto onBagCountUpdate = (BagProductsCountDto) atgAdapterDto;
            // A bag count of zero clears the session's custom products before the listener hears
            // about the count.
            if (onBagCountUpdate.getProductsAdded() == 0) {
                AppSession.getInstance().clearCustomProducts();
            }
            responseReceived = true;
            this.notifyListener(null, null, null, onBagCountUpdate);
        }
    }

    @Override
    public void onSignInFailure() {

    }

    @Override
    public void onSignInSuccess() {
        // The push token is registered before the inbox loads; loadMassiveNotifications then
        // starts the per-user load itself.
        NotificationTokenManager.registerToken(true);
        this.loadMassiveNotifications();
    }

    // -----------------------------------------------------------
    // Entry points under the names MainActivity calls them
    // -----------------------------------------------------------
    public void requestTargeters(ResultListener listener, int screen) {
        // No targeter request is made here directly: the screen code picks one of the four
        // repository requests in registerListener.
        registerListener(listener, screen);
    }

    public void handleDeepLink(Uri uri, boolean fromNotifications) {
        // The Uri overload goes through navigateToUri, with its blocked-path check, checkout guard
        // and host rules, whereas the String overload uses the path-only routing of
        // handleDeepLink(String).
        navigateToUri(uri, fromNotifications);
    }

    /** A deep link value sent by the attribution SDK. */
    public void handleDeepLinkValue(String value) {
        // Routed as a plain deep-link string, so it skips the blocked-path check and the checkout
        // guard.
        handleDeepLink(value);
    }

    /** A launcher shortcut or intent action (bag, orders, credit, home). */
    public void handleShortcut(String action) {
        handleIntentAction(action);
    }

    /** Opens the store page of the app to update it. */
    public void startUpdate() {
        openExternalUrl();
    }

    /** Opens the card's detail: asks whether the card holder has a purchase NIP first. */
    public void requestCardDetail(String cardNumber) {
        // checkNipCustomer reacts only to the blocked flag: a blocked card shows an alert, and
        // every other outcome goes to the main screen.
        checkNipCustomer(cardNumber);
    }
}
