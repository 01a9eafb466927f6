/*
 * Holds integer resource identifiers as public static constants in two groups: literal values
 * keyed by upper- and lower-case letters with numbered variants, and named string and drawable ids
 * copied from the generated R class. Nothing here reads or writes them; callers read the fields
 * directly. Because the letter block's values are compile-time constants, javac copies them into
 * every class that uses them, so changing one needs those classes rebuilt. The literal values fall
 * into eight numeric bands that do not overlap, one per case and variant level, so no two letter
 * constants are equal.
 */
package com.telrofen.welcome_sdk;

/**
 * Final, so it cannot be subclassed; Java still supplies a public no-argument constructor, but an
 * instance carries no state of its own.
 */
public final class ResourceIds {
    /**
     * Upper-case A to O each have a plain id and three variants, while P to Z have only a plain id
     * and two variants. Code that builds a field name from a letter and a variant number finds no
     * Variant2 field from P onward.
     */
    public static final int resourceIdUpperA = 2131954163;
    /**
     * Each letter's values rise in the order plain, Variant0, Variant1, Variant2; for A that is
     * 2131954163, 2131954248, 2131954451, 2131954512.
     */
    public static final int resourceIdUpperAVariant0 = 2131954248;
    /**
     * Upper-case Variant1 spans 2131954451 to 2131954481, directly above the lower-case Variant1
     * band, which ends at 2131954450.
     */
    public static final int resourceIdUpperAVariant1 = 2131954451;
    /**
     * Upper-case Variant2 spans 2131954512 to 2131954537, the highest band in the letter block.
     */
    public static final int resourceIdUpperAVariant2 = 2131954512;
    /**
     * Within each band the values rise with the letter but have gaps: A, B and C are consecutive
     * (…163, …164, …165) while D skips to …167, so an id cannot be computed from a letter's
     * position in the alphabet.
     */
    public static final int resourceIdUpperB = 2131954164;
    public static final int resourceIdUpperBVariant0 = 2131954249;
    public static final int resourceIdUpperBVariant1 = 2131954452;
    public static final int resourceIdUpperBVariant2 = 2131954513;
    public static final int resourceIdUpperC = 2131954165;
    public static final int resourceIdUpperCVariant0 = 2131954250;
    public static final int resourceIdUpperCVariant1 = 2131954453;
    public static final int resourceIdUpperCVariant2 = 2131954514;
    public static final int resourceIdUpperD = 2131954167;
    public static final int resourceIdUpperDVariant0 = 2131954252;
    public static final int resourceIdUpperDVariant1 = 2131954454;
    public static final int resourceIdUpperDVariant2 = 2131954515;
    public static final int resourceIdUpperE = 2131954168;
    public static final int resourceIdUpperEVariant0 = 2131954253;
    public static final int resourceIdUpperEVariant1 = 2131954457;
    public static final int resourceIdUpperEVariant2 = 2131954516;
    public static final int resourceIdUpperF = 2131954170;
    public static final int resourceIdUpperFVariant0 = 2131954254;
    public static final int resourceIdUpperFVariant1 = 2131954458;
    public static final int resourceIdUpperFVariant2 = 2131954517;
    public static final int resourceIdUpperG = 2131954171;
    public static final int resourceIdUpperGVariant0 = 2131954255;
    public static final int resourceIdUpperGVariant1 = 2131954459;
    public static final int resourceIdUpperGVariant2 = 2131954518;
    public static final int resourceIdUpperH = 2131954173;
    public static final int resourceIdUpperHVariant0 = 2131954256;
    public static final int resourceIdUpperHVariant1 = 2131954460;
    public static final int resourceIdUpperHVariant2 = 2131954519;
    public static final int resourceIdUpperI = 2131954178;
    public static final int resourceIdUpperIVariant0 = 2131954257;
    public static final int resourceIdUpperIVariant1 = 2131954461;
    public static final int resourceIdUpperIVariant2 = 2131954520;
    public static final int resourceIdUpperJ = 2131954179;
    public static final int resourceIdUpperJVariant0 = 2131954259;
    public static final int resourceIdUpperJVariant1 = 2131954462;
    public static final int resourceIdUpperJVariant2 = 2131954521;
    public static final int resourceIdUpperK = 2131954180;
    public static final int resourceIdUpperKVariant0 = 2131954260;
    public static final int resourceIdUpperKVariant1 = 2131954463;
    public static final int resourceIdUpperKVariant2 = 2131954527;
    public static final int resourceIdUpperL = 2131954181;
    public static final int resourceIdUpperLVariant0 = 2131954262;
    public static final int resourceIdUpperLVariant1 = 2131954464;
    public static final int resourceIdUpperLVariant2 = 2131954528;
    public static final int resourceIdUpperM = 2131954183;
    public static final int resourceIdUpperMVariant0 = 2131954263;
    public static final int resourceIdUpperMVariant1 = 2131954465;
    public static final int resourceIdUpperMVariant2 = 2131954535;
    public static final int resourceIdUpperN = 2131954184;
    public static final int resourceIdUpperNVariant0 = 2131954264;
    public static final int resourceIdUpperNVariant1 = 2131954466;
    public static final int resourceIdUpperNVariant2 = 2131954536;
    public static final int resourceIdUpperO = 2131954185;
    public static final int resourceIdUpperOVariant0 = 2131954266;
    public static final int resourceIdUpperOVariant1 = 2131954468;
    public static final int resourceIdUpperOVariant2 = 2131954537;
    /**
     * From P onward no Variant2 field exists, so the upper-case Variant2 band stops at O's
     * 2131954537.
     */
    public static final int resourceIdUpperP = 2131954186;
    /**
     * Upper-case Variant0 spans 2131954248 to 2131954349, between the lower-case Variant0 and
     * Variant1 bands.
     */
    public static final int resourceIdUpperPVariant0 = 2131954267;
    public static final int resourceIdUpperPVariant1 = 2131954469;
    public static final int resourceIdUpperQ = 2131954187;
    public static final int resourceIdUpperQVariant0 = 2131954268;
    public static final int resourceIdUpperQVariant1 = 2131954470;
    public static final int resourceIdUpperR = 2131954188;
    public static final int resourceIdUpperRVariant0 = 2131954274;
    public static final int resourceIdUpperRVariant1 = 2131954472;
    public static final int resourceIdUpperS = 2131954189;
    public static final int resourceIdUpperSVariant0 = 2131954275;
    public static final int resourceIdUpperSVariant1 = 2131954473;
    public static final int resourceIdUpperT = 2131954190;
    public static final int resourceIdUpperTVariant0 = 2131954279;
    public static final int resourceIdUpperTVariant1 = 2131954474;
    /**
     * U's Variant0 jumps from T's 2131954279 to 2131954337, the widest gap in the upper-case
     * Variant0 band.
     */
    public static final int resourceIdUpperU = 2131954191;
    public static final int resourceIdUpperUVariant0 = 2131954337;
    public static final int resourceIdUpperUVariant1 = 2131954476;
    public static final int resourceIdUpperV = 2131954192;
    public static final int resourceIdUpperVVariant0 = 2131954338;
    public static final int resourceIdUpperVVariant1 = 2131954477;
    public static final int resourceIdUpperW = 2131954193;
    public static final int resourceIdUpperWVariant0 = 2131954339;
    public static final int resourceIdUpperWVariant1 = 2131954478;
    public static final int resourceIdUpperX = 2131954198;
    public static final int resourceIdUpperXVariant0 = 2131954340;
    public static final int resourceIdUpperXVariant1 = 2131954479;
    public static final int resourceIdUpperY = 2131954200;
    public static final int resourceIdUpperYVariant0 = 2131954348;
    public static final int resourceIdUpperYVariant1 = 2131954480;
    /**
     * Z's plain id 2131954204 tops the upper-case plain band; the next value up, 2131954205, is
     * lower-case a's Variant0.
     */
    public static final int resourceIdUpperZ = 2131954204;
    public static final int resourceIdUpperZVariant0 = 2131954349;
    public static final int resourceIdUpperZVariant1 = 2131954481;
    /**
     * Every lower-case letter a to z has a plain id and three variants. The plain ids run from
     * 2131954098 to 2131954162, just below upper-case A's 2131954163, so the two plain bands
     * adjoin without overlapping.
     */
    public static final int resourceIdLowerA = 2131954098;
    /**
     * Lower-case Variant0 spans 2131954205 to 2131954247, between the upper-case plain and
     * upper-case Variant0 bands.
     */
    public static final int resourceIdLowerAVariant0 = 2131954205;
    /**
     * Lower-case Variant1 spans 2131954350 to 2131954450, directly above upper-case Z's Variant0
     * 2131954349 and below upper-case A's Variant1 2131954451.
     */
    public static final int resourceIdLowerAVariant1 = 2131954350;
    /**
     * Lower-case Variant2 spans 2131954482 to 2131954511, between the upper-case Variant1 and
     * Variant2 bands.
     */
    public static final int resourceIdLowerAVariant2 = 2131954482;
    public static final int resourceIdLowerB = 2131954099;
    public static final int resourceIdLowerBVariant0 = 2131954206;
    public static final int resourceIdLowerBVariant1 = 2131954354;
    public static final int resourceIdLowerBVariant2 = 2131954483;
    public static final int resourceIdLowerC = 2131954100;
    public static final int resourceIdLowerCVariant0 = 2131954207;
    public static final int resourceIdLowerCVariant1 = 2131954356;
    public static final int resourceIdLowerCVariant2 = 2131954486;
    public static final int resourceIdLowerD = 2131954101;
    public static final int resourceIdLowerDVariant0 = 2131954208;
    public static final int resourceIdLowerDVariant1 = 2131954357;
    public static final int resourceIdLowerDVariant2 = 2131954487;
    public static final int resourceIdLowerE = 2131954108;
    public static final int resourceIdLowerEVariant0 = 2131954209;
    public static final int resourceIdLowerEVariant1 = 2131954359;
    public static final int resourceIdLowerEVariant2 = 2131954488;
    public static final int resourceIdLowerF = 2131954112;
    public static final int resourceIdLowerFVariant0 = 2131954210;
    public static final int resourceIdLowerFVariant1 = 2131954365;
    public static final int resourceIdLowerFVariant2 = 2131954489;
    public static final int resourceIdLowerG = 2131954114;
    public static final int resourceIdLowerGVariant0 = 2131954211;
    public static final int resourceIdLowerGVariant1 = 2131954372;
    public static final int resourceIdLowerGVariant2 = 2131954490;
    public static final int resourceIdLowerH = 2131954115;
    public static final int resourceIdLowerHVariant0 = 2131954212;
    public static final int resourceIdLowerHVariant1 = 2131954373;
    public static final int resourceIdLowerHVariant2 = 2131954491;
    public static final int resourceIdLowerI = 2131954116;
    public static final int resourceIdLowerIVariant0 = 2131954213;
    public static final int resourceIdLowerIVariant1 = 2131954374;
    public static final int resourceIdLowerIVariant2 = 2131954493;
    public static final int resourceIdLowerJ = 2131954119;
    public static final int resourceIdLowerJVariant0 = 2131954214;
    public static final int resourceIdLowerJVariant1 = 2131954386;
    public static final int resourceIdLowerJVariant2 = 2131954494;
    public static final int resourceIdLowerK = 2131954120;
    public static final int resourceIdLowerKVariant0 = 2131954215;
    public static final int resourceIdLowerKVariant1 = 2131954387;
    public static final int resourceIdLowerKVariant2 = 2131954495;
    public static final int resourceIdLowerL = 2131954134;
    public static final int resourceIdLowerLVariant0 = 2131954216;
    public static final int resourceIdLowerLVariant1 = 2131954388;
    public static final int resourceIdLowerLVariant2 = 2131954496;
    public static final int resourceIdLowerM = 2131954137;
    public static final int resourceIdLowerMVariant0 = 2131954217;
    public static final int resourceIdLowerMVariant1 = 2131954410;
    public static final int resourceIdLowerMVariant2 = 2131954497;
    public static final int resourceIdLowerN = 2131954140;
    public static final int resourceIdLowerNVariant0 = 2131954219;
    public static final int resourceIdLowerNVariant1 = 2131954411;
    public static final int resourceIdLowerNVariant2 = 2131954498;
    public static final int resourceIdLowerO = 2131954142;
    public static final int resourceIdLowerOVariant0 = 2131954220;
    public static final int resourceIdLowerOVariant1 = 2131954418;
    public static final int resourceIdLowerOVariant2 = 2131954500;
    public static final int resourceIdLowerP = 2131954144;
    public static final int resourceIdLowerPVariant0 = 2131954233;
    public static final int resourceIdLowerPVariant1 = 2131954419;
    public static final int resourceIdLowerPVariant2 = 2131954501;
    public static final int resourceIdLowerQ = 2131954146;
    public static final int resourceIdLowerQVariant0 = 2131954234;
    public static final int resourceIdLowerQVariant1 = 2131954421;
    public static final int resourceIdLowerQVariant2 = 2131954502;
    public static final int resourceIdLowerR = 2131954147;
    public static final int resourceIdLowerRVariant0 = 2131954235;
    public static final int resourceIdLowerRVariant1 = 2131954425;
    public static final int resourceIdLowerRVariant2 = 2131954503;
    public static final int resourceIdLowerS = 2131954148;
    public static final int resourceIdLowerSVariant0 = 2131954239;
    public static final int resourceIdLowerSVariant1 = 2131954426;
    public static final int resourceIdLowerSVariant2 = 2131954504;
    public static final int resourceIdLowerT = 2131954150;
    public static final int resourceIdLowerTVariant0 = 2131954240;
    public static final int resourceIdLowerTVariant1 = 2131954439;
    public static final int resourceIdLowerTVariant2 = 2131954505;
    public static final int resourceIdLowerU = 2131954151;
    public static final int resourceIdLowerUVariant0 = 2131954241;
    public static final int resourceIdLowerUVariant1 = 2131954441;
    public static final int resourceIdLowerUVariant2 = 2131954506;
    public static final int resourceIdLowerV = 2131954152;
    public static final int resourceIdLowerVVariant0 = 2131954243;
    public static final int resourceIdLowerVVariant1 = 2131954442;
    public static final int resourceIdLowerVVariant2 = 2131954507;
    public static final int resourceIdLowerW = 2131954153;
    public static final int resourceIdLowerWVariant0 = 2131954244;
    public static final int resourceIdLowerWVariant1 = 2131954443;
    public static final int resourceIdLowerWVariant2 = 2131954508;
    public static final int resourceIdLowerX = 2131954154;
    public static final int resourceIdLowerXVariant0 = 2131954245;
    public static final int resourceIdLowerXVariant1 = 2131954444;
    public static final int resourceIdLowerXVariant2 = 2131954509;
    public static final int resourceIdLowerY = 2131954155;
    public static final int resourceIdLowerYVariant0 = 2131954246;
    public static final int resourceIdLowerYVariant1 = 2131954449;
    public static final int resourceIdLowerYVariant2 = 2131954510;
    /**
     * z's plain id 2131954162 ends the lower-case plain band, one below upper-case A's plain id.
     */
    public static final int resourceIdLowerZ = 2131954162;
    public static final int resourceIdLowerZVariant0 = 2131954247;
    public static final int resourceIdLowerZVariant1 = 2131954450;
    public static final int resourceIdLowerZVariant2 = 2131954511;

    // Resources of the screens, by the names they use.
    public static final int backIdStatusFailure = R.string.backIdStatusFailure;
    /**
     * Unlike the letter block, these fields take their values from the generated R class, so they
     * follow whatever ids the resource build assigns and need no hand edit when resources are
     * renumbered.
     */
    public static final int backIdStatusSuccess = R.string.backIdStatusSuccess;
    public static final int curpInvalidTitle = R.string.curpInvalidTitle;
    public static final int curpValidTitle = R.string.curpValidTitle;
    public static final int dialogMessage = R.string.dialogMessage;
    public static final int dialogPositiveButton = R.string.dialogPositiveButton;
    public static final int dialogTitle = R.string.dialogTitle;
    public static final int documentNotSelected = R.string.documentNotSelected;
    public static final int errorMessage = R.string.errorMessage;
    public static final int failureMessage = R.string.failureMessage;
    public static final int frontIdStatusFailure = R.string.frontIdStatusFailure;
    public static final int frontStatusSuccess = R.string.frontStatusSuccess;
    public static final int genderPlaceholder = R.string.genderPlaceholder;
    public static final int idBackTitle = R.string.idBackTitle;
    public static final int idFrontTitle = R.string.idFrontTitle;
    public static final int interviewerNameFormat = R.string.interviewerNameFormat;
    /**
     * These two use the resource's snake_case name as the field name, unlike the camelCase fields
     * around them; only the R.string reference on the right has to match the resource.
     */
    public static final int matching_results_negative = R.string.matching_results_negative;
    public static final int matching_results_positive = R.string.matching_results_positive;
    public static final int multiTypeChooserTitle = R.string.multiTypeChooserTitle;
    public static final int noConnectivityMessage = R.string.noConnectivityMessage;
    public static final int passportStatusFailure = R.string.passportStatusFailure;
    public static final int processingMessage = R.string.processingMessage;
    public static final int progressMessage = R.string.progressMessage;
    public static final int singleTypeChooserTitle = R.string.singleTypeChooserTitle;
    public static final int statePlaceholder = R.string.statePlaceholder;
    /**
     * The string fields are listed alphabetically by spelled name, not by number, so
     * statusEightMessage comes first and statusTwoMessage comes last among the status fields.
     */
    public static final int statusEightMessage = R.string.statusEightMessage;
    public static final int statusErrorMessage = R.string.statusErrorMessage;
    public static final int statusFiveMessage = R.string.statusFiveMessage;
    public static final int statusFourMessage = R.string.statusFourMessage;
    public static final int statusIdleMessage = R.string.statusIdleMessage;
    public static final int statusNegativeOneMessage = R.string.statusNegativeOneMessage;
    public static final int statusNineMessage = R.string.statusNineMessage;
    public static final int statusSevenMessage = R.string.statusSevenMessage;
    public static final int statusSixMessage = R.string.statusSixMessage;
    public static final int statusThreeMessage = R.string.statusThreeMessage;
    public static final int statusTwoMessage = R.string.statusTwoMessage;
    public static final int successMessage = R.string.successMessage;
    public static final int user_already_in_database_no = R.string.user_already_in_database_no;
    public static final int user_already_in_database_yes = R.string.user_already_in_database_yes;
    public static final int verifying = R.string.verifying;
    public static final int videoSelfieTosMessage = R.string.videoSelfieTosMessage;
    public static final int wrongCode = R.string.wrongCode;
    public static final int wrongCodeRefreshFailed = R.string.wrongCodeRefreshFailed;
    /**
     * The only drawable in the block: every other field here reads R.string, while this one points
     * at a drawable resource.
     */
    public static final int documentPlaceholder = R.drawable.document_placeholder;
}
