/*
 * Callback that receives a boolean flag read from a database parameter.
 */
package util.config;

public interface ParamChangeListener {
    void paramHasChanged(boolean paramValue);
}
