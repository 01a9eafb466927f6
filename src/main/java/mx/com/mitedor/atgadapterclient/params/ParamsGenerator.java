package mx.com.mitedor.atgadapterclient.params;

import java.util.Map;

/**
 * Interface for generating maps containing the parameters of a request
 */
public interface ParamsGenerator {
    /**
     * Implementation of this method should return a map containing all parameters to be sent
     * on a request
     * @return map containing the request parameters
     */
    Map<String,String> getParams();

    /**
     * Returns values for placeholders in the request URL, keyed by the placeholder text, such as
     * "{{targeter}}".
     */
    Map<String,String> getDynamicUrlParams();
}
