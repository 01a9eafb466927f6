package util.activation;

/**
 * An authentication mode that hands out its user activation.
 */
public interface UserActivationProvider {

    UserActivation getUserActivation();
}
