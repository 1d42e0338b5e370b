/*
 * Loads this side's RSA private key and the peer's certificate key from one PKCS#12 keystore, then
 * uses them to sign, verify and do hybrid encryption. getInstance shares one helper per
 * configuration directory and replaces it when a different directory is requested. sign and decode
 * use the own private key; verify and encode use the peer's public key. Text encoded here is
 * therefore meant for the peer, and a local round trip only works when peerAlias names the
 * certificate of keyAlias's key. Every call builds its own Signature or Cipher, so the
 * SecureRandom is the only mutable state that calls share.
 */
package com.dornemex.ebservice.itrus;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.RSAKey;
import java.util.Base64;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * 功能描述：签名、验签、加密、解密
 * <p> 密钥取自配置目录下的 PKCS#12 密钥库，由 itrus.properties 中的 keyStore（文件名）、
 * keyStorePassword、keyAlias（本方私钥）和 peerAlias（对方证书）指定。
 * <p> 签名为 SHA256withRSA；加密时随机生成 AES 密钥加密明文，并以对方证书的 RSA 公钥包装该密钥。
 */
public class ItrusHelper {

	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final String SIGN_ALGORITHM = "SHA256withRSA";
	private static final String KEY_WRAP_TRANSFORMATION = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding";
	private static final String DATA_TRANSFORMATION = "AES/GCM/NoPadding";
	private static final int AES_KEY_BITS = 128;
	private static final int GCM_IV_BYTES = 12;
	private static final int GCM_TAG_BITS = 128;

	/**
	 * Reassigned only after a constructor returns, so a keystore that fails to load leaves the
	 * previous helper in place.
	 */
	private static ItrusHelper instance = null;

	private final String configPath;
	private final PrivateKey privateKey;
	private final PublicKey peerPublicKey;
	private final SecureRandom random = new SecureRandom();

	/**
	 * 功能描述：获取配置目录对应的签名加密工具类，目录与上次不同时重新读取密钥库
	 * @param configPath    配置目录
	 * @return				签名加密工具类
	 * @throws Exception	配置或密钥库读取失败
	 */
	public static synchronized ItrusHelper getInstance(String configPath) throws Exception {
		// Asking again for the same directory returns the cached keys without reading the keystore
		// again.
		if (instance == null || !instance.configPath.equals(configPath)) {
			instance = new ItrusHelper(configPath);
		}
		return instance;
	}

	private ItrusHelper(String configPath) throws Exception {
		Properties properties = ItrusConfigHelper.load(configPath);
		// A missing keyStorePassword becomes an empty password, which opens both the store and the
		// private key entry.
		char[] password = properties.getProperty("keyStorePassword", "").toCharArray();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		InputStream in = new FileInputStream(new File(configPath, properties.getProperty("keyStore")));
		// The finally block closes the file even when a wrong password makes load throw.
		try {
			keyStore.load(in, password);
		} finally {
			in.close();
		}
		this.configPath = configPath;
		// The key entry is opened with the same password as the store itself.
		this.privateKey = (PrivateKey) keyStore.getKey(properties.getProperty("keyAlias"), password);
		this.peerPublicKey = keyStore.getCertificate(properties.getProperty("peerAlias")).getPublicKey();
	}

	/**
	 * 功能描述：用本方私钥对 UTF-8 文本签名
	 * @return	Base64 编码的签名
	 */
	public String sign(String plainText) throws Exception {
		// A fresh Signature per call keeps concurrent calls on the shared instance from mixing
		// their state.
		Signature signature = Signature.getInstance(SIGN_ALGORITHM);
		signature.initSign(privateKey);
		signature.update(plainText.getBytes(UTF8));
		return Base64.getEncoder().encodeToString(signature.sign());
	}

	/**
	 * 功能描述：用对方证书的公钥验证签名
	 * @return	签名与文本是否相符
	 */
	public boolean verify(String plainText, String signedData) throws Exception {
		Signature signature = Signature.getInstance(SIGN_ALGORITHM);
		signature.initVerify(peerPublicKey);
		signature.update(plainText.getBytes(UTF8));
		// A malformed Base64 string throws IllegalArgumentException instead of returning false.
		return signature.verify(Base64.getDecoder().decode(signedData));
	}

	/**
	 * 功能描述：加密：包装后的 AES 密钥、IV 与密文依次相连，整体 Base64 编码
	 */
	public String encode(String plainText) throws Exception {
		// Each message gets its own 128-bit AES key, and only the RSA-wrapped form of that key
		// leaves this method.
		KeyGenerator generator = KeyGenerator.getInstance("AES");
		generator.init(AES_KEY_BITS, random);
		SecretKey dataKey = generator.generateKey();

		Cipher keyCipher = Cipher.getInstance(KEY_WRAP_TRANSFORMATION);
		keyCipher.init(Cipher.WRAP_MODE, peerPublicKey);
		byte[] wrappedKey = keyCipher.wrap(dataKey);

		// A new random 12-byte IV per call, so no IV is repeated under a key.
		byte[] iv = new byte[GCM_IV_BYTES];
		random.nextBytes(iv);
		Cipher dataCipher = Cipher.getInstance(DATA_TRANSFORMATION);
		dataCipher.init(Cipher.ENCRYPT_MODE, dataKey, new GCMParameterSpec(GCM_TAG_BITS, iv));
		// The 16-byte GCM tag is appended to the ciphertext.
		byte[] encrypted = dataCipher.doFinal(plainText.getBytes(UTF8));

		// Example: with a 2048-bit peer key, the 3-byte plaintext "abc" gives 256 + 12 + 3 + 16 =
		// 287 bytes, which Base64 turns into 384 characters.
		return Base64.getEncoder().encodeToString(ByteBuffer.allocate(wrappedKey.length + iv.length + encrypted.length)
				.put(wrappedKey).put(iv).put(encrypted).array());
	}

	/**
	 * 功能描述：用本方私钥解密 encode 的结果
	 * @throws Exception	数据不是为本方加密的，或已被改动
	 */
	public String decode(String encryptedData) throws Exception {
		ByteBuffer data = ByteBuffer.wrap(Base64.getDecoder().decode(encryptedData));
		// The wrapped key is as long as this key's modulus: (2048 + 7) / 8 = 256 bytes for a
		// 2048-bit key.
		byte[] wrappedKey = new byte[(((RSAKey) privateKey).getModulus().bitLength() + 7) / 8];
		byte[] iv = new byte[GCM_IV_BYTES];
		// Input shorter than the key length plus 12 bytes throws BufferUnderflowException.
		data.get(wrappedKey).get(iv);
		byte[] encrypted = new byte[data.remaining()];
		data.get(encrypted);

		Cipher keyCipher = Cipher.getInstance(KEY_WRAP_TRANSFORMATION);
		keyCipher.init(Cipher.UNWRAP_MODE, privateKey);
		SecretKey dataKey = (SecretKey) keyCipher.unwrap(wrappedKey, "AES", Cipher.SECRET_KEY);

		Cipher dataCipher = Cipher.getInstance(DATA_TRANSFORMATION);
		// doFinal checks the tag over the ciphertext before it returns any plaintext.
		dataCipher.init(Cipher.DECRYPT_MODE, dataKey, new GCMParameterSpec(GCM_TAG_BITS, iv));
		return new String(dataCipher.doFinal(encrypted), UTF8);
	}
}
