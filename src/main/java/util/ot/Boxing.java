package util.ot;

/**
 * Convertisseur d'objet.
 * Classe utilitaire déclarant des méthodes statiques publiques, convertissant un type primitif en un objet.
 */
public final class Boxing {

    /**
     * Convertis un booléen en objet Boolean.
     * @param i la valeur à convertir
     * @return l'objet Boolean
     */
    public static Object boxBoolean(final boolean i) {
        return new Boolean(i);
    }

    /**
     * Convertis un octet en objet Byte.
     * @param i la valeur à convertir
     * @return l'objet Byte
     */
    public static Object boxByte(final byte i) {
        return new Byte(i);
    }

    /**
     * Convertis un nombre à virgule en objet Double.
     * @param i la valeur à convertir
     * @return l'objet Double
     */
    public static Object boxDouble(final double i) {
        return new Double(i);
    }

    /**
     * Convertis un nombre à virgule en objet Float.
     * @param i la valeur à convertir
     * @return l'objet Float
     */
    public static Object boxFloat(final float i) {
        return new Float(i);
    }

    /**
     * Convertis un entier en objet Integer.
     * @param i la valeur à convertir
     * @return l'objet Integer
     */
    public static Object boxInteger(final int i) {
        return new Integer(i);
    }

    /**
     * Convertis un entier long en objet Long.
     * @param i la valeur à convertir
     * @return l'objet Long
     */
    public static Object boxLong(final long i) {
        return new Long(i);
    }

    /**
     * Convertis un entier court en objet Short.
     * @param i la valeur à convertir
     * @return l'objet Short
     */
    public static Object boxShort(final short i) {
        return new Short(i);
    }
}
