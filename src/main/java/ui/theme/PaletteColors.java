/*
 * Holds a fixed app palette of Compose colors, each created once during class initialization by
 * ColorKt.Color from a 32-bit color literal, with most exposed through static getters. The accent
 * fields alias other palette entries and share their values. The class is abstract and has only
 * static members, so callers use it purely as a lookup. The getters return the long that Compose
 * uses to represent a Color, which differs from the literal passed in. Their results therefore
 * belong in Compose APIs, not in code that expects an Android color int.
 */
package ui.theme;

import androidx.compose.ui.graphics.ColorKt;

public abstract class PaletteColors {
    /**
     * Literals above Integer.MAX_VALUE need the L suffix to compile, and those calls use the long
     * overload of Color.
     */
    private static final long White = ColorKt.Color(4294967295L);

    private static final long Blue = ColorKt.Color(4279993829L);

    private static final long Green = ColorKt.Color(4284003339L);

    private static final long Pink = ColorKt.Color(4293217138L);

    private static final long Purple = ColorKt.Color(4286136007L);

    private static final long Orange = ColorKt.Color(4294944768L);

    private static final long Black = ColorKt.Color(4278190080L);

    /**
     * Each numbered entry has a matching getter further down, listed in a different order from
     * these fields, so extending a series means adding both.
     */
    private static final long Blue50 = ColorKt.Color(4294375932L);

    private static final long Blue100 = ColorKt.Color(4293456636L);

    private static final long Blue200 = ColorKt.Color(4290435831L);

    private static final long Blue300 = ColorKt.Color(4288202995L);

    private static final long Blue400 = ColorKt.Color(4285970160L);

    private static final long Blue500 = ColorKt.Color(4282226665L);

    private static final long Blue600 = ColorKt.Color(4279792082L);

    private static final long Green50 = ColorKt.Color(4294441971L);

    private static final long Green100 = ColorKt.Color(4293851366L);

    private static final long Green200 = ColorKt.Color(4291750838L);

    private static final long Green300 = ColorKt.Color(4290109841L);

    private static final long Green400 = ColorKt.Color(4288534381L);

    private static final long Green500 = ColorKt.Color(4285843248L);

    private static final long Green600 = ColorKt.Color(4283409416L);

    private static final long Pink50 = ColorKt.Color(4294833912L);

    private static final long Pink100 = ColorKt.Color(4294698218L);

    private static final long Pink200 = ColorKt.Color(4294293447L);

    private static final long Pink300 = ColorKt.Color(4294024370L);

    private static final long Pink400 = ColorKt.Color(4293689756L);

    private static final long Pink500 = ColorKt.Color(4293486215L);

    private static final long Pink600 = ColorKt.Color(4291768664L);

    private static final long Purple50 = ColorKt.Color(4294505980L);

    private static final long Purple100 = ColorKt.Color(4293649143L);

    private static final long Purple200 = ColorKt.Color(4291408617L);

    private static final long Purple300 = ColorKt.Color(4290156000L);

    private static final long Purple400 = ColorKt.Color(4288772055L);

    private static final long Purple500 = ColorKt.Color(4287454159L);

    private static final long Purple600 = ColorKt.Color(4284690615L);

    private static final long Orange50 = ColorKt.Color(4294966002L);

    private static final long Orange100 = ColorKt.Color(4294963929L);

    private static final long Orange200 = ColorKt.Color(4294958233L);

    private static final long Orange300 = ColorKt.Color(4294954867L);

    private static final long Orange400 = ColorKt.Color(4294951500L);

    private static final long Orange500 = ColorKt.Color(4294948134L);

    private static final long Orange600 = ColorKt.Color(4293956352L);

    private static final long Gray50 = ColorKt.Color(4294440951L);

    private static final long Gray100 = ColorKt.Color(4293519849L);

    private static final long Gray200 = ColorKt.Color(4291085508L);

    private static final long Gray300 = ColorKt.Color(4289111718L);

    private static final long Gray400 = ColorKt.Color(4286282619L);

    private static final long Gray500 = ColorKt.Color(4282729797L);

    private static final long Gray600 = ColorKt.Color(4280361249L);

    /**
     * The alpha of these entries is part of the 32-bit literal itself and is not applied later.
     */
    private static final long BlackAlpha88 = ColorKt.Color(3758096384L);

    private static final long BlackAlpha60 = ColorKt.Color(2566914048L);

    /**
     * Without the L suffix this literal is an int, so the int overload of Color is chosen; for a
     * value below Integer.MAX_VALUE it gives the same color as the long form.
     */
    private static final long BlackAlpha38 = ColorKt.Color(1627389952);

    /**
     * Built from the same literal as BlackAlpha38, so the two values are equal.
     */
    private static final long BlackAlpha38Alt = ColorKt.Color(1627389952);

    /**
     * Aliases copy their source field's value during class initialization. The source must be
     * declared above the alias, because a forward reference by simple name in a static initializer
     * does not compile.
     */
    private static final long AccentBlue = Blue;

    /**
     * Another int literal, resolved through the int overload in the same way as BlackAlpha38.
     */
    private static final long BlueAlpha38 = ColorKt.Color(1629193701);

    private static final long AccentGreen = Green600;

    private static final long AccentPink = Pink600;

    private static final long AccentOrange = Orange600;

    private static final long SlateBlue = ColorKt.Color(4282079640L);

    private static final long Red = ColorKt.Color(4294901760L);

    private static final long OffWhite = ColorKt.Color(4294638330L);

    /**
     * Also an int literal; a replacement value above Integer.MAX_VALUE here would need the L
     * suffix.
     */
    private static final long WhiteAlpha10 = ColorKt.Color(452984831);

    /**
     * Each getter returns its field as stored, without computing anything, so repeated calls give
     * identical values.
     */
    public static final long getWhiteAlpha10() {
        return WhiteAlpha10;
    }

    public static final long getPink50() {
        return Pink50;
    }

    public static final long getPink100() {
        return Pink100;
    }

    public static final long getPink200() {
        return Pink200;
    }

    public static final long getPink300() {
        return Pink300;
    }

    public static final long getPink400() {
        return Pink400;
    }

    public static final long getPink500() {
        return Pink500;
    }

    /**
     * Returns the base Pink field, which is separate from the numbered Pink entries.
     */
    public static final long getPink() {
        return Pink;
    }

    public static final long getPink600() {
        return Pink600;
    }

    public static final long getPurple50() {
        return Purple50;
    }

    public static final long getPurple100() {
        return Purple100;
    }

    public static final long getPurple200() {
        return Purple200;
    }

    public static final long getPurple300() {
        return Purple300;
    }

    public static final long getPurple400() {
        return Purple400;
    }

    public static final long getPurple500() {
        return Purple500;
    }

    public static final long getPurple() {
        return Purple;
    }

    public static final long getPurple600() {
        return Purple600;
    }

    /**
     * Returns Pink600's value through its alias, so it equals getPink600().
     */
    public static final long getAccentPink() {
        return AccentPink;
    }

    public static final long getBlueAlpha38() {
        return BlueAlpha38;
    }

    /**
     * Returns Orange600's value through its alias, so it equals getOrange600().
     */
    public static final long getAccentOrange() {
        return AccentOrange;
    }

    public static final long getBlackAlpha88() {
        return BlackAlpha88;
    }

    public static final long getBlackAlpha60() {
        return BlackAlpha60;
    }

    /**
     * Returns Green600's value through its alias, so editing Green600's literal changes this
     * getter and getGreen600() together.
     */
    public static final long getAccentGreen() {
        return AccentGreen;
    }

    public static final long getBlackAlpha38() {
        return BlackAlpha38;
    }

    public static final long getWhite() {
        return White;
    }

    public static final long getOrange50() {
        return Orange50;
    }

    public static final long getOffWhite() {
        return OffWhite;
    }

    public static final long getOrange100() {
        return Orange100;
    }

    public static final long getGray50() {
        return Gray50;
    }

    public static final long getOrange200() {
        return Orange200;
    }

    public static final long getGray100() {
        return Gray100;
    }

    public static final long getOrange300() {
        return Orange300;
    }

    public static final long getGray200() {
        return Gray200;
    }

    public static final long getOrange400() {
        return Orange400;
    }

    public static final long getGray300() {
        return Gray300;
    }

    public static final long getOrange500() {
        return Orange500;
    }

    public static final long getGray400() {
        return Gray400;
    }

    public static final long getOrange() {
        return Orange;
    }

    public static final long getGray500() {
        return Gray500;
    }

    public static final long getOrange600() {
        return Orange600;
    }

    public static final long getGray600() {
        return Gray600;
    }

    public static final long getBlack() {
        return Black;
    }

    public static final long getBlue50() {
        return Blue50;
    }

    public static final long getBlue100() {
        return Blue100;
    }

    public static final long getBlue200() {
        return Blue200;
    }

    public static final long getBlue300() {
        return Blue300;
    }

    public static final long getBlue400() {
        return Blue400;
    }

    public static final long getBlue500() {
        return Blue500;
    }

    public static final long getBlue() {
        return Blue;
    }

    public static final long getBlue600() {
        return Blue600;
    }

    public static final long getRed() {
        return Red;
    }

    public static final long getGreen50() {
        return Green50;
    }

    public static final long getGreen100() {
        return Green100;
    }

    public static final long getGreen200() {
        return Green200;
    }

    public static final long getGreen300() {
        return Green300;
    }

    public static final long getGreen400() {
        return Green400;
    }

    public static final long getGreen500() {
        return Green500;
    }

    public static final long getGreen() {
        return Green;
    }

    public static final long getGreen600() {
        return Green600;
    }
}
