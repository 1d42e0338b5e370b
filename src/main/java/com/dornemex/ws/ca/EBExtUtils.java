/*
 * Applies optional signing and field-level encryption to outgoing request and response messages,
 * and reverses both on receipt, with each step switched on per message kind by flags from an iTrus
 * configuration helper. getInstance must run first, because every public method dereferences the
 * static helpers it fills. On the sending side the message is signed first and then encrypted.
 * Encryption reads the configured sensitive fields through reflective getters, joins them with
 * "#&", overwrites them with "******" and stores the encoded string. On the receiving side the
 * string is decoded and split, the values are written back in the same header, body and detail
 * order, and the signature is then checked.
 */
package com.dornemex.ws.ca;

import com.dornemex.bos.ebservice.BalanceRequestExt;
import com.dornemex.bos.ebservice.BalanceResponseExt;
import com.dornemex.bos.ebservice.DelAccountsRequestExt;
import com.dornemex.bos.ebservice.DelAccountsResponseExt;
import com.dornemex.bos.ebservice.DetailRequestExt;
import com.dornemex.bos.ebservice.DetailResponseExt;
import com.dornemex.bos.ebservice.EBRequest;
import com.dornemex.bos.ebservice.EBResponse;
import com.dornemex.bos.ebservice.LinkPayRequestExt;
import com.dornemex.bos.ebservice.LinkPayResponseExt;
import com.dornemex.bos.ebservice.PayRequestExt;
import com.dornemex.bos.ebservice.PayResponseExt;
import com.dornemex.bos.ebservice.QueryLinkPayRequestExt;
import com.dornemex.bos.ebservice.QueryLinkPayResponseExt;
import com.dornemex.bos.ebservice.QueryPayRequestExt;
import com.dornemex.bos.ebservice.QueryPayResponseExt;
import com.dornemex.bos.ebservice.SyncAccountsRequestExt;
import com.dornemex.bos.ebservice.SyncAccountsResponseExt;
import com.dornemex.ebservice.itrus.ItrusConfigHelper;
import com.dornemex.ebservice.itrus.ItrusHelper;
import com.dornemex.ws.ca.impl.EBSignProviderUtils;
import com.dornemex.ws.ca.impl.IEncryptDataProvider;
import com.dornemex.ws.ca.impl.ISignUnit;
import com.dornemex.ws.ca.impl.SignPlainTextUtils;
import com.dornemex.ws.ca.utils.StringUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.log4j.Logger;

/**
 * All members are static, and the private constructor means the only instance is the one
 * getInstance creates; that instance carries no state of its own.
 */
public class EBExtUtils{

	private static final Logger logger = Logger.getLogger(EBExtUtils.class);
	/**
	 * Placed after every field value, including the last, when a value string is built for
	 * encryption. Decryption maps the pieces back by position, so field values are expected not to
	 * contain this sequence.
	 */
	private static final String ENCRYPT_SPLIT = "#&";
	/**
	 * Created once by the first getInstance call and returned unchanged by every later call.
	 */
	private static EBExtUtils extUtils = null;
	/**
	 * Replaced on every getInstance call, so the dispatch flags always come from the most recent
	 * configPath.
	 */
	private static ItrusConfigHelper helper = null;
	/**
	 * Does the actual sign, verify, encode and decode work; it is built once from the configPath
	 * of the first getInstance call.
	 */
	private static ItrusHelper itrusHelper = null;
	
	/**        
	 * 功能描述：获取该工具类的实例	        
	 * <p> 特殊说明：       
	 * <p>        
	 * @param configPath    配置文件
	 * @return				工具类实例
	 * @throws Exception
	 */
	public static EBExtUtils getInstance(String configPath) throws Exception{
		// Only the first call builds itrusHelper. A later call with a different configPath changes
		// the flags in helper but keeps the original signing and encryption helper.
		if (extUtils==null) {
			itrusHelper = ItrusHelper.getInstance(configPath);
			extUtils = new EBExtUtils();
		}
		
		// Runs on every call, so it refreshes the configuration even when the instance already
		// exists.
		helper = ItrusConfigHelper.getInstance(configPath);
		
		return extUtils;
	}
	
	/**        
	 * 功能描述：获取iTrus的配置帮助类           
	 * <p> 特殊说明：       
	 * <p>        
	 * @return  配置帮助类	       
	 */
	public static ItrusConfigHelper getConfigHelper(){
		// Holds null until getInstance has been called.
		return helper;
	}

	/**        
	 * 功能描述：判断是否使用签名加密      
	 * <p> 特殊说明：       
	 * <p>        
	 * @return  是否使用签名加密	       
	 */
	public static boolean isUseItrus(){
		// Throws NullPointerException if getInstance has not yet set helper.
		return helper.isUseItrus();
	}
	
	/**        
	 * 功能描述：构造函数  
	 * <p> 特殊说明：       
	 * <p>        
	 */
	private EBExtUtils(){}

	/**        
	 * 功能描述：对请求参数加签名      
	 * <p> 特殊说明：       
	 * <p>        
	 * @param  req    请求信息  
	 * @throws Exception
	 */
	public static void signRqst(EBRequest req) throws Exception{
		// With iTrus switched off the request is left untouched.
		if(!helper.isUseItrus()){
			return;
		}
		// Pay, link-pay and delete-accounts requests follow the pay signing flag, and the other
		// five kinds follow the query flag. A type not in this chain, or a matching type whose
		// flag is off, is left unsigned.
		if(req instanceof PayRequestExt&&helper.needPayRequestSignAndVerify()){
			sign4Req(req);
		}else if(req instanceof QueryPayRequestExt&&helper.needQueryRequestSignAndVerify()){
			sign4Req(req);
		}else if(req instanceof BalanceRequestExt&&helper.needQueryRequestSignAndVerify()){
			sign4Req(req);
		}else if(req instanceof DetailRequestExt&&helper.needQueryRequestSignAndVerify()){
			sign4Req(req);
		}else if(req instanceof LinkPayRequestExt&&helper.needPayRequestSignAndVerify()){
			sign4Req(req);
		}else if(req instanceof QueryLinkPayRequestExt&&helper.needQueryRequestSignAndVerify()){
			sign4Req(req);
		}else if (req instanceof DelAccountsRequestExt && helper.needPayRequestSignAndVerify()){
			sign4Req(req);
		}else if (req instanceof SyncAccountsRequestExt && helper.needQueryRequestSignAndVerify()){
			sign4Req(req);
		}
	}
	
	/**        
	 * 功能描述：对请求参数加密，敏感字段加密           
	 * <p> 特殊说明：       
	 * <p>        
	 * @param  req    请求信息  
	 * @throws Exception
	 */
	public static void encryptRqst(EBRequest req) throws Exception{
		// Uses the encrypt flags with the same pay/query split as signRqst. The message must
		// already be signed, because encryption masks the fields in place.
		if(!helper.isUseItrus()){
			return;
		}
		if(req instanceof PayRequestExt&&helper.needPayRequestEncryptAndDecrypt()){
			encrypt4Req(req);
		}else if(req instanceof QueryPayRequestExt&&helper.needQueryRequestEncryptAndDecrypt()){
			encrypt4Req(req);
		}else if(req instanceof BalanceRequestExt&&helper.needQueryRequestEncryptAndDecrypt()){
			encrypt4Req(req);
		}else if(req instanceof DetailRequestExt&&helper.needQueryRequestEncryptAndDecrypt()){
			encrypt4Req(req);
		}else if(req instanceof LinkPayRequestExt&&helper.needPayRequestEncryptAndDecrypt()){
			encrypt4Req(req);
		}else if(req instanceof QueryLinkPayRequestExt&&helper.needQueryRequestEncryptAndDecrypt()){
			encrypt4Req(req);
		} else if (req instanceof DelAccountsRequestExt && helper.needPayRequestEncryptAndDecrypt()){
			encrypt4Req(req);
		}else if (req instanceof SyncAccountsRequestExt && helper.needQueryRequestEncryptAndDecrypt()){
			encrypt4Req(req);
		}
	}
	
	/**        
	 * 功能描述：对请求参数进行解密           
	 * <p> 特殊说明：       
	 * <p>        
	 * @param  req    请求信息  
	 * @throws Exception 解密失败
	 */
	public static void decryptRqst(EBRequest req) throws Exception{
		// Must run before verifyRqst so that the masked fields hold their real values again when
		// the signature is checked.
		if(!helper.isUseItrus()){
			return;
		}
		if(req instanceof PayRequestExt&&helper.needPayRequestEncryptAndDecrypt()){
			decrypt4Rqst(req);
		}else if(req instanceof QueryPayRequestExt&&helper.needQueryRequestEncryptAndDecrypt()){
			decrypt4Rqst(req);
		}else if(req instanceof BalanceRequestExt&&helper.needQueryRequestEncryptAndDecrypt()){
			decrypt4Rqst(req);
		}else if(req instanceof DetailRequestExt&&helper.needQueryRequestEncryptAndDecrypt()){
			decrypt4Rqst(req);
		} else if(req instanceof LinkPayRequestExt&&helper.needPayRequestEncryptAndDecrypt()){
			decrypt4Rqst(req);
		}else if(req instanceof QueryLinkPayRequestExt&&helper.needQueryRequestEncryptAndDecrypt()){
			decrypt4Rqst(req);
		}else if (req instanceof DelAccountsRequestExt && helper.needPayRequestEncryptAndDecrypt()){
			decrypt4Rqst(req);
		}else if (req instanceof SyncAccountsRequestExt && helper.needQueryRequestEncryptAndDecrypt()){
			decrypt4Rqst(req);
		}
	}
	
	/**        
	 * 功能描述：对请求参数进行验签          
	 * <p> 特殊说明：       
	 * <p>        
	 * @param  req    请求信息  
	 * @return 是否验证成功	       
	 */
	public static boolean verifyRqst(EBRequest req){
		// Returns true when iTrus is off, when the type is not listed, or when its flag is off. It
		// returns false only when verify4Rqst fails.
		if(!helper.isUseItrus()){
			return true;
		}
		boolean verifyFlag = true;
		if(req instanceof PayRequestExt&&helper.needPayRequestSignAndVerify()){
			verifyFlag = verify4Rqst(req);
		}else if(req instanceof QueryPayRequestExt&&helper.needQueryRequestSignAndVerify()){
			verifyFlag = verify4Rqst(req);
		}else if(req instanceof BalanceRequestExt&&helper.needQueryRequestSignAndVerify()){
			verifyFlag = verify4Rqst(req);
		}else if(req instanceof DetailRequestExt&&helper.needQueryRequestSignAndVerify()){
			verifyFlag = verify4Rqst(req);
		}else if(req instanceof LinkPayRequestExt&&helper.needPayRequestSignAndVerify()){
			verifyFlag = verify4Rqst(req);
		}else if(req instanceof QueryLinkPayRequestExt&&helper.needQueryRequestSignAndVerify()){
			verifyFlag = verify4Rqst(req);
		}else if (req instanceof DelAccountsRequestExt && helper.needPayRequestSignAndVerify()){
			verifyFlag = verify4Rqst(req);
		}else if (req instanceof SyncAccountsRequestExt && helper.needQueryRequestSignAndVerify()){
			verifyFlag = verify4Rqst(req);
		}
		return verifyFlag;
	}
	
	/**
	 * Signing has to come before encryption: encrypt4Rsp overwrites the sensitive fields with
	 * "******", and the receiver restores them before verifying.
	 */
	public static void signAndEncrypt(EBResponse rsp) throws Exception{
		signRsp(rsp);
		encryptRsp(rsp);
	}
	
	/**
	 * Same order as for responses: sign the unmasked message, then mask and encrypt it.
	 */
	public static void signAndEncrypt(EBRequest req) throws Exception{
		signRqst(req);
		encryptRqst(req);
	}
		
	/**
	 * Decrypt failures propagate as exceptions. Verification failures come back as false instead.
	 */
	public static boolean decryptAndVerify(EBRequest req) throws Exception{
		decryptRqst(req);
		return verifyRqst(req);
	}
	
	/**
	 * Mirror of the request form: restore the fields from the encrypted data, then check the
	 * signature over the restored message.
	 */
	public static boolean decryptAndVerify(EBResponse rsp) throws Exception{
		decryptRsp(rsp);
		return verifyRsp(rsp);
	}
		
	public static void signRsp(EBResponse rsp) throws Exception{
		if(!helper.isUseItrus()){
			return;
		}
		// Uses the response-side pay and query signing flags, with the same type split as
		// signRqst.
		if(rsp instanceof PayResponseExt&&helper.needPayResponseSignAndVerify()){
			sign4Rsp(rsp);
		}else if(rsp instanceof QueryPayResponseExt&&helper.needQueryResponseSignAndVerify()){
			sign4Rsp(rsp);
		}else if(rsp instanceof BalanceResponseExt&&helper.needQueryResponseSignAndVerify()){
			sign4Rsp(rsp);
		}else if(rsp instanceof DetailResponseExt&&helper.needQueryResponseSignAndVerify()){
			sign4Rsp(rsp);
		}else if(rsp instanceof LinkPayResponseExt&&helper.needPayResponseSignAndVerify()){
			sign4Rsp(rsp);
		}else if(rsp instanceof QueryLinkPayResponseExt&&helper.needQueryResponseSignAndVerify()){
			sign4Rsp(rsp);
		} else if(rsp instanceof DelAccountsResponseExt&&helper.needPayResponseSignAndVerify()){
			sign4Rsp(rsp);
		} else if(rsp instanceof SyncAccountsResponseExt&&helper.needQueryResponseSignAndVerify()){
			sign4Rsp(rsp);
		}
	}
	
	public static void encryptRsp(EBResponse rsp) throws Exception{
		if(!helper.isUseItrus()){
			return;
		}
		// Uses the response-side encrypt flags, with the same type split as the other dispatchers.
		if(rsp instanceof PayResponseExt&&helper.needPayResponseEncryptAndDecrypt()){
			encrypt4Rsp(rsp);
		}else if(rsp instanceof QueryPayResponseExt&&helper.needQueryResponseEncryptAndDecrypt()){
			encrypt4Rsp(rsp);
		}else if(rsp instanceof BalanceResponseExt&&helper.needQueryResponseEncryptAndDecrypt()){
			encrypt4Rsp(rsp);
		}else if(rsp instanceof DetailResponseExt&&helper.needQueryResponseEncryptAndDecrypt()){
			encrypt4Rsp(rsp);
		}else if(rsp instanceof LinkPayResponseExt&&helper.needPayResponseEncryptAndDecrypt()){
			encrypt4Rsp(rsp);
		}else if(rsp instanceof QueryLinkPayResponseExt&&helper.needQueryResponseEncryptAndDecrypt()){
			encrypt4Rsp(rsp);
		}else if(rsp instanceof DelAccountsResponseExt&&helper.needPayResponseEncryptAndDecrypt()){
			encrypt4Rsp(rsp);
		}else if(rsp instanceof SyncAccountsResponseExt&&helper.needQueryResponseEncryptAndDecrypt()){
			encrypt4Rsp(rsp);
		}
	}
	
	public static void decryptRsp(EBResponse rsp) throws Exception{
		if(!helper.isUseItrus()){
			return;
		}
		// Must use the same flag and type mapping as encryptRsp on the sending side, or the
		// encrypted data will not be unpacked.
		if(rsp instanceof PayResponseExt&&helper.needPayResponseEncryptAndDecrypt()){
			decrypt4Resp(rsp);
		}else if(rsp instanceof QueryPayResponseExt&&helper.needQueryResponseEncryptAndDecrypt()){
			decrypt4Resp(rsp);
		}else if(rsp instanceof BalanceResponseExt&&helper.needQueryResponseEncryptAndDecrypt()){
			decrypt4Resp(rsp);
		}else if(rsp instanceof DetailResponseExt&&helper.needQueryResponseEncryptAndDecrypt()){
			decrypt4Resp(rsp);
		}else if(rsp instanceof LinkPayResponseExt&&helper.needPayResponseEncryptAndDecrypt()){
			decrypt4Resp(rsp);
		}else if(rsp instanceof QueryLinkPayResponseExt&&helper.needQueryResponseEncryptAndDecrypt()){
			decrypt4Resp(rsp);
		}else if(rsp instanceof DelAccountsResponseExt&&helper.needPayResponseEncryptAndDecrypt()){
			decrypt4Resp(rsp);
		}else if(rsp instanceof SyncAccountsResponseExt&&helper.needQueryResponseEncryptAndDecrypt()){
			decrypt4Resp(rsp);
		}
	}
	
	/**
	 * Returns true when iTrus is off or the response kind is not selected. It returns false only
	 * when verify4Resp fails.
	 */
	public static boolean verifyRsp(EBResponse rsp){
		if(!helper.isUseItrus()){
			return true;
		}
		boolean verifyFlag = true;
		if(rsp instanceof PayResponseExt&&helper.needPayResponseSignAndVerify()){
			verifyFlag = verify4Resp(rsp);
		}else if(rsp instanceof QueryPayResponseExt&&helper.needQueryResponseSignAndVerify()){
			verifyFlag = verify4Resp(rsp);
		}else if(rsp instanceof BalanceResponseExt&&helper.needQueryResponseSignAndVerify()){
			verifyFlag = verify4Resp(rsp);
		}else if(rsp instanceof DetailResponseExt&&helper.needQueryResponseSignAndVerify()){
			verifyFlag = verify4Resp(rsp);
		}else if(rsp instanceof LinkPayResponseExt&&helper.needPayResponseSignAndVerify()){
			verifyFlag = verify4Resp(rsp);
		}else if(rsp instanceof QueryLinkPayResponseExt&&helper.needQueryResponseSignAndVerify()){
			verifyFlag = verify4Resp(rsp);
		}else if(rsp instanceof DelAccountsResponseExt&&helper.needPayResponseSignAndVerify()){
			verifyFlag = verify4Resp(rsp);
		}else if(rsp instanceof SyncAccountsResponseExt&&helper.needQueryResponseSignAndVerify()){
			verifyFlag = verify4Resp(rsp);
		}
		return verifyFlag;
	}
	
	
	/**
	 * Reverses encrypt4Req. It decodes the stored data and hands each piece back to the matching
	 * field through its setter.
	 */
	private static void decrypt4Rqst(EBRequest rqst) throws Exception{
		IEncryptDataProvider provider = EBSignProviderUtils.getEncryDataProvider(rqst);
		String[] headerEncodeFields = provider.getHeaderEncodeFields();
		String[] bodyEncodeFields = provider.getBodyEncodeFields();
		// The per-detail field names come from getOtherEncodeFields and are applied once to each
		// detail object.
		String[] detailEncodeFields = provider.getOtherEncodeFields();
		ISignUnit signUnit = EBSignProviderUtils.getSignUnit(rqst);
		
		String encryptedData = EBSignProviderUtils.getEncryptedData(rqst);
		
		String decryptedData = "";
		try {
			// A decode failure is rethrown as a generic exception; the original cause is only
			// written to the log.
			decryptedData = itrusHelper.decode(encryptedData);
		} catch (Exception e) {
			logger.error("解密出错："+e);
			throw new Exception("对请求数据解密失败");
		}
		
		logger.debug("请求数据解密完成");
		// The -1 limit keeps the trailing empty piece. For example, "X#&#&" splits into ["X", "",
		// ""], so an empty second value still takes index 1.
		String[] decryptedDataArr = decryptedData.split(ENCRYPT_SPLIT, -1);
		// A single counter runs through header, body and details in turn. It lines up only if the
		// provider's field lists, and which of header, body and details are non-null, are the same
		// as when encrypting. Too few pieces raise ArrayIndexOutOfBoundsException.
		int currentPropertyIndex = 0;
		if(signUnit.getHeader()!=null){
			for (String headerEncodeField : headerEncodeFields) {
				restoreSensitiveInfo(signUnit.getHeader(), headerEncodeField,decryptedDataArr[currentPropertyIndex++]);
			}
		}
		
		if(signUnit.getBody()!=null){
			for (String bodyEncodeField : bodyEncodeFields) {
				restoreSensitiveInfo(signUnit.getBody(), bodyEncodeField,decryptedDataArr[currentPropertyIndex++]);
			}
		}
		
		// Each detail uses up detailEncodeFields.length pieces. With two details and three fields,
		// indexes 2 to 7 follow two header fields.
		if(signUnit.getDetails()!=null){
			for (Object detail : signUnit.getDetails()) {
				for (String detailEncodeField : detailEncodeFields) {
					restoreSensitiveInfo(detail, detailEncodeField, decryptedDataArr[currentPropertyIndex++]);
				}
			}
		}
	}
	
	/**
	 * The response counterpart of decrypt4Rqst, with the same positional rules for the split
	 * pieces.
	 */
	private static void decrypt4Resp(EBResponse resp) throws Exception{
		IEncryptDataProvider provider = EBSignProviderUtils.getEncryDataProvider(resp);
		String[] headerEncodeFields = provider.getHeaderEncodeFields();
		String[] bodyEncodeFields = provider.getBodyEncodeFields();
		String[] detailEncodeFields = provider.getOtherEncodeFields();
		ISignUnit signUnit = EBSignProviderUtils.getSignUnit(resp);
		
		String encryptedData = EBSignProviderUtils.getEncryptedData(resp);
		
		String decryptedData = "";
		try {
			decryptedData = itrusHelper.decode(encryptedData);
		} catch (Exception e) {
			logger.error("解密出错："+e);
			throw new Exception("对响应数据解密失败");
		}
		
		logger.debug("响应数据解密完成");
		// The -1 limit keeps trailing empty pieces, so positions still line up with the sender's
		// field order.
		String[] decryptedDataArr = decryptedData.split(ENCRYPT_SPLIT, -1);
		int currentPropertyIndex = 0;
		if(signUnit.getHeader()!=null){
			for (String headerEncodeField : headerEncodeFields) {
				restoreSensitiveInfo(signUnit.getHeader(), headerEncodeField,decryptedDataArr[currentPropertyIndex++]);
			}
		}
		
		if(signUnit.getBody()!=null){
			for (String bodyEncodeField : bodyEncodeFields) {
				restoreSensitiveInfo(signUnit.getBody(), bodyEncodeField,decryptedDataArr[currentPropertyIndex++]);
			}
		}
		
		// Details are walked in iteration order, which must match the order used by encrypt4Rsp.
		if(signUnit.getDetails()!=null){
			for (Object detail : signUnit.getDetails()) {
				for (String detailEncodeField : detailEncodeFields) {
					restoreSensitiveInfo(detail, detailEncodeField, decryptedDataArr[currentPropertyIndex++]);
				}
			}
		}
	}
	
	/**
	 * Checks the signature in ebExt against the plain text from SignPlainTextUtils. Any request
	 * that is not a PayRequestExt counts as valid.
	 */
	private static boolean verifyRqst4Pay(EBRequest rqst){
		boolean verifyFlag = true;
		if(rqst instanceof PayRequestExt){
			PayRequestExt payRqstExt = (PayRequestExt)rqst;
			String signedData = payRqstExt.getEbExt().getSignedData();
			String plainText = SignPlainTextUtils.getSignPlainText(rqst);
			try {
				//通过iTrus签名验证工具类进行验签
				verifyFlag = itrusHelper.verify(plainText, signedData);
			} catch (Exception e) {
				logger.error("验签出现异常："+e);
				// An exception during verification becomes a failed check instead of propagating.
				verifyFlag = false;//TODO添加异常处理
			}
		}
		return verifyFlag;
	}
	

	/**
	 * Reads the signature and the mixed plain text through EBSignProviderUtils, so it works for
	 * every request kind that has a sign unit.
	 */
	private static boolean verify4Rqst(EBRequest rqst){
		boolean verifyFlag = true;
		String signedData = EBSignProviderUtils.getSignData(rqst);
		ISignUnit signUnit = EBSignProviderUtils.getSignUnit(rqst);
		try {
			// Every "null" substring is removed before checking, exactly as sign4Req does, so both
			// sides hash the same text.
			verifyFlag = itrusHelper.verify(signUnit.getRequstMixSignPlainText().replace("null", ""), signedData);
		} catch (Exception e) {
			logger.error("验签出现异常："+e);
			// Any verification exception is reported to the caller as false.
			verifyFlag = false;//TODO添加异常处理
		}
		return verifyFlag;
	}
	
	private static boolean verify4Resp(EBResponse resp){
		boolean verifyFlag = true;
		String signedData = EBSignProviderUtils.getSignData(resp);
		ISignUnit signUnit = EBSignProviderUtils.getSignUnit(resp);
		try {
			// Strips "null" the same way sign4Resp does before signing.
			verifyFlag = itrusHelper.verify(signUnit.getResponseMixSignPlainText().replace("null", ""), signedData);
		} catch (Exception e) {
			logger.error("验签出现异常："+e);
			verifyFlag = false;//TODO添加异常处理
		}
		return verifyFlag;
	}
	
	/**
	 * Returns true for every request without checking anything.
	 */
	private static boolean verifyRqst4Query(EBRequest rqst){
		return true;
	}
	
	/**
	 * Signs the SignPlainTextUtils text. The signature is stored only on a PayResponseExt, and any
	 * other response is left unchanged.
	 */
	private static void signRsp4Pay(EBResponse rsp) throws Exception{
		String plainText = SignPlainTextUtils.getSignPlainText(rsp);
		String signedData = "";
		
		try{
			signedData = itrusHelper.sign(plainText);
		}catch(Exception e){
			logger.error("对响应数据签名失败："+e);
			throw new Exception("对响应数据签名失败");
		}
		
		if(rsp instanceof PayResponseExt){
			PayResponseExt payRsp = (PayResponseExt)rsp;
			payRsp.getEbExt().setSignedData(signedData);
		}
	}
	
	private static void sign4Rsp(EBResponse rsp) throws Exception{
		ISignUnit signTextProvider = EBSignProviderUtils.getSignUnit(rsp);
		// The plain text comes from the response side of the sign unit, so a request-side change
		// to the text does not affect this.
		String plainText = signTextProvider.getResponseMixSignPlainText();
		String signedData = "";
		
		try{
			// Every "null" substring is dropped so that the text matches what verify4Resp checks.
			signedData = itrusHelper.sign(plainText.replace("null", ""));
		}catch(Exception e){
			logger.error("对响应数据签名失败："+e);
			throw new Exception("对响应数据签名失败");
		}
		
		// The signature is stored through EBSignProviderUtils, which is where getSignData later
		// reads it.
		EBSignProviderUtils.setSignData(rsp, signedData);
	}
	
	private static void sign4Req(EBRequest req) throws Exception{
		ISignUnit signTextProvider = EBSignProviderUtils.getSignUnit(req);
		// Uses the request-side mixed plain text, the same text verify4Rqst rebuilds on receipt.
		String plainText = signTextProvider.getRequstMixSignPlainText();
		String signedData = "";
		
		try{
			// Strips "null" exactly like verify4Rqst, so the signed text and the verified text
			// match.
			signedData = itrusHelper.sign(plainText.replace("null", ""));
		}catch(Exception e){
			logger.error("对响应数据签名失败："+e);
			throw new Exception("对响应数据签名失败");
		}
		
		EBSignProviderUtils.setSignData(req, signedData);
	}
	
	private static void encrypt4Rsp(EBResponse rsp) throws Exception{
		IEncryptDataProvider provider = EBSignProviderUtils.getEncryDataProvider(rsp);
		String[] headerEncodeFields = provider.getHeaderEncodeFields();
		String[] bodyEncodeFields = provider.getBodyEncodeFields();
		String[] detailEncodeFields = provider.getOtherEncodeFields();
		ISignUnit signUnit = EBSignProviderUtils.getSignUnit(rsp);

		// Builds "v1#&v2#&...vn#&". A null value becomes the text "null" through concatenation,
		// and restoreSensitiveInfo turns it back into null.
		StringBuffer oriData = new StringBuffer();
		if(signUnit.getHeader()!=null){
			for (String headerEncodeField : headerEncodeFields) {
				// replaceSensitiveInfo returns the original value and masks the field in the same
				// step, so the message leaves this loop already masked.
				oriData.append(replaceSensitiveInfo(signUnit.getHeader(), headerEncodeField)+ENCRYPT_SPLIT);
			}
		}
		
		if(signUnit.getBody()!=null){
			for (String bodyEncodeField : bodyEncodeFields) {
				oriData.append(replaceSensitiveInfo(signUnit.getBody(), bodyEncodeField)+ENCRYPT_SPLIT);
			}
		}
		
		// Each detail adds one piece per detail field name, in the same order decrypt4Resp reads
		// them.
		if(signUnit.getDetails()!=null){
			for (Object detail : signUnit.getDetails()) {
				for (String detailEncodeField : detailEncodeFields) {
					oriData.append(replaceSensitiveInfo(detail, detailEncodeField)+ENCRYPT_SPLIT);
				}
			}
		}
			
		try {
			// Masking happened before this point. If encoding fails, the fields stay "******" and
			// no encrypted data is stored.
			EBSignProviderUtils.setEncryData(rsp, itrusHelper.encode(oriData.toString()));
		} catch (Exception e) {
			logger.error("对响应数据加密失败："+e);
			throw new Exception("对响应数据加密失败");
		}
		
	}
	
	/**
	 * Request counterpart of encrypt4Rsp. It builds the same separator-terminated string and masks
	 * the same way.
	 */
	private static void encrypt4Req(EBRequest req) throws Exception{
		IEncryptDataProvider provider = EBSignProviderUtils.getEncryDataProvider(req);
		ISignUnit signUnit = EBSignProviderUtils.getSignUnit(req);
		String[] headerEncodeFields = provider.getHeaderEncodeFields();
		String[] bodyEncodeFields = provider.getBodyEncodeFields();
		String[] detailEncodeFields = provider.getOtherEncodeFields();
		StringBuffer oriData = new StringBuffer();
		// The header must be non-null here exactly when it is non-null at decryption time, or the
		// piece indexes shift.
		if(signUnit.getHeader()!=null){
			for (String headerEncodeField : headerEncodeFields) {
				oriData.append(replaceSensitiveInfo(signUnit.getHeader(), headerEncodeField)+ENCRYPT_SPLIT);
			}
		}
		
		if(signUnit.getBody()!=null){
			for (String bodyEncodeField : bodyEncodeFields) {
				oriData.append(replaceSensitiveInfo(signUnit.getBody(), bodyEncodeField)+ENCRYPT_SPLIT);
			}
		}
		
		if(signUnit.getDetails()!=null){
			for (Object detail : signUnit.getDetails()) {
				for (String detailEncodeField : detailEncodeFields) {
					oriData.append(replaceSensitiveInfo(detail, detailEncodeField)+ENCRYPT_SPLIT);
				}
			}
		}
		
		try {
			// On success the encoded string is attached through EBSignProviderUtils, where
			// decrypt4Rqst later reads it.
			EBSignProviderUtils.setEncryData(req, itrusHelper.encode(oriData.toString()));
		} catch (Exception e) {
			logger.error("对请求数据加密失败："+e);
			throw new Exception("对请求数据加密失败");
		}
		
	}

	/**
	 * Writes one decrypted value back through the String setter of the named field.
	 */
	private static void restoreSensitiveInfo(Object obj,String field,String value){
		if(StringUtils.isEmpty(field)){
			return;
		}
		Class<?> clazz = obj.getClass();
		String setMethodName = buildSetMethod(field);
		try {
			// getDeclaredMethod finds only methods declared on the object's own class, not
			// inherited ones, and the setter must take a String.
			Method setMethod = clazz.getDeclaredMethod(setMethodName,String.class);
			//加密时未设值(null)的字段以"null"传递，还原为null
			setMethod.invoke(obj, "null".equals(value) ? null : value);
		} catch (SecurityException e) {
			// Reflection failures are logged and swallowed, so the field keeps its "******" mask
			// and the method carries on.
			logger.error("调用"+clazz.getName()+"的"+setMethodName+"方法错误"+e);
		} catch (NoSuchMethodException e) {
			logger.error("调用"+clazz.getName()+"的"+setMethodName+"方法错误"+e);
		} catch (IllegalArgumentException e) {
			logger.error("调用"+clazz.getName()+"的"+setMethodName+"方法错误"+e);
		} catch (IllegalAccessException e) {
			logger.error("调用"+clazz.getName()+"的"+setMethodName+"方法错误"+e);
		} catch (InvocationTargetException e) {
			logger.error("调用"+clazz.getName()+"的"+setMethodName+"方法错误"+e);
		}
	}
	
	/**
	 * Returns the field's current value and overwrites it with "******". An empty property name
	 * returns "" at once, which still fills one slot so that positions stay aligned.
	 */
	private static String replaceSensitiveInfo(Object obj,String property){
		if(property==null||property.length()==0){
			return "";
		}
		Class<?> clazz = obj.getClass();
		String setMethodName = buildSetMethod(property);
		String getMethodName = buildGetMethod(property);
		try {
			Method setMethod = clazz.getDeclaredMethod(setMethodName,String.class);
			Method getMethod = clazz.getDeclaredMethod(getMethodName);
			// The getter result is cast to String. A non-String return causes a
			// ClassCastException, which is not among the exceptions caught below.
			String oriMessage = (String)getMethod.invoke(obj);
			setMethod.invoke(obj, "******");
			return oriMessage;
		} catch (SecurityException e) {
			logger.error("调用"+clazz.getName()+"的"+setMethodName+"或"+getMethodName+"方法错误"+e);
		} catch (NoSuchMethodException e) {
			logger.error("调用"+clazz.getName()+"的"+setMethodName+"或"+getMethodName+"方法错误"+e);
		} catch (IllegalArgumentException e) {
			logger.error("调用"+clazz.getName()+"的"+setMethodName+"或"+getMethodName+"方法错误"+e);
		} catch (IllegalAccessException e) {
			logger.error("调用"+clazz.getName()+"的"+setMethodName+"或"+getMethodName+"方法错误"+e);
		} catch (InvocationTargetException e) {
			logger.error("调用"+clazz.getName()+"的"+setMethodName+"或"+getMethodName+"方法错误"+e);
		}
		// After a caught reflection error the slot is filled with "", which keeps later indexes
		// aligned, and the field is not masked.
		return "";
	}
	
	/**
	 * Upper-cases the first letter, so "accountNo" becomes "getAccountNo". replaceSensitiveInfo
	 * returns early on an empty name before reaching this call.
	 */
	private static String buildGetMethod(String property){
		return "get"+property.substring(0, 1).toUpperCase()+property.substring(1);
	}
	
	/**
	 * Same rule as buildGetMethod, so "accountNo" becomes "setAccountNo".
	 */
	private static String buildSetMethod(String property){
		return "set"+property.substring(0, 1).toUpperCase()+property.substring(1);
	}
}
