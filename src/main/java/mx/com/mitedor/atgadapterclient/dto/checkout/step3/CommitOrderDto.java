/*
 * Holds the outcome fields of an order commit reply: a concurrent-update marker, error strings, a
 * list of per-field form exceptions, and whether a 3-D Secure step is needed along with its
 * parameters. Gson fills each field from the key named in its SerializedName annotation, so a key
 * renamed on the wire must be renamed in the annotation, not in the Java field.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.step3;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class CommitOrderDto extends AtgAdapterDto {

	@SerializedName("concurrentUpdate")
	private String concurrentUpdate;

	@SerializedName("err")
	private String err;
	@SerializedName("formError")
	private String formError;
	/**
	 * Null, not empty, when the key is missing, so callers must check before iterating.
	 */
	@SerializedName("formExceptions")
	private List<FormException> formExceptions;

	/**
	 * Primitive, so a reply without this key leaves it false and no redirect is signalled.
	 */
	@SerializedName("redirectTo3Dsecure")
	private boolean redirectTo3Dsecure;

	/**
	 * The wire key starts with a digit and cannot be a Java identifier, so the annotation binds it
	 * to this field; when the key is absent it stays null.
	 */
	@SerializedName("3DSParams")
	private ThreeDSParams threeDSParams;

	public ThreeDSParams getThreeDSParams() {
		return threeDSParams;
	}

	public void setThreeDSParams(ThreeDSParams threeDSParams) {
		this.threeDSParams = threeDSParams;
	}

	public boolean isRedirectTo3Dsecure() {
		return redirectTo3Dsecure;
	}

	public void setRedirectTo3Dsecure(boolean redirectTo3Dsecure) {
		this.redirectTo3Dsecure = redirectTo3Dsecure;
	}

	@SerializedName("concurrentUpdate")
	public String getConcurrentUpdate() {
		return concurrentUpdate;
	}

	@SerializedName("err")
	public String getErr() {
		return err;
	}

	@SerializedName("formError")
	public String getFormError() {
		return formError;
	}

	@SerializedName("formExceptions")
	public List<FormException> getFormExceptions() {
		return formExceptions;
	}

	@SerializedName("concurrentUpdate")
	public void setConcurrentUpdate(String concurrentUpdate) {
		this.concurrentUpdate = concurrentUpdate;
	}

	@SerializedName("err")
	public void setErr(String err) {
		this.err = err;
	}

	@SerializedName("formError")
	public void setFormError(String formError) {
		this.formError = formError;
	}

	@SerializedName("formExceptions")
	public void setFormExceptions(List<FormException> formExceptions) {
		this.formExceptions = formExceptions;
	}

}
