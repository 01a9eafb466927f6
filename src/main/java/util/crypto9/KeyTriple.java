/*
 * Cipher parameters holding a modulus and two exponents as BigInteger values. ModularValue reads
 * the modulus and public exponent from it. Equality and hashing use all three numbers, so two
 * instances built from equal values are interchangeable as map keys.
 */
package util.crypto9;

import java.math.BigInteger;

import org.bouncycastle.crypto.CipherParameters;

public class KeyTriple implements CipherParameters {

	private BigInteger modulus;
	private BigInteger privateExponent;
	private BigInteger exponent;

	/**
	 * The constructor takes the public exponent before the private one, while the fields are
	 * assigned in a different order; keep the argument order when calling.
	 */
	public KeyTriple(BigInteger modulus, BigInteger publicExponent,
			BigInteger privateExponent) {

		this.privateExponent = privateExponent;
		this.modulus = modulus;
		this.exponent = publicExponent;
	}

	public BigInteger getExponent() {
		return this.exponent;
	}

	public BigInteger getPrivateExponent() {
		return this.privateExponent;
	}

	public BigInteger getModulus() {
		return this.modulus;
	}

	@Override
	public boolean equals(Object other) {
		// All three values must be non-null in both objects, or equals and hashCode throw
		// NullPointerException.
		if (other instanceof KeyTriple) {
			KeyTriple kp = (KeyTriple) other;
			return (kp.getModulus().equals(this.modulus))
					&& (kp.getExponent().equals(this.exponent))
					&& (kp.getPrivateExponent().equals(this.privateExponent));
		}
		return false;
	}

	@Override
	public int hashCode() {
		return getModulus().hashCode() ^ getExponent().hashCode()
				^ getPrivateExponent().hashCode();
	}
}
