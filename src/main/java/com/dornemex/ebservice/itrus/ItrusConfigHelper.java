/*
 * Loads itrus.properties from a given directory and answers on/off switches and comma-separated
 * field-name lists from it. getInstance keeps one shared instance and reloads the file only when
 * asked for a directory other than the cached one. Each getter looks up its fixed key in the
 * loaded Properties at call time, so nothing is parsed ahead of use, and a missing key falls back
 * to false or to an empty array.
 */
package com.dornemex.ebservice.itrus;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

/**
 * 功能描述：读取配置目录下的 itrus.properties：是否签名加密，以及各类报文需要加密的字段
 * <p> 开关的键名为方法名去掉 is/need 后首字母小写，缺省为 false；字段列表的键名为方法名去掉 get
 * 后首字母小写，值为逗号分隔的字段名，缺省为空。
 */
public class ItrusConfigHelper {

	/**
	 * File name looked up inside the directory passed to getInstance; load joins the two with new
	 * File(dir, name).
	 */
	public static final String CONFIG_FILE = "itrus.properties";

	/**
	 * Shared cached instance. It is only read and replaced inside the synchronized getInstance, so
	 * concurrent callers never load at the same time.
	 */
	private static ItrusConfigHelper instance = null;

	private final String configPath;
	private final Properties properties;

	/**
	 * 功能描述：获取配置目录对应的配置帮助类，目录与上次不同时重新读取
	 * @param configPath    配置目录
	 * @return				配置帮助类
	 * @throws Exception	配置文件读取失败
	 */
	public static synchronized ItrusConfigHelper getInstance(String configPath) throws Exception {
		// For the same path as the cached instance, the cached object is returned with no disk
		// access, so edits to the file are not seen until a different directory is requested. A
		// new path replaces the cache, and because load runs before the assignment, a load that
		// throws leaves the old instance in place.
		if (instance == null || !instance.configPath.equals(configPath)) {
			instance = new ItrusConfigHelper(configPath, load(configPath));
		}
		return instance;
	}

	/**
	 * 功能描述：读取配置目录下的 itrus.properties（UTF-8）
	 */
	static Properties load(String configPath) throws Exception {
		Properties properties = new Properties();
		// Reading through a UTF-8 InputStreamReader matters because Properties.load(InputStream)
		// would decode as ISO 8859-1 and garble non-ASCII values. A missing file fails here with
		// an exception passed up to the caller.
		Reader reader = new InputStreamReader(new FileInputStream(new File(configPath, CONFIG_FILE)), "UTF-8");
		try {
			properties.load(reader);
		} finally {
			// Closing in finally releases the file even when load throws on a malformed escape
			// sequence.
			reader.close();
		}
		return properties;
	}

	private ItrusConfigHelper(String configPath, Properties properties) {
		this.configPath = configPath;
		this.properties = properties;
	}

	private boolean getSwitch(String key) {
		// After trimming, any value other than a case-insensitive "true" reads as false: " TRUE "
		// gives true, while "yes", "1" or a missing key give false.
		return Boolean.parseBoolean(properties.getProperty(key, "false").trim());
	}

	private String[] getFields(String key) {
		// A missing or blank key yields a new empty array instead of null, so callers can loop
		// without a null check.
		String value = properties.getProperty(key, "").trim();
		if (value.length() == 0) {
			return new String[0];
		}
		// The regex swallows the spaces around each comma, so "accNo , amount,currency" becomes
		// [accNo, amount, currency]. split drops trailing empty parts, so "a,b," gives two names.
		return value.split("\\s*,\\s*");
	}

	public boolean isUseItrus() {
		return getSwitch("useItrus");
	}

	public boolean needPayRequestSignAndVerify() {
		return getSwitch("payRequestSignAndVerify");
	}

	public boolean needPayRequestEncryptAndDecrypt() {
		return getSwitch("payRequestEncryptAndDecrypt");
	}

	public boolean needPayResponseSignAndVerify() {
		return getSwitch("payResponseSignAndVerify");
	}

	public boolean needPayResponseEncryptAndDecrypt() {
		return getSwitch("payResponseEncryptAndDecrypt");
	}

	public boolean needQueryRequestSignAndVerify() {
		return getSwitch("queryRequestSignAndVerify");
	}

	public boolean needQueryRequestEncryptAndDecrypt() {
		return getSwitch("queryRequestEncryptAndDecrypt");
	}

	public boolean needQueryResponseSignAndVerify() {
		return getSwitch("queryResponseSignAndVerify");
	}

	public boolean needQueryResponseEncryptAndDecrypt() {
		return getSwitch("queryResponseEncryptAndDecrypt");
	}

	/**
	 * Each field-list getter below reads one key named after the message, the direction and the
	 * part (header, body or detail). Only header lists exist for the balance, detail,
	 * sync-accounts and del-accounts messages.
	 */
	public String[] getPayRequestHeaderEncodeFields() {
		return getFields("payRequestHeaderEncodeFields");
	}

	public String[] getPayRequestBodyEncodeFields() {
		return getFields("payRequestBodyEncodeFields");
	}

	public String[] getPayRequestDetailEncodeFields() {
		return getFields("payRequestDetailEncodeFields");
	}

	public String[] getPayResponseHeaderEncodeFields() {
		return getFields("payResponseHeaderEncodeFields");
	}

	public String[] getPayResponseBodyEncodeFields() {
		return getFields("payResponseBodyEncodeFields");
	}

	public String[] getPayResponseDetailEncodeFields() {
		return getFields("payResponseDetailEncodeFields");
	}

	public String[] getQueryPayRequestHeaderEncodeFields() {
		return getFields("queryPayRequestHeaderEncodeFields");
	}

	public String[] getQueryPayRequestBodyEncodeFields() {
		return getFields("queryPayRequestBodyEncodeFields");
	}

	public String[] getQueryPayRequestDetailEncodeFields() {
		return getFields("queryPayRequestDetailEncodeFields");
	}

	public String[] getQueryPayResponseHeaderEncodeFields() {
		return getFields("queryPayResponseHeaderEncodeFields");
	}

	public String[] getQueryPayResponseBodyEncodeFields() {
		return getFields("queryPayResponseBodyEncodeFields");
	}

	public String[] getQueryPayResponseDetailEncodeFields() {
		return getFields("queryPayResponseDetailEncodeFields");
	}

	public String[] getLinkPayRequestHeaderEncodeFields() {
		return getFields("linkPayRequestHeaderEncodeFields");
	}

	public String[] getLinkPayRequestBodyEncodeFields() {
		return getFields("linkPayRequestBodyEncodeFields");
	}

	public String[] getLinkPayRequestDetailEncodeFields() {
		return getFields("linkPayRequestDetailEncodeFields");
	}

	public String[] getLinkPayResponseHeaderEncodeFields() {
		return getFields("linkPayResponseHeaderEncodeFields");
	}

	public String[] getLinkPayResponseBodyEncodeFields() {
		return getFields("linkPayResponseBodyEncodeFields");
	}

	public String[] getLinkPayResponseDetailEncodeFields() {
		return getFields("linkPayResponseDetailEncodeFields");
	}

	public String[] getQueryLinkPayRequestHeaderEncodeFields() {
		return getFields("queryLinkPayRequestHeaderEncodeFields");
	}

	public String[] getQueryLinkPayRequestBodyEncodeFields() {
		return getFields("queryLinkPayRequestBodyEncodeFields");
	}

	public String[] getQueryLinkPayRequestDetailEncodeFields() {
		return getFields("queryLinkPayRequestDetailEncodeFields");
	}

	public String[] getQueryLinkPayResponseHeaderEncodeFields() {
		return getFields("queryLinkPayResponseHeaderEncodeFields");
	}

	public String[] getQueryLinkPayResponseBodyEncodeFields() {
		return getFields("queryLinkPayResponseBodyEncodeFields");
	}

	public String[] getQueryLinkPayResponseDetailEncodeFields() {
		return getFields("queryLinkPayResponseDetailEncodeFields");
	}

	public String[] getBalanceRequestHeaderEncodeFields() {
		return getFields("balanceRequestHeaderEncodeFields");
	}

	public String[] getBalanceResponseHeaderEncodeFields() {
		return getFields("balanceResponseHeaderEncodeFields");
	}

	public String[] getDetailRequestHeaderEncodeFields() {
		return getFields("detailRequestHeaderEncodeFields");
	}

	public String[] getDetailResponseHeaderEncodeFields() {
		return getFields("detailResponseHeaderEncodeFields");
	}

	public String[] getSyncAccountsRequestHeaderEncodeFields() {
		return getFields("syncAccountsRequestHeaderEncodeFields");
	}

	public String[] getSyncAccountsResponseHeaderEncodeFields() {
		return getFields("syncAccountsResponseHeaderEncodeFields");
	}

	public String[] getDelAccountsRequestHeaderEncodeFields() {
		return getFields("delAccountsRequestHeaderEncodeFields");
	}

	public String[] getDelAccountsResponseHeaderEncodeFields() {
		return getFields("delAccountsResponseHeaderEncodeFields");
	}
}
