/*
 * Stringifies any object through its own toString; a null argument throws.
 */
package util.text2;

class ObjectStringifier implements Stringifier {

    @Override
    public String stringify(Object obj) {
        return obj.toString();
    }

}
