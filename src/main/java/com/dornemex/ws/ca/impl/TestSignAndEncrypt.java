/*
 * Runs a sign, encrypt, decrypt and verify sequence through EBExtUtils on a hand-built pay
 * response, then signAndEncrypt and decryptAndVerify on the matching pay request. It prints the
 * request result first and the response verify flag second. Both messages share one EBExt, header
 * and body object, so anything these calls store in them is visible through the other message.
 */
package com.dornemex.ws.ca.impl;

import com.dornemex.bos.ebservice.EBException;
import com.dornemex.bos.ebservice.EBExt;
import com.dornemex.bos.ebservice.EBHeader;
import com.dornemex.bos.ebservice.PayBody;
import com.dornemex.bos.ebservice.PayRequestExt;
import com.dornemex.bos.ebservice.PayResponseExt;
import com.dornemex.bos.ebservice.PaymentDetail;
import com.dornemex.ws.ca.EBExtUtils;

public class TestSignAndEncrypt {

	public static void main(String[] args) throws Exception {
		
		// The config location is the first command-line argument when one is given, otherwise a
		// fixed local directory.
		EBExtUtils.getInstance(args.length > 0 ? args[0] : "d:/test/itrus");
		
		PayRequestExt payExt = new PayRequestExt();
		
		PayResponseExt responseExt = new PayResponseExt();
		
		EBExt ext = new EBExt();
		payExt.setEbExt(ext );
		responseExt.setEbExt(ext);
		
		//设置header
		EBHeader header = new EBHeader();
		header.setAccNo("78889797");
		header.setBizType("pay");
		header.setClientName("test001");
		header.setRequestTime("20150417");
		
		//body
		PayBody body = new PayBody();
		body.setTotalAmount("65454.22");
		body.setTotalCount("22");
		body.setBatchBizNo("23232");
		body.setBatchSeqID("32323");
		body.setFeeType("3232");
		
		//detail
		PaymentDetail detail = new PaymentDetail();
		detail.setAmount("2323");
		detail.setBankBatchSeqID("23232");
		detail.setPayeeAccNo("23232");
		detail.setPayeeAccName("3232323");
		// Overwrites the amount set earlier, so the detail carries 5654.21.
		detail.setAmount("5654.21");
		
		body.setDetails(new PaymentDetail[]{detail});
		payExt.setBody(body);
		payExt.setHeader(header);
		
		responseExt.setHeader(header);
		responseExt.setBody(body);
		// The response gets a non-null, default-constructed exception rather than null.
		responseExt.setException(new EBException());
		
		// The response steps run in this order, and flag keeps the verify result until after the
		// request's result has been printed.
		EBExtUtils.signRsp(responseExt);
		EBExtUtils.encryptRsp(responseExt);
		EBExtUtils.decryptRsp(responseExt);
		boolean flag = EBExtUtils.verifyRsp(responseExt);
		
		EBExtUtils.signAndEncrypt(payExt);
		
		System.out.println(EBExtUtils.decryptAndVerify(payExt));
		
		System.out.println(flag);
	}

}
