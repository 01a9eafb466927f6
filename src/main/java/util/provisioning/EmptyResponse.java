package util.provisioning;

/**
 * A provisioning result without content.
 */
public class EmptyResponse extends ProvisionResult {

	protected EmptyResponse() {
		super(0, (byte) 0, 0, 0, 0, null, null);
	}
}
