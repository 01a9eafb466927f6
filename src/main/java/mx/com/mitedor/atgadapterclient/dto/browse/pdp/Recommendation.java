/*
 * Carries no fields or behaviour, and offers only a public no-argument constructor.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.pdp;

public class Recommendation {

    public Recommendation() {
    }

}
