/*
 * Looks up language display names and translations in one shared TranslationTable built from
 * LanguageCatalog.ALL, and sets its current language from an Intent extra.
 */
package util.locale;

import android.content.Intent;

import util.localization.LanguageCatalog;

public final class LanguageManager {

    private static final TranslationTable<Language> translations = new TranslationTable<>(Language.class, LanguageCatalog.ALL);

    public static String getDisplayName(final Language language) {
        return translations.getString(language);
    }

    public static String translateName(final Language language, final String englishName) {
        // Resolves the English name to a locale first, then looks up the language's string for
        // that locale.
        return translations.getStringForLocale(language, translations.resolveLocale(englishName));
    }

    public static void applyIntentLanguage(Intent data) {
        // The language or locale comes from this extra; it is passed to setLanguage as read, null
        // if absent.
        String type = data.getStringExtra("io.card.payment.languageOrLocale");
        translations.setLanguage(type);
    }
}
