package com.dornemex.bos.ebservice;

/**
 * Extension block that carries the signature and the encrypted sensitive fields of a message.
 */
public class EBExt {
	/**
	 * Both values are plain strings that this class stores as given; it neither signs, verifies,
	 * encrypts nor decrypts anything.
	 */
	private String signedData;
	private String encryptedData;

	public String getSignedData() {
		return signedData;
	}

	public void setSignedData(String signedData) {
		this.signedData = signedData;
	}

	public String getEncryptedData() {
		return encryptedData;
	}

	public void setEncryptedData(String encryptedData) {
		this.encryptedData = encryptedData;
	}
}
