package mx.com.mitedor.shoppingapp.common;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Values shared across the app: analytics screen names, card and person types, notification
 * channels, input limits and the state carried between screens (pending deep link, last search).
 */
public class AppConstants {

    public static final String EXTRA_ACTION = "screenAction";
    public static final String screenActionExtra = EXTRA_ACTION;

    public static final int NAME_MAX_LENGTH = 30;
    public static final int ALIAS_MAX_LENGTH = 15;
    /** Longest name typed in the event forms; also the page size of the paged lists. */
    public static final int defaultPageSize = NAME_MAX_LENGTH;
    /** Longest alias typed in the event forms. */
    public static final int sessionTimeoutMinutes = ALIAS_MAX_LENGTH;
    /** Minutes between bag syncs when Remote Config has no value. */
    public static final int defaultLimit = 5;
    /** Milliseconds an extended floating button stays extended. */
    public static final Integer requestTimeoutMs = 3000;
    /** Dimension type of a rating drawn as steps instead of a slider. */
    public static final int stepCount = 5;

    public static final String phoneRegex = "^[0-9]{10}$";
    public static final String giftCelebrationKey = "giftCelebration";
    public static final String giftAllKey = "giftAll";

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", new Locale("es", "MX"));
    public static final SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", new Locale("es", "MX"));

    public static final String[] cardNames = {"Rosa", "Gris", "Premium Card", "Dilisa", "Fábricas de Francia"};
    public static final String[] storeCardNames = {"Premium Card", "Dilisa", "Fábricas de Francia"};
    public static final String[] creditCardNames = {"Visa", "MasterCard", "American Express"};

    public static final String videoServerUrl = "http://127.0.0.1:8089/video";
    public static final int videoPartnerId = 0;
    public static final String apiKey = "";
    public static final String contactEmail = "";

    private static final String AES_KEY = "ShoppingAppKey16";

    // State handed between screens.
    public static boolean pushEnabled = false;
    public static String pendingTitle = "";
    public static String pendingDeepLink = "";
    public static boolean enabledFlag = false;
    public static Bundle pendingBundle;
    public static String lastSearchTerm = "";
    public static String lastSearchCategory = "";

    public static final List<NotificationChannelGroup> notificationChannelGroups = new ArrayList<>();
    public static final List<NotificationChannel> notificationChannels = new ArrayList<>();
    /** The posted notifications ({@code FirebaseMessagingServiceManager.NotificationEntry}). */
    @SuppressWarnings("rawtypes")
    public static final List notificationTypes = new ArrayList();

    private static final Map<String, List<String>> storedLists = new HashMap<>();

    /** Key of the card values encrypted with {@code AesCipher}. */
    public static String getAesKey() {
        return AES_KEY;
    }

    public static String getCipherKey() {
        return AES_KEY;
    }

    /** The list kept under the name; empty until something is added. */
    public static synchronized List<String> getStoredList(String name) {
        List<String> list = storedLists.get(name);
        if (list == null) {
            list = new ArrayList<>();
            storedLists.put(name, list);
        }
        return list;
    }

    public static List<String> getList(String name) {
        return getStoredList(name);
    }

    public static synchronized void addToStoredList(String name, String value) {
        List<String> list = getStoredList(name);
        if (!list.contains(value)) {
            list.add(value);
        }
    }

    public enum AnalyticsScreen {
        HOME("Home", "home"),
        SEARCH("Busqueda", "search"),
        PLP("PLP", "plp"),
        PLP_FILTERS("PLP Filtros", "plp_filters"),
        CLP("CLP", "clp"),
        PDP("PDP", "pdp"),
        GALLERY_PDP("PDP Galeria", "pdp_gallery"),
        DESCRIPTION_PDP("PDP Descripcion", "pdp_description"),
        COLLECTION("Coleccion", "collection"),
        MENU_LEVEL("Menu", "menu_level"),
        ITR("ITR", "itr"),
        GWP("Regalo con compra", "gwp"),
        GIFT_WRAPPING("Envoltura de regalo", "gift_wrapping"),
        STEP_0("Checkout Paso 0", "checkout_step_0"),
        STEP_1("Checkout Paso 1", "checkout_step_1"),
        STEP_1_CC("Checkout Paso 1 Click and Collect", "checkout_step_1_cc"),
        STEP_2("Checkout Paso 2", "checkout_step_2"),
        STEP_3("Checkout Paso 3", "checkout_step_3"),
        STEP_4("Checkout Confirmacion", "checkout_step_4"),
        LOGIN("Login", "login"),
        RESET_PASSWORD("Recuperar contrasena", "reset_password"),
        RESET_PASSWORD_SUCCESSFULL("Recuperar contrasena exitoso", "reset_password_success"),
        UPDATE_PROFILE("Datos personales", "update_profile"),
        PHONE_NUMBER("Mis telefonos", "phone_number"),
        MOVILE_NUMBER("Tiempo aire", "mobile_number"),
        PREFERENCES("Preferencias", "preferences"),
        MANAGE_CARDS("Mis tarjetas", "manage_cards"),
        ADD_CARD("Agregar tarjeta", "add_card"),
        EDIT_CARD("Editar tarjeta", "edit_card"),
        HELP_CVV("Ayuda CVV", "help_cvv"),
        ORDERS("Mis pedidos", "orders"),
        ORDER_DETAIL("Detalle de pedido", "order_detail"),
        DELIVERY_TRACKING("Rastreo de envio", "delivery_tracking"),
        STORE_LOCATOR_FILTER("Tiendas Filtro", "store_locator_filter"),
        STORE_LOCATOR_DETAIL("Tiendas Detalle", "store_locator_detail"),
        GIFT_TABLE_EVENTS("Mesa de regalos Eventos", "gift_table_events"),
        GIFT_TABLE_SEARCH_EVENT("Mesa de regalos Busqueda", "gift_table_search_event"),
        GIFT_TABLE_DETAIL("Mesa de regalos Detalle", "gift_table_detail");

        private final String screenName;
        private final String value;

        AnalyticsScreen(String screenName, String value) {
            this.screenName = screenName;
            this.value = value;
        }

        public String getScreenName() {
            return screenName;
        }

        public String getValue() {
            return value;
        }
    }

    public enum Screen {
        PDP("pdp");

        private final String tag;

        Screen(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }
    }

    public enum PersonType {
        FISICA("Persona física"),
        MORAL("Persona moral");

        private final String label;

        PersonType(String label) {
            this.label = label;
        }

        public static String[] getLabels() {
            PersonType[] types = values();
            String[] labels = new String[types.length];
            for (int i = 0; i < types.length; i++) {
                labels[i] = types[i].label;
            }
            return labels;
        }

        /** The type whose label is the given one (any case), or null. */
        public static PersonType fromLabel(String label) {
            for (PersonType type : values()) {
                if (type.label.equalsIgnoreCase(label)) {
                    return type;
                }
            }
            return null;
        }
    }

    /** How the gifts of a registry are delivered: the labels offered to the registry owner. */
    public enum GiftRegistryMode {
        PHYSICAL("Física"),
        ELECTRONIC("Electrónica");

        private final String label;

        GiftRegistryMode(String label) {
            this.label = label;
        }

        public static String[] getLabels() {
            GiftRegistryMode[] modes = values();
            String[] labels = new String[modes.length];
            for (int i = 0; i < modes.length; i++) {
                labels[i] = modes[i].label;
            }
            return labels;
        }
    }

    public enum CardType {
        PremiumCard("Premium Card", "premiumCard"),
        Dilisa("Dilisa", "dilisa"),
        Fabricas("Fábricas de Francia", "fabricasDeFrancia"),
        Visa("Visa", "visa"),
        MasterCard("MasterCard", "masterCard"),
        Amex("American Express", "americanExpress");

        public final String cardName;
        public final String code;

        CardType(String cardName, String code) {
            this.cardName = cardName;
            this.code = code;
        }

        public boolean isAmex() {
            return this == Amex;
        }

        /** The type whose name or code is the given text (any case), or null. */
        public static CardType fromName(String name) {
            if (name == null) {
                return null;
            }
            for (CardType type : values()) {
                if (type.cardName.equalsIgnoreCase(name) || type.code.equalsIgnoreCase(name)
                        || type.name().equalsIgnoreCase(name)) {
                    return type;
                }
            }
            return null;
        }

        public static CardType fromCode(String code) {
            return fromName(code);
        }
    }

    /** The app's areas a push message can open; each has its notification channel and group. */
    public enum AppModule {
        HOME("home", "mx.com.mitedor.shoppingapp.home", "group_home", 3001),
        PROMOTIONS("promociones", "mx.com.mitedor.shoppingapp.promotions", "group_promotions", 3002),
        TRACKING("tracking", "mx.com.mitedor.shoppingapp.tracking", "group_tracking", 3003),
        CREDIT("credito", "mx.com.mitedor.shoppingapp.credit", "group_credit", 3004),
        GIFT_REGISTRY("mesaderegalos", "mx.com.mitedor.shoppingapp.giftregistry", "group_gift_registry", 3005);

        public final String pageName;
        public final String packageName;
        public final String groupName;
        public final int channelId;

        AppModule(String pageName, String packageName, String groupName, int channelId) {
            this.pageName = pageName;
            this.packageName = packageName;
            this.groupName = groupName;
            this.channelId = channelId;
        }

        /** The module of a push message's type; HOME when the type names none. */
        public static AppModule fromPageName(String pageName) {
            for (AppModule module : values()) {
                if (module.pageName.equalsIgnoreCase(pageName)) {
                    return module;
                }
            }
            return HOME;
        }
    }
}
